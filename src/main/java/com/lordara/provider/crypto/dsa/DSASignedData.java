package com.lordara.provider.crypto.dsa;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.math.BigInteger;

/**
 * DSA signature value: SEQUENCE { r INTEGER, s INTEGER }.
 */
public class DSASignedData
{
	private BigInteger r;
	private BigInteger s;

	public DSASignedData(BigInteger r, BigInteger s)
	{
		this.r = r;
		this.s = s;
	}

	public DSASignedData(byte[] encoded) throws ASN1Exception
	{
		DERDecoder dec = new DERDecoder(encoded);
		int seq = dec.decodeSequence();
		r = dec.decodeInteger();
		s = dec.decodeInteger();
		if (!dec.endOf(seq)) throw new ASN1Exception("extra data in DSA signature");
	}

	public BigInteger getR()
	{
		return r;
	}

	public BigInteger getS()
	{
		return s;
	}

	public byte[] getEncoded() throws ASN1Exception
	{
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequence();
		enc.encodeInteger(r);
		enc.encodeInteger(s);
		enc.endOf(seq);
		return enc.toByteArray();
	}
}
