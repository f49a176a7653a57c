/*
 * Runs the same flow as the Activity-based challenger, but with the password passed to doExport.
 * That password opens the signing token, then loads the KM token, and both tokens go to
 * exportCert. A failed load of either token shows one error alert.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;

final class CertSyncManager_v12_1$7 extends DefaultNPKIX509TokenChallenger
{
	
	private CertSyncManager_v12_1 manager;
	private CertificateEntry entry;

  CertSyncManager_v12_1$7(CertSyncManager_v12_1 manager, char[] password, CertificateEntry entry) { super(password); this.manager = manager;this.entry = entry; }

  public final void onLoadFailed(CertificateEntry failedEntry) {
    manager.showAlert(manager.webService.getProperty("CS028"), manager.webService.getProperty("CS029"));
  }

  /**
   * loadKmToken returns null for an entry with no KM entry, and exportCert accepts a null kmToken,
   * so only the signing pair is exported.
   */
  public final void onLoadSuccess(X509Token signToken) {
    try {
      X509Token kmToken = manager.loadKmToken(entry, getPassword());
      manager.exportCert(signToken, kmToken, getPassword());
    } catch (Exception e) {
      Logger.error("[v1.5.42]CertSyncManager_v12_1", "doExport", "km entry load failed", e);

      manager.showAlert(manager.webService.getProperty("CS028"), manager.webService.getProperty("CS029"));
    }
  }
}
