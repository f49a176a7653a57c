package com.lordara.provider.crypto.rsa;

import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.RSAPSSParameterSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

/**
 * RSASSA-PSS signature (PKCS#1 v2.1) with MGF1 on the same digest; the salt length is that of
 * the RSAPSSParameterSpec (20 bytes unless set).
 */
public class RSAPSSSignature extends java.security.Signature
{
	private String digestName;
	private MessageDigest digest;
	private int saltLength = 20;
	private RSAPrivateKey privateKey;
	private RSAPublicKey publicKey;

	public RSAPSSSignature(String digestName)
	{
		super(digestName + "withRSAandMGF1");
		this.digestName = digestName;
		digest = newDigest();
	}

	private MessageDigest newDigest()
	{
		try {
			return MessageDigest.getInstance(digestName, LordaraProvider.NAME);
		} catch (Exception e) {
			throw new RuntimeException(digestName + " is not installed");
		}
	}

	protected void engineInitSign(PrivateKey key) throws InvalidKeyException
	{
		if (!(key instanceof RSAPrivateKey)) throw new InvalidKeyException("not an RSA private key");
		privateKey = (RSAPrivateKey)key;
		publicKey = null;
		digest.reset();
	}

	protected void engineInitVerify(PublicKey key) throws InvalidKeyException
	{
		if (!(key instanceof RSAPublicKey)) throw new InvalidKeyException("not an RSA public key");
		publicKey = (RSAPublicKey)key;
		privateKey = null;
		digest.reset();
	}

	protected void engineUpdate(byte b) throws SignatureException
	{
		digest.update(b);
	}

	protected void engineUpdate(byte[] b, int off, int len) throws SignatureException
	{
		digest.update(b, off, len);
	}

	private static byte[] i2osp(BigInteger x, int len)
	{
		byte[] b = x.toByteArray();
		byte[] out = new byte[len];
		if (b.length > len)
			System.arraycopy(b, b.length - len, out, 0, len);
		else
			System.arraycopy(b, 0, out, len - b.length, b.length);
		return out;
	}

	protected byte[] engineSign() throws SignatureException
	{
		if (privateKey == null) throw new SignatureException("not initialized for signing");
		try {
			byte[] mHash = digest.digest();
			byte[] salt = new byte[saltLength];
			(appRandom != null ? appRandom : new SecureRandom()).nextBytes(salt);
			BigInteger n = privateKey.getModulus();
			int emBits = n.bitLength() - 1;
			byte[] em = new EMSAPSSCodec(newDigest()).encode(mHash, emBits, salt);
			BigInteger s = new BigInteger(1, em).modPow(privateKey.getPrivateExponent(), n);
			return i2osp(s, (n.bitLength() + 7) / 8);
		} catch (Exception e) {
			throw new SignatureException(e.toString());
		}
	}

	protected boolean engineVerify(byte[] sig) throws SignatureException
	{
		if (publicKey == null) throw new SignatureException("not initialized for verification");
		try {
			byte[] mHash = digest.digest();
			BigInteger n = publicKey.getModulus();
			BigInteger s = new BigInteger(1, sig);
			if (s.compareTo(n) >= 0) return false;
			int emBits = n.bitLength() - 1;
			byte[] em = i2osp(s.modPow(publicKey.getPublicExponent(), n), (emBits + 7) / 8);
			return new EMSAPSSCodec(newDigest()).decode(mHash, em, emBits, saltLength);
		} catch (Exception e) {
			return false;
		}
	}

	protected void engineSetParameter(AlgorithmParameterSpec params)
		throws InvalidAlgorithmParameterException
	{
		if (!(params instanceof RSAPSSParameterSpec))
			throw new InvalidAlgorithmParameterException("RSAPSSParameterSpec needed");
		saltLength = ((RSAPSSParameterSpec)params).getSize();
	}

	protected void engineSetParameter(String param, Object value) throws InvalidParameterException
	{
		throw new InvalidParameterException("not supported: " + param);
	}

	protected Object engineGetParameter(String param) throws InvalidParameterException
	{
		throw new InvalidParameterException("not supported: " + param);
	}
}
