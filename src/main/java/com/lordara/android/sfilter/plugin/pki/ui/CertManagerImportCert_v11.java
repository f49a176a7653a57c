/*
 * Imports a certificate and its private key from a remote server in two round trips under protocol
 * 1.1. generateAuthCode asks the server for an authorization code and reports success or failure
 * through onGeneratedAuthCode. doImport installs a response handler and then calls the base class,
 * while _doImport sends the password field as AuthNum with Action=IMPORT. Both flows read the
 * '|'-separated IMPORTCERT_URL list into importUrls and share urlIndex, which each network error
 * advances until the list runs out. A successful import reply is decrypted with a key and IV
 * derived from the password, split into key and certificate strings, and passed to verifyAndStore.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.util.UltraBase64;

import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**	@PAGE	
 * 		인증서 Import v1.1
 */
public class CertManagerImportCert_v11 extends CertManagerImportCert {

	/**	@PAGE	
	 * 		Constructor
	 */
	public CertManagerImportCert_v11(LocalWebService webService, 
			Activity activity, WebView webView) {
		super(webService, activity, webView); 
	}

	/////////////////////////////////////////////////////////////
	// ImportCert v1.1
	/////////////////////////////////////////////////////////////

	/**	@PAGE	
	 *  		_doImport
	 */
	@Override
	protected void _doImport() {
		// The property is read again on every call, including retries from handleError, so
		// importUrls is rebuilt each time while urlIndex keeps its value.
		String importUrlProperty = webService.getProperty("IMPORTCERT_URL");
		Logger.debug("[v1.5.42]CertManagerImportCert_v11", "_doIMport", importUrlProperty);


		ArrayList<String> urls = new ArrayList<String>();

		if (importUrlProperty==null) {
			showAlert(webService.getProperty("CU005"),
					webService.getProperty("CS011"));

			return;	
		}

		// the property may hold several server URLs separated by '|'
		StringTokenizer tokenizer = new StringTokenizer(importUrlProperty, "|");
		// StringTokenizer drops empty tokens, so "a||b" yields two URLs, not three.
		while(tokenizer.hasMoreTokens()) {
			urls.add(tokenizer.nextToken());
		}

		importUrls = urls.toArray(new String[urls.size()]);

		URI uri;
		try {
			// urlIndex picks the server. It keeps whatever value earlier calls left and is changed
			// only by the error handlers.
			uri = new URI(importUrls[urlIndex]);
		} catch (Exception e) {
			showAlert(webService.getProperty("CU005"),
					webService.getProperty("CS001", importUrls[urlIndex]));

			return;
		}			

		String hostname = uri.getHost();
		int port = uri.getPort();
		String path = uri.getPath();

		if (hostname==null||importUrls==null) { 
			showAlert(webService.getProperty("CU005"),
					webService.getProperty("CS012"));
			return;
		}

		HttpHost host;
		host = new HttpHost(hostname, port, uri.getScheme());

		Logger.debug("[v1.5.42]CertManagerImportCert_v11", "_doImport", hostname + ", " + port + ", " + path);

		// SVer fixes the protocol at 1.1. The reply is parsed by responseHandler, so doImport must
		// have assigned it before this request runs.
		HttpGet httpGet = new HttpGet(path + "?AuthNum=" + password + "&SVer=1.1&Action=IMPORT");

		// When execute returns false, the error dialog is shown instead of the progress dialog.
		// Both callbacks of the import handler dismiss the progress dialog.
		if (!execute(host, httpGet, responseHandler)) {
			Logger.warn("[v1.5.42]CertManagerImportCert_v11", "execute", "Appears to be a temporary network problem.");
			showErrorDialog(webService.getProperty("CS006"), 
					webService.getProperty("C010"));
		} else {
			webService.showProgressDialog();
		}
	} 

	/**	@PAGE	
	 *  		doImport
	 */
	@Override
	public void doImport(String certFile, final String password) {
		// The handler reads the password from the enclosing field, not from this method's
		// parameter.
		responseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpRequest request, HttpResponse response) {
				try {
					webService.dismissProgressDialog();

					// Replies are tagged by prefix: "OK$" followed by the encrypted payload, or
					// "ERROR$<code>$". Anything unmatched is shown to the user as raw text.
					String responseString = EntityUtils.toString(response.getEntity());
					Logger.debug("[v1.5.42]CertManagerImportCert_v11", "responseString", responseString);

					String dec = null;

					if (responseString == null) {
						showAlert(webService.getProperty("D002"), 
								webService.getProperty("C003"));
					}
					// 성공
					else if (responseString.startsWith("OK$")) {
						// Removes the three-character "OK$" tag. The rest is Base64 text.
						String encoded = responseString.substring(3);
						byte[] encBytes = encoded.getBytes();

						byte[] decoded = UltraBase64.decode(encBytes); 

						// key: first 16 bytes of SHA1(SHA1(authNum)), IV: first 16 bytes of SHA1(authNum)
						MessageDigest sha1 = MessageDigest.getInstance("SHA1");
						byte[] block = new byte[16]; 
						// SHA-1 yields 20 bytes. The key is bytes 0–15 of the hash of that hash,
						// which fits SEED's 128-bit key.
						byte[] first = sha1.digest(CertManagerImportCert_v11.this.password.getBytes()); sha1.reset();
						byte[] next = sha1.digest(first);
						System.arraycopy(next, 0, block, 0, 16);

						sha1.reset();

						// The IV is bytes 0–15 of the single hash, so key and IV both follow from
						// the password and the server must derive them the same way.
						byte[] firstIvHash = sha1.digest(CertManagerImportCert_v11.this.password.getBytes());
						byte[] iv = new byte[16];
						System.arraycopy(firstIvHash, 0, iv, 0, 16);

						// SEED is requested from a named provider, and getInstance throws if that
						// provider is absent. That exception lands in the catch below with alert
						// CS013.
						Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", "Lordara");
						SecretKeySpec keySpec = new SecretKeySpec(block, "SEED");
						SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("SEED");

						SecretKey secretKey = keyFactory.generateSecret(keySpec);

						IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
						cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);	
						// A padding error from doFinal also falls into the same catch.
						byte[] plainText = cipher.doFinal(decoded);
						dec = new String(plainText);

						String sep = "||";
						// The plaintext is "<privateKey>||<certificate>". Only the first "||"
						// splits it, so the certificate part may itself contain "||".
						int sepIndex = dec.indexOf(sep);
						if(sepIndex >= 0) {
							privateKeyString = dec.substring(0, sepIndex);

							UltraBase64.decode(privateKeyString);

							certString = dec.substring(sepIndex+sep.length());

							Logger.debug("[v1.5.42]CertManagerImportCert_v11", "certString", certString);

							failCount = 0;	
							verifyAndStore(false);


						} else {
							showAlert(webService.getProperty("CS013"), 
									webService.getProperty("C011"));
						}
					} else if (responseString.startsWith("ERROR$BAD_PARAMS$")) { 
						showAlert(webService.getProperty("D003"), 
								webService.getProperty("C003"));
					} else if (responseString.startsWith("ERROR$NO_PARAMS$")) { 
						showAlert(webService.getProperty("D003"), 
								webService.getProperty("C003") + webService.getProperty("CS030"));
					} else if (responseString.startsWith("ERROR$NO_CERT$")) { 
						showAlert(webService.getProperty("D003"), 
								webService.getProperty("C011"));
					}
					// 기타 오류. 에러 메시지 표시
					else 
						showAlert(webService.getProperty("D003"), 
								responseString);
				} catch (Exception e) {
					// Any exception while reading, decoding or decrypting ends in this one generic
					// alert. The progress dialog was already dismissed at the top.
					showAlert(webService.getProperty("CS013"),
							webService.getProperty("C003"));
					Logger.error("[v1.5.42]CertManagerImportCert_v11", "responseHandler", "error", e);
				}
			}

			@Override
			public void handleError(HttpRequest request, Throwable e) {
				webService.dismissProgressDialog();
				// Failover: with importUrls ["a","b"], an error at index 0 moves to index 1 and
				// calls _doImport again. An error at index 1 gives 2 >= 2 and shows the final
				// alert.
				if ((urlIndex + 1 >= importUrls.length)) {
					showAlert(webService.getProperty("CS013"),
							webService.getProperty("C010"));
				} else {
					urlIndex++;

					_doImport();
				} 
			}
		};

		// responseHandler is assigned first, so every later import request, including retries from
		// _doImport, uses this handler.
		super.doImport(certFile, password);
	}

	/**	@PAGE	
	 *  		generate AuthCode
	 */
	@Override
	public void generateAuthCode() {
		// Cleared so that a failed request leaves no earlier code behind.
		authCode = null;
		webService.showProgressDialog(webService.getProperty("CS003"));

		String importUrlProperty = webService.getProperty("IMPORTCERT_URL");
		Logger.debug("[v1.5.42]CertManagerImportCert_v11", "generateAuthCode", importUrlProperty);

		ArrayList<String> urls = new ArrayList<String>();

		if (importUrlProperty==null) {
			showErrorDialog(webService.getProperty("CU005"),
					webService.getProperty("CS000"));

			return;	
		}

		StringTokenizer tokenizer = new StringTokenizer(importUrlProperty, "|");
		while(tokenizer.hasMoreTokens()) {
			urls.add(tokenizer.nextToken());
		}

		importUrls = urls.toArray(new String[urls.size()]);

		URI uri;
		try {
			uri = new URI(importUrls[urlIndex]);
		} catch (Exception e) {
			showErrorDialog(webService.getProperty("CU005"),
					webService.getProperty("CS001", importUrls[urlIndex]));

			return;
		}			

		String hostname = uri.getHost();
		int port = uri.getPort();
		String path = uri.getPath();

		if (hostname==null||importUrls==null) { 
			showErrorDialog(webService.getProperty("CU005"),
					webService.getProperty("CS012"));
			return;
		}

		HttpHost host;
		host = new HttpHost(hostname, port, uri.getScheme());

		Logger.debug("CertManagerImportCert_v11", "generateAuthCode", hostname + ", " + port + ", " + path);

		webService.showProgressDialog(webService.getProperty("CS003"));

		// Size asks the server for a code of the length set in IMPORTCERT_AUTHCODE_LENGTH.
		HttpGet httpGet = new HttpGet(path + "?SVer=1.1&Action=REQ_AUTHCODE&Size=" + webService.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));
		if (!execute(host, httpGet, new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpRequest request, HttpResponse response) {
				try {
					// The body is trimmed so that trailing whitespace stays out of authCode. For
					// example, "OK$123456\n" gives "123456".
					String responseString = EntityUtils.toString(response.getEntity()).trim();

					String okString = "OK$";
					if (responseString.startsWith(okString)) {
						authCode = responseString.substring(okString.length());

						notifyAuthCodeReady();
					} else {
						Logger.error("[v1.5.42]CertManagerImportCert_v11", "generateAuthCode", 
								responseString);

						showErrorDialog(webService.getProperty("CS004"), 
								webService.getProperty("CS007", responseString));
					}
				}  catch (Exception e) {
					Logger.error("[v1.5.42]CertManagerImportCert_v11", "generateAuthCode", 
							"Unknwon exception : ", e);

					showErrorDialog(webService.getProperty("CS004"), 
							webService.getProperty("C010"));
				}
			}

			@Override
			public void handleError(HttpRequest request, Throwable e) {
				Logger.debug("[v1.5.42]CertMangaerImport_v11", "retryCountCheck", 
						urlIndex + " : " + importUrls.length);
				// Uses the same failover rule as the import handler, but the retry is built inline
				// and passes this same handler. Each later error keeps walking importUrls without
				// reading IMPORTCERT_URL again.
				if (urlIndex + 1 >= importUrls.length) {
					Logger.debug("[v1.5.42]CertManagerImportCert_v11", "generateAuthCode", 
							"Exception", e);
					showErrorDialog(webService.getProperty("CS004"), 
							webService.getProperty("C010"));
				} else {
					// retry with the next configured server URL
					urlIndex++;

					URI uri;
					try {
						uri = new URI(importUrls[urlIndex]);
					} catch (Exception e2) {
						showErrorDialog(webService.getProperty("CU005"),
								webService.getProperty("CS001", importUrls[urlIndex]));

						return;
					}			

					String hostname = uri.getHost();
					int port = uri.getPort();
					String path = uri.getPath();

					if (hostname==null||importUrls==null) { 
						showErrorDialog(webService.getProperty("CU005"),
								webService.getProperty("CS012"));
						return;
					}

					HttpHost host;
					host = new HttpHost(hostname, port, uri.getScheme());

					Logger.debug("[v1.5.42]CertManagerImportCert_v11", "generateAuthCode(retry)", hostname + ", " + port + ", " + path);

					HttpGet httpGet = new HttpGet(path + "?SVer=1.1&Action=REQ_AUTHCODE&Size=" +
							webService.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));

					// If execute refuses the retry, the failure dialog is shown and no further
					// URLs are tried.
					if (!execute(host, httpGet, this)) {
						showErrorDialog(webService.getProperty("CS004"), 
								webService.getProperty("C010"));
					}
				}
			}
		})) {
			// A false return here means the first request could not be sent, so no handler
			// callback follows.
			Logger.warn("CertManagerImportCert_v11", "execute", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");

			showErrorDialog(webService.getProperty("CS004"), 
					webService.getProperty("C010"));
		}
	}

	/**	@PAGE	
	 *  		notifyAuthCodeReady
	 */		
	final void notifyAuthCodeReady() {
		// The progress dialog is dismissed before the callback, so it does not cover whatever the
		// callback shows.
		webService.dismissProgressDialog();

		onGeneratedAuthCode(true);
	}

	/**	@PAGE	
	 *  		showErrorDialog
	 */	
	final void showErrorDialog(final String title, String message) {
		webService.dismissProgressDialog();

		// The false result is not reported at once. It is wrapped and handed to the base class
		// listener for the dialog's button.
		Runnable reportFailure = new Runnable() {

			@Override
			public void run() {
				onGeneratedAuthCode(false);
			}			
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// D000 supplies the button label.
		builder.setPositiveButton(webService.getProperty("D000"),
				new CertManagerImportCert.OnAlertButtonClickListener(reportFailure));
		builder.show();
	}
}
