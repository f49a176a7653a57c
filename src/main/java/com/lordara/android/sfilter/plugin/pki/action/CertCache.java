/*
 * Keeps one certificate entry and its token in static fields shared by the whole process, with a
 * sliding timeout on the token. getCachedEntry has no timeout check, so the entry stays readable
 * after the token has expired. clearCache also restores the 20-minute timeout.
 */
package com.lordara.android.sfilter.plugin.pki.action;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

public class CertCache {
	private static long cacheTime = 0;
	private static CertificateEntry cachedEntry = null;
	private static X509Token cachedToken = null;
	private static long cacheTimeout = 1000 * 20 * 60; // 20 minutes

	public static CertificateEntry getCachedEntry() {
		return cachedEntry;
	}

	public static X509Token getCachedToken() {
		// A read within the timeout returns the token and restarts the timer, so with 20 minutes a
		// read at minute 19 succeeds and the next one has another 20 minutes. After expiry the
		// timer is not restarted, so every later read returns null until setCacheObject is called.
		if ((System.currentTimeMillis() - cacheTime) >= cacheTimeout)
			return null;
		cacheTime = System.currentTimeMillis();
		return cachedToken;
	}

	public static void setCacheObject(CertificateEntry entry, X509Token token) {
		cachedEntry = entry;
		cachedToken = token;
		cacheTime = System.currentTimeMillis();
	}

	public static void setCertCacheTime(long timeMin) {
		// The argument is in minutes; for example 5 gives 300000 ms.
		cacheTimeout = 1000 * 60 * timeMin;
	}

	public static void clearCache() {
		cacheTime = 0;
		cacheTimeout = 1000 * 20 * 60; // 20 minutes
		cachedEntry = null;
		cachedToken = null;
	}
}
