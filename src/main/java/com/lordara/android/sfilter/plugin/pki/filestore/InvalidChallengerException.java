/*
 * Checked exception for token loads given an unsupported challenger type.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

public class InvalidChallengerException extends Exception {

	public InvalidChallengerException(String msg) {
		super(msg);
	}
}
