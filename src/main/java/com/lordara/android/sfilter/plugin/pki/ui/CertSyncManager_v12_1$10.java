/*
 * Negative-button listener of the import password dialog: it reports CANCEL to the import URL,
 * then notifies the page through onCancel.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.DialogInterface;

final class CertSyncManager_v12_1$10
  implements DialogInterface.OnClickListener
{
  final CertSyncManager_v12_1 manager;

  CertSyncManager_v12_1$10(CertSyncManager_v12_1 manager)
  {
    this.manager = manager;
  }

  public final void onClick(DialogInterface dialog, int which) {
    this.manager.execute(this.manager.getPropertyOrAlt("IMPORTCERT_URL"), "SVer=1.2&AuthNum=" + this.manager.authCode + "&Action=SET_STATUS&Status=CANCEL", null, null);

    // The status request has no reply handler, and the script call is posted to the WebView's
    // handler instead of being run here.
    this.manager.webView.getHandler().post(new CertSyncManager_v12_1$10$1(this));
  }
}
