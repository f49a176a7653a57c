/*
 * Version string that CryptoUtil prefixes to its log tags.
 */
package com.lordara.android.sfilter.core;

public class ClientVersion {
	
	public final static String ClientVsn = "v1.5.29";
}
