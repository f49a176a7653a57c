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

  CertSyncManager_v12_1$4(CertSyncManager_v12_1 paramManager)
  {
    this.manager = paramManager;
  }

  /**
   * A transport failure closes the progress dialog and shows the generic error.
   */
  public final void handleError(HttpRequest paramHttpRequest, Throwable paramThrowable) {
    this.manager.webService.dismissProgressDialog();

    Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "", paramThrowable);
    this.manager.showAlert(this.manager.webService.getProperty("CS024"), this.manager.getPropertyOrAlt("C010"));
  }

  /**
   * The expected reply is "OK$<authCode>". The code is stored for the later status polls and the
   * cancel commit before the page is notified.
   */
  public final void handleResponse(HttpRequest paramHttpRequest, HttpResponse paramHttpResponse) {
    try {
      this.manager.webService.dismissProgressDialog();

      // Trimmed so a trailing newline doesn't stick to the auth code.
      String str1 = EntityUtils.toString(paramHttpResponse.getEntity()).trim();
      StringTokenizer localStringTokenizer = new StringTokenizer(str1, "$");
      // An empty body makes nextToken throw, which the catch below reports as a generic error.
      String str2 = localStringTokenizer.nextToken();
      if (("OK".equals(str2)) && (localStringTokenizer.hasMoreTokens())) {
        this.manager.authCode = localStringTokenizer.nextToken();
        this.manager.webView.getHandler().post(new CertSyncManager_v12_1$4$1(this));
      }
      else
      {
        Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", str1);
        this.manager.showAlert(this.manager.webService.getProperty("CS024"), new StringBuilder().append(this.manager.getPropertyOrAlt("C010")).append(" : ").append(str1).toString());
      }
    }
    catch (Exception localException) {
      Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "", localException);
      this.manager.showAlert(this.manager.webService.getProperty("CS024"), this.manager.getPropertyOrAlt("C010"));
    }
  }
}
