/*
 * Challenger that doExport uses when it gets no password; it is built with the Activity. When the
 * signing token loads, it loads the matching KM token with the same password and passes both
 * tokens to exportCert. A failed load of either token shows one shared error alert.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidNPKIX509TokenChallenger;

final class CertSyncManager_v12_1$6 extends AndroidNPKIX509TokenChallenger
{
	private CertSyncManager_v12_1 manager;
	private CertificateEntry entry;

  CertSyncManager_v12_1$6(CertSyncManager_v12_1 manager, Activity activity, CertificateEntry entry) { super(activity); this.manager = manager;this.entry = entry; }

  public final void onLoadFailed(CertificateEntry failedEntry) {
    manager.showAlert(manager.webService.getProperty("CS028"), manager.webService.getProperty("CS029"));
  }

  /**
   * getPassword() is the password that opened the signing token. It is reused for the KM token and
   * for the PKCS#12 file.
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
