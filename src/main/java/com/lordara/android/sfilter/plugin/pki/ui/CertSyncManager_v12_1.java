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

/**
 * Moves certificates between devices through a relay server: export uploads a password-protected
 * PKCS#12 and receives an auth code, import downloads by auth code and stores the pairs locally.
 */
public class CertSyncManager_v12_1
  implements CertSyncManagerInterface
{
  private SHTTPCommunicator communicator = null;

  int importRetryCount = 0;
  LocalWebService webService = null;
  PasswordConfirmView passwordView = null;
  private String[] urlParts = null;

  private int unusedCounter = 0;
  String authCode = null;
  private String statusNone = "NONE";
  private String statusSend = "SEND";
  private String statusReceive = "RECEIVE";
  private String statusComplete = "COMPLETE";
  private String statusCancel = "CANCEL";
  String status = statusNone;
  /**
   * True when no status poll is in flight; getStatus only sends a new GET_STATUS request while
   * this is set, so polls never overlap.
   */
  boolean requestIdle = true;
  private SHTTPResponseHandler statusHandler = null;

  private Activity activity;
  WebView webView;

  public CertSyncManager_v12_1(LocalWebService paramLocalWebService, Activity paramActivity, WebView paramWebView)
  {
    this.webService = paramLocalWebService;
    this.activity = paramActivity;
    this.webView = paramWebView;

    this.communicator = new SHTTPCommunicator(paramActivity);
    final CertSyncManager_v12_1 manager = this;
    // Parses status replies of the form "OK$<status>"; any other first token leaves the status
    // unchanged. The idle flag is reset on every outcome, including a parse exception, so polling
    // can resume.
    this.statusHandler = new SHTTPResponseHandler()
    {
      public final void handleError(HttpRequest paramHttpRequest, Throwable paramThrowable)
      {
        Logger.debug("[v1.5.42]CertSyncManager_v12_1", "statusHandler", "error", paramThrowable);

        manager.requestIdle = true;
      }

      public final void handleResponse(HttpRequest paramHttpRequest, HttpResponse paramHttpResponse)
      {
        try {
          String str1 = EntityUtils.toString(paramHttpResponse.getEntity());
          StringTokenizer localStringTokenizer = new StringTokenizer(str1, "$");
          String str2 = localStringTokenizer.nextToken();
          String str3 = localStringTokenizer.nextToken();
          if ("OK".equals(str2))
            manager.status = str3;
        }
        catch (Exception localException) {
          Logger.debug("[v1.5.42]CertSyncManager_v12_1", "statusHandler", "error", localException);
        }

        manager.requestIdle = true;
      }
    };
  }

  /**
   * Asks for the PKCS#12 password for downloaded bytes; the retry flag selects the wrong-password
   * message instead of the first prompt.
   */
  public void _doImport(byte[] paramArrayOfByte, String paramString, boolean paramBoolean)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setTitle(this.webService.getProperty("CS008"));
    if (paramBoolean) {
        localBuilder.setMessage(this.webService.getProperty("CS009"));
	}
    else {
      localBuilder.setMessage(this.webService.getProperty("CS010"));
    }
      
    DialogInterface.OnClickListener confirmPwd = new CertSyncManager_v12_1$9(this, paramArrayOfByte, paramString);
    this.passwordView = new PasswordConfirmView(this.webService.getProperty("CU006"), this.activity, confirmPwd);
    localBuilder.setView(this.passwordView);
    localBuilder.setPositiveButton(this.webService.getProperty("D000"), confirmPwd);
    DialogInterface.OnClickListener cancelPwd = new CertSyncManager_v12_1$10(this);
    localBuilder.setNegativeButton(this.webService.getProperty("D001"), cancelPwd);
    // Not cancelable, so the dialog can only close through the confirm or cancel button, and each
    // of those reports a status to the server.
    localBuilder.setCancelable(false);
    AlertDialog localAlertDialog = localBuilder.show();
    // The view needs the dialog after show() so it can control the dialog from inside the password
    // field.
    this.passwordView.setDialog(localAlertDialog);
  }

  // Falls back to the matching IMPORT* property when an EXPORT* property is not set.
  final String getPropertyOrAlt(String paramString)
  {
    // Example: "EXPORTCERT_URL" unset falls back to "IMPORTCERT_URL"; other keys are returned as
    // is, possibly null.
    String str1 = this.webService.getProperty(paramString);
    if ((str1 == null) && (paramString.startsWith("EXPORT"))) {
      String str2 = paramString.replace("EXPORT", "IMPORT");
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "getProperty", "Replaced alter value ORG_KEY:" + paramString + ", ALT_KEY:" + str2 + ", ALT_VAL:" + this.webService.getProperty(str2));

      str1 = this.webService.getProperty(str2);
    }

    return str1;
  }

  /**
   * Bundles the sign pair and an optional km pair into a PKCS#12 under the given password and
   * uploads it Base64-encoded. Both tokens must expose raw private keys, otherwise export is
   * refused.
   */
  final void exportCert(X509Token paramX509Token1, X509Token paramX509Token2, char[] paramArrayOfChar)
  {
    if (!(paramX509Token1 instanceof RAWPrivateKeySupportToken)) {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", paramX509Token1.getCertificate().getSubjectDN().toString());
      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS022"));
      return;
    }if ((paramX509Token2 != null) && (!(paramX509Token2 instanceof RAWPrivateKeySupportToken))) {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", paramX509Token2.getCertificate().getSubjectDN().toString());
      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS022"));
      return;
    }
    PKCS12 localPKCS12 = new PKCS12();
    RAWPrivateKeySupportToken localRAWPrivateKeySupportToken1 = (RAWPrivateKeySupportToken)paramX509Token1;
    // The aliases "sign" and "km" name the two key pairs inside the bundle.
    localPKCS12.addKeyPair("sign", localRAWPrivateKeySupportToken1.getPrivateKey(), paramX509Token1.getCertificate());
    if (paramX509Token2 != null) {
      RAWPrivateKeySupportToken localRAWPrivateKeySupportToken2 = (RAWPrivateKeySupportToken)paramX509Token2;
      localPKCS12.addKeyPair("km", localRAWPrivateKeySupportToken2.getPrivateKey(), paramX509Token2.getCertificate());
    }
    Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", new StringBuilder().append("hasKM:").append(paramX509Token2 != null).toString());

    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    try {
      localPKCS12.store(paramArrayOfChar, localByteArrayOutputStream);
      localByteArrayOutputStream.flush();
    } catch (Exception localException1) {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", paramX509Token1.getCertificate().getSubjectDN().toString());
      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS023"));
      return;
    }
    String str1 = UltraBase64.encodeToString(localByteArrayOutputStream.toByteArray(), false);

    final SHTTPResponseHandler localSHTTPResponseHandler1 = new CertSyncManager_v12_1$4(this);
    try
    {
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(new BasicNameValuePair("EncCert", str1));
      // The form body is encoded as euc-kr.
      UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(localArrayList, "euc-kr");
      // Size tells the server how long an auth code to issue; the code arrives in the response
      // handler.
      if (!execute(getPropertyOrAlt("EXPORTCERT_URL"), "SVer=1.2&Action=EXPORT&Size=" + getPropertyOrAlt("EXPORTCERT_AUTHCODE_LENGTH"), localUrlEncodedFormEntity, localSHTTPResponseHandler1)) {
        Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");

        showAlert(this.webService.getProperty("CS025"), getPropertyOrAlt("C010"));
      } else {
        // The progress dialog opens only after the request is accepted; the response handler
        // dismisses it.
        this.webService.showProgressDialog(this.webService.getProperty("CS026"));
      }
    }
    catch (Exception localException2)
    {
      Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doExportStart", "", localException2);
      showAlert(this.webService.getProperty("CS024"), this.webService.getProperty("CS027"));
    }
  }

  final void showAlert(String paramString1, String paramString2)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);

    final CertSyncManager_v12_1 manager = this;
    // The button only closes the dialog; there is no follow-up action.
    DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
      }
    };
    localBuilder.setPositiveButton(this.webService.getProperty("D001"), confirm);
    localBuilder.show();
  }

  /**
   * Unless the server already reported COMPLETE, the session is marked CANCEL. This is
   * fire-and-forget with no handler.
   */
  public void commitExportCert()
  {
    if (!this.statusComplete.equals(this.status)) {
      execute(getPropertyOrAlt("EXPORTCERT_URL"), "SVer=1.2&AuthNum=" + this.authCode + "&Action=SET_STATUS&Status=CANCEL", null, null);
    }
  }

  public void commitImportCert()
  {
  }

  /**
   * A blank or null password goes through the interactive challenger, which prompts the user;
   * otherwise the given password loads the token directly.
   */
  public void doExport(CertificateEntry paramCertificateEntry, String paramString1, String paramString2, String paramString)
  {
    Logger.debug("[v1.5.42]CertSyncManager_v12_1", "doExport", paramCertificateEntry.getEntryID() + ", " + paramString2);
    try {
      if ((paramString == null) || ("".equals(paramString.trim()))) {
        final CertSyncManager_v12_1$6 challenger = new CertSyncManager_v12_1$6(this, this.activity, paramCertificateEntry);
        paramCertificateEntry.tryLoadToken(challenger);
      } else {
        DefaultNPKIX509TokenChallenger localDefaultNPKIX509TokenChallenger = new CertSyncManager_v12_1$7(this, paramString.toCharArray(), paramCertificateEntry);
        paramCertificateEntry.tryLoadToken(localDefaultNPKIX509TokenChallenger);
      }
    }
    catch (Exception localException) {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "doExport", paramCertificateEntry.getEntryID());

      showAlert(this.webService.getProperty("CS021"), this.webService.getProperty("CS023"));
    }
  }

  /**
   * Requests the bundle stored under the auth code. A reply of "OK$<base64>" opens the password
   * prompt; "NG"-style replies are matched by reason token to a message.
   */
  public void doImport(String paramString1, final String paramString2)
  {
    final SHTTPResponseHandler responseHandler = new SHTTPResponseHandler()
    {
      public void handleResponse(HttpRequest paramAnonymousHttpRequest, HttpResponse paramAnonymousHttpResponse)
      {
        try
        {
          CertSyncManager_v12_1.this.webService.dismissProgressDialog();

          String str1 = EntityUtils.toString(paramAnonymousHttpResponse.getEntity());
          StringTokenizer localStringTokenizer = new StringTokenizer(str1, "$");
          String str2 = localStringTokenizer.nextToken();
          Logger.debug("[v1.5.42]CertSyncManager_v12_1", "handleResponse", str1);

          if (("OK".equals(str2)) && (localStringTokenizer.hasMoreTokens())) {
            byte[] arrayOfByte = UltraBase64.decode(localStringTokenizer.nextToken().trim());
            CertSyncManager_v12_1.this._doImport(arrayOfByte, paramString2, false);
          } else {
            // The reason is "Unknown" when the server sends only one token.
            String str3 = localStringTokenizer.hasMoreTokens() ? localStringTokenizer.nextToken() : "Unknown";
            if ("BAD_PARAMS".equals(str3))
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), CertSyncManager_v12_1.this.getPropertyOrAlt("C003"));
            else if ("NO_PARAMS".equals(str3))
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), CertSyncManager_v12_1.this.getPropertyOrAlt("C003") + CertSyncManager_v12_1.this.webService.getProperty("CS030"));
            else if ("NO_CERT".equals(str3))
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), CertSyncManager_v12_1.this.getPropertyOrAlt("C011"));
            else {
              CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("D002"), new StringBuilder().append(CertSyncManager_v12_1.this.getPropertyOrAlt("C010")).append(" : ").append(str1).toString());
            }
          }
        }
        catch (Exception localException) {
          CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("CS031"), CertSyncManager_v12_1.this.getPropertyOrAlt("C003"));

          Logger.error("[v1.5.42]CertManagerImportCert_v11", "responseHandler", "error", localException);
        }
      }

      public void handleError(HttpRequest paramAnonymousHttpRequest, Throwable paramAnonymousThrowable)
      {
        CertSyncManager_v12_1.this.webService.dismissProgressDialog();

        Logger.debug("[v1.5.42]CertSyncManager_v12_1", "doImport", "SHTTPCommunicator.handleError", paramAnonymousThrowable);

        CertSyncManager_v12_1.this.showAlert(CertSyncManager_v12_1.this.webService.getProperty("CS031"), CertSyncManager_v12_1.this.getPropertyOrAlt("C010"));
      }
    };
    // The import request is a GET, since no entity is passed.
    if (!execute(getPropertyOrAlt("IMPORTCERT_URL"), new StringBuilder().append("SVer=1.2&Action=IMPORT&AuthNum=").append(paramString2).toString(), null, responseHandler)) {
      Logger.error("[v1.5.42]CertSyncManager_v12_1", "doImport", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");

      showAlert(this.webService.getProperty("CS025"), getPropertyOrAlt("C010"));
    } else {
      this.webService.showProgressDialog(this.webService.getProperty("CS032"));
    }
  }

  /**
   * Sends the request to the first address in the URL property, appending the query to its path.
   * An entity makes it a POST, otherwise a GET. Returns false on a bad or empty URL or on any
   * exception, and true only when the communicator accepts the request.
   */
  protected boolean execute(String paramString1, String paramString2, HttpEntity paramHttpEntity, SHTTPResponseHandler paramSHTTPResponseHandler)
  {
    boolean bool = false;

    try {
      Logger.debug("[v1.5.42]CertSyncManager_v12_1", "execute", paramString1);
      ArrayList localArrayList = new ArrayList();
      if (paramString1 == null) {
        showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS018"));
        return bool;
      }

      // The URL property may hold several '|'-separated addresses; only the first one is used.
      StringTokenizer localStringTokenizer = new StringTokenizer(paramString1, "|");
      while (localStringTokenizer.hasMoreTokens()) {
        localArrayList.add(localStringTokenizer.nextToken());
      }
      this.urlParts = ((String[])localArrayList.toArray(new String[localArrayList.size()]));

      URI localURI = null;
      try
      {
        // An empty property gives an empty array, so this throws and is reported as an invalid
        // URL.
        localURI = new URI(this.urlParts[0]);
      } catch (Exception localException2) {
        showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS001", this.urlParts[0]));

        return bool;
      }
      String str1 = localURI.getHost();
      int i = localURI.getPort();
      String str2 = localURI.getPath();
      if ((str1 == null) || (this.urlParts == null)) {
        showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS012"));
        return bool;
      }
      HttpHost localHttpHost = null;
      // Port -1 means the URI had no explicit port, so the host default is used.
      localHttpHost = new HttpHost(str1, i, localURI.getScheme());
      // Example: path "/sync" with query "SVer=1.2" becomes "/sync?SVer=1.2".
      if (paramString2 != null) {
        if (str2.indexOf("?") != -1)
          str2 = str2 + "&" + paramString2;
        else {
          str2 = str2 + "?" + paramString2;
        }
      }
      HttpRequest localHttpRequest = null;
      if (paramHttpEntity != null) {
        HttpPost localHttpEntityEnclosingRequest = new HttpPost(str2);
        localHttpEntityEnclosingRequest.setEntity(paramHttpEntity);
        localHttpRequest = localHttpEntityEnclosingRequest;
      } else {
        localHttpRequest = new HttpGet(str2);
      }

      // A null handler is swapped for a no-op one, so the communicator always gets a handler.
      SHTTPResponseHandler localSHTTPResponseHandler = paramSHTTPResponseHandler == null ? new SHTTPResponseHandler() { public void handleResponse(HttpRequest paramAnonymousHttpRequest, HttpResponse paramAnonymousHttpResponse) { }  public void handleError(HttpRequest paramAnonymousHttpRequest, Throwable paramAnonymousThrowable) { } }
        : paramSHTTPResponseHandler;

      bool = this.communicator.execute(localHttpHost, localHttpRequest, localSHTTPResponseHandler);
      return bool;
    } catch (Exception localException1) {
      return bool;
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
   * Returns the last known status at once and starts at most one background poll; the result shows
   * up on a later call.
   */
  public String getStatus()
  {
    if ((this.requestIdle) && 
      (execute(getPropertyOrAlt("EXPORTCERT_URL"), "SVer=1.2&AuthNum=" + this.authCode + "&Action=GET_STATUS", null, this.statusHandler))) {
      this.requestIdle = false;
    }

    Logger.debug("[v1.5.42]CertSyncManager_v12_1", "getStatus", this.status);
    return this.status;
  }

  /**
   * Loads the km token that pairs with the entry, using the same password. Returns null when no km
   * entry exists, and throws when one exists but fails to load.
   */
  protected X509Token loadKmToken(CertificateEntry paramCertificateEntry, char[] paramArrayOfChar) throws InvalidChallengerException, Exception
  {
    final KmTokenHolder localKmTokenHolder = new KmTokenHolder();

    CertificateEntry localCertificateEntry = paramCertificateEntry.getKmCertificateEntry();
    if (localCertificateEntry != null) {
      final DefaultNPKIX509TokenChallenger challenger = new DefaultNPKIX509TokenChallenger(paramArrayOfChar)
      {
        public final void onLoadFailed(CertificateEntry paramAnonymousCertificateEntry)
        {
          localKmTokenHolder.loadFailed = true;
        }

        public final void onLoadSuccess(X509Token paramAnonymousX509Token)
        {
          localKmTokenHolder.token = paramAnonymousX509Token;
        }
      };
      localCertificateEntry.tryLoadToken(challenger);
      // Only a reported failure counts as an error; if neither callback ran, the result is null.
      if (localKmTokenHolder.loadFailed) {
        throw new Exception("KM Token load failed");
      }
    }
    return localKmTokenHolder.token;
  }

  final class KmTokenHolder
  {
    private CertSyncManager_v12_1 outer = CertSyncManager_v12_1.this;
    boolean loadFailed = false;
    X509Token token = null;

    KmTokenHolder() {
    }
  }
}
