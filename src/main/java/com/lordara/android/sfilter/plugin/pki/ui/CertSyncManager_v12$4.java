/*
 * Export challenger used when the caller supplied a password, which is handed to the superclass as
 * a char array. Once the sign token loads, it loads the matching KM token with the same password
 * and passes both to startExport. A failed load or an exception shows an error dialog.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;

final class CertSyncManager_v12$4 extends DefaultNPKIX509TokenChallenger {
	private CertSyncManager_v12 manager;
	private CertificateEntry entry;
	CertSyncManager_v12$4(CertSyncManager_v12 manager,
			char[] password, CertificateEntry entry) {
		super(password);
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
			X509Token kmToken = this.manager.loadKmToken(this.entry,
					getPassword());

			// Exceptions thrown by startExport are also caught here and logged as a KM load
			// failure.
			this.manager.startExport(token, kmToken, getPassword());
		} catch (Exception e) {
			Logger.error("[v1.5.42]CertSyncManager_v12", "doExport",
					"km entry load failed", e);

			this.manager.showErrorDialog(
					this.manager.webService.getProperty("CS028"),
					this.manager.webService.getProperty("CS029"));
		}
	}
}
