/*
 * Lets a storage say whether it holds certificates and list their display entries keyed by string.
 */
package com.lordara.android.sfilter.third.store;

import android.content.Context;

import java.util.HashMap;

public abstract interface OtherStorageInfo {
	public boolean existCertifycate();
	public HashMap<String, OtherCertificateConsist> getCertifycateList(
			Context context);
}
