/*
 * Runnable that makes the manager's WebView run the page's onCancel JavaScript function; the
 * import cancel listener posts it.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

final class CertSyncManager_v12_1$10$1
  implements Runnable
{
  private CertSyncManager_v12_1$10 owner;

  CertSyncManager_v12_1$10$1(CertSyncManager_v12_1$10 owner)
  {
    this.owner = owner;
  }

  public final void run() {
    this.owner.manager.webView.loadUrl("javascript:onCancel()");
  }
}
