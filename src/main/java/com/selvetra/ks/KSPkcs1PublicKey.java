/*
 * Parses a DER RSAPublicKey SEQUENCE of modulus and public exponent into word arrays. It uses the
 * same readInteger scheme as KSPkcs1PrivateKey, passing results back through wordCount and
 * headerLength. Only the modulus word count is stored.
 */
package com.selvetra.ks;

public class KSPkcs1PublicKey {
	public int modulusWords;

	public int[] modulus;
	public int[] publicExponent;

	private int wordCount;
	private int headerLength;

	public KSPkcs1PublicKey()
	{
		modulus = new int[65];
		publicExponent = new int[33];
	}
	
	public KSPkcs1PublicKey(byte[] pkcs1PublicKey) throws KSException {
		parseKey(pkcs1PublicKey);
	}

	public void parseKey(byte pkcs1PublicKey[]) throws KSException {
		int pos = 0;
		Asn1Element e;

		if (pkcs1PublicKey == null)
			throw new KSException("Input is null");

		e = Asn1Util.decodeHeader(pkcs1PublicKey, 0);
		pos += e.headerLength;
		// The outer length must match the input exactly.
		if (pos + e.contentLength != pkcs1PublicKey.length)
			throw new KSException("Invalid input length");

		modulus = readInteger(pkcs1PublicKey, pos);
		modulusWords = wordCount;
		pos += headerLength;

		publicExponent = readInteger(pkcs1PublicKey, pos);
		pos += headerLength;
	}

	public int[] readInteger(byte pkcs1PublicKey[], int pos) throws KSException {
		Asn1Element e;
		int elemPos = pos;
		int[] integer;
		int mostSignificantByte = 0;

		e = Asn1Util.decodeElement(pkcs1PublicKey, pos);
		pos += e.headerLength;

		while (e.valueBytes[mostSignificantByte] == 0)
			mostSignificantByte++;
		// Example: 129 content bytes with one leading zero give 32 words; more than 64 words is
		// rejected.
		wordCount = (e.contentLength - mostSignificantByte + 3) / 4;
		if (wordCount > 64)
			throw new KSException("RSA key too large : " + wordCount);
		headerLength = pos - elemPos;
		integer = KSPkcs1.bytesToIntsOffset(e.valueBytes, mostSignificantByte);

		return integer;
	}

}
