/*
 * Handles the server's reply to a certificate export POST. Both the reply and error paths first
 * dismiss the progress dialog. A reply of the form OK$code stores the code in the manager's shared
 * static authCode and then notifies the page. Any other reply, a parse failure or a transport
 * error shows an error dialog instead.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;

import java.util.StringTokenizer;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

final class CertSyncManager_v12$1
		implements SHTTPResponseHandler {
	final CertSyncManager_v12 manager;

	CertSyncManager_v12$1(CertSyncManager_v12 manager) {
		this.manager = manager;
	}

	; public final void handleError(HttpRequest request, Throwable e) {
		this.manager.webService.dismissProgressDialog();
		Logger.error("[v1.5.42]CertSyncManager_v12", "_doExportStart", "", e);

		this.manager.showErrorDialog(manager.webService.getProperty("CS024"),
				manager.getConfigValue("C010"));
	}

	public final void handleResponse(HttpRequest request, HttpResponse response) {
		try {
			this.manager.webService.dismissProgressDialog();
			String body = EntityUtils.toString(response.getEntity()).trim();
			// Example: body "OK$123456" gives the tokens "OK" and "123456". An empty body makes
			// nextToken throw, which lands in the catch below.
			StringTokenizer st = new StringTokenizer(body, "$");
			String result = st.nextToken();
			if (("OK".equals(result)) && (st.hasMoreTokens())) {
				CertSyncManager_v12.authCode = st.nextToken();
				// Posted to the WebView's handler so the page callback runs on that handler's
				// thread, after authCode has been set.
				this.manager.webView.getHandler().post(new CertSyncManager_v12$1$1(this));
			} else {
				Logger.error("[v1.5.42]CertSyncManager_v12", "_doExportStart",
						body);

				this.manager
						.showErrorDialog(
								this.manager.webService
										.getProperty("CS024"),
								this.manager.getConfigValue("C010")
										+ " : " + body);
			}
		} catch (Exception e) {
			Logger.error("[v1.5.42]CertSyncManager_v12", "_doExportStart",
					"", e);

			this.manager.showErrorDialog(
					this.manager.webService.getProperty("CS024"),
					this.manager.getConfigValue("C010"));
		}
	}
}
