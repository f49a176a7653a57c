/*
 * Export challenger used when no password was supplied, built with the activity. Once the sign
 * token loads, it loads the matching KM token with the same password and passes both to
 * startExport. A failed load, or an exception from either step, shows the same error dialog.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidNPKIX509TokenChallenger;

final class CertSyncManager_v12$3 extends AndroidNPKIX509TokenChallenger {

	private CertSyncManager_v12 manager;
	private CertificateEntry entry; 

	CertSyncManager_v12$3(CertSyncManager_v12 manager,
			Activity activity, CertificateEntry entry) {
		super(activity);
		this.manager = manager;
		this.entry = entry;
	}

	@Override
	public void onLoadFailed(CertificateEntry entry) {
		this.manager.showErrorDialog(
				this.manager.webService.getProperty("CS028"),
				this.manager.webService.getProperty("CS029"));
	}

	@Override
	public void onLoadSuccess(X509Token token) {
		try {
			// The challenger's password is reused for the KM entry and also protects the exported
			// PKCS#12.
			X509Token kmToken = this.manager.loadKmToken(this.entry, getPassword());
			this.manager.startExport(token, kmToken, getPassword());
		} catch (Exception e) {
			Logger.error("[v1.5.42]CertSyncManager_v12", "doExport", "km entry load failed", e);

			this.manager.showErrorDialog(
					this.manager.webService.getProperty("CS028"),
					this.manager.webService.getProperty("CS029"));
		}
	}
}
