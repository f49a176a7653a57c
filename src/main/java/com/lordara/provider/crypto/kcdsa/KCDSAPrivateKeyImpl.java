package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.ASN1Exception;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPrivateKey;
import com.lordara.provider.crypto.spec.KCDSAParameterSpec;

import java.math.BigInteger;
import java.security.InvalidKeyException;

/**
 * A KCDSA private key x with its public value y = g^(x^-1 mod q) mod p and the domain
 * parameters.
 */
public class KCDSAPrivateKeyImpl implements KCDSAPrivateKey
{
	private BigInteger x;
	private BigInteger y;
	private KCDSAParameterSpec params;

	public KCDSAPrivateKeyImpl(BigInteger x, BigInteger y, BigInteger p, BigInteger q,
			BigInteger g) throws InvalidKeyException
	{
		if (x == null || y == null || p == null || q == null || g == null)
			throw new InvalidKeyException("incomplete KCDSA key");
		this.x = x;
		this.y = y;
		this.params = new KCDSAParameterSpec(p, q, g);
	}

	public KCDSAPrivateKeyImpl(byte[] encoded) throws InvalidKeyException
	{
		try {
			BigInteger[] v = KCDSAKeyEncoding.decodePrivate(encoded);
			x = v[0];
			params = new KCDSAParameterSpec(v[1], v[2], v[3]);
			y = params.getG().modPow(x.modInverse(params.getQ()), params.getP());
		} catch (ASN1Exception e) {
			throw new InvalidKeyException(e.getMessage());
		} catch (ArithmeticException e) {
			throw new InvalidKeyException(e.getMessage());
		}
	}

	public KCDSAParams getParams()
	{
		return params;
	}

	public BigInteger getX()
	{
		return x;
	}

	public BigInteger getY()
	{
		return y;
	}

	public String getAlgorithm()
	{
		return "KCDSA";
	}

	public String getFormat()
	{
		return "PKCS#8";
	}

	public byte[] getEncoded()
	{
		try {
			return KCDSAKeyEncoding.encodePrivate(x, params.getP(), params.getQ(), params.getG());
		} catch (ASN1Exception e) {
			return null;
		}
	}
}
