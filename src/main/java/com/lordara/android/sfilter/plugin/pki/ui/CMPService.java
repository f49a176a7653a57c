/*
 * Drives certificate issue, update and delete requests for an activity, picking the operation from
 * the CMPAction intent extra in _onCreate. Issue and update show a non-cancelable password dialog
 * whose OK button is an IssueCertificateListener or UpdateCertificateListener. These run
 * issueCertificate or updateCertificate on a worker thread, which get a certificate and private
 * key from a CA server, encrypt the key under the new password and save both through CertUtil.
 * Delete removes at most one matching entry from the local certificate list. The listeners and
 * ResultDialogTask read and write passwordCreateView, dialog, issuedCertificate and errorMessage
 * directly, and errorMessage decides what _onDestroy reports and whether finishAndRedirect
 * navigates.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.ComplicatedTextCheck;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.plugin.pki.PolicyPasswordChecker;
import com.lordara.android.sfilter.plugin.pki.RemoteBrowserController;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.Util;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Name;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pki.pkcs12.LordaraPKCS12Provider;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.PKICMP_YesSign;
import com.lordara.pkix.cmp.client.util.ParseException;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.provider.pkix.LordaraPKIXProvider;
import com.lordara.x509.X509CertImpl;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * LordaraPKIXProvider와 LordaraPKCS12Provider 등록
 * 
 * @see com.lordara.android.sfilter.plugin.pki.ui.UpdateCertificateListener
 * @see com.lordara.android.sfilter.plugin.pki.ui.IssueCertificateListener
 */
public class CMPService extends LocalWebService {
	static {
		// Registering both providers once at class load lets the KeyStore
		// "PKCS12"/"LordaraPKCS12Provider" lookups below resolve by provider name; without it
		// getInstance throws NoSuchProviderException.
		Security.addProvider(new LordaraPKCS12Provider());
		Security.addProvider(new LordaraPKIXProvider());
	}

	/**
	 * Password entry view of the dialog currently shown. The listeners read the input result and
	 * new password from it, ResultDialogTask resets it for a retry, and _onPause clears its raw
	 * input.
	 */
	PasswordCreateView passwordCreateView = null;
	/**
	 * Certificate produced by the last successful issue or update; the listeners read its subject
	 * and policy strings for the success message. It is left unchanged when issueCertificate ends
	 * without both a certificate and a key.
	 */
	X509CertImpl issuedCertificate = null;
	/**
	 * The shown password dialog. The listeners dismiss it before starting their worker thread, and
	 * ResultDialogTask shows it again on the retry path.
	 */
	AlertDialog dialog = null;
	/**
	 * Non-null only between building a dialog and the UI-thread runnable that shows it, which
	 * clears it.
	 */
	AlertDialog.Builder dialogBuilder = null;
	/**
	 * ActionType extra of the intent ("Plugin" when called as plugin)
	 */
	private String actionType = null;
	/**
	 * null : no error
	 */
	String errorMessage = null;
    private String pluginId = "SFilter_Plugin_PublicPKI";

    /**
     * Token whose certificate the UpdateCertificate action of _onCreate renews; only the first
     * constructor sets it, and only when updateFlag is false.
     */
    private X509Token token = null;
    private ComplicatedTextCheck textCheck;
    private PolicyPasswordChecker passwordChecker;

	/**
	 * With updateFlag the renewal password dialog for token is shown at once and the token field
	 * stays null; otherwise token is kept for a later UpdateCertificate action in _onCreate.
	 */
	public CMPService(Activity activity, X509Token token, boolean updateFlag, ComplicatedTextCheck textCheck, PolicyPasswordChecker passwordChecker) {
		super(activity);
		setMessageResource(INISAFEMobilianUtil.getMessageResource(activity));

		try {
			// Only logs whether the policy map extra is present; the empty catch keeps a logging
			// or intent failure from aborting construction.
			Logger.debug("[v1.5.42]CMPService", "init", "UrlPolicyMap:" + (activity.getIntent().getSerializableExtra("UrlPolicyMap") != null ? "present" : "null"));
		} catch (Exception e) {}

        this.textCheck = textCheck;
        this.passwordChecker = passwordChecker;

		if (updateFlag) {
			showPasswordDialog(token);
		} else {
            this.token = token;
        }
	}

	/**
	 * Leaves token null. The checkers are assigned before the logging call, so a logging failure
	 * caught below does not skip them.
	 */
	public CMPService(Activity activity, ComplicatedTextCheck textCheck, PolicyPasswordChecker passwordChecker) {
		super(activity);
		setMessageResource(INISAFEMobilianUtil.getMessageResource(activity));

		try {
            this.textCheck = textCheck;
            this.passwordChecker = passwordChecker;
			Logger.debug("[v1.5.42]CMPService", "init", "UrlPolicyMap:" + (activity.getIntent().getSerializableExtra("UrlPolicyMap") != null ? "present" : "null"));
		} catch (Exception e) {}
	}

	/**
	 * Builds the renewal password dialog around one UpdateCertificateListener, which serves both
	 * as the view's listener and as the OK handler, and posts the show to the UI thread.
	 */
	private void showPasswordDialog(X509Token token) {
		dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(getProperty("CMP002"));
		dialogBuilder.setMessage(getProperty("CMP017"));
		UpdateCertificateListener listener = new UpdateCertificateListener(CMPService.this,token);

		passwordCreateView = getPasswordCreateView(getActivity(), listener);

		dialogBuilder.setView(passwordCreateView);
		dialogBuilder.setPositiveButton(getProperty("D000"), listener);
		// Cancel posts a final result dialog with retry false, whose OK runs finishAndRedirect;
		// errorMessage is not changed here.
		dialogBuilder.setNegativeButton(getProperty("D001"),
			new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface di, int id) {
					String title = getProperty("CMP012");
					String message = getProperty("CMP016");
					getActivity().runOnUiThread(new ResultDialogTask(CMPService.this, title, message, false));
				}
			});
		// Not cancelable, so back or an outside tap cannot close the dialog; one of the two
		// buttons must be pressed.
		dialogBuilder.setCancelable(false);

		getActivity().runOnUiThread(new Runnable() {
			public final void run() {
				// Runs on the UI thread because Android dialogs must be shown there; the builder
				// is cleared once used and the shown dialog is handed to the view.
				dialog = dialogBuilder.show();
				dialogBuilder = null;
				passwordCreateView.setDialog(dialog);
			}
		});
	}

	/**
	 * 인증서 삭제<br/>
	 * 1. 인증서 일치로 삭제<br/>
	 * 2. CA 이름과 일련번호로 삭제<br/>
	 * 
	 */
	private void deleteCertificate() {
		// Blank content view: this operation has no screen of its own and finishes right after.
		getActivity().setContentView(new LinearLayout(getActivity()));

		// UrlPolicyMap 읽기
		Intent intent = getActivity().getIntent();
		// The policy map extra carries the CA name and the certificate or serial text that pick
		// the entry to delete.
		HashMap<String, String> urlPolicyMap = (HashMap<String, String>) intent.getSerializableExtra("UrlPolicyMap");
		PolicyMap policy = new PolicyMap(urlPolicyMap);
		
		// check
		String checkCAName = policy.getString("CAName", null);
		String deleteSerialNumber = policy.getString("DeleteCertSerialNumber", null);
		
		X509Certificate deleteCert = null;
		try {
			// The value is first tried as an encoded certificate. If that throws, including when
			// the value is absent and getBytes fails on null, deleteCert stays null and the CA
			// name plus hex serial rule below is used instead.
			deleteCert = Util.convertX509Certificate(deleteSerialNumber.getBytes());
		} catch (Exception e) {
			// Nothing : old certificate
		}
		
		
		// init
		AndroidLocalFileCertificateList localFileCertificateList = new AndroidLocalFileCertificateList(CertUtil.getNPKIParentPath(), super.getActivity());
		// Entries of the local certificate store under CertUtil.getNPKIParentPath().
		CertificateEntry[] certEntryList = localFileCertificateList.getList();

		// delete
		int i = 0;
		if ((checkCAName != null && deleteSerialNumber != null && certEntryList != null) || certEntryList.length > 0) {
			while (i < certEntryList.length) {
				CertificateEntry certEntry = certEntryList[i];
				X509Certificate checkCert = certEntry.getCertificate();
				
				// check IssuerDN
				String organization;
				if (deleteCert != null) {
					// Exact match on subject, issuer and serial number; the break means only the
					// first matching entry is removed.
					if (deleteCert.getSubjectDN().equals(checkCert.getSubjectDN()) && 
							deleteCert.getIssuerDN().equals(checkCert.getIssuerDN()) &&
							deleteCert.getSerialNumber().equals(checkCert.getSerialNumber())) {
						certEntry.removeEntry();
						Logger.debug("[v1.5.42]CMPService", "DeleteCertificate(CertMatch)", "Entry removed : " + CertUtil.getSimpleSubjectDN(checkCert));
						break;
					}
				} else {
					// Takes the first organization (O) value of the issuer; the cast requires the
					// issuer DN to be the library's Name type.
					organization = ((Name) checkCert.getIssuerDN()).get("O")[0];
					// Case-insensitive substring test, e.g. a CAName of "sign" matches an issuer
					// organization "ExampleSign CA".
					if (organization != null && organization.toLowerCase().indexOf(checkCAName.toLowerCase()) != -1) {
						// check SerialNumber
						if (checkCert.getSerialNumber().equals(new BigInteger(deleteSerialNumber, 16))) {
							certEntry.removeEntry();
							Logger.debug("[v1.5.42]CMPService", "DeleteCertificate", "Entry removed : " + CertUtil.getSimpleSubjectDN(checkCert));
							break;
						}
					}
				}
				
				i++;
			}
		}

		// Set whether or not an entry was found, so _onDestroy reports success in both cases.
		errorMessage = null;

		// finish
		finishAndRedirect();
	}

	@Override
	public void _onBackPressed() {}

	@Override
	public void _onCreate() {
		String action = getActivity().getIntent().getStringExtra("CMPAction");
		// Non-null marker: until a listener or deleteCertificate sets it to null, _onDestroy
		// reports an error and finishAndRedirect does not navigate outside plugin mode.
		errorMessage = "none";

		Logger.debug("[v1.5.42]CMPService", "_onCreate", "CMPAction=" + action);

		if ("IssueCertificate".equals(action)) {
			// empty content view
			getActivity().setContentView(new LinearLayout(getActivity()));

			// select action type
			actionType = getActivity().getIntent().getStringExtra("ActionType");

			// init dialog & builder
			dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setTitle(getProperty("CMP002"));
			dialogBuilder.setMessage(getProperty("CMP003"));
			// Same dialog shape as showPasswordDialog, but with the issue prompt CMP003 and an
			// IssueCertificateListener that calls issueCertificate.
			IssueCertificateListener listener = new IssueCertificateListener(CMPService.this);

			// create view
			passwordCreateView = getPasswordCreateView(getActivity(), listener);

			// set view to dialog builder
			dialogBuilder.setView(passwordCreateView);
			dialogBuilder.setPositiveButton(getProperty("D000"), listener);
			dialogBuilder.setNegativeButton(getProperty("D001"),
				new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface di, int id) {
						String title = getProperty("CMP012");
						String message = getProperty("CMP016");
						getActivity().runOnUiThread(new ResultDialogTask(CMPService.this, title, message, false));
					}
				});
			dialogBuilder.setCancelable(false);

			getActivity().runOnUiThread(new Runnable() {
				public final void run() {
					dialog = dialogBuilder.show();
					dialogBuilder = null;
					passwordCreateView.setDialog(dialog);
				}
			});
		} else if ("UpdateCertificate".equals(action)) {
			getActivity().setContentView(new LinearLayout(getActivity()));
			// Uses the token field, which only the first constructor with updateFlag false sets.
			showPasswordDialog(token);
		} else if ("DeleteCertificate".equals(action)) {
			deleteCertificate();
		} else {
			// A missing or unknown CMPAction ends in an error result dialog whose OK runs
			// finishAndRedirect; errorMessage stays "none".
			Logger.error("[v1.5.42]CMPService", "onCreate", "Unknown cmp service : " + action);
			String title = getProperty("CMP000");
			String message = getProperty("CMP001", action);
			getActivity().runOnUiThread(new ResultDialogTask(CMPService.this, title, message, false));
		}
	}

	@Override
	public void _onDestroy() {
		// null means a listener or deleteCertificate completed successfully; any other value,
		// including the initial "none", is passed on as the error.
		if (errorMessage != null) {
			notifyError(errorMessage);
		} else {
			notifySuccess();
		}
	}

	@Override
	public void _onPause() {
		if (passwordCreateView != null) {
			// Clears the raw password input on every pause, whether or not the activity is
			// finishing.
			passwordCreateView.clearRawType();
		}

		// Only a pause that is not part of finishing reports an error, passing the current
		// errorMessage.
		if (getActivity().isFinishing()) {
			Logger.debug("[v1.5.42]CMPService", "_onPause", "isFinishing true");
		} else {
			Logger.debug("[v1.5.42]CMPService", "_onPause", "isFinishing false");

			notifyError(errorMessage);
		}
	}

	/**
	 * Called by deleteCertificate and by the OK button of each non-retry result dialog. In plugin
	 * mode it only finishes; otherwise it finishes and navigates only when errorMessage is null,
	 * and with an error it leaves the activity open.
	 */
	final void finishAndRedirect() {
		if ("Plugin".equals(actionType)) {
            getActivity().finish();
		} else {
			if(errorMessage == null){
            getActivity().finish();
			// SuccessURL is optional; without a policy map or that key nothing is loaded after
			// finishing.
			HashMap<String, String> urlPolicyMap = (HashMap<String, String>) getActivity().getIntent().getSerializableExtra("UrlPolicyMap");
			String successURL = null;
			
			if (urlPolicyMap != null) {
			    PolicyMap policy = new PolicyMap(urlPolicyMap);
			    successURL = policy.getString("SuccessURL", null);
			}
			
			if (successURL != null && isNavigableURL(successURL)) {
				// The browser to drive is picked by the SWVID intent extra.
				RemoteBrowserController remoteBrowser = new RemoteBrowserController(getActivity(), getActivity().getIntent().getStringExtra("SWVID"));
				// escape for the single-quoted javascript string literal
				String escapedURL = successURL.replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				// Backslashes are escaped first so the ones added for quotes and line breaks are
				// not doubled; e.g. a'b becomes a\'b inside the single-quoted literal.
				remoteBrowser.loadUrl("javascript:location.href = '" + escapedURL + "';");
			}}
		}
	}

	/**
	 * Accepts relative URLs (no scheme) and http or https in any case: "/done" and an HTTPS URL
	 * pass, while a "javascript:" URL is rejected.
	 */
	private static boolean isNavigableURL(String url) {
		String scheme = Uri.parse(url).getScheme();
		return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Creates the password entry view with labels CU007 and CU008, the given click listener and
	 * the checkers passed to the constructor; both the issue and the renewal dialogs build their
	 * view here.
	 */
	public PasswordCreateView getPasswordCreateView(Activity activity, DialogInterface.OnClickListener listener) {

		return new PasswordCreateView(getProperty("CU007"),
				getProperty("CU008"),
				activity, listener, 8, true, textCheck, passwordChecker);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	/**
	 * Requests a new certificate from the CA type named by caType at cmpAddr:port, passing
	 * authinfo and proval (IssueRefID and IssuePassword from the listener) to the CA client. It
	 * then encrypts the private key with password, stores it with the certificate through CertUtil
	 * and sets issuedCertificate. An unsupported caType, including null, throws.
	 */
	protected void issueCertificate(char[] password, String caType, String cmpAddr, int port,
			String authinfo, String proval) throws KeyStoreException,
			NoSuchProviderException, NoSuchAlgorithmException,
			CertificateException, IOException, CMPException, ParseException,
			UnrecoverableKeyException, ASN1Exception,
			InvalidParameterSpecException, InvalidKeyException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, Exception {
		X509Certificate x509Certificate = null;
		PrivateKey privateKey = null;

		KeyStore keyStore = KeyStore.getInstance("PKCS12",
				"LordaraPKCS12Provider");
		// load(null, null) initializes an empty in-memory store; the CMP client writes the issued
		// key and certificate into it under the alias User.
		keyStore.load(null, null);
		String serverAddress = "cmp://" + cmpAddr + ":" + port;
		Logger.info("[v1.5.42]CMPService", "URI", serverAddress);

		int runcount = 0;

        String forceAllowHGPolicy = getProperty("CMP_FORCE_ALLOW_HGPOLICY");
        if(forceAllowHGPolicy == null){
            forceAllowHGPolicy = "false";
        }
        // Boolean.parseBoolean accepts only "true" in any case, so a missing or other value keeps
        // the client's default key size.
        boolean isForceAllowHGPolicy = Boolean.parseBoolean(forceAllowHGPolicy);

        if ("yessign".equalsIgnoreCase(caType)) {

			// Up to 10 attempts: runcount counts failures, and the failure that brings it to 10 is
			// rethrown to the caller.
			while (runcount < 10) {
				try {
					PKICMP_YesSign cmp = new PKICMP_YesSign(1,
							keyStore, new URI(serverAddress));

					// Even attempts (0, 2, 4...) use single transport and odd ones do not, so
					// consecutive retries alternate between the two modes.
					if ((runcount % 2) == 0)
						cmp.setUseSingleTransport(true);
					else
						cmp.setUseSingleTransport(false);

                    if (isForceAllowHGPolicy) {
                        cmp.setKeysize(2048);
                    }

					// The CA certificate is fetched before the initialization request, on the same
					// client, in every attempt.
					cmp.requestGetCACert("yessignCA", authinfo, proval);

					cmp.requestIR("User", "$32!QweRFdsA", "1234561234567",
							"yessignCA", authinfo, proval, 1);

					// The certificate and key are read back from the entry the request created;
					// the break ends the loop after the first success.
					x509Certificate = (X509Certificate) keyStore
							.getCertificate("User");
					privateKey = (PrivateKey) keyStore.getKey("User",
							"$32!QweRFdsA".toCharArray());

					break;

				}
				catch (CMPException ex) {
					// Both catch blocks count and rethrow the same way; a CMPException keeps its
					// own type when rethrown.
					Logger.debug("[v1.5.42]CMPService",
							"issueCertificate", "error", ex);

					++runcount;
					if (runcount < 10) {
					} else {
						throw ex;
					}
				} catch (Exception ex) {
					Logger.debug("[v1.5.42]CMPService",
							"issueCertificate", "error", ex);

					++runcount;
					if (runcount < 10) {
					} else {
						throw ex;
					}
				}
			}
		} else if ("crosscert".equalsIgnoreCase(caType)) {
			// This branch makes a single attempt with the client's default transport, and any
			// exception propagates at once.
			PKICMP_YesSign cmp = new PKICMP_YesSign(1, keyStore,
					new URI(serverAddress));

            if (isForceAllowHGPolicy) {
                cmp.setKeysize(2048);
            }

			cmp.requestGetCACert("crossCertCA", authinfo, proval);

			cmp.requestIR("User", "$32!QweRFdsA", "1234561234567", "crossCertCA",
					authinfo, proval, 1);

			x509Certificate = (X509Certificate) keyStore.getCertificate("User");
			privateKey = (PrivateKey) keyStore.getKey("User",
					"$32!QweRFdsA".toCharArray());

		} else if ("INITECHCA".equalsIgnoreCase(caType)) {
			INICACMP cmp = new INICACMP();
			// The URI comes from the LORDARA_CA_CMPURI property, falling back to caType itself.
			String cmpUri = getProperty("LORDARA_CA_CMPURI");
			if (cmpUri == null) {
				cmpUri = caType;
			}

			Object[] cas = cmp.CertRequest(cmpUri, caType, "LORDARA",
					cmpAddr, String.valueOf(port), authinfo, proval, 1024);

			// The result array holds the certificate at index 0 and the private key at index 1.
			x509Certificate = (X509Certificate) cas[0];
			privateKey = (PrivateKey) cas[1];
		} else {
			throw new Exception("Not support CA : " + caType);
		}

		// /////////////////////////////// 암호화 ///////////////
		if (x509Certificate != null && privateKey != null) {
			// PrivateKey 암호화
			PrivateKeyInfo pki = new PrivateKeyInfo(privateKey);
			// Reached only when both a certificate and a key were obtained; otherwise nothing is
			// stored and issuedCertificate keeps its previous value. The key is wrapped as
			// PrivateKeyInfo and the password becomes the PBE key material.
			PBEKeySpec keySpec = new PBEKeySpec(password);
			AlgorithmID inaid = new AlgorithmID("1.2.410.200004.1.15");

			AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
			SecureRandom secureRandom = SecureRandom.getInstance(
					"X9.17", "Lordara");
			// 8 random bytes from the provider's X9.17 generator serve as the PBE salt (the first
			// argument of PBEParameterSpec), with 2048 iterations; each call makes a fresh salt.
			byte[] iv = new byte[8];
			secureRandom.nextBytes(iv);
			params.init(new PBEParameterSpec(iv, 2048));

			// The encoded salt and iteration count travel inside the algorithm identifier, so the
			// stored key can later be decrypted with the same password.
			inaid.setParameter(params.getEncoded());

			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(
					pki, keySpec, inaid);

			// 인증서,키 저장
			issuedCertificate = new X509CertImpl(x509Certificate.getEncoded());
			CertUtil.storeX509EntrySet(issuedCertificate, epki);
		}
	}

	/**
	 * Renews an existing certificate: seeds an in-memory PKCS12 store with the current key and
	 * certificate under alias User, runs a key update against cmpAddr:port, then encrypts the
	 * resulting key with password and stores it the same way issueCertificate does.
	 */
	protected void updateCertificate(X509Certificate x509Certificate2,
			PrivateKey privateKey2, char[] password, String caType, String cmpAddr, int port)
			throws KeyStoreException, NoSuchProviderException,
			NoSuchAlgorithmException, CertificateException, IOException,
			CMPException, ParseException, UnrecoverableKeyException,
			ASN1Exception, InvalidParameterSpecException, InvalidKeyException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException, Exception {

		int runcount = 0;
		X509Certificate x509Certificate = null;
		PrivateKey privateKey = null;

		if (!"yessign".equalsIgnoreCase(caType) && "crosscert".equalsIgnoreCase(caType)) {
			throw new CMPException("Not support CA : " + caType);
		}

		KeyStore keyStore = KeyStore.getInstance("PKCS12",
				"LordaraPKCS12Provider");
		keyStore.load(null, null);

		String serverAddress = "cmp://" + cmpAddr + ":" + port;
		// The client finds the key to update under alias User, protected by the same constant
		// password the requests below pass.
		keyStore.setKeyEntry("User", privateKey2, "$32!QweRFdsA"
				.toCharArray(), new Certificate[] { x509Certificate2 });

		// Same retry scheme as issueCertificate: up to 10 attempts with alternating transport,
		// rethrowing the tenth failure.
		while (runcount < 10) {
			try {

				PKICMP_YesSign cmp = new PKICMP_YesSign(1,
						keyStore, new URI(serverAddress));

				if ((runcount % 2) == 0)
					cmp.setUseSingleTransport(true);
				else
					cmp.setUseSingleTransport(false);

				// The pre-request runs before the key update request in each attempt, so a retry
				// repeats both.
				cmp.requestPreKUR("User", "$32!QweRFdsA");
				cmp.requestKUR("User", "$32!QweRFdsA", "1234561234567", 1);
				break;
			}
			catch (CMPException ex) {
				Logger.debug("[v1.5.42]CMPService",
						"updateCertificate", "error", ex);

				++runcount;
				if (runcount < 10) {
				} else {
					throw ex;
				}
			} catch (Exception ex) {
				Logger.debug("[v1.5.42]CMPService", "updateCertificate",
						"error : "  + ex);
				++runcount;
				if (runcount < 10) {
				} else {
					throw ex;
				}
			}
		}

		// Reads back whatever entry the client left under User after the update.
		x509Certificate = (X509Certificate) keyStore.getCertificate("User");
		privateKey = (PrivateKey) keyStore.getKey("User",
				"$32!QweRFdsA".toCharArray());

		// PrivateKey 암호화
		PrivateKeyInfo pki = new PrivateKeyInfo(privateKey);
		PBEKeySpec keySpec = new PBEKeySpec(password);
		AlgorithmID inaid = new AlgorithmID("1.2.410.200004.1.15");

		AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
		SecureRandom secureRandom = SecureRandom.getInstance("X9.17",
				"Lordara");
		byte[] iv = new byte[8];
		secureRandom.nextBytes(iv);
		// Same PBE setup as issueCertificate: a fresh 8-byte salt and 2048 iterations.
		params.init(new PBEParameterSpec(iv, 2048));

		inaid.setParameter(params.getEncoded());

		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(
				pki, keySpec, inaid);

		// 인증서,키 저장
		issuedCertificate = new X509CertImpl(x509Certificate.getEncoded());
		// Overwrites issuedCertificate, which submitUpdate reads for the success message.
		CertUtil.storeX509EntrySet(issuedCertificate, epki);
	}
}
