/*
 * Handles the OK button of the certificate renewal password dialog, mirroring
 * IssueCertificateListener. onClick dismisses the dialog, checks the input result from the shared
 * password view, posts a retry dialog for each failure code, and on success shows a spinner and
 * starts submitUpdate on a worker thread. submitUpdate takes the token's certificate and, for a
 * raw-key token, its private key, and calls CMPService.updateCertificate with the new password. It
 * then posts a final result dialog and sets the service's errorMessage to null on success or to
 * the error text on failure.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.asn1.ASN1Exception;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.util.ParseException;
import com.lordara.x509.X509CertImpl;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

final class UpdateCertificateListener implements DialogInterface.OnClickListener {

    /**
     * Service whose shared view, dialog, issuedCertificate and errorMessage this listener uses.
     */
    private CMPService service;
    /**
     * Token holding the certificate to renew, given by showPasswordDialog.
     */
    private X509Token token;

    /**
	 * idle = false, busy = true
	 */
	private boolean busy;
	/**
	 * Spinner shown during submitUpdate; created in onClick, then dismissed and cleared from the
	 * task's finally block.
	 */
	ProgressDialog progressDialog = null;

	UpdateCertificateListener(CMPService service, X509Token token) {
        this.service = service;
        this.token = token;
		busy = false;
		progressDialog = null;
	}

	/**
	 * 인증서 갱신 작업 수행 (새 비밀번호로 개인키 암호화 후 저장)
	 */
	final void submitUpdate() {
		// Stays null unless the token exposes a raw private key.
		PrivateKey entryPrivateKey = null;
		Intent intent = this.service.getActivity().getIntent();
		// CAName, CMPServerAddr and CMPServerPort from this map are what updateCertificate
		// receives.
		HashMap<String, String> urlPolicyMap = (HashMap<String, String>) intent.getSerializableExtra("UrlPolicyMap");
		PolicyMap policy = new PolicyMap(urlPolicyMap);
		
		String caName = policy.getString("CAName", null);
		String cmpServerAddr = policy.getString("CMPServerAddr", null);
		String cmpServerPort = policy.getString("CMPServerPort", null);
		String issueRefID = policy.getString("IssueRefID", null);
		String issuePassword = policy.getString("IssuePassword", null);
		String pkg = policy.getString("Package", null);		

		try {
			// Only a RAWPrivateKeySupportToken supplies the private key; for any other token
			// updateCertificate receives null.
			if (token instanceof RAWPrivateKeySupportToken) {
				RAWPrivateKeySupportToken rawToken = (RAWPrivateKeySupportToken) token;
				entryPrivateKey = rawToken.getPrivateKey();
			}
			// The token's certificate is re-encoded into the library's X509CertImpl. CMPServerPort
			// must be decimal, or parseInt throws NumberFormatException, reported as code 2.
			this.service.updateCertificate(new X509CertImpl(token.getCertificate()
					.getEncoded()), entryPrivateKey,
					this.service.passwordCreateView.getNewPassword(),
					caName, cmpServerAddr, Integer.parseInt(cmpServerPort));
			
			// updateCertificate has set issuedCertificate to the renewed certificate, whose simple
			// subject and first three policy strings fill the success message CMP020.
			String simpleSubjectDN = CertUtil.getSimpleSubjectDN(this.service.issuedCertificate);
			String[] KRPolicyOIDs = CertUtil.getKRPolicyStringArray(this.service.issuedCertificate);

			// Cleared only after the renewed certificate is stored, so _onDestroy reports success.
			this.service.errorMessage = null;
			String title = this.service.getProperty("CMP018");
			String message = this.service.getProperty("CMP020",
					simpleSubjectDN,
					KRPolicyOIDs[0],
					KRPolicyOIDs[1],
					KRPolicyOIDs[2]);



			// retry false: OK on this dialog runs finishAndRedirect.
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
		} catch (InvalidKeyException ex) {
			// Every failure uses title CMP019, posts a final dialog with CMP021 plus a number for
			// the exception type and its message, sets errorMessage to "issue err:" plus the
			// message, and returns; this is code 1.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 1)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NumberFormatException ex) {
			// Code 2, which covers the port parse above.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 2)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (KeyStoreException ex) {
			// Code 3: keystore creation, seeding or read-back in updateCertificate.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 3)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NoSuchProviderException ex) {
			// Code 4: an unregistered provider name.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 4)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NoSuchAlgorithmException ex) {
			// Code 5: a failed algorithm lookup.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 5)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (CertificateException ex) {
			// Code 6: certificate encoding or parsing.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 6)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (UnrecoverableKeyException ex) {
			// Code 7: reading the renewed key back from the keystore.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 7)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (ASN1Exception ex) {
			// Code 8: ASN.1 encoding errors from the library.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 8)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (InvalidParameterSpecException ex) {
			// Codes 9 to 14 come from building the PBE parameters and encrypting the renewed key.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 9)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (InvalidKeySpecException ex) {
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 10)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (NoSuchPaddingException ex) {
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 11)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (InvalidAlgorithmParameterException ex) {
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty(
					"CMP021", 12)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (IllegalBlockSizeException ex) {
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 13)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (BadPaddingException ex) {
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 14)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (IOException ex) {
			// I/O failures use the shared CMP015 message instead of a numbered CMP021.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP015")
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (CMPException ex) {
			// CMPException, rethrown after updateCertificate's tenth failed attempt, gets CMP021
			// with no number.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021")
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (ParseException ex) {
			String title = this.service.getProperty("CMP019");
			// Code 15: ParseException from the CMP client utilities.
			String message = this.service.getProperty("CMP021", 15)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (Exception ex) {
			// Other exceptions also show CMP021 with 15, the same number as ParseException.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 15)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} catch (Throwable ex) {
			// Only Errors and other non-Exception throwables reach here; code 16.
			String title = this.service.getProperty("CMP019");
			String message = this.service.getProperty("CMP021", 16)
					+ "\n" + ex.getMessage();
			this.service.getActivity().runOnUiThread(
					new ResultDialogTask(this.service, title, message, false));
			this.service.errorMessage = "issue err:"+ex.getMessage();
			ex.printStackTrace();
			return;
		} finally {
			// Runs after success or any failure: busy is released, and the spinner dismissal is
			// posted after the result dialog task.
			busy = false;
			this.service.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					try {
						// An exception while dismissing is printed instead of escaping the UI
						// runnable.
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
		// Unlike the issue listener, the clicked dialog is dismissed before the busy check, so a
		// repeated click still closes it before returning.
		dialog.dismiss();

		// 중복 클릭 방지
		synchronized (this) {
			// The synchronized check-and-set lets only one click at a time start work.
			if (busy) {
				return;
			} else {
				busy = true;
			}
		}

		try {
			// input result: 1 = success, 0 and negative values = input or password policy failures
			switch (this.service.passwordCreateView.getInputResult()) {
			// Input codes other than 1 post a retry dialog whose OK resets the view and shows the
			// password dialog again; busy is released immediately.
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
				// -6 to -11 include a value from the password policy in the message, e.g. -8 shows
				// the maximum length.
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
				// service.dialog is the renewal dialog shown by showPasswordDialog.
				this.service.dialog.dismiss();

				String message = this.service.getProperty("CMP010");

				// The spinner is cancelable; cancelling it does not stop submitUpdate.
				progressDialog = new ProgressDialog(this.service.getActivity());
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();

				// busy is reset in submitUpdate()
				new Thread() {
					public void run() {
						// The CMP key update and key encryption run on this thread, not the UI
						// thread.
						submitUpdate();
					}
				}.start();
			} break;
			default:
				// An unlisted input code only releases busy.
				busy = false;
				break;
			}

		} catch(Throwable t) {
			// Click handling failures are printed, not rethrown.
			t.printStackTrace();
		}
	}
}
