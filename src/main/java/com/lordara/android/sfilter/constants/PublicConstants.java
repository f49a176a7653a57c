/*
 * Shared constant: the Intent extra key for the parameters to append.
 */
package com.lordara.android.sfilter.constants;

public class PublicConstants {
	public static final String INTENT_EXTRA_KEY_APPEND_PARAMETERS = "intent_extra_key_append_parameters";
}
