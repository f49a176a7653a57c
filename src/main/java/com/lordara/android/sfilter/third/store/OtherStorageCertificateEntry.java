/*
 * Wraps a certificate held in an external storage entity as a CertificateEntry, passing PIN
 * checks, signing and key-storage calls through to that entity. Loading a token asks the user for
 * a PIN in a dialog when the challenger can supply one, then checks the PIN and reports success or
 * failure back to the challenger. The last PIN check's extra error text is kept for callers to
 * read. The certificate type and key-usage answers come from parsing the X.509 certificate itself.
 */
package com.lordara.android.sfilter.third.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PasswordConfirmView;
import com.lordara.x509.X509CertImpl;

import java.security.cert.X509Certificate;

public class OtherStorageCertificateEntry implements CertificateEntry{
	private static final long serialVersionUID = -6098552897585219938L;
	private String entryId;
	/**
	 * Transient, so after deserialization only entryId survives; getStorageType, signPkcs1 and
	 * signPkcs7 look the entity up again by entryId from the OtherStorageFactory map.
	 */
	private transient OtherStorageCertEntity entity = null;
	private transient Activity activity = null;
	/**
	 * Replaced by a fresh two-slot array on each PIN check, so it reflects only the latest
	 * attempt.
	 */
	private String extraErrorMessage[] = null;
	
	public OtherStorageCertificateEntry(OtherStorageCertEntity entity,
			Activity activity) {
		this.entity = entity;
		this.entryId = entity.getEntryID();
		this.activity = activity;

		if (this.entity == null) {
			this.entity = OtherStorageFactory.getInstance().getOtherCertEntities().get(entryId);
		}
			
	}

	final void loadTokenWithPin(X509TokenChallenger token)
			throws InvalidChallengerException {
		// The session is built before the PIN is known to be good; it is only used (loadVid, then
		// onLoadSuccess) when checkPin succeeds.
		CertificateSession session = new CertificateSession(
				token.getPassword(),
				OtherStorageCertificateEntry.this);
		extraErrorMessage = new String[2];
		boolean ret = entity.checkPin(token.getPassword(), extraErrorMessage);
		if (ret) {
			session.loadVid();
			token.onLoadSuccess(session);
		} else {
			token.onLoadFailed(OtherStorageCertificateEntry.this);
		}
	}

	@Override
	public boolean changePassword(char[] oldPassword, char[] newPassword) {
		// The old and new passwords are not passed on; the entity works with the activity instead,
		// and this method reports true whatever happens there.
		entity.changePassword(activity);
		return true;
	}

	public boolean checkPin(char[] password) {
		boolean ret = false;
		extraErrorMessage = new String[2];
		ret = this.entity.checkPin(password, extraErrorMessage);	
		return ret;
	}

	@Override
	public void checkVid() {
		entity.checkVid(activity);
	}

	@Override
	public OtherCertificateConsist getCertConsist() {
		return entity.getCertConsist();
	}

	@Override
	public X509Certificate getCertificate() {
		return entity.getCertifycatet();
	}

	@Override
	public String getCertifycateType() {
		X509CertImpl x509CertImpl = null;
		try {
			X509Certificate cert = getCertificate();
			if (cert instanceof X509CertImpl) {
				x509CertImpl = (X509CertImpl) cert;
			} else {
				// Certificates of another implementation are re-parsed from their DER encoding so
				// that CertUtil gets an X509CertImpl.
				x509CertImpl = new X509CertImpl(cert.getEncoded());
			}
			// A nonzero class is checked first, so it wins over the OID match; any parse or lookup
			// exception falls through to the PPKI type.
			int GPKIClass = CertUtil.getGPKIClass(x509CertImpl);
			if (GPKIClass != 0) {
				return "Default/GPKIFile";
			}else if (CertUtil.existOID(CertUtil.getOid(getCertificate()))) {
				return "Default/NPKIFile";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "Default/PPKIFile";
	}

	@Override
	public String getEntryID() {
		return entryId;
	}

	public String[] getExtraErrorMessage() {
		return extraErrorMessage;
	}

	@Override
	public CertificateEntry getKmCertificateEntry() {
		return null;
	}

	@Override
	public String getPrivateKeyPath() {
		return null;
	}

	public int getRetryPinCount() {
		return entity.getRetryPinCount();
	}

	@Override
	public String getStorageType() {
		if (this.entity == null) {
			this.entity = OtherStorageFactory.getInstance().getOtherCertEntities().get(entryId);
		}
		return this.entity.getStorageType();
	}

	@Override
	public byte[] getVidR(char[] pin) {
		return entity.getVidR(pin);
	}

	@Override
	public boolean isKm() {
		try {
			X509CertImpl x509CertImpl = null;
			X509Certificate cert = getCertificate();
			if (cert instanceof X509CertImpl) {
				x509CertImpl = (X509CertImpl) cert;
			} else {
				x509CertImpl = new X509CertImpl(cert.getEncoded());
			}
			// Walks the X.509 key-usage bits in order: if bit 0 or 1 (digital signature,
			// non-repudiation) is set first, the loop stops and the result is false; otherwise bit
			// 2 or 3 (key or data encipherment) gives true. For example {false, false, true}
			// yields true, {true, false, true} yields false. A certificate without the extension
			// makes keyUsages null, and the caught exception also yields false.
			boolean[] keyUsages = x509CertImpl.getKeyUsage();
			for (int i = 0; i < keyUsages.length; i++) {
				if (i < 2) {
					if (keyUsages[i] == true)
						break;
				} else if ((2 <= i) && (i < 4)) {
					if (keyUsages[i] == true)
						return true;
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean removeEntry() {
		return false;
	}

	@Override
	public boolean removeEntry(String ID) {
		return entity.removeCertifycate(ID);
	}

	@Override
	public byte[] signPkcs1(char[] password, byte[] tbsData) {
		if (this.entity == null) {
			this.entity = OtherStorageFactory.getInstance().getOtherCertEntities().get(entryId);
		}
		return entity.signPkcs1(password, tbsData);
	}

	@Override
	public byte[] signPkcs7(char[] password, byte[] data) {
		if (this.entity == null) {
			this.entity = OtherStorageFactory.getInstance().getOtherCertEntities().get(entryId);
		}
		return entity.signPkcs7(password, data);
	}

	@Override
	public void tryLoadToken(final X509TokenChallenger token)
			throws InvalidChallengerException {
		// Only this challenger type supplies a PasswordConfirmView, so only it gets the PIN
		// dialog; any other challenger is loaded at once with its own password.
		if (token instanceof OtherStorageTokenChallenger) {
			final OtherStorageTokenChallenger androidToken = (OtherStorageTokenChallenger) token;
			final PasswordConfirmView passwordConfirmView = androidToken
					.getPasswordConfirmView();
			DialogInterface.OnClickListener listener;
			AlertDialog.Builder bulider = new AlertDialog.Builder(passwordConfirmView.getContext());
			// The progress indicator is hidden while the user types and shown again just before
			// the PIN is checked.
			androidToken.showCustomProgressDialog(false);
			bulider.setTitle(androidToken.getMessage("D013"));
			listener = new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int whichButton) {
					// An empty PIN shows a notice whose button calls tryLoadToken again, so the
					// user is returned to a new PIN dialog instead of a failed load.
					if (CertUtil
							.isEmpty(passwordConfirmView.getPassword())) {
						AlertDialog.Builder bulider = new AlertDialog.Builder(
								passwordConfirmView.getContext());
						bulider.setTitle("");
						bulider.setMessage(androidToken
								.getMessage("D014"));
						bulider.setPositiveButton(
								androidToken.getMessage("D000"),
								new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(
											DialogInterface dialog,
											int whichButton) {
										try {
											OtherStorageCertificateEntry.this
													.tryLoadToken(androidToken);
										} catch (InvalidChallengerException e) {
											Logger.error(
													"[v1.5.42]AndroidFileCertificateEntry",
													"Unexpected operation",
													"Exception", e);
											androidToken
													.onLoadFailed(OtherStorageCertificateEntry.this);
										}
									}
								});
						bulider.show();
					} else {
						try {
							androidToken.showCustomProgressDialog(true);
							OtherStorageCertificateEntry.this
									.loadTokenWithPin(androidToken);
							// Runs only after loadTokenWithPin returns, so the entered PIN stays
							// in the view until success or failure has been reported.
							passwordConfirmView
									.clearRawType();
						} catch (InvalidChallengerException e) {
							Logger.error("[v1.5.42]AndroidFileCertificateEntry",
									"Unexpected operation", "Exception", e);
							androidToken.onLoadFailed(OtherStorageCertificateEntry.this);
						}
					}
				}
			};
			passwordConfirmView.setOnClick(listener);
			bulider.setView(passwordConfirmView);
			bulider.setPositiveButton(androidToken.getMessage("D000"),
					listener);
			// A null listener just dismisses the dialog, so cancelling calls neither onLoadSuccess
			// nor onLoadFailed.
			bulider.setNegativeButton(
					androidToken.getMessage("D001"),
					null);
			// The dialog can't be dismissed with the back key, so only its two buttons close it.
			bulider.setCancelable(false);
			passwordConfirmView.setDialog(bulider.show());
		} else {
			try {
				this.loadTokenWithPin(token);
			} catch (InvalidChallengerException e) {
				Logger.error("[v1.5.42]AndroidFileCertificateEntry", "Unexpected operation",
						"Exception", e);
				token.onLoadFailed(OtherStorageCertificateEntry.this);
			}
		}
	}
}
