/*
 * Syncs certificates over HTTP between the local store and a server, with a WebView page as the
 * front end. On export, doExport loads the signing and KM tokens, and exportCert packs them into a
 * password-protected PKCS#12, Base64-encodes it and posts it. The reply handler stores the
 * returned authCode; the page can then poll getStatus and finish with commitExportCert. On import,
 * doImport fetches a PKCS#12 for an auth number, and _doImport opens a password dialog whose
 * listeners store the pairs or cancel. Every request goes through execute, and page updates are
 * JavaScript calls posted to the WebView's handler.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.pkcs12.PKCS12;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CertSyncManager_v12_1
  implements CertSyncManagerInterface
{
  /**
   * Sends the requests that execute builds; one is created per manager from the Activity.
   */
  private SHTTPCommunicator communicator = null;

  /**
   * Counts failed password tries in the import dialog. The confirm listener increments it and
   * resets it to zero after the third failure.
   */
  int importRetryCount = 0;
  /**
   * Source of every UI string and URL property, and owner of the progress dialog shown while a
   * request is pending.
   */
  LocalWebService webService = null;
  /**
   * Password field of the most recent import dialog, read by that dialog's confirm listener.
   */
  PasswordConfirmView passwordView = null;
  /**
   * Addresses from the last URL given to execute, split on '|'.
   */
  private String[] urlParts = null;

  private int unusedCounter = 0;
  /**
   * Auth code returned by the export reply; null until that reply arrives. It is sent with
   * GET_STATUS, the export CANCEL and the import dialog's CANCEL.
   */
  String authCode = null;
  private String statusNone = "NONE";
  private String statusSend = "SEND";
  private String statusReceive = "RECEIVE";
  private String statusComplete = "COMPLETE";
  private String statusCancel = "CANCEL";
  /**
   * Last export status reported by the server, starting at "NONE"; only statusHandler changes it.
   */
  String status = statusNone;
  /**
   * True while no GET_STATUS request is outstanding. getStatus clears it when a send is accepted
   * and statusHandler sets it back on reply or error, so at most one poll is in flight.
   */
  boolean requestIdle = true;
  private SHTTPResponseHandler statusHandler = null;

  private Activity activity;
  /**
   * WebView that shows the sync page; listeners post its JavaScript calls to its handler.
   */
  WebView webView;

  public CertSyncManager_v12_1(LocalWebService webService, Activity activity, WebView webView)
  {
    this.webService = webService;
    this.activity = activity;
    this.webView = webView;

    this.communicator = new SHTTPCommunicator(activity);
    final CertSyncManager_v12_1 manager = this;
    this.statusHandler = new SHTTPResponseHandler()
    {
      public final void handleError(HttpRequest request, Throwable error)
      {
        Logger.debug("[v1.5.42]CertSyncManager_v12_1", "statusHandler", "error", error);

        manager.requestIdle = true;
      }

      public final void handleResponse(HttpRequest request, HttpResponse response)
      {
        try {
          String body = EntityUtils.toString(response.getEntity());
          // A reply "OK$COMPLETE" sets status to "COMPLETE". A non-OK result leaves status
          // unchanged, and a body with fewer than two tokens throws into the catch, which also
          // leaves it unchanged.
          StringTokenizer tokens = new StringTokenizer(body, "$");
          String result = tokens.nextToken();
          String newStatus = tokens.nextToken();
          if ("OK".equals(result))
            manager.status = newStatus;
        }
        catch (Exception e) {
          Logger.debug("[v1.5.42]CertSyncManager_v12_1", "statusHandler", "error", e);
        }

        // Runs after both success and parse failure, so the next getStatus call can poll again.
        manager.requestIdle = true;
      }
    };
  }

  /**
   * Shows the password dialog for a downloaded PKCS#12. The retry listener passes isRetry true
   * after a wrong password, which picks the retry message.
   */
  public void _doImport(byte[] pkcs12Bytes, String authNum, boolean isRetry)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(this.webService.getProperty("CS008"));
    if (isRetry) {
        builder.setMessage(this.webService.getProperty("CS009"));
	}
    else {
      builder.setMessage(this.webService.getProperty("CS010"));
    }
      
    // One listener instance serves both the PasswordConfirmView and the positive button, and it
    // carries the bytes and auth number of this import.
    DialogInterface.OnClickListener confirmPwd = new CertSyncManager_v12_1$9(this, pkcs12Bytes, authNum);
    // The field must be set before the dialog can be confirmed, because the confirm listener reads
    // the password from it.
    this.passwordView = new PasswordConfirmView(this.webService.getProperty("CU006"), this.activity, confirmPwd);
    builder.setView(this.passwordView);
    builder.setPositiveButton(this.webService.getProperty("D000"), confirmPwd);
    DialogInterface.OnClickListener cancelPwd = new CertSyncManager_v12_1$10(this);
    builder.setNegativeButton(this.webService.getProperty("D001"), cancelPwd);
    // Back presses and outside taps do not close the dialog, so the user leaves through a button
    // that either imports or sends CANCEL.
    builder.setCancelable(false);
    AlertDialog dialog = builder.show();
    // setDialog needs the dialog instance, which exists only once show() has returned it.
    this.passwordView.setDialog(dialog);
  }

  // Falls back to the matching IMPORT* property when an EXPORT* property is not set.
  final String getPropertyOrAlt(String key)
  {
    String value = this.webService.getProperty(key);
    // Only keys that start with EXPORT get a fallback; any other missing key returns null.
    if ((value == null) && (key.startsWith("EXPORT"))) {
      // For example "EXPORTCERT_URL" becomes "IMPORTCERT_URL". replace changes every occurrence of
      // EXPORT in the key.
      String altKey = key.replace("EXPORT", "IMPORT");
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "getProperty", "Replaced alter value ORG_KEY:" + key + ", ALT_KEY:" + altKey + ", ALT_VAL:" + this.webService.getProperty(altKey));

      value = this.webService.getProperty(altKey);
    }

    return value;
  }

  /**
   * Called from the challengers once the signing token is loaded; kmToken is null when the entry
   * has no KM entry.
   */
  final void exportCert(X509Token signToken, X509Token kmToken, char[] password)
  {
    // Each token must expose its raw private key to be packed. Otherwise an alert is shown and
    // nothing is sent.
    if (!(signToken instanceof RAWPrivateKeySupportToken)) {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", signToken.getCertificate().getSubjectDN().toString());
      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS022"));
      return;
    }if ((kmToken != null) && (!(kmToken instanceof RAWPrivateKeySupportToken))) {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", kmToken.getCertificate().getSubjectDN().toString());
      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS022"));
      return;
    }
    PKCS12 pkcs12 = new PKCS12();
    RAWPrivateKeySupportToken rawSignToken = (RAWPrivateKeySupportToken)signToken;
    // The pairs are stored under the names "sign" and "km", and the password that opened the
    // tokens also protects the PKCS#12.
    pkcs12.addKeyPair("sign", rawSignToken.getPrivateKey(), signToken.getCertificate());
    if (kmToken != null) {
      RAWPrivateKeySupportToken rawKmToken = (RAWPrivateKeySupportToken)kmToken;
      pkcs12.addKeyPair("km", rawKmToken.getPrivateKey(), kmToken.getCertificate());
    }
    Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", new StringBuilder().append("hasKM:").append(kmToken != null).toString());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      // A store failure ends the export with an alert before any request is made.
      pkcs12.store(password, out);
      out.flush();
    } catch (Exception e) {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", signToken.getCertificate().getSubjectDN().toString());
      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS023"));
      return;
    }
    String encodedPkcs12 = UltraBase64.encodeToString(out.toByteArray(), false);

    final SHTTPResponseHandler responseHandler = new CertSyncManager_v12_1$4(this);
    try
    {
      // The package travels as form field EncCert in a POST body encoded as euc-kr. Action=EXPORT
      // and the auth-code length go in the query string.
      ArrayList params = new ArrayList();
      params.add(new BasicNameValuePair("EncCert", encodedPkcs12));
      UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "euc-kr");
      if (!execute(getPropertyOrAlt("EXPORTCERT_URL"), "SVer=1.2&Action=EXPORT&Size=" + getPropertyOrAlt("EXPORTCERT_AUTHCODE_LENGTH"), entity, responseHandler)) {
        Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");

        showAlert(this.webService.getProperty("CS025"), getPropertyOrAlt("C010"));
      } else {
        // Opened only after the request is accepted; the CertSyncManager_v12_1$4 handler dismisses
        // it on every outcome.
        this.webService.showProgressDialog(this.webService.getProperty("CS026"));
      }
    }
    catch (Exception e)
    {
      // Reached mainly when building the form entity throws, for example
      // UnsupportedEncodingException.
      Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "", e);
      showAlert(this.webService.getProperty("CS024"), this.webService.getProperty("CS027"));
    }
  }

  /**
   * One-button alert. The button's listener does nothing, so a click only closes the dialog.
   */
  final void showAlert(String title, String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(title);
    builder.setMessage(message);

    final CertSyncManager_v12_1 manager = this;
    DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
      }
    };
    builder.setPositiveButton(this.webService.getProperty("D001"), confirm);
    builder.show();
  }

  public void commitExportCert()
  {
    // Unless the last polled status is "COMPLETE", the export is reported as CANCEL. For example
    // "SEND" or the initial "NONE" both send CANCEL, and the reply is ignored.
    if (!this.statusComplete.equals(this.status)) {
      execute(getPropertyOrAlt("EXPORTCERT_URL"), "SVer=1.2&AuthNum=" + this.authCode + "&Action=SET_STATUS&Status=CANCEL", null, null);
    }
  }

  public void commitImportCert()
  {
  }

  public void doExport(CertificateEntry entry, String exportUrl, String authCodeLength, String password)
  {
    Logger.debug("[v1.5.42]CertSyncManager_v12_1", "doExport", entry.getEntryID() + ", " + authCodeLength);
    try {
      // A null, empty or whitespace-only password selects the Activity-based challenger. Any other
      // value is passed as a char array to the password challenger.
      if ((password == null) || ("".equals(password.trim()))) {
        final CertSyncManager_v12_1$6 challenger = new CertSyncManager_v12_1$6(this, this.activity, entry);
        // doExport does nothing after starting the load; the challenger's callbacks carry the
        // export on.
        entry.tryLoadToken(challenger);
      } else {
        DefaultNPKIX509TokenChallenger challenger = new CertSyncManager_v12_1$7(this, password.toCharArray(), entry);
        entry.tryLoadToken(challenger);
      }
    }
    catch (Exception e) {
      // Only exceptions thrown while starting the load reach here; the challengers report their
      // own load failures.
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "doExport", entry.getEntryID());

      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS023"));
    }
  }

  /**
   * The authCode parameter, not the field, is captured here and handed to the password dialog's
   * confirm listener for its COMPLETE or CANCEL update.
   */
  public void doImport(String importUrl, final String authCode)
  {
    final SHTTPResponseHandler responseHandler = new SHTTPResponseHandler()
    {
      public void handleResponse(HttpRequest request, HttpResponse response)
      {
        try
        {
          // Dismisses the progress dialog opened by doImport before the body is parsed.
          CertSyncManager_v12_1.this.webService.dismissProgressDialog();

          String body = EntityUtils.toString(response.getEntity());
          // "OK$<Base64 PKCS#12>" decodes the trimmed second token and opens the password dialog.
          // "ERR$NO_CERT" shows the C011 alert.
          StringTokenizer tokens = new StringTokenizer(body, "$");
          String result = tokens.nextToken();
          Logger.debug("[v1.5.42]CertSyncManager_v12_1", "handleResponse", body);

          if (("OK".equals(result)) && (tokens.hasMoreTokens())) {
            byte[] pkcs12Bytes = UltraBase64.decode(tokens.nextToken().trim());
            CertSyncManager_v12_1.this._doImport(pkcs12Bytes, authCode, false);
          } else {
            // An "OK" reply without a payload also lands here, with reason "Unknown", and gets the
            // generic alert with the raw body.
            String reason = tokens.hasMoreTokens() ? tokens.nextToken() : "Unknown";
            if ("BAD_PARAMS".equals(reason))
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), CertSyncManager_v12_1.this.getPropertyOrAlt("C003"));
            else if ("NO_PARAMS".equals(reason))
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), CertSyncManager_v12_1.this.getPropertyOrAlt("C003") + CertSyncManager_v12_1.this.webService.getProperty("CS030"));
            else if ("NO_CERT".equals(reason))
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), CertSyncManager_v12_1.this.getPropertyOrAlt("C011"));
            else {
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), new StringBuilder().append(CertSyncManager_v12_1.this.getPropertyOrAlt("C010")).append(" : ").append(body).toString());
            }
          }
        }
        catch (Exception e) {
          // Covers an empty body, where the first nextToken throws, and any failure while decoding
          // or opening the dialog.
          CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("CS031"), CertSyncManager_v12_1.this.getPropertyOrAlt("C003"));

          Logger.error("[v1.5.42]CertManagerImportCert_v11", "responseHandler", "error", e);
        }
      }

      public void handleError(HttpRequest request, Throwable error)
      {
        CertSyncManager_v12_1.this.webService.dismissProgressDialog();

        Logger.debug("[v1.5.42]CertSyncManager_v12_1", "doImport", "SHTTPCommunicator.handleError", error);

        CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("CS031"), CertSyncManager_v12_1.this.getPropertyOrAlt("C010"));
      }
    };
    // The IMPORT request is a GET with no entity; the auth number goes in the query string.
    if (!execute(getPropertyOrAlt("IMPORTCERT_URL"), new StringBuilder().append("SVer=1.2&Action=IMPORT&AuthNum=").append(authCode).toString(), null, responseHandler)) {
      Logger.error("[v1.5.42]CertSyncManager_v12_1", "doImport", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");

      showAlert(this.webService.getProperty("CS025"), getPropertyOrAlt("C010"));
    } else {
      // Shown only when the request was accepted; both callbacks dismiss it.
      this.webService.showProgressDialog(this.webService.getProperty("CS032"));
    }
  }

  /**
   * Returns true only when the communicator accepts the request, and the reply then goes to the
   * handler. Otherwise it returns false, after an alert for a null URL, an unparsable first
   * address or a missing host.
   */
  protected boolean execute(String url, String query, HttpEntity entity, SHTTPResponseHandler handler)
  {
    boolean accepted = false;

    try {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "execute", url);
      ArrayList urls = new ArrayList();
      // Every caller passes a getPropertyOrAlt result, so null means the property is unset, and
      // for EXPORT keys its IMPORT fallback is unset too.
      if (url == null) {
        showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS018"));
        return accepted;
      }

      // The URL property may hold several '|'-separated addresses; only the first one is used.
      StringTokenizer tokens = new StringTokenizer(url, "|");
      while (tokens.hasMoreTokens()) {
        urls.add(tokens.nextToken());
      }
      this.urlParts = ((String[])urls.toArray(new String[urls.size()]));

      URI uri = null;
      try
      {
        uri = new URI(this.urlParts[0]);
      } catch (Exception e) {
        showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS001", this.urlParts[0]));

        return accepted;
      }
      String host = uri.getHost();
      // getPort() is -1 when the URL names no port, and that value goes to HttpHost unchanged.
      int port = uri.getPort();
      String path = uri.getPath();
      // Rejects URLs that carry no host part, such as relative paths.
      if ((host == null) || (this.urlParts == null)) {
        showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS012"));
        return accepted;
      }
      HttpHost httpHost = null;
      httpHost = new HttpHost(host, port, uri.getScheme());
      // Only the path goes into the request line, because the host travels in httpHost. For
      // example, path "/sync" and query "SVer=1.2&Action=GET_STATUS" give
      // "/sync?SVer=1.2&Action=GET_STATUS".
      if (query != null) {
        if (path.indexOf("?") != -1)
          path = path + "&" + query;
        else {
          path = path + "?" + query;
        }
      }
      HttpRequest request = null;
      // A body makes the request a POST, as for the export upload; every other call is a GET.
      if (entity != null) {
        HttpPost post = new HttpPost(path);
        post.setEntity(entity);
        request = post;
      } else {
        request = new HttpGet(path);
      }

      // A null handler is replaced by a no-op one, so status updates such as SET_STATUS can be
      // sent without handling the reply.
      SHTTPResponseHandler responseHandler = handler == null ? new SHTTPResponseHandler() { public void handleResponse(HttpRequest paramAnonymousHttpRequest, HttpResponse paramAnonymousHttpResponse) { }  public void handleError(HttpRequest paramAnonymousHttpRequest, Throwable paramAnonymousThrowable) { } }
        : handler;

      accepted = this.communicator.execute(httpHost, request, responseHandler);
      return accepted;
    } catch (Exception e) {
      // Any exception ends the call with false and no alert.
      return accepted;
    }
  }

  public void generateAuthCode()
  {
  }

  public String getAuthCode()
  {
    return this.authCode;
  }

  /**
   * Returns the cached status at once without waiting. If no poll is in flight, it sends a
   * GET_STATUS whose reply updates status for a later call. For example, the first call returns
   * "NONE" and starts a request; after the reply "OK$COMPLETE", the next call returns "COMPLETE".
   */
  public String getStatus()
  {
    if ((this.requestIdle) && 
      (execute(getPropertyOrAlt("EXPORTCERT_URL"), "SVer=1.2&AuthNum=" + this.authCode + "&Action=GET_STATUS", null, this.statusHandler))) {
      // Cleared only when the send was accepted, so a rejected send lets the next call try again.
      this.requestIdle = false;
    }

    Logger.debug("[v1.5.42]CertSyncManager_v12_1", "getStatus", this.status);
    return this.status;
  }

  /**
   * Loads the KM token paired with entry, using the signing password. It returns null when the
   * entry has no KM entry and throws when the KM load reports failure.
   */
  protected X509Token loadKmToken(CertificateEntry entry, char[] password) throws InvalidChallengerException, Exception
  {
    // The holder lets the anonymous challenger pass its result back, since it can capture only
    // final locals.
    final KmTokenHolder holder = new KmTokenHolder();

    CertificateEntry kmEntry = entry.getKmCertificateEntry();
    if (kmEntry != null) {
      final DefaultNPKIX509TokenChallenger challenger = new DefaultNPKIX509TokenChallenger(password)
      {
        public final void onLoadFailed(CertificateEntry paramAnonymousCertificateEntry)
        {
          holder.loadFailed = true;
        }

        public final void onLoadSuccess(X509Token token)
        {
          holder.token = token;
        }
      };
      kmEntry.tryLoadToken(challenger);
      // The holder is checked as soon as tryLoadToken returns, so the callback must have run by
      // then; if neither callback has run, null is returned.
      if (holder.loadFailed) {
        throw new Exception("KM Token load failed");
      }
    }
    return holder.token;
  }

  /**
   * Mutable box for the KM challenger's outcome: onLoadFailed sets loadFailed and onLoadSuccess
   * sets token.
   */
  final class KmTokenHolder
  {
    private CertSyncManager_v12_1 outer = CertSyncManager_v12_1.this;
    boolean loadFailed = false;
    X509Token token = null;

    KmTokenHolder() {
    }
  }
}
