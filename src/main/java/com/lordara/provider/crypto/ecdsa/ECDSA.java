/*
 * Implements ECDSA signing and verification as a JCA Signature engine, hashing message bytes with
 * a MessageDigest chosen by name. An init call copies the key's scalar or point and, through
 * loadParams, the curve coefficient a, generator, order n and prime into fields that every later
 * sign or verify reads. engineUpdate feeds the digest. engineSign draws a random nonce k, takes r
 * from k·G and s = k⁻¹(d·r + e) mod n, and DER-encodes (r, s) through ECDSASigValue. engineVerify
 * decodes (r, s) and checks that the x coordinate of u1·G + u2·Q, reduced mod n, equals r.
 */
package com.lordara.provider.crypto.ecdsa;

import com.lordara.provider.crypto.interfaces.ECDSAParams;
import com.lordara.provider.crypto.interfaces.ECDSAPrivateKey;
import com.lordara.provider.crypto.interfaces.ECDSAPublicKey;
import com.lordara.provider.crypto.spec.ECDSA_Fp_ParameterSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

public class ECDSA extends Signature {
	private byte[] digestValue;
	private BigInteger curveA;
	private BigInteger order;
	private BigInteger privateKey;
	private BigInteger prime;
	/**
	 * Holds n - 1. It is the largest nonce that may be drawn, and the largest r or s that
	 * verification accepts.
	 */
	private BigInteger maxNonce;
	private BigInteger publicX;
	private BigInteger publicY;
	/**
	 * Length of the two's-complement encoding of n - 1. Each nonce is drawn as this many random
	 * bytes.
	 */
	private int byteLength;
	/**
	 * Set by engineInitSign(key, random). It only matters if it is set before getRandom first
	 * fixes random.
	 */
	private SecureRandom userRandom;
	private SecureRandom random;
	/**
	 * Holds the key object last used to init signing. It is compared by reference so that a repeat
	 * init with the same object can skip reloading the curve. Verify init clears it.
	 */
	private PrivateKey signingKey = null;
	private MessageDigest messageDigest;
	private byte[] cache;
	private BigInteger generatorX;
	private BigInteger generatorY;
	public String hashAlgorithm;

	/**
	 * The digest comes only from the "Lordara" provider. Any failure there becomes a
	 * RuntimeException, not NoSuchAlgorithmException.
	 */
	public ECDSA(String hashAlgorithm) throws NoSuchAlgorithmException {
		// The engine name is the hash name followed by withECDSA, so SHA256 gives SHA256withECDSA.
		super(hashAlgorithm + "withECDSA");
		this.hashAlgorithm = hashAlgorithm;

		try {
			this.messageDigest = MessageDigest.getInstance(hashAlgorithm,
					"Lordara");
		} catch (Exception exception) {
			throw new RuntimeException(
					(new StringBuffer()).append(hashAlgorithm).append(
							" is not supported").toString());
		}

		this.cache = null;
	}

	/**
	 * Computes s = k⁻¹ · (d·r + e) mod n, where k⁻¹ is taken mod n. For n = 7, d = 2, r = 3, e = 2
	 * and k = 3: k⁻¹ = 5 and d·r + e = 8, so s = 40 mod 7 = 5. modInverse throws
	 * ArithmeticException if k has no inverse mod n.
	 */
	private BigInteger computeS(BigInteger nonceK, BigInteger r,
			BigInteger digest) {

		BigInteger kcap = nonceK.modInverse(this.order);

		return privateKey.multiply(r).add(digest).multiply(kcap)
				.mod(this.order);
	}

	/**
	 * A null params object leaves every curve field as it was, so the previously loaded curve
	 * stays in use.
	 */
	private void loadParams(ECDSAParams ecdsaParams) {
		if (ecdsaParams != null) {
			this.curveA = ecdsaParams.getA();
			this.generatorX = ecdsaParams.getGx();
			this.generatorY = ecdsaParams.getGy();
			this.order = ecdsaParams.getOrder();
			this.maxNonce = order.subtract(BigInteger.valueOf(1L));
			// For n = 256, n - 1 = 255 encodes as {0x00, 0xFF}, so byteLength is 2.
			this.byteLength = maxNonce.toByteArray().length;
			// Only prime-field specs carry a prime. Any other params leave prime null, and that
			// null is passed into the ECPoint arithmetic as it is.
			if (ecdsaParams instanceof ECDSA_Fp_ParameterSpec)
				this.prime = ((ECDSA_Fp_ParameterSpec) ecdsaParams).getPrime();
			else
				this.prime = null;
		}
	}

	/**
	 * Returns {k, r}. The nonce must travel with r because computeS needs it to produce s.
	 */
	private BigInteger[] computeSignaturePair() {
		byte nonceBytes[] = new byte[byteLength];

		BigInteger nonceK;
		BigInteger r;
		ECPoint kg;
		SecureRandom secureRandom = getRandom();

		// draw a fresh nonce in [1, n-1] for every signature until r is non-zero
		do {
			do {
				do {
					secureRandom.nextBytes(nonceBytes);

					// The bytes are read as a signed value, so a draw with the top bit set is
					// negative and fails the lower bound. Draws above n - 1 fail the upper bound.
					// With byteLength 2 and n = 256, {0x01, 0x00} = 256 is drawn again.
					nonceK = new BigInteger(nonceBytes);
				} while (nonceK.compareTo(maxNonce) > 0);
			} while (nonceK.compareTo(BigInteger.valueOf(1L)) < 0);

			ECPoint g = new ECPoint(this.generatorX, this.generatorY);
			kg = g.scalarMultiply(nonceK, this.prime, this.curveA);
			// r is the x coordinate of k·G reduced mod n. A zero r would take d out of s, so a new
			// nonce is drawn.
			r = kg.getX().mod(this.order);
		} while (r.equals(BigInteger.ZERO));

		return new BigInteger[] { nonceK, r };
	}

	/**
	 * The first call fixes the source for the life of the object: a user source if one was given
	 * by then, otherwise a new SecureRandom.
	 */
	private SecureRandom getRandom() {
		if (random == null)
			if (userRandom != null)
				random = userRandom;
			else
				random = new SecureRandom();
		return random;
	}

	/**
	 * Cloning always throws, so a caller cannot fork the digest state and must init a new instance
	 * instead.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public Object engineGetParameter(String param)
			throws InvalidParameterException {
		throw new InvalidParameterException("this method is depecated.");
	}

	public void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		if (!(privateKey instanceof ECDSAPrivateKey)) {
			throw new InvalidKeyException(
					(new StringBuffer("not a ECDSA private key: "))
							.append(privateKey).toString());
		}
		
		// Only the identical key object takes the short path, which resets the digest and keeps d
		// and the curve. A distinct but equal key object reloads them.
		if ((signingKey != null) && (signingKey == privateKey))
			messageDigest.reset();

		else {
			ECDSAPrivateKey dsaPrivateKey = (ECDSAPrivateKey) privateKey;
			this.privateKey = dsaPrivateKey.getD();
			ECDSAParams ecdsaParams = dsaPrivateKey.getParams();
			messageDigest.reset();
			loadParams(ecdsaParams);
			signingKey = privateKey;
		}
	}

	/**
	 * userRandom is stored after init. It replaces the source only if no signature has fixed
	 * random yet.
	 */
	public void engineInitSign(PrivateKey privateKey,
			SecureRandom secureRandom) throws InvalidKeyException {
		engineInitSign(privateKey);
		userRandom = secureRandom;
	}

	public void engineInitVerify(PublicKey publicKey)
			throws InvalidKeyException {
		if (!(publicKey instanceof ECDSAPublicKey)) {
			throw new InvalidKeyException(
					(new StringBuffer("not a ECDSA public key: "))
							.append(publicKey).toString());
		}
		else {
			ECDSAPublicKey ecdsaPublicKey = (ECDSAPublicKey) publicKey;
			publicX = ecdsaPublicKey.getX();
			publicY = ecdsaPublicKey.getY();
			ECDSAParams ecdsaParams = ecdsaPublicKey.getParams();
			messageDigest.reset();
			loadParams(ecdsaParams);
			// Clearing this makes a later engineInitSign with the old key reload its d and curve,
			// rather than reuse the curve that this public key loaded.
			signingKey = null;
			return;
		}
	}

	/**
	 * Does the same as engineInitVerify but takes the concrete public key class, so there is no
	 * type check.
	 */
	public void engineInitVerify2(ECDSA_Fp_PublicKeyImpl ecdsa_Fp_PublicKeyImpl) throws InvalidKeyException
	{
		publicX = ecdsa_Fp_PublicKeyImpl.getX();
		publicY = ecdsa_Fp_PublicKeyImpl.getY();
		ECDSAParams ecdsaParams = ecdsa_Fp_PublicKeyImpl.getParams();
		messageDigest.reset();
		loadParams(ecdsaParams);
		signingKey = null;
	}
	
	public void engineSetParameter(String param, Object value)
			throws InvalidParameterException {
		throw new InvalidParameterException("this method is depecated.");
	}

	/**
	 * Only ECDSAParams specs are accepted. They overwrite the curve fields loaded from the key.
	 */
	public void engineSetParameter(AlgorithmParameterSpec algorithmparamspec)
			throws InvalidAlgorithmParameterException {
		if ((algorithmparamspec instanceof ECDSAParams) == false) {
			throw new InvalidAlgorithmParameterException();
		}
		else {
			loadParams((ECDSAParams) algorithmparamspec);
			return;
		}
	}

	public int engineSign(byte outbuf[], int offset, int len) throws SignatureException {
		// digest() also resets the digest, so the message is consumed even if a buffer check below
		// fails. The method returns the number of bytes written at offset.
		digestValue = messageDigest.digest();
		// The digest bytes are read as a non-negative integer e.
		BigInteger digest = new BigInteger(1, digestValue);
		BigInteger signaturePair[] = computeSignaturePair();
		BigInteger s = computeS(signaturePair[0], signaturePair[1], digest);
		byte byteSig1[] = signaturePair[1].toByteArray();
		byte byteSig2[] = s.toByteArray();

		if (outbuf == null) {
			throw new SignatureException("buffer is null");
		}
		if (byteSig1.length + byteSig2.length > outbuf.length - offset) {
			throw new SignatureException("buffer length is too short");
		}
		else {
			try {
				ECDSASigValue ecdsaSigValue = new ECDSASigValue(signaturePair[1], s);
				byte b[] = ecdsaSigValue.getEncoded();
				System.arraycopy(b, 0, outbuf, offset, b.length);
				return b.length;
			} catch (Exception exception1) {
				throw new SignatureException("error encoding signature");
			}
		}
	}

	/**
	 * Any failure, including a modInverse ArithmeticException, reaches the caller as a
	 * SignatureException.
	 */
	public byte[] engineSign() throws SignatureException {
		try {
			digestValue = messageDigest.digest();
			BigInteger digest = new BigInteger(1, digestValue);
			BigInteger signaturePair[] = computeSignaturePair();
			BigInteger s = computeS(signaturePair[0], signaturePair[1], digest);
			ECDSASigValue ecdsaSigValue = new ECDSASigValue(signaturePair[1], s);
			return ecdsaSigValue.getEncoded();
		}
		catch (Exception exception) {
			throw new SignatureException(exception.toString());
		}
	}

	/**
	 * Each update form only feeds the digest. Any exception it raises is rethrown as a
	 * SignatureException.
	 */
	public void engineUpdate(byte b) throws SignatureException {
		try {
			messageDigest.update(b);
		} catch (Exception exception) {
			throw new SignatureException(exception.toString());
		}
	}

	public void engineUpdate(byte data[]) throws SignatureException {
		try {
			messageDigest.update(data);
		} catch (Exception exception) {
			throw new SignatureException(exception.toString());
		}
	}

	public void engineUpdate(byte data[], int off, int len) throws SignatureException {
		try {
			messageDigest.update(data, off, len);
		} catch (Exception exception) {
			throw new SignatureException(exception.toString());
		}
	}

	public boolean engineVerify(byte byteSignature[]) throws SignatureException {
		BigInteger sigR;
		BigInteger sigS;
		// The digest is finished and reset before decoding, so a badly encoded signature still
		// consumes the message.
		this.digestValue = messageDigest.digest();
		try {
			ECDSASigValue sigValue = new ECDSASigValue(byteSignature);
			sigR = sigValue.getR();
			sigS = sigValue.getS();
		} catch (Exception exception) {
			throw new SignatureException("invalid encoding for signature");
		}
		// An r or s outside [1, n - 1] is rejected before any point arithmetic. This also keeps
		// modInverse from seeing s = 0.
		if (sigR.compareTo(BigInteger.valueOf(1L)) >= 0 && sigR.compareTo(this.maxNonce) <= 0
				&& sigS.compareTo(BigInteger.valueOf(1L)) >= 0 && sigS.compareTo(this.maxNonce) <= 0) {
			BigInteger digestValue = new BigInteger(1, this.digestValue);
			BigInteger inverseS = sigS.modInverse(this.order);
			// u1 = e·s⁻¹ mod n and u2 = r·s⁻¹ mod n. For n = 7 and s = 5, s⁻¹ = 3; with e = 2 and
			// r = 3 this gives u1 = 6 and u2 = 2.
			BigInteger _u1 = digestValue.multiply(inverseS).mod(this.order);
			BigInteger _u2 = sigR.multiply(inverseS).mod(this.order);
			ECPoint g = new ECPoint(this.generatorX, this.generatorY);
			ECPoint Q = new ECPoint(this.publicX, this.publicY);
			ECPoint kg = g.scalarMultiply(_u1, this.prime, this.curveA);
			ECPoint kQ = Q.scalarMultiply(_u2, this.prime, this.curveA);
			ECPoint kcap = kg.add(kQ, this.prime, this.curveA);
			boolean valid = false;
			// The point at infinity has no x coordinate, so it leaves valid false.
			if (!kcap.equals(ECPoint.INFINITY))
				valid = sigR.equals(kcap.getX().mod(this.order));
			return valid;
		} else return false;
	}
}
