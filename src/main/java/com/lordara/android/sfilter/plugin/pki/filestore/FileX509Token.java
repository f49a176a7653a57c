package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.util.Util;
import com.lordara.x509.X509CertImpl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds a decrypted private key with its certificate and signs or encrypts through the "Lordara"
 * provider; all crypto calls use the key as given at construction.
 */
public final class FileX509Token implements X509Token, RAWPrivateKeySupportToken, Serializable{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -6208496387356563884L;
	
	
	/** The certificate. */
	private X509Certificate certificate = null;

	/** The private key. */
	private PrivateKey privateKey = null;
	
	/** The vIDR. */
	private byte[] vidr = null;
	
	/** The entry id (never assigned). */
	private String entryID = null;
	
	/**
	 * Instantiates a new file x509 token.
	 * @param entryID the entry id (not stored)
	 * @param certificate the certificate
	 * @param pricateKey the pricate key
	 * @param vidr the vidr
	 */
	public FileX509Token(String entryID, X509Certificate certificate, PrivateKey pricateKey, byte[] vidr){
		this.certificate = certificate;
		this.privateKey = pricateKey;
		this.vidr = vidr;
	}

	/**
	 * After default deserialization, a certificate that is not an X509CertImpl is re-parsed from
	 * its encoding; if that fails the old object is kept and only a debug line is logged.
	 */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if(certificate != null) {
			if(!(certificate instanceof X509CertImpl)) {
				String cs = certificate.getClass().toString();
				try {
					certificate = Util.convertX509Certificate(certificate.getEncoded());
					Logger.debug("[v1.5.42]FileX509Token", "readObject", "Class converted. : " + cs + " -> " + certificate.getClass());
				} catch (Exception e) {
					Logger.debug("[v1.5.42]FileX509Token", "readObject", "Convert failed. : " + certificate.getClass());
				}
			}
		}
	}

	/**
	 * Writes only the default serialized fields, so the private key and vidr go into the stream as
	 * they are.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken#encrypt(java.lang.String, byte[])
	 */
	@Override
	public final byte[] encrypt(String transformation, byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		// The provider name is fixed, so an algorithm that "Lordara" does not offer fails with
		// NoSuchAlgorithmException or NoSuchProviderException.
		Cipher c = Cipher.getInstance(transformation, "Lordara");
		c.init(Cipher.ENCRYPT_MODE, privateKey);
		return c.doFinal(data);
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.core.X509Token#getCertificate()
	 */
	@Override
	public final X509Certificate getCertificate() {
		return certificate;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.core.X509Token#getEntryID()
	 */
	@Override
	public final String getEntryID() {
		// Always null; the entryID passed to the constructor is never stored.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken#getPrivateKey()
	 */
	@Override
	public final PrivateKey getPrivateKey() {
		return privateKey;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken#getPrivateKeyAlgorithm()
	 */
	@Override
	public final String getPrivateKeyAlgorithm() {
		// Throws NullPointerException if the token was built with a null key.
		return privateKey.getAlgorithm();
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.core.X509Token#getStorageType()
	 */
	@Override
	public final String getStorageType() {
		return "SDCARD";
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken#getVIDR()
	 */
	@Override
	public final byte[] getVIDR() {
		return vidr;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken#pkcs1Sign(java.lang.String, byte[])
	 */
	@Override
	public final byte[] pkcs1Sign(String signatureAlgorithm, byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidKeyException, SignatureException {
		
		// PKCS#1 signing with no parameter spec; the whole message goes in one update.
		Signature signature = Signature.getInstance(signatureAlgorithm, "Lordara");
		signature.initSign(privateKey);
		signature.update(data);
		return signature.sign();
		
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken#sign(java.lang.String, java.security.spec.AlgorithmParameterSpec, byte[])
	 */
	@Override
	public final byte[] sign(String signatureAlgorithm,
			AlgorithmParameterSpec aps, byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidKeyException, SignatureException,
			InvalidAlgorithmParameterException {
		Signature signature = Signature.getInstance(signatureAlgorithm, "Lordara");
		// A null spec skips setParameter, so the algorithm's defaults apply.
		if(aps != null) {
			signature.setParameter(aps);
		}
		
		signature.initSign(privateKey);
		signature.update(data);
		return signature.sign();
	}

}
