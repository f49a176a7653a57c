/*
 * Runnable posted after a successful export that calls the page's onExportedCert JavaScript
 * function in the manager's WebView.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

final class CertSyncManager_v12$1$1 implements Runnable {
	private CertSyncManager_v12$1 outer;
	CertSyncManager_v12$1$1(CertSyncManager_v12$1 handler)
	{
		this.outer = handler;
	}

	@Override
	public final void run() {
		outer.manager.webView.loadUrl("javascript:onExportedCert()");
	}
}
