/*
 * Handles the reply to the export upload that exportCert sends. A reply of the form "OK$<code>"
 * stores the code as the manager's authCode and notifies the page. Any other reply, a parse
 * failure or a transport error closes the progress dialog and shows an error alert.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;

import java.util.StringTokenizer;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

final class CertSyncManager_v12_1$4
  implements SHTTPResponseHandler
{
  final CertSyncManager_v12_1 manager;

  CertSyncManager_v12_1$4(CertSyncManager_v12_1 manager)
  {
    this.manager = manager;
  }

  public final void handleError(HttpRequest request, Throwable error) {
    this.manager.webService.dismissProgressDialog();

    Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "", error);
    this.manager.showAlert(this.manager.webService.getProperty("CS024"), this.manager.getPropertyOrAlt("C010"));
  }

  /**
   * The progress dialog that exportCert opened is dismissed first, so it is gone even when reading
   * the body throws.
   */
  public final void handleResponse(HttpRequest request, HttpResponse response) {
    try {
      this.manager.webService.dismissProgressDialog();

      String body = EntityUtils.toString(response.getEntity()).trim();
      // The body is split on '$'. For example "OK$482913" gives result "OK" and authCode "482913".
      // A body of just "OK" falls to the else branch, and an empty body makes nextToken throw into
      // the catch.
      StringTokenizer tokens = new StringTokenizer(body, "$");
      String result = tokens.nextToken();
      if (("OK".equals(result)) && (tokens.hasMoreTokens())) {
        this.manager.authCode = tokens.nextToken();
        this.manager.webView.getHandler().post(new CertSyncManager_v12_1$4$1(this));
      }
      else
      {
        Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", body);
        this.manager.showAlert(this.manager.webService.getProperty("CS024"), new StringBuilder().append(this.manager.getPropertyOrAlt("C010")).append(" : ").append(body).toString());
      }
    }
    catch (Exception e) {
      Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "", e);
      this.manager.showAlert(this.manager.webService.getProperty("CS024"), this.manager.getPropertyOrAlt("C010"));
    }
  }
}
