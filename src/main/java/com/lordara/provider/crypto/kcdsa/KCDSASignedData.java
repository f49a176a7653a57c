package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.math.BigInteger;

/**
 * KCDSA signature value (TTAS.KO-12.0001): SEQUENCE { r BIT STRING, s INTEGER }.
 */
public class KCDSASignedData
{
	private byte[] r;
	private BigInteger s;

	public KCDSASignedData(byte[] r, BigInteger s)
	{
		this.r = r.clone();
		this.s = s;
	}

	public KCDSASignedData(byte[] encoded) throws ASN1Exception
	{
		DERDecoder dec = new DERDecoder(encoded);
		int seq = dec.decodeSequence();
		r = dec.decodeBitString().getAsByteArray();
		s = dec.decodeInteger();
		if (!dec.endOf(seq)) throw new ASN1Exception("extra data in KCDSA signature");
	}

	public byte[] getR()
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
		enc.encodeBitString(new ASN1BitString(0, r));
		enc.encodeInteger(s);
		enc.endOf(seq);
		return enc.toByteArray();
	}
}
