package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.ASN1Exception;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPublicKey;
import com.lordara.provider.crypto.spec.KCDSAParameterSpec;

import java.math.BigInteger;
import java.security.InvalidKeyException;

/**
 * A KCDSA public key y with its domain parameters.
 */
public class KCDSAPublicKeyImpl implements KCDSAPublicKey
{
	private BigInteger y;
	private KCDSAParameterSpec params;

	public KCDSAPublicKeyImpl(BigInteger y, BigInteger p, BigInteger q, BigInteger g)
		throws InvalidKeyException
	{
		if (y == null || p == null || q == null || g == null)
			throw new InvalidKeyException("incomplete KCDSA key");
		this.y = y;
		this.params = new KCDSAParameterSpec(p, q, g);
	}

	public KCDSAPublicKeyImpl(byte[] encoded) throws InvalidKeyException
	{
		try {
			BigInteger[] v = KCDSAKeyEncoding.decodePublic(encoded);
			y = v[0];
			params = new KCDSAParameterSpec(v[1], v[2], v[3]);
		} catch (ASN1Exception e) {
			throw new InvalidKeyException(e.getMessage());
		}
	}

	public KCDSAParams getParams()
	{
		return params;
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
		return "X.509";
	}

	public byte[] getEncoded()
	{
		try {
			return KCDSAKeyEncoding.encodePublic(y, params.getP(), params.getQ(), params.getG());
		} catch (ASN1Exception e) {
			return null;
		}
	}
}
