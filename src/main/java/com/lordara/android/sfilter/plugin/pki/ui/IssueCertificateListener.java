/*
 * Handles the OK button of the certificate issue password dialog. onClick checks the input result
 * from the service's shared password view: each failure code posts a retry dialog, and success
 * dismisses the password dialog, shows a spinner and starts a worker thread running
 * issueCertificateTask. The task either stores a result already placed in the intent or calls
 * CMPService.issueCertificate, then posts a final result dialog and records the outcome in the
 * service's errorMessage. The busy flag keeps a second click from starting another task until the
 * first one ends.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.util.ParseException;
import com.lordara.provider.crypto.rsa.RSAPrivateKeyImpl;
import com.lordara.x509.X509CertImpl;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

final class IssueCertificateListener implements DialogInterface.OnClickListener {
	/**
	 * idle = false, busy = true
	 */
	private boolean busy;
	/**
	 * Spinner shown while the worker thread runs; created in onClick, then dismissed and cleared
	 * from the task's finally block.
	 */
	ProgressDialog progressDialog = null;
    /**
     * The service whose password view, dialog, issuedCertificate and errorMessage this listener
     * reads and writes.
     */
    private CMPService service;

	IssueCertificateListener(CMPService service) {
        this.service = service;
		busy = false;
		progressDialog = null;
	}

	/**
	 * 인증서 발급 작업 수행 (새 비밀번호로 개인키 암호화 후 저장)
	 */
	final void issueCertificateTask() {
		// Runs on the worker thread started by onClick; every dialog it shows is posted to the UI
		// thread.
		Intent intent = this.service.getActivity().getIntent();
		// The policy map extra supplies the CA name, server address and port, and the two values
		// passed on as authinfo and proval.
		HashMap<String, String> urlPolicyMap = (HashMap<String, String>) intent.getSerializableExtra("UrlPolicyMap");
		PolicyMap policy = new PolicyMap(urlPolicyMap);
		
		String caName = policy.getString("CAName", null);
		String cmpServerAddr = policy.getString("CMPServerAddr", null);
		String cmpServerPort = policy.getString("CMPServerPort", null);
		String issueRefID = policy.getString("IssueRefID", null);
		String issuePassword = policy.getString("IssuePassword", null);
		String pkg = policy.getString("Package", null);
		
		// 인증서 발급 작업 시도
		try {
			// Package "LORDARA" forces the INITECHCA path whatever CAName says.
			if ("LORDARA".equalsIgnoreCase(pkg)) {
				caName = "INITECHCA";
			}

			// InicaCMP Result Proc
			if (intent.getIntExtra("INICACMP_RESULT_FLAG", -1) == 1) {
				
				// A flag of 1 means the certificate and private key bytes are already in the
				// intent, so no CMP request is made; a missing flag reads as -1 and takes the
				// request path.
				byte[] resultCertificate = intent.getByteArrayExtra("INICACMP_RESULT_CERTIFICATE");
				byte[] resultPrivateKey = intent.getByteArrayExtra("INICACMP_RESULT_PRIVATEKEY");
				
				// Writes the flag and an "OK" message back into the activity's intent.
				intent.putExtra("INICACMP_RESULT_FLAG", 1);				
				intent.putExtra("INICACMP_RESULT_MESSAGE", "OK");		
				
				// The key bytes are parsed as an RSA private key and encrypted as in
				// CMPService.issueCertificate: the new password, a fresh 8-byte salt and 2048
				// iterations.
				PrivateKeyInfo pki = new PrivateKeyInfo(new RSAPrivateKeyImpl(resultPrivateKey));
				PBEKeySpec keySpec = new PBEKeySpec(this.service.passwordCreateView.getNewPassword());
				AlgorithmID inaid = new AlgorithmID("1.2.410.200004.1.15");

				AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
				SecureRandom secureRandom = SecureRandom.getInstance(
						"X9.17", "Lordara");
				byte[] iv = new byte[8];
				secureRandom.nextBytes(iv);
				params.init(new PBEParameterSpec(iv, 2048));

				inaid.setParameter(params.getEncoded());

				EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(
						pki, keySpec, inaid);

				// 인증서,키 저장
				this.service.issuedCertificate = new X509CertImpl(resultCertificate);

				CertUtil.storeX509EntrySet(this.service.issuedCertificate, epki);
				
			} else {
				// Integer.parseInt throws NumberFormatException for a missing or non-decimal port,
				// e.g. null or "80a", which is reported as code 2.
				this.service.issueCertificate(this.service.passwordCreateView.getNewPassword(), caName,
						cmpServerAddr, Integer.parseInt(cmpServerPort), issueRefID, issuePassword);
			}
			
			// Both paths leave issuedCertificate set before this point; the message uses its
			// simple subject and the first three policy strings.
			String simpleSubjectDN = CertUtil.getSimpleSubjectDN(this.service.issuedCertificate);
			String[] KRPolicyOIDs = CertUtil.getKRPolicyStringArray(this.service.issuedCertificate);

			// Cleared only after the certificate is stored, so _onDestroy reports success and
			// finishAndRedirect may navigate.
			this.service.errorMessage = null;
			String title = this.service.getProperty("CMP011");
			String message = this.service.getProperty("CMP013",
					simpleSubjectDN,
					KRPolicyOIDs[0],
					KRPolicyOIDs[1],
					KRPolicyOIDs[2]);
			// retry false: the dialog's OK runs finishAndRedirect instead of reopening the
			// password dialog.
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
		} catch (InvalidKeyException ex) {
			// Each failure posts a final error dialog, stores "issue err:" plus the message in
			// errorMessage so _onDestroy reports it, and returns; the number passed with CMP014
			// names the exception type, here 1.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 1)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NumberFormatException ex) {
			// Code 2, which covers the port parse above.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 2)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (KeyStoreException ex) {
			// Code 3: keystore creation or access.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 3)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NoSuchProviderException ex) {
			// Code 4: a provider name that is not registered, such as the one used for the
			// keystore or the X9.17 generator.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 4)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NoSuchAlgorithmException ex) {
			// Code 5: a failed algorithm lookup, such as for the PBE parameters.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 5)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (CertificateException ex) {
			// Code 6: certificate encoding or parsing.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 6)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (UnrecoverableKeyException ex) {
			// Code 7: reading the key back from the keystore.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 7)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (ASN1Exception ex) {
			// Code 8: ASN.1 encoding errors from the library.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 8)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (InvalidParameterSpecException ex) {
			// Codes 9 to 14 follow the same pattern for errors raised while building the PBE
			// parameters and encrypting the key.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 9)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (InvalidKeySpecException ex) {
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 10)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NoSuchPaddingException ex) {
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 11)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (InvalidAlgorithmParameterException ex) {
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty(
					"CMP014", 12)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (IllegalBlockSizeException ex) {
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 13)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (BadPaddingException ex) {
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 14)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (IOException ex) {
			// I/O failures get their own message CMP015 instead of a numbered CMP014.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP015")
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (CMPException ex) {
			// CMPException, which issueCertificate rethrows after its last retry, uses CMP014 with
			// no number.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014")
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (ParseException ex) {
			// Code 15: ParseException from the CMP client utilities.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 15)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (Exception ex) {
			// Any other Exception, including the "Not support CA" one from issueCertificate, also
			// gets CMP014 without a number.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014")
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (Throwable ex) {
			// Since Exception is caught above, only Errors and other non-Exception throwables
			// reach here; code 16.
			String title = this.service.getProperty("CMP012");
			String message = this.service.getProperty("CMP014", 16)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} finally {
			// Runs on success and after any catch's return: busy is released, and the spinner
			// dismissal is posted after the result dialog task, so both run on the UI thread in
			// that order.
			busy = false;
			this.service.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					try {
						// Any exception from dismissing, such as with a null progressDialog, is
						// printed and kept inside the UI runnable.
						progressDialog.dismiss();
						progressDialog = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// 중복 클릭 방지
		synchronized (this) {
			// Only the check-and-set is synchronized; a click while a task is running returns at
			// once.
			if (busy) {
				return;
			} else {
				busy = true;
			}
		}

		try {
			// input result: 1 = success, 0 and negative values = input or password policy failures
			switch (this.service.passwordCreateView.getInputResult()) {
			// Input codes other than 1 post a retry dialog (retry true), whose OK resets the view
			// and shows the password dialog again, and release busy at once.
			case 0:{
				String title = this.service.getProperty("CMP004");
				String message = this.service.getProperty("CMP005");
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -1:{
				String title = this.service.getProperty("CMP006");
				String message = this.service.getProperty("CMP007");
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -3:{
				String title = this.service.getProperty("CMP006");
				String message = this.service.getProperty("CMP008");
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -2:{
				String title = this.service.getProperty("CMP006");
				String message = this.service.getProperty("CMP009");
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -4:{
				String title = this.service.getProperty("CMP006");
				String message = this.service.getProperty("CMP022");
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -5:{
				String title = this.service.getProperty("CU002");
				String message = this.service.getProperty("CMP023");
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -6:{
				// -6 to -11 fill the message with a value from the password policy, e.g. -7 shows
				// its minimum length.
				String title = this.service.getProperty("CU002");
				String message = this.service.getProperty("CMP024",
						this.service.passwordCreateView.getPolicyPasswordChecker().getSpecialChar());
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -7:{
				String title = this.service.getProperty("CU002");
				String message = this.service.getProperty("CMP025",
						this.service.passwordCreateView.getPolicyPasswordChecker().getMinLength());
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -8:{
				String title = this.service.getProperty("CU002");
				String message = this.service.getProperty("CMP026",
						this.service.passwordCreateView.getPolicyPasswordChecker().getMaxLength());
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -9:{
				String title = this.service.getProperty("CU002");
				String message = this.service.getProperty("CMP027",
						this.service.passwordCreateView.getPolicyPasswordChecker().getIndecreaseCount());
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -10:{
				String title = this.service.getProperty("CU002");
				String message = this.service.getProperty("CMP028",
						this.service.passwordCreateView.getPolicyPasswordChecker().getRepeatedCount());
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case -11:{
				String title = this.service.getProperty("CU002");
				String message = this.service.getProperty("CMP029",
						this.service.passwordCreateView.getPolicyPasswordChecker().getMustType(this.service.getMessageResource()));
				this.service.getActivity().runOnUiThread(
						new ResultDialogTask(this.service, title, message, true));
				busy = false;
			} break;
			case 1:{
                // Dismissed before the spinner appears; a later result dialog with retry false
                // does not show it again.
                this.service.dialog.dismiss();

				String message = this.service.getProperty("CMP010");

				// Built in the click callback, which Android runs on the UI thread.
				progressDialog = new ProgressDialog(this.service.getActivity());
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				// Cancelable, so the user can hide the spinner, but the worker thread keeps
				// running.
				progressDialog.setCancelable(true);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();

				// busy is reset in issueCertificateTask()
				new Thread() {
					public void run() {
						// The network and key encryption work runs here instead of on the UI
						// thread.
						issueCertificateTask();
					}
				}.start();
			} break;
			default:
				// An unlisted input code only releases busy, leaving the password dialog as it is.
				busy = false;
				break;
			}
		} catch(Throwable e) {
			// Failures while handling the click are printed and not rethrown into the dialog
			// framework.
			e.printStackTrace();
		}
	}
}
