/*
 * Negative-button handler of the import password dialog. It posts the onCancel callback to the
 * WebView's handler instead of calling loadUrl directly.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.DialogInterface;

final class CertSyncManager_v12$7
		implements DialogInterface.OnClickListener
{
	final CertSyncManager_v12 manager;

	CertSyncManager_v12$7(CertSyncManager_v12 manager)
	{
		this.manager = manager;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.manager.webView.getHandler().post(new CertSyncManager_v12$7$1(this));
	}
}
