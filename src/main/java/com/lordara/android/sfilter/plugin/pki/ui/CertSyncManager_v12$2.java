package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.util.UltraBase64;

import java.util.StringTokenizer;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Handles the import reply "STATUS$payload"; on OK the payload is the Base64 PKCS#12 blob,
 * otherwise it is an error code.
 */
final class CertSyncManager_v12$2
		implements SHTTPResponseHandler {
	final CertSyncManager_v12 manager;

	CertSyncManager_v12$2(CertSyncManager_v12 manager) {
		this.manager = manager;
	}

	@Override
	public void handleResponse(HttpRequest request, HttpResponse response) {
		try {
			manager.webService.dismissProgressDialog();
			String body = EntityUtils.toString(response.getEntity());					
			StringTokenizer stk = new StringTokenizer(body, "$");
			// An empty body makes nextToken throw, which lands in the catch below and
			// shows the generic error.
			String status = stk.nextToken();
			Logger.debug("[v1.5.42]CertSyncManager_v12", "handleResponse", body);
			if ("OK".equals(status) && stk.hasMoreTokens()) {
				byte[] cert = UltraBase64.decode(stk.nextToken().trim());
				// Starts the password prompt; the import is not stored until the user
				// enters the right password.
				manager._doImport(cert, false);
			} else {
				String code = "Unknown";
				if (stk.hasMoreTokens())
					code = stk.nextToken();
				if ("BAD_PARAMS".equals(code)) {
					manager.showErrorDialog(manager.webService.getProperty("D002"), manager.getConfigValue("C003"));
				} else if ("NO_PARAMS".equals(code)) {
					manager.showErrorDialog(manager.webService.getProperty("D002"), manager.getConfigValue("C003") + manager.webService.getProperty("CS030"));
				} else if ("NO_CERT".equals(code)) {
					manager.showErrorDialog(manager.webService.getProperty("D002"), manager.getConfigValue("C011"));
				} else {
					// Unknown codes show the raw body so the server message reaches the
					// user.
					manager.showErrorDialog(manager.webService.getProperty("D002"), manager.getConfigValue("C010") + " : " + body);
				}
			}
		} catch (Exception e) {
			manager.showErrorDialog(manager.webService.getProperty("CS031"), manager.getConfigValue("C003"));
			Logger.error("[v1.5.42]CertManagerImportCert_v11", "responseHandler", "error", e);
		}
	}

	@Override
	public void handleError(HttpRequest request, Throwable exc) {
		manager.webService.dismissProgressDialog();
		Logger.debug("[v1.5.42]CertSyncManager_v12", "doImport", "SHTTPCommunicator.handleError", exc);
		manager.showErrorDialog(manager.webService.getProperty("CS031"), manager.getConfigValue("C010"));
	}
}
