/*
 * Runnable posted after a successful import that calls the page's onImportedCert JavaScript
 * function in the manager's WebView.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

final class CertSyncManager_v12$6$1 implements Runnable {
	private CertSyncManager_v12$6 outer;
	CertSyncManager_v12$6$1(CertSyncManager_v12$6 listener) {
		outer = listener;
	}

	@Override
	public final void run() {
		outer.manager.webView.loadUrl("javascript:onImportedCert()");
	}
}
