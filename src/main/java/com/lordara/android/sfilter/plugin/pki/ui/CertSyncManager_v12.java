/*
 * Drives certificate import and export against a sync server, reporting to a web page in a WebView
 * and through Android dialogs. Import posts an auth code to the first configured import address,
 * and the password dialog from _doImport opens the returned PKCS#12 and stores its key pairs.
 * Export loads an entry's sign token and optional KM token through a password challenger. That
 * challenger calls startExport, which packs the tokens into a PKCS#12, Base64-encodes it and posts
 * it, and the server's reply sets the static authCode. Page callbacks are posted to the WebView's
 * handler.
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
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CertSyncManager_v12 implements CertSyncManagerInterface {

	/**
	 * Static, so one issued code is shared by all manager instances. The export reply handler sets
	 * it, getAuthCode reads it, and it is null until a reply sets it.
	 */
	static String authCode = null;
	/**
	 * Mutable box passed to the KM challenger in loadKmToken so the challenger can report the
	 * loaded token or a failure back to the caller.
	 */
	final class KmTokenHolder {
		boolean failed = false;
		X509Token token = null;
	}

	private SHTTPCommunicator communicator = null;
	/**
	 * Counts wrong import passwords across re-prompts. The import password listener increments it
	 * and resets it to 0 on the third failure.
	 */
	int failCount = 0;
	LocalWebService webService = null;
	/**
	 * Replaced on each _doImport call; the import listener reads the password from whichever view
	 * is current.
	 */
	PasswordConfirmView passwordView = null;
	/**
	 * Tokens of the most recently read URL property, split on '|'. Only urls[0] is requested.
	 */
	private String[] urls = null;
	private int retryCount = 0;
	private Activity	activity;
	WebView webView;

	public CertSyncManager_v12(LocalWebService webService, Activity activity, WebView webView) {
		this.webService = webService;
		this.activity = activity;
		this.webView = webView;
		communicator = new SHTTPCommunicator(activity);		
	}

	@Override
	public void generateAuthCode() {

	}

	@Override
	public String getAuthCode() {
		return CertSyncManager_v12.authCode;
	}

	@Override
	public void doImport(String importUrl, String authCode) {

		SHTTPResponseHandler responseHandler = new CertSyncManager_v12$2(this);

		// The server address comes from the IMPORTCERT_URL property, which may list several
		// addresses separated by '|'. For "A|B", urls becomes {"A","B"} and only A is contacted.
		String url = getConfigValue("IMPORTCERT_URL");
		Logger.debug("[v1.5.42]CertSyncManager_v12", "doImport", url);

		ArrayList<String> al = new ArrayList<String>();
		if (url != null) {
			StringTokenizer st = new StringTokenizer(url, "|");
			while (st.hasMoreTokens()) {
				al.add(st.nextToken());
			}
			urls = al.toArray(new String[al.size()]);
		}
		else {
			showErrorDialog(webService.getProperty("CU005"), webService.getProperty("CS018"));

			return;
		}

		URI uri;
		try {
			uri = new URI( urls[0] );
		} catch (Exception e) {
			showErrorDialog(webService.getProperty("CU005"), webService.getProperty("CS001", urls[0]));

			return;
		}

		String host = uri.getHost();
		// -1 when the URL has no explicit port; HttpHost then uses the scheme's default port.
		int port = uri.getPort();
		String path = uri.getPath();

		if (host == null || urls == null) {
			showErrorDialog(webService.getProperty("CU005"), webService.getProperty("CS018"));

			return;
		}

		HttpHost httpHost;
		httpHost = new HttpHost(host, port, uri.getScheme());

		// Only the path of the configured URL is kept, followed by fixed protocol parameters. Size
		// comes from IMPORTCERT_AUTHCODE_LENGTH.
		HttpPost httpRequest = new HttpPost(path+"?SVer=1.2&Action=IMPORT&Size=" + getConfigValue("IMPORTCERT_AUTHCODE_LENGTH"));
		try {
			List<NameValuePair> parms = new ArrayList<NameValuePair>();

			// The auth code argument travels in the form body as AuthNum, encoded as EUC-KR.
			parms.add(new BasicNameValuePair("AuthNum", authCode));
			httpRequest.setEntity(new UrlEncodedFormEntity(parms, "euc-kr"));
		} catch (Exception e) {
			Logger.error("CertSyncManager_v12" ,"doImport", "", e);
			showErrorDialog(webService.getProperty("CS024"), webService.getProperty("CS027"));

			return;
		}

		// execute returns false both when the communicator declines the request and when it
		// throws. The progress dialog opens only after the request has been handed off.
		if (!execute(httpHost, httpRequest, responseHandler)) {
			Logger.error("[v1.5.42]CertSyncManager_v12", "doImport", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
			showErrorDialog(webService.getProperty("CS025"), getConfigValue("C010"));

			return;
		} else {
			webService.showProgressDialog(webService.getProperty("CS032"));
		}
	}

	@Override
	public void commitImportCert() {
		
	}

	@Override
	public String getStatus() {
		return null;
	}

	@Override
	public void doExport(CertificateEntry entry, String exportUrl,
			String authCodeLength, String password) {
		Logger.debug("[v1.5.42]CertSyncManager_v12", "doExport", entry.getEntryID() + ", " + authCodeLength );

		try {
			// A null or blank password picks the challenger built with the activity; otherwise the
			// given password is used directly.
			if (password == null || "".equals(password.trim())) {
				entry.tryLoadToken(new CertSyncManager_v12$3(this, activity, entry));
			} else {
				entry.tryLoadToken(new CertSyncManager_v12$4(this, password.toCharArray(), entry));
			}
		} catch (Exception e) {
			// Only exceptions thrown synchronously by tryLoadToken reach here. Load failures
			// reported to a challenger get that challenger's own dialog.
			Logger.debug("[v1.5.42]CertSyncManager_v12", "doExport", entry.getEntryID());
			showErrorDialog(webService.getProperty("CS021"), webService.getProperty("CS023"));
		}
	}

	@Override
	public void commitExportCert() {
		
	}

	//=================================================== 내부 메소드

	// Falls back to the IMPORT* property when an EXPORT* property is not set
	final String getConfigValue(String key) {
		String value = webService.getProperty(key);
		if (value == null && key.startsWith("EXPORT")) {
			// For a missing EXPORTCERT_AUTHCODE_LENGTH this reads IMPORTCERT_AUTHCODE_LENGTH.
			// replace swaps every occurrence of EXPORT in the key, not just the prefix. Keys
			// without the EXPORT prefix get no fallback.
			String alterKey = key.replace("EXPORT", "IMPORT");
			Logger.debug("[v1.5.42]CertSyncManager_v12", "getProperty", "Replaced alter value " +
					  "ORG_KEY:" + key
					+ ", ALT_KEY:" + alterKey
					+ ", ALT_VAL:" + webService.getProperty(alterKey));
			value = webService.getProperty(alterKey);
		}
		return value;
	}

	/**
	 * Shows the password prompt for downloaded PKCS#12 bytes. isRetry selects the wrong-password
	 * message instead of the first-time one. The import listener calls this again with the same
	 * bytes after a wrong password.
	 */
	public void _doImport(byte[] cert, boolean isRetry) {

		AlertDialog.Builder ab = new AlertDialog.Builder( activity );
		
		ab.setTitle( webService.getProperty("CS008"));
		if (isRetry) {
			ab.setMessage( webService.getProperty("CS009"));
		} else {
			ab.setMessage( webService.getProperty("CS010") );
		}

		CertSyncManager_v12$6 listener = new CertSyncManager_v12$6(this, cert);

		passwordView = new PasswordConfirmView(webService.getProperty("CU006"), activity, listener);

		ab.setView(passwordView);
		ab.setPositiveButton(webService.getProperty("D000"), listener);

		// cancel handler
		CertSyncManager_v12$7 handler = new CertSyncManager_v12$7(this);
		ab.setNegativeButton(webService.getProperty("D001"), handler);
		// Not cancelable, so the prompt can only be closed through its OK or Cancel button.
		ab.setCancelable(false);
		AlertDialog alert = ab.show();
		// The dialog object exists only once show() returns, so the view is linked to it
		// afterwards.
		passwordView.setDialog(alert);
	}

	/**
	 * Returns null when the entry has no KM entry, which startExport treats as a sign-only export.
	 * The holder is read as soon as tryLoadToken returns. A reported failure becomes an exception,
	 * which the calling challenger turns into an error dialog.
	 */
	protected X509Token loadKmToken(CertificateEntry entry, char[] password)
			throws InvalidChallengerException, Exception {
		
		final KmTokenHolder h = new KmTokenHolder();

		CertificateEntry kmEntry = entry.getKmCertificateEntry();
		if (kmEntry != null) {
			kmEntry.tryLoadToken(new CertSyncManager_v12$5(password, h));

			if (h.failed)
				throw new Exception("KM Token load failed");
		}

		return h.token;
	}

	/**
	 * Reports false both when the communicator declines the request and when it throws, so callers
	 * show the same connection error in either case.
	 */
	protected boolean execute(HttpHost host, HttpRequest httpRequest, SHTTPResponseHandler handler) {
		boolean res = false;
		try {
			res = communicator.execute(host, httpRequest, handler);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Packs the sign token, plus the KM token when present, into a PKCS#12 protected by the
	 * challenger's password. It then posts the Base64 form to the first export address, and
	 * CertSyncManager_v12$1 handles the reply.
	 */
	final void startExport(X509Token sign, X509Token kmToken, char[] password) {

		// Raw private keys are needed because the PKCS#12 is built from them. Other token types
		// are rejected before any network work.
		if (!(sign instanceof RAWPrivateKeySupportToken)){
			Logger.debug("[v1.5.42]CertSyncManager_v12", "_doExportStart", sign.getCertificate().getSubjectDN().toString());
			showErrorDialog(webService.getProperty("CS021"), webService.getProperty("CS022"));

			return;
		} else if (kmToken != null && !(kmToken instanceof RAWPrivateKeySupportToken)){
			Logger.debug("[v1.5.42]CertSyncManager_v12", "_doExportStart", kmToken.getCertificate().getSubjectDN().toString());
			showErrorDialog(webService.getProperty("CS021"), webService.getProperty("CS022"));

			return;
		}

		PKCS12 pk12 = new PKCS12();
		// The aliases "sign" and "km" name the two key pairs inside the exported file.
		pk12.addKeyPair("sign", ((RAWPrivateKeySupportToken)sign).getPrivateKey(), sign.getCertificate());
		if (kmToken != null)
			pk12.addKeyPair("km", ((RAWPrivateKeySupportToken)kmToken).getPrivateKey(), kmToken.getCertificate());
		Logger.debug("[v1.5.42]CertSyncManager_v12", "_doExportStart", "hasKM:" + (kmToken != null));
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		try {
			pk12.store(password, output);

			output.flush();
		} catch (Exception ex) {
			Logger.debug("[v1.5.42]CertSyncManager_v12", "_doExportStart", sign.getCertificate().getSubjectDN().toString());
			showErrorDialog(webService.getProperty("CS021"), webService.getProperty("CS023"));

			return;
		}

		String encCert = UltraBase64.encodeToString(output.toByteArray(), false);

		// getConfigValue falls back to IMPORTCERT_URL when EXPORTCERT_URL is unset.
		String url = getConfigValue("EXPORTCERT_URL");
		Logger.debug("[v1.5.42]CertSyncManager_v12", "_doExportStart", url);



		ArrayList<String> al = new ArrayList<String>();
		if (url != null) {
			StringTokenizer st = new StringTokenizer(url, "|");
			while (st.hasMoreTokens()) {
				al.add(st.nextToken());
			}
			urls = al.toArray(new String[al.size()]);
		}
		else {
			showErrorDialog(webService.getProperty("CU005"), webService.getProperty("CS018"));

			return;
		}

		URI uri;
		try {
			uri = new URI( urls[0] );
		} catch (Exception e) {
			showErrorDialog(webService.getProperty("CU005"), webService.getProperty("CS001", urls[0]));
			return;
		}

		String host = uri.getHost();
		int port = uri.getPort();
		String path = uri.getPath();

		if (host == null || urls == null) {
			showErrorDialog(webService.getProperty("CU005"), webService.getProperty("CS012"));
			return;
		}

		HttpHost httpHost;
		httpHost = new HttpHost(host, port, uri.getScheme());

		// Size comes from EXPORTCERT_AUTHCODE_LENGTH or, when that is unset, its IMPORT
		// counterpart.
		HttpPost httpRequest = new HttpPost(path+"?SVer=1.2&Action=EXPORT&Size=" + getConfigValue("EXPORTCERT_AUTHCODE_LENGTH"));
		try {
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			// The whole encoded PKCS#12 travels in the form body as EncCert, encoded as EUC-KR.
			parms.add(new BasicNameValuePair("EncCert", encCert));
			httpRequest.setEntity(new UrlEncodedFormEntity(parms, "euc-kr"));
		} catch (Exception e) {
			Logger.error("[v1.5.42]CertSyncManager_v12", "_doExportStart", "", e);
			showErrorDialog(webService.getProperty("CS024"), webService.getProperty("CS027"));

			return;
		}

		SHTTPResponseHandler responseHandler = new CertSyncManager_v12$1(this);

		if (!execute(httpHost, httpRequest, responseHandler)) {
			Logger.error("[v1.5.42]CertSyncManager_v12", "_doExportStart", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
			showErrorDialog(webService.getProperty("CS025"), getConfigValue("C010"));

			return;
		} else {
			webService.showProgressDialog(webService.getProperty("CS026"));
		}
	}

	/**
	 * Builds a one-button dialog whose listener does nothing, so clicking the button just
	 * dismisses it. Import and export failures are reported this way.
	 */
	final void showErrorDialog(String title, String message) {

		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton(webService.getProperty("D001"), (DialogInterface dialog, int whichButton) -> {
				/* User clicked Cancel */
		});
		ab.show();
	}
}
