package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;

/**
 * Loads the key-management token with the signing password and records the outcome in the holder.
 */
final class CertSyncManager_v12$5
		extends DefaultNPKIX509TokenChallenger {
	final CertSyncManager_v12.KmTokenHolder h;

	CertSyncManager_v12$5(char[] password, CertSyncManager_v12.KmTokenHolder h) {
		super(password);
		this.h = h;
	}

	@Override
	public void onLoadFailed(CertificateEntry entry) {
		h.failed = true;
	}

	@Override
	public void onLoadSuccess(X509Token token) {
		h.token = token;
	}
}
