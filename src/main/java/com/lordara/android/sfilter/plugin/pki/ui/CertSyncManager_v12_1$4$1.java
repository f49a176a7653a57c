/*
 * Runnable that calls the page's onExportedCert JavaScript function in the manager's WebView once
 * the export upload has succeeded.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

final class CertSyncManager_v12_1$4$1
  implements Runnable
{
  private CertSyncManager_v12_1$4 owner;

  CertSyncManager_v12_1$4$1(CertSyncManager_v12_1$4 owner)
  {
    this.owner = owner;
  }

  public final void run() {
    this.owner.manager.webView.loadUrl("javascript:onExportedCert()");
  }
}
