/*
 * Runnable that calls the page's onCancel JavaScript function in the manager's WebView after the
 * import password dialog is cancelled.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

final class CertSyncManager_v12$7$1
		implements Runnable
{
	private CertSyncManager_v12$7 outer;

	CertSyncManager_v12$7$1(CertSyncManager_v12$7 listener)
	{
		this.outer = listener;
	}

	public final void run()
	{
		this.outer.manager.webView.loadUrl("javascript:onCancel()");
	}
}
