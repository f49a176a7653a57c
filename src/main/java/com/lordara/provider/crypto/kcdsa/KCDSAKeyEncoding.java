package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;

import java.math.BigInteger;

/**
 * The encodings of KCDSA keys: the algorithm is kcdsa (1.2.410.200004.1.1) with the parameters
 * SEQUENCE { p INTEGER, q INTEGER, g INTEGER }; a public key is the X.509
 * SubjectPublicKeyInfo holding INTEGER y, a private key the PKCS#8 PrivateKeyInfo holding
 * INTEGER x.
 */
final class KCDSAKeyEncoding
{
	static final String OID = "1.2.410.200004.1.1";

	private KCDSAKeyEncoding()
	{
	}

	private static AlgorithmID algorithm(BigInteger p, BigInteger q, BigInteger g)
		throws ASN1Exception
	{
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequence();
		enc.encodeInteger(p);
		enc.encodeInteger(q);
		enc.encodeInteger(g);
		enc.endOf(seq);
		return new AlgorithmID(OID, enc.toByteArray());
	}

	private static byte[] integer(BigInteger v) throws ASN1Exception
	{
		DEREncoder enc = new DEREncoder();
		enc.encodeInteger(v);
		return enc.toByteArray();
	}

	static byte[] encodePublic(BigInteger y, BigInteger p, BigInteger q, BigInteger g)
		throws ASN1Exception
	{
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequence();
		algorithm(p, q, g).encode(enc);
		enc.encodeBitString(new ASN1BitString(0, integer(y)));
		enc.endOf(seq);
		return enc.toByteArray();
	}

	static byte[] encodePrivate(BigInteger x, BigInteger p, BigInteger q, BigInteger g)
		throws ASN1Exception
	{
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequence();
		enc.encodeInteger(0);
		algorithm(p, q, g).encode(enc);
		enc.encodeOctetString(integer(x));
		enc.endOf(seq);
		return enc.toByteArray();
	}

	/**
	 * Reads the parameters of the algorithm: returns { p, q, g }.
	 */
	private static BigInteger[] params(AlgorithmID alg) throws ASN1Exception
	{
		if (!OID.equals(alg.getAlg()) && !"1.2.410.200004.1.21".equals(alg.getAlg()))
			throw new ASN1Exception("not a KCDSA key: " + alg.getAlg());
		if (alg.getParameter() == null) throw new ASN1Exception("KCDSA parameters missing");
		DERDecoder dec = new DERDecoder(alg.getParameter());
		dec.decodeSequence();
		return new BigInteger[] { dec.decodeInteger(), dec.decodeInteger(), dec.decodeInteger() };
	}

	/**
	 * Returns { y, p, q, g }.
	 */
	static BigInteger[] decodePublic(byte[] encoded) throws ASN1Exception
	{
		DERDecoder dec = new DERDecoder(encoded);
		int seq = dec.decodeSequence();
		AlgorithmID alg = new AlgorithmID();
		alg.decode(dec);
		BigInteger[] pqg = params(alg);
		BigInteger y = new DERDecoder(dec.decodeBitString().getAsByteArray()).decodeInteger();
		dec.endOf(seq);
		return new BigInteger[] { y, pqg[0], pqg[1], pqg[2] };
	}

	/**
	 * Returns { x, p, q, g }.
	 */
	static BigInteger[] decodePrivate(byte[] encoded) throws ASN1Exception
	{
		DERDecoder dec = new DERDecoder(encoded);
		dec.decodeSequence();
		dec.decodeInteger();
		AlgorithmID alg = new AlgorithmID();
		alg.decode(dec);
		BigInteger[] pqg = params(alg);
		BigInteger x = new DERDecoder(dec.decodeOctetString()).decodeInteger();
		return new BigInteger[] { x, pqg[0], pqg[1], pqg[2] };
	}
}
