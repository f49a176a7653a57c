/*
 * Runs the version 1.1 certificate import in two network steps: it first asks a server for an auth
 * code, then fetches the certificate and private key tied to that code, decrypts them and stores
 * them. generateAuthCode and _doImport both read the pipe-separated IMPORTCERT_URL list and start
 * from urlIndex. On a transport error their handlers move urlIndex forward and retry the next URL
 * until the list runs out. The auth-code step reports through failWithMessage or
 * notifyAuthCodeReceived, while the import step reports only by changing the status string that
 * getStatus returns.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.android.sfilter.util.Util;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.net.URI;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 인증서 가져오기(v1.1) 처리를 담당한다.
 */
public class CertManagerImportCert_v11_1 extends CertManagerImportCert {

	/** 준비 중 */
	public static final String STATUS_NONE = "NONE";

	/** 처리중 */
	public static final String STATUS_PROCESSING = "PROCESSING";

	/** 성공 */
	public static final String STATUS_OK = "OK";

	/** 서버 장애 */
	public static final String STATUS_SERVER_ERROR = "SERVER_ERROR";

	/** 파라메터 문제 */
	public static final String STATUS_BAD_PARAMS = "BAD_PARAMS";

	/** 서버 응답 오류 */
	public static final String STATUS_ERROR = "ERROR";

	/** 인증서 저장시 오류 발생 */
	public static final String STATUS_CERT_SAVE_ERROR = "CERT_SAVE_ERROR";

	/**
	 * Holds import progress as one of the STATUS_ constants, or as the middle field of a
	 * three-part server error reply; it starts at STATUS_NONE and changes only through setStatus.
	 */
	private String status = STATUS_NONE;

	public CertManagerImportCert_v11_1(LocalWebService webService,
			Activity activity, WebView webview) {
		super(webService, activity, webview);
	}

	@Override
	public void generateAuthCode() {
		// Clearing status and the old code means a code from an earlier request is not left in
		// place if this request fails.
		setStatus(STATUS_NONE);
		this.authCode = null;
		webService.showProgressDialog(webService.getProperty("CS003"));

		String u = webService.getProperty("IMPORTCERT_URL");

		Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "generateAuthCode", u);

		if (u != null) {
			ArrayList<String> us = new ArrayList<String>();

			// StringTokenizer skips empty tokens, so "a||b" yields the two URLs a and b.
			StringTokenizer st = new StringTokenizer(u, "|");

			while (st.hasMoreTokens()) {
				us.add(st.nextToken());
			}

			// The array is rebuilt on every call but urlIndex is not reset here, so requests start
			// from the URL that an earlier retry last reached.
			importUrls = new String[us.size()];
			us.toArray(importUrls);
		} else {
			failWithMessage(webService.getProperty("CU005"), webService.getProperty("CS000"));

			return;
		}

		URI uri = null;

		try {
			// If the current entry does not parse, the attempt ends with CS001 formatted with that
			// entry, and the remaining URLs are not tried.
			uri = new URI(importUrls[urlIndex]);
		} catch (Exception e) {
			failWithMessage(webService.getProperty("CU005"), webService.getProperty("CS001",
					importUrls[urlIndex]));

			return;
		}

		String host = uri.getHost();
		// getPort returns -1 when the URL gives no port, and HttpHost then falls back to the
		// scheme's default port.
		int port = uri.getPort();
		String path = uri.getPath();

		if (host == null || importUrls == null) {
			failWithMessage(webService.getProperty("CU005"), webService.getProperty("CS002"));

			return;
		}

		HttpHost targetHost = null;

		targetHost = new HttpHost(host, port, uri.getScheme());

		Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "generateAuthCode", host + ", " + port
				+ ", " + path);

		webService.showProgressDialog(webService.getProperty("CS003"));

		// The request is path?SVer=1.1&Action=REQ_AUTHCODE&Size=N, where N is
		// IMPORTCERT_AUTHCODE_LENGTH; any query in the configured URL is dropped because only
		// getPath is used.
		HttpGet request = new HttpGet(path + "?SVer=1.1" + "&Action=REQ_AUTHCODE&Size="
				+ webService.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));

		// A false return means the request could not be started, and that case fails at once
		// without trying other URLs.
		if (!execute(targetHost, request, new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpRequest originalRequest, HttpResponse response) {
				try {
					String responseString = EntityUtils.toString(response.getEntity())
							.trim();
					
					// 성공 시 응답은 OK$ 뒤에 인증 코드가 붙어서 온다
					if (responseString.startsWith("OK$")) {
						// A trimmed reply of "OK$123456" gives the auth code "123456".
						authCode = responseString.substring(3);
						notifyAuthCodeReceived();
					} else {
						Logger.error("[v1.5.42]CertManagerImportCert_v11_1", "generateAuthCode", responseString);
						failWithMessage(webService.getProperty("CS004"),
								webService.getProperty("CS007", responseString));
					}
				} catch (Exception e) {
					Logger.error("[v1.5.42]CertManagerImportCert_v11_1", "generateAuthCode",
							"Unknwon exception : ", e);
					failWithMessage(webService.getProperty("CS004"), webService.getProperty("C010"));
				}
			}

			@Override
			public void handleError(HttpRequest originalRequest, Throwable cause) {
				Logger.debug("CertMangaerImport_v11", "fdsfs", ""+urlIndex + " : "+ importUrls.length);
				// With three URLs and urlIndex 2, 2 + 1 >= 3, so the error is final; with urlIndex
				// 0 the handler moves to URL 1 and retries.
				if (urlIndex + 1 >= importUrls.length) {
					Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "generateAuthCode", "Exception", cause);

					failWithMessage(webService.getProperty("CS004"), webService.getProperty("C010"));
				} else {
					urlIndex++;

					URI uri = null;

					try {
						uri = new URI(importUrls[urlIndex]);
					} catch (Exception e) {
						failWithMessage(webService.getProperty("CU005"), webService.getProperty("CS001",
								importUrls[urlIndex]));

						return;
					}

					String host = uri.getHost();
					int port = uri.getPort();
					String path = uri.getPath();

					if (host == null || importUrls == null) {
						failWithMessage(webService.getProperty("CU005"),
								webService.getProperty("CS002"));

						return;
					}

					HttpHost targetHost = null;

					targetHost = new HttpHost(host, port, uri.getScheme());

					Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "generateAuthCode(retry)", host + ", "
							+ port + ", " + path);

					HttpGet request = new HttpGet(path + "?SVer=1.1"
							+ "&Action=REQ_AUTHCODE&Size="
							+ webService.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));

					// Passing this same handler lets a further transport error keep walking down
					// the list.
					if (!execute(targetHost, request, this)) {
						setStatus(STATUS_SERVER_ERROR);
						failWithMessage(webService.getProperty("CS004"), webService.getProperty("C010"));
					}
				}
			}
		})) {
			Logger.warn("[v1.5.42]CertManagerImportCert_v11_1", "execute", "Maybe server address is wrong. " +
					"PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");

			setStatus(STATUS_SERVER_ERROR);
			failWithMessage(webService.getProperty("CS004"), webService.getProperty("C010"));
		}
	}

	/**
	 * 진행 대화상자를 닫고 오류를 표시한 뒤 인증 코드 생성 실패를 알린다.
	 */
	final void failWithMessage(String title, String message) {
		// Every failure path of generateAuthCode ends here, so each one closes the progress
		// dialog, shows an alert and reports false.
		webService.dismissProgressDialog();
		super.showAlert(title, message);
		this.onGeneratedAuthCode(false);
	}

	@Override
	public void doImport(String password, String knnData) {
		// Handler for the IMPORT request; its results reach callers only as status values, apart
		// from the password prompt that verifyAndStore may open.
		responseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleError(HttpRequest originalRequest, Throwable cause) {
				
				// After the last URL fails, status becomes SERVER_ERROR; otherwise _doImport runs
				// again on the next URL and rereads the list.
				if (urlIndex + 1 >= importUrls.length) {
					setStatus(STATUS_SERVER_ERROR);
				} else {
					urlIndex++;

					_doImport();
				}
			}

			@Override
			public void handleResponse(HttpRequest originalRequest, HttpResponse response) {
				try {
					String responseString = EntityUtils.toString(response.getEntity());
					
					Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "responseString", responseString);
					if (responseString == null) {
						setStatus(STATUS_BAD_PARAMS);
					} else {
						if (!responseString.startsWith("OK$")) {
							// A non-OK reply split into exactly three fields, such as "X$CODE$Y",
							// sets status to CODE; split drops trailing empty fields, so "X$CODE$"
							// has two fields and becomes STATUS_ERROR.
							String[] tmp = responseString.split("\\$");
							if(tmp != null && tmp.length == 3) {
								setStatus(tmp[1]);							
							} else {
								setStatus(STATUS_ERROR);
							}
							
							
							return;
						}
						
						// Everything after "OK$" is base64 ciphertext.
						byte[] encData = responseString.substring(3).getBytes();
						
						encData = UltraBase64.decode(encData);
						
						// 키는 인증 번호의 SHA1 이중 해시, IV는 단일 해시에서 16바이트를 취한다
						MessageDigest md = MessageDigest.getInstance("SHA1");
						// Key and IV each take the first 16 of the 20 SHA1 bytes, and the server
						// has to derive them the same way from the same auth number.
						byte[] key = new byte[16];
						byte[] hashPassword = md.digest(CertManagerImportCert_v11_1.this.password.getBytes());
						md.reset();
						hashPassword = md.digest(hashPassword);
						System.arraycopy(hashPassword, 0, key, 0, key.length);

						md.reset();
						hashPassword = md.digest(CertManagerImportCert_v11_1.this.password.getBytes());					
						byte[] iv = new byte[16];					
						System.arraycopy(hashPassword, 0, iv, 0, iv.length);

						// Asks a named JCE provider for SEED in CBC mode; if that provider is not
						// registered getInstance throws, and the catch below turns this into
						// BAD_PARAMS.
						Cipher decryptCipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", "Lordara");
						decryptCipher.init(Cipher.DECRYPT_MODE,
								SecretKeyFactory.getInstance("SEED").generateSecret(
										new SecretKeySpec(key, "SEED")),
								new IvParameterSpec(iv));

						byte[] decData = decryptCipher.doFinal(encData);
						String decString = new String(decData);
						Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "dec", "length=" + decString.length());
						// The plaintext has the form "key||cert" and is split at the first "||",
						// so the certificate part may itself contain "||".
						int index = decString.indexOf("||");
						if (index < 0) {
							setStatus(STATUS_BAD_PARAMS);
						} else {
							privateKeyString = decString.substring(0, index);
							UltraBase64.decode(privateKeyString);
							certString = decString.substring(index + 2);
							Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "privateKeyString", "length=" + privateKeyString.length());
							Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "certString", certString);

							// The password-attempt counter is reset before verification, so each
							// import gets a fresh set of three tries.
							failCount = 0;
							
							verifyAndStore(false);
						}
					}
				} catch (Exception e) {
					// Any decoding, decryption or parsing exception, including a failed
					// decryption, ends as BAD_PARAMS.
					setStatus(STATUS_BAD_PARAMS);
					Logger.error("[v1.5.42]CertManagerImportCert_v11_1", "responseHandler", "error", e);
				}
			}
		};

		// Status is set before delegating, so callers see PROCESSING while the request is running.
		setStatus(STATUS_PROCESSING);

		super.doImport(password, knnData);
	}

	@Override
	protected void _doImport() {
		// URL problems here show only an alert and leave status at PROCESSING, unlike
		// generateAuthCode, which also reports false.
		String u = webService.getProperty("IMPORTCERT_URL");

		Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "_doIMport", u);
		
		if (u != null) {
			ArrayList<String> us = new ArrayList<String>();

			StringTokenizer st = new StringTokenizer(u, "|");

			while (st.hasMoreTokens()) {
				us.add(st.nextToken());
			}

			importUrls = new String[us.size()];
			us.toArray(importUrls);
		} else {
			this.showAlert(webService.getProperty("CU005"), webService.getProperty("CS011"));

			return;
		}

		URI uri = null;

		try {
			uri = new URI(importUrls[urlIndex]);
		} catch (Exception e) {
			this.showAlert(webService.getProperty("CU005"), webService.getProperty("CS001",
					importUrls[urlIndex]));

			return;
		}

		String host = uri.getHost();
		int port = uri.getPort();
		String path = uri.getPath();

		if (host == null || importUrls == null) {
			this.showAlert(webService.getProperty("CU005"), webService.getProperty("CS012"));

			return;
		}

		HttpHost targetHost = null;

		targetHost = new HttpHost(host, port, uri.getScheme());

		Logger.debug("[v1.5.42]CertManagerImportCert_v11_1", "_doImport", host + ", " + port + ", "
				+ path);

		// The password field is appended to the query string as-is, with no URL encoding.
		HttpGet request = new HttpGet(path + "?AuthNum=" + password + "&SVer=1.1&Action=IMPORT");

		// Only a failure to start the request sets SERVER_ERROR here; replies and transport errors
		// go to responseHandler.
		if (!execute(targetHost, request, responseHandler)) {
			Logger.warn("[v1.5.42]CertManagerImportCert_v11_1", "execute", "Appears to be a temporary network problem.");
			setStatus(STATUS_SERVER_ERROR);
		}
	}

	/**
	 * 인증 코드를 받으면 진행 대화상자를 닫고 성공을 알린다.
	 */
	final void notifyAuthCodeReceived() {
		webService.dismissProgressDialog();
		
		onGeneratedAuthCode(true);
	}

	@Override
	final void verifyAndStore(boolean bWrong) {
		
		// The property must be non-null; any value other than "true" stores the entry right away
		// without asking for a password.
		if(!webService.getProperty("IMPORTCERT_VERIFY_PASSWORD").equals("true")) {
			try {
				// The private key is stored in its encrypted PKCS#8 form without being decrypted.
				CertUtil.storeX509EntrySet(
						Util.convertX509Certificate(certString.getBytes()),
						new EncryptedPrivateKeyInfo(UltraBase64.decode(
								privateKeyString)));
				setStatus(STATUS_OK);
			} catch (Exception e) {
				setStatus(STATUS_CERT_SAVE_ERROR);
				Logger.error("[v1.5.42]CertManagerImportCert", "confirmPwd", "error", e);
			}
		} else {
			AlertDialog.Builder b = new AlertDialog.Builder(activity);

			b.setTitle(webService.getProperty("CS008"));
			// bWrong chooses the retry message shown after a wrong password instead of the first
			// prompt.
			if(bWrong) {
				b.setMessage(webService.getProperty("CS009"));
			} else {
				b.setMessage(webService.getProperty("CS010"));
			}
			
			DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					char[] p = confirmView.getPassword();
					
					try {
						X509Certificate cert = Util.convertX509Certificate(certString.getBytes());
						
						EncryptedPrivateKeyInfo keyInfo = new EncryptedPrivateKeyInfo(UltraBase64.decode(privateKeyString));
						
						try {
							// Decryption serves only as a password check; the key info is stored
							// in its encrypted form afterwards.
							keyInfo.decrypt(new PBEKeySpec(p));
							confirmView.clearRawType();
						} catch (Exception e) {
							Logger.debug("[v1.5.42]CertManagerImportCert", "confirmPwd", "err", e);
							failCount++;
							
							if(failCount >= 3) {
								failCount = 0;
								// 3회 실패 시 가져오기를 오류로 종료한다
								setStatus(STATUS_ERROR);
							} else {
								// Earlier failures reopen the prompt with the wrong-password
								// message, and the counter keeps its value across prompts.
								verifyAndStore(true);
							}
							return;
						}
		
						CertUtil.storeX509EntrySet(cert, keyInfo);
						setStatus(STATUS_OK);
					} catch (Exception e) {
						setStatus(STATUS_CERT_SAVE_ERROR);
						Logger.error("[v1.5.42]CertManagerImportCert", "confirmPwd", "error", e);
					}
				}
			};
			
			// The view and the positive button get the same listener, so both routes run the same
			// check.
			confirmView  = new PasswordConfirmView(webService.getProperty("CU006"), activity, ok);		
			
			b.setView(confirmView);
			
			b.setPositiveButton(webService.getProperty("D000"), ok);
			
			AlertDialog dialog = b.show();
			// The dialog exists only after show returns, so the view is given it afterwards.
			confirmView.setDialog(dialog);			
		}
	}


	@Override
	public String getStatus() {
		return status;
	}

	/**
	 * Public so that the handlers and the confirm dialog can update progress; the value is not
	 * checked against the constants.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
