/*
 * Wraps one stored certificate entry as an X509Token for a signing session and keeps the password
 * given at construction alongside it. The certificate and entry ID are read from the entry once in
 * the constructor, and the getters return those fields afterwards. Signing and VID retrieval go to
 * the entry with the stored password. When the entry reference is null, the signing methods first
 * fetch it from the shared OtherStorageFactory registry by entry ID. getVIDR returns null until
 * loadVid has been called.
 */
package com.lordara.android.sfilter.third.store;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

final class CertificateSession implements X509Token, Serializable {
	private static final long serialVersionUID = -7907289393526341264L;
	private CertificateEntry entry = null;
	private char[] password = null;
	private X509Certificate certificate = null;
	private String entryId = null;
	private byte[] vidR = null;


	CertificateSession(char[] password,
			OtherStorageCertificateEntry entry) {
		this.password = password;
		this.entry = entry;
		// The certificate and ID are captured here, so getCertificate and getEntryID keep working
		// from these fields whatever the entry field later holds.
		this.certificate = entry.getCertificate();
		this.entryId = entry.getEntryID();
	}

	public final void loadVid() {
		// Fetches the VID value from the entry with the session password and caches it for
		// getVIDR.
		vidR = this.entry.getVidR(password);
	}

	public final byte[] encrypt(String algorithm, byte[] plain)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		return null;
	}

	@Override
	public final X509Certificate getCertificate() {
		return this.certificate;
	}

	@Override
	public final String getEntryID() {
		return entryId;
	}

	@Override
	public final String getPrivateKeyAlgorithm() {
		return null;
	}

	@Override
	public final String getStorageType() {
		return this.entry.getStorageType();
	}

	@Override
	public final byte[] getVIDR() {
		return vidR;
	}

	public final byte[] pkcs1Sign(String algorithm, byte[] tbsData)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidKeyException, SignatureException {
		// A missing entry is looked up in the shared registry by the saved entry ID and cached, so
		// later calls skip the lookup.
		if (this.entry == null) {
			this.entry= (CertificateEntry) OtherStorageFactory.getInstance().getOtherCertEntities().get(entryId);
		}
		return this.entry.signPkcs1(password, tbsData);
	}

	@Override
	public final byte[] sign(String algorithm, AlgorithmParameterSpec algParamSpec,
			byte[] data) throws NoSuchAlgorithmException,
			NoSuchProviderException, InvalidKeyException, SignatureException,
			InvalidAlgorithmParameterException {
		// Same lazy lookup as in pkcs1Sign, then the data is signed as PKCS#7 with the session
		// password.
		if (this.entry == null) {
			this.entry= (CertificateEntry) OtherStorageFactory.getInstance().getOtherCertEntities().get(entryId);
		}
		return this.entry.signPkcs7(password, data);
	}
}
