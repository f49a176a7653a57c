/*
 * Checks whether a registration number typed by the user matches the hashed identity data held in
 * a certificate. A token challenger first loads an X509Token with the certificate password, and
 * the callbacks store it in the shared token field. verifyVid then combines the input with the
 * token's random value, hashes the result and compares it with the hash stored in the
 * subjectAltName. doCheck(String, String) runs these steps directly and returns a code, while
 * doCheck() runs them through dialogs.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AnotherName;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.core.x509.IdentifyData;
import com.lordara.core.x509.VID;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.SubjectAltName;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Enumeration;

public class CertManagerVIDCheck {
	PKIUIBridgeService bridgeService = null;
	Activity activity = null;
	CertificateEntry certificateEntry = null;
	X509Token token = null;

	public CertManagerVIDCheck(PKIUIBridgeService bridgeService, Activity activity,
			CertificateEntry certificateEntry) {
		this.bridgeService = bridgeService;
		this.activity = activity;
		this.certificateEntry = certificateEntry;
	}

	/**
	 * A simple alert whose single button only closes it.
	 */
	final void showAlert(String title, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		
		b.setTitle(title);
		b.setMessage(message);
		b.setPositiveButton("확인", new DialogInterface.OnClickListener() {				
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		b.show();
	}
	
	/**
	 * Returns false on a mismatch and on any exception, for example when there is no
	 * subjectAltName or no matching entry, which leaves vid null.
	 */
	final boolean verifyVid(String pinvis) {
		boolean result = false;

		try {
			byte[] bCert = certificateEntry.getCertificate().getEncoded();
			X509CertImpl cert = new X509CertImpl(bCert);

			byte[] encoded = cert.getExtension("2.5.29.17").getExtValue();

			SubjectAltName altName = new SubjectAltName(encoded);
			Enumeration<GeneralName> elements = altName.elements();

			VID vid = null;
			while (elements.hasMoreElements()) {
				GeneralName gn = elements.nextElement();
				int type = gn.getType();

				// Only otherName entries (type 0) with the given OID are used; the first match is
				// decoded as IdentifyData and ends the loop.
				if (type != 0)
					continue;

				AnotherName aname = (AnotherName) gn.getGeneralNameInterface();

				if (!aname.getOID().equals("1.2.410.200004.10.1.1"))
					continue;

				byte[] rawdata = aname.getBytes();

				IdentifyData pinvid = new IdentifyData();
				pinvid.decode(rawdata);

				vid = pinvid.getUserInfo().getVID();
				break;
			}

			byte[] value = vid.getHashedData();

			byte[] vidR = token.getVIDR(); 
			
			certificateEntry.getCertificate().getExtensionValue("2.5.29.17");
			DEREncoder enc = new DEREncoder();
			// Builds the DER value SEQUENCE { PrintableString input, BIT STRING token random }
			// whose bytes are then hashed.
			int main = enc.encodeSequenceOf();

			enc.encodePrintableString(pinvis); 
			enc.encodeBitString(new ASN1BitString(0, vidR));
			enc.endOf(main);
			byte[] byte_8 = enc.toByteArray();    

			// 입력값과 VID 난수를 DER로 묶어 이중 해시한 값을 인증서의 VID와 비교한다
			MessageDigest md = MessageDigest.getInstance(vid.getHashAlgorithmID().getAlgName());
			// The algorithm comes from the certificate's VID, and digest resets the state, so the
			// result is h(h(DER)).
			md.update(byte_8);
			byte[] b = md.digest();

			md.update(b);
			byte[] cmpResult = md.digest();

			if (Arrays.equals(value, cmpResult)) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			Logger.error("[v1.5.42]CertManagerVIDCheck", "checkVID", e.getMessage());
		}

		return result;
	}

	/**
	 * Returns 1 when the number matches, -3 when it does not, -2 when the password loads no token,
	 * and -1 for a certificate that is not KR or a challenger that cannot be used.
	 */
	public int doCheck(String password, String pinvid) {
		int result = -1;

		if (CertUtil.isKROID(certificateEntry.getCertificate())) {
			try {
				DefaultNPKIX509TokenChallenger challenger = new DefaultNPKIX509TokenChallenger(
						password.toCharArray()) {
					public void onLoadFailed(CertificateEntry object) {
						CertManagerVIDCheck.this.token = null;
					}

					public void onLoadSuccess(X509Token token) {
						CertManagerVIDCheck.this.token = token;
					}
				};

				// token is read right after this call, so the callback must have run before
				// tryLoadToken returns.
				certificateEntry.tryLoadToken(challenger);
			} catch (InvalidChallengerException e) {
				return -1;
			}

			if (token != null) {
				if (verifyVid(pinvid)) {
					result = 1;// ok;

				} else {
					result = -3;// invalid vid
				}
			} else {
				result = -2;// invalid password;
			}
		} else {
			return -1;// invalid type
		}

		return result;
	}

	/**
	 * Rejects certificates that are not KR and unsupported storage types with alerts; otherwise
	 * the challenger asks for the password and then for the number.
	 */
	public void doCheck() {
		if (!CertUtil.isKROID(certificateEntry.getCertificate())) {
			showAlert(bridgeService.getProperty("VD000"), bridgeService.getProperty("C016"));
		} else if (!CertificateEntrySupport.canSupportStorageType(certificateEntry)) {
			showAlert(bridgeService.getProperty("VD001"), bridgeService.getProperty("VD002")
					+ certificateEntry.getCertifycateType());
		} else {
			AndroidNPKIX509TokenChallenger challenger = new AndroidNPKIX509TokenChallenger(activity) {
				public void onLoadFailed(CertificateEntry object) {
					// Failed loads are counted per entry through the bridge, and a successful load
					// resets that count.
					bridgeService.countFailed(certificateEntry);

					showAlert(bridgeService.getProperty("VD006"),
							bridgeService.getProperty("CS029"));
				}

				public void onLoadSuccess(final X509Token token) {
					final AndroidNPKIX509TokenChallenger self = this;
					Logger.debug("[v1.5.42]CertManagerVIDCheck", "onLoadSuccess", String.valueOf(token));

					bridgeService.resetCount(certificateEntry.getEntryID());
					CertManagerVIDCheck.this.token = token;

					AlertDialog.Builder b = new AlertDialog.Builder(activity);
					b.setTitle(bridgeService.getProperty("VD003"));
					b.setMessage(bridgeService.getProperty("C013"));

					final EditText text = PasswordTextCreator.createPasswordField(
							activity,
							true,
							"주민(사업자)등록번호 입력",
							13);
					b.setView(text);

					b.setPositiveButton(bridgeService.getProperty("D000"),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									String vid = text.getText().toString();

									// When the field is a SecureEditText, its real characters
									// replace the displayed text if they are available.
									if (text instanceof SecureEditText) {
										char[] tmp = ((SecureEditText) text).getRealText();
										if (tmp != null) {
											vid = new String(tmp);
										}
									}

									// On blank input, the notice's button reopens the number
									// dialog by calling onLoadSuccess again with the stored token,
									// without reloading it.
									if (vid == null || vid.trim().equals("")) {
										AlertDialog.Builder b = new AlertDialog.Builder(activity);

										b.setTitle("");
										b.setMessage(bridgeService.getProperty("VD004"));
										b.setPositiveButton(bridgeService.getProperty("D000"),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														self.onLoadSuccess(CertManagerVIDCheck.this.token);
												   	}
												}
											);
										b.show();
									} else {
										if (verifyVid(vid)) {
											showAlert(bridgeService.getProperty("VD005"),
													bridgeService.getProperty("C014"));
										} else {
											showAlert(bridgeService.getProperty("VD006"),
													bridgeService.getProperty("C015"));
										}
									}
								}
							});
					// Cancel only closes the dialog, and the loaded token stays in the field.
					b.setNegativeButton(bridgeService.getProperty("D001"), null);
					b.show();
				}
			};

			try {
				// An InvalidChallengerException is reported with an alert formatted with the
				// entry's certificate type.
				certificateEntry.tryLoadToken(challenger);
			} catch (InvalidChallengerException e) {
				showAlert(bridgeService.getProperty("VD008"),
						bridgeService.getProperty("VD009", certificateEntry.getCertifycateType()));
				return;
			}
		}
	}
}
