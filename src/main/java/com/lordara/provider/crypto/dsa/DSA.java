package com.lordara.provider.crypto.dsa;

import com.lordara.provider.crypto.LordaraProvider;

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
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

public class DSA extends Signature {

	/**
	 * Signature engine for DSA whose message hash is the named algorithm, which must be available
	 * from the Lordara provider.
	 */
	public DSA (String hashAlgorithm) throws NoSuchAlgorithmException {
		super(hashAlgorithm+"withDSA");
		this.hashAlgorithm = hashAlgorithm;
		try {
			digest = MessageDigest.getInstance(hashAlgorithm, LordaraProvider.NAME);
		} catch (Exception e) {
			throw new RuntimeException(hashAlgorithm+" is not supported");
		}
		pendingData = null;
	}

	/**
	 * Draws uniformly in the range 0 < result < k by rejection; with k of 160 bits each draw has
	 * at least a half chance to be kept.
	 */
	private BigInteger generateNonce(BigInteger k) {
		int bits = k.bitLength();
		SecureRandom r = getRandom();
		BigInteger result = null;
		do {
			result = new BigInteger(bits, r);
		} while ((result.compareTo(k) != -1) || (result.compareTo(new BigInteger("0")) == 0));
		return result;
	}

	/**
	 * The generator is chosen once and then kept, so a random passed to a later engineInitSign has
	 * no effect after the first signature.
	 */
	private SecureRandom getRandom() {
		if (random == null) {
			if (userRandom == null)
				random = new SecureRandom();
			else
				random = userRandom;
		}
		return random;
	}

	/**
	 This method is not supported
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 engineGetParameter
	 @param param String
	 @return Object
	 */
	protected Object engineGetParameter(String param) throws InvalidParameterException {
		throw new InvalidParameterException("this method is depecated.");
	}

	/**
	 engineInitSign
	 @param privateKey PrivateKey
	 @throws InvalidKeyException when privateKey is not DSA private key
	 */
	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		if (!(privateKey instanceof DSAPrivateKey))
			throw new InvalidKeyException("not a DSA private key: "+privateKey);
		DSAPrivateKey dsaPrivateKey = (DSAPrivateKey)privateKey;
		x = dsaPrivateKey.getX();
		DSAParams param = dsaPrivateKey.getParams();
		// Discards bytes fed before this init, so a signature covers only data passed after it.
		digest.reset();
		p = param.getP();
		q = param.getQ();
		g = param.getG();
	}

	/**
	 engineInitSign
	 @param privateKey PrivateKey
	 @param secureRandom SecureRandom
	 @throws InvalidKeyException when privateKey is not DSA private key
	 */
	protected void engineInitSign(PrivateKey privateKey, SecureRandom secureRandom) throws InvalidKeyException {
		// The key is installed before the random is stored, so a rejected key leaves the previous
		// random in place.
		engineInitSign(privateKey);
		this.userRandom = secureRandom;
	}

	/**
	 @param publicKey PublicKey
	 @throws InvalidKeyException when publicKey is not DSA public key
	 */
	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		if (!(publicKey instanceof DSAPublicKey))
			throw new InvalidKeyException("not a DSA public key: "+publicKey);
		DSAPublicKey dsaPublicKey = (DSAPublicKey)publicKey;
		y = dsaPublicKey.getY();
		DSAParams param = dsaPublicKey.getParams();
		digest.reset();
		p = param.getP();
		q = param.getQ();
		g = param.getG();
	}

	/**
	 engineSetParameter
	 This method is deprecated.
	 @param param String
	 @param value Object
	 @throws InvalidParameterException
	 */
	protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
		throw new InvalidParameterException("this method is depecated.");
	}

	/**
	 @param algorithmParameterSpec java.security.spec.AlgorithmParameterSpec
	 @throws InvalidAlgorithmParameterException if algorithmParameterSpec is not DSAParams
	 */
	protected void engineSetParameter(AlgorithmParameterSpec algorithmParameterSpec) throws InvalidAlgorithmParameterException {
		// Replaces only p, q and g; the key value x or y from the last init is kept and is used
		// with the new domain.
		if (!(algorithmParameterSpec instanceof DSAParams))
			throw new InvalidAlgorithmParameterException();
		DSAParams param = (DSAParams)algorithmParameterSpec;
		p = param.getP();
		q = param.getQ();
		g = param.getG();
	}

	/**
	 engineSign
	 @param outbuffer byte[]
	 @param n int
	 @param outlen int
	 @return int result length
	 @throws SignatureException if encoding error in result ( r & s )
	 */
	protected int engineSign(byte[] outbuffer, int n, int outlen) throws SignatureException {
		BigInteger r = null, s = null;
		// The whole digest is taken as an unsigned integer without truncation to the bit length of
		// q.
		BigInteger m = new BigInteger(1, digest.digest());
		BigInteger k = generateNonce(q); // q > k > 0
		BigInteger dP = g;
		BigInteger modulus = p;
		r = dP.modPow(k, modulus).mod(q);

		// s = k^-1 (m + x r) mod q. modInverse cannot fail here because 0 < k < q and q is prime.
		s = k.modInverse(q).multiply(m.add(x.multiply(r))).mod(q);
		if (outbuffer == null)
			throw new SignatureException("buffer is null");
		// Estimate made from the raw sizes of r and s; it ignores the encoding overhead, and the
		// copy below can still fail, which is then reported as an encoding error.
		if (r.toByteArray().length + s.toByteArray().length > outbuffer.length - n)
			throw new SignatureException("buffer length is too short");
		try {
			DSASignedData signedData = new DSASignedData(r, s);
			byte[] result = signedData.getEncoded();
			System.arraycopy(result, 0, outbuffer, n, result.length);
			return result.length;
		} catch (Exception e) {
			throw new SignatureException("error encoding signature");
		}
	}

	/**
	 engineSign
	 @return byte[] signature data
	 */
	protected byte[] engineSign() throws SignatureException {
		try {
			BigInteger r = null, s = null;
			// Finishing the digest also resets it, so the next signature starts from empty input.
			BigInteger m = new BigInteger(1, digest.digest());
			BigInteger k = generateNonce(q);
			r = g.modPow(k, p).mod(q);

			s = k.modInverse(q).multiply(m.add(x.multiply(r))).mod(q);
			return new DSASignedData(r, s).getEncoded();
		} catch (Exception e) {
			throw new SignatureException(e.toString());
		}
	}

	/**
	 engineUpdate
	 @param b byte
	 @throws SignatureException if update error
	 */
	protected void engineUpdate(byte b) throws SignatureException {
		try {
			digest.update(b);
		} catch (Exception e) {
			throw new SignatureException(e.toString());
		}
	}

	/**
	 engineUpdate
	 @param in byte[]
	 @param n int
	 @param inlen int
	 @throws SignatureException if update error
	 */
	protected void engineUpdate(byte[] in, int n, int inlen) throws SignatureException {
		try {
			digest.update(in, n, inlen);
		} catch (Exception e) {
			throw new SignatureException(e.toString());
		}
	}

	/**
	 engineVerify
	 @param v byte[] signature data
	 @return boolean engineVerify is succeeded or not
	 @throws SignatureException
	 */
	protected boolean engineVerify(byte[] v) throws SignatureException {
		BigInteger r, s;
		try {
			DSASignedData sigdata = new DSASignedData(v);
			r = sigdata.getR();
			s = sigdata.getS();
		} catch (Exception e) {
			digest.reset();
			throw new SignatureException("invalid encoding for signature");
		}

		// The digest is consumed before the range checks, so a rejected signature still resets the
		// hash state.
		BigInteger m = new BigInteger(1, digest.digest());
		// r and s must lie in the range 1 to q-1. Rejecting zero here also keeps modInverse from
		// throwing.
		if (r == null || s == null
				|| r.signum() <= 0 || r.compareTo(q) >= 0
				|| s.signum() <= 0 || s.compareTo(q) >= 0)
			return false;
		BigInteger w = s.modInverse(q);
		BigInteger u1 = m.multiply(w).mod(q);
		BigInteger u2 = r.multiply(w).mod(q);

        BigInteger myY = y;
        BigInteger myR;
        // v = (g^u1 * y^u2 mod p) mod q; the signature is valid only when v equals r.
        myR = g.modPow(u1,p).multiply(myY.modPow(u2,p)).mod(p).mod(q);
		return myR.compareTo(r) == 0;
	}

	private byte[] pendingData;
	protected String hashAlgorithm;
	private SecureRandom random;
	private MessageDigest digest;

	private BigInteger p, q, g, y, x;

	private SecureRandom userRandom;
}
