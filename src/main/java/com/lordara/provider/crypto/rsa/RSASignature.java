/*
 * Implements RSA signatures from a provider-supplied MessageDigest and an RSA cipher using
 * PKCS1Padding. Bytes given to the update methods build up in the digest. Signing finishes the
 * hash, wraps it in a DigestInfo with the configured hash OID, and encrypts that with the private
 * key. Verification decrypts the signature with the public key and compares it byte by byte with
 * the DigestInfo rebuilt from the digest. An init method must run before update, sign or verify,
 * so that the matching key is set and the digest is reset.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.Signature;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RSASignature extends Signature {

	/**
	 * Collects every byte passed to the update methods; digest() returns the hash and also resets
	 * it for the next message.
	 */
	private MessageDigest digest;

	private RSAPrivateKey privateKey;
	private RSAPublicKey publicKey;
	
	/**
	 * Encoded next to the hash in each DigestInfo, so signer and verifier must use the same value.
	 */
	private String hashOid = null;
	private String digestName = null;

	/**
	 * The algorithm name is digestName + "withRSA". A digest that cannot be obtained from
	 * LordaraProvider makes construction fail with a RuntimeException.
	 */
	public RSASignature(String digestName, String hashOid) {
		super(digestName +"withRSA");
		
		try {
			this.digest = MessageDigest.getInstance(digestName, LordaraProvider.NAME);
			this.digestName = digestName;
		} catch (Exception ex) {
			throw new RuntimeException(digestName + " is not installed");
		}
		
		this.hashOid = hashOid;
	}

	protected Object _engineGetParameter(String param)
			throws InvalidParameterException {
		throw new InvalidParameterException("this is deprecated method");
	}

	protected void _engineInitSign(PrivateKey key) throws InvalidKeyException {
		if (!(key instanceof RSAPrivateKey))
			throw new InvalidKeyException();

		this.privateKey = (RSAPrivateKey) key;
		
		if (digest == null) {
			try {
				this.digest = MessageDigest.getInstance(digestName, LordaraProvider.NAME);
			} catch (Exception ex) {
				throw new RuntimeException(digestName + " is not installed");
			}
		}
		// Drops any bytes fed in before this init, so the result covers only data supplied
		// afterwards.
		this.digest.reset();
	}

	protected void _engineInitVerify(PublicKey key) throws InvalidKeyException {
		if (!(key instanceof RSAPublicKey))
			throw new InvalidKeyException();

		this.publicKey = (RSAPublicKey) key;
		
		if (digest == null) {
			try {
				this.digest = MessageDigest.getInstance(digestName, LordaraProvider.NAME);
			} catch (Exception ex) {
				throw new RuntimeException(digestName + " is not installed");
			}
		}
		this.digest.reset();
	}

	/**
	 * Every parameter is silently ignored.
	 */
	protected void _engineSetParameter(String param, Object value)
			throws InvalidParameterException {
	}

	protected int _engineSign(byte[] out, int outOffset, int len)
			throws SignatureException {
		// Finishing the hash here also resets the digest for the next signature.
		byte[] digestBytes = digest.digest();

		byte[] msg = new DigestInfo(hashOid, digestBytes)
				.getEncoded();

		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					LordaraProvider.NAME);
			// mode 1: encrypt
			cipher.init(Cipher.ENCRYPT_MODE, privateKey, appRandom);
			// Writes the signature into out starting at outOffset and returns the count that
			// doFinal reports.
			return cipher.doFinal(msg, 0, msg.length, out, outOffset);
		} catch (Exception e) {
			throw new SignatureException();
		}
	}

	protected byte[] _engineSign() throws SignatureException {
		byte[] digestBytes = digest.digest();

		byte[] msg = new DigestInfo(hashOid, digestBytes)
				.getEncoded();

		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					LordaraProvider.NAME);
			// mode 1: encrypt
			cipher.init(Cipher.ENCRYPT_MODE, privateKey, appRandom);
			return cipher.doFinal(msg);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SignatureException();
		}
	}

	protected void _engineUpdate(byte b) throws SignatureException {
		digest.update(b);
	}

	protected void _engineUpdate(byte[] buf, int off, int len)
			throws SignatureException {
		digest.update(buf, off, len);
	}

	protected boolean _engineVerify(byte[] sigBytes) throws SignatureException {
		boolean result = false;

		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					LordaraProvider.NAME);
			// mode 2: decrypt
			cipher.init(Cipher.DECRYPT_MODE, publicKey, appRandom);

			byte[] dec = cipher.doFinal(sigBytes);

			byte[] digestBytes = digest.digest();
			byte[] msg = new DigestInfo(hashOid, digestBytes)
					.getEncoded();

			// skip a leading zero byte of the decrypted block
			int offset = 0;
			if (dec[0] == 0)
				offset = 1;

			if (dec.length - offset == msg.length) {
				for (int i = 0; i < msg.length; i++) {
					if (dec[offset + i] != msg[i])
						return result;
				}

				result = true;
			}

			return result;
		} catch (Exception e) {
			// A failure before digest() would leave this message's bytes in the digest, so it is
			// reset before the next verification.
			digest.reset();
			throw new SignatureException();
		}
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
