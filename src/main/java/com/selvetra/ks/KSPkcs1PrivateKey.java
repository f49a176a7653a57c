/*
 * Holds a DER RSAPrivateKey, parsed into BigIntMath word arrays with a word count for each
 * component. parseKey walks the SEQUENCE in a fixed order: it skips the version, then reads n, e,
 * d, p, q, dP, dQ and qInv. After each value, readInteger leaves its word count and full encoded
 * length in the private fields wordCount and headerLength. parseKey copies these out right after
 * each call, so each read must stay paired with those two statements.
 */
package com.selvetra.ks;

public class KSPkcs1PrivateKey
{
	public int modulusWords;
	public int publicExponentWords;
	public int privateExponentWords;
	public int prime1Words;
	public int prime2Words;
	public int exponent1Words;
	public int exponent2Words;
	public int coefficientWords;

	public int[] modulus; 
	public int[] publicExponent;
	public int[] privateExponent;
	public int[] prime1;
	public int[] prime2;
	public int[] exponent1;
	public int[] exponent2;
	public int[] coefficient;
	
	
	
	private int wordCount;
	private int headerLength;
	
	/**
	 * Preallocates 65- and 33-word arrays; parseKey replaces all of them with arrays sized to the
	 * key.
	 */
	public KSPkcs1PrivateKey()
	{
		 modulus = new int[65];
		 publicExponent = new int[33];
		 privateExponent = new int[65];
		 prime1 = new int[33];
		 prime2 = new int[33];
		 exponent1 = new int[33];
		 exponent2 = new int[33];
		 coefficient = new int[33];
	}
	
	public KSPkcs1PrivateKey(byte pkcs1PrivateKey[]) throws KSException
	{
		parseKey(pkcs1PrivateKey);
	}
	
	public void parseKey(byte pkcs1PrivateKey[]) throws KSException
	{
		int pos = 0;
		Asn1Element e;

		if (pkcs1PrivateKey == null) throw new KSException("Input is null");

		e = Asn1Util.decodeHeader(pkcs1PrivateKey, 0);
		pos += e.headerLength;
		// The outer length must cover the input exactly, so trailing or missing bytes are
		// rejected.
		if (pos + e.contentLength != pkcs1PrivateKey.length)
			throw new KSException("Invalid input length");

		// This steps over the version INTEGER: decodeElement's headerLength spans the whole element.
		e = Asn1Util.decodeElement(pkcs1PrivateKey, pos);
		pos += e.headerLength;

		modulus = readInteger(pkcs1PrivateKey, pos);
		modulusWords = wordCount;
		// headerLength is set by readInteger to the whole element's length, so pos moves to the next.
		pos += headerLength;

		publicExponent = readInteger(pkcs1PrivateKey, pos);
		publicExponentWords = wordCount;
		pos += headerLength;

		privateExponent = readInteger(pkcs1PrivateKey, pos);
		privateExponentWords = wordCount;
		pos += headerLength;

		prime1 = readInteger(pkcs1PrivateKey, pos);
		prime1Words = wordCount;
		pos += headerLength;

		prime2 = readInteger(pkcs1PrivateKey, pos);
		prime2Words = wordCount;
		pos += headerLength;

		exponent1 = readInteger(pkcs1PrivateKey, pos);
		exponent1Words = wordCount;
		pos += headerLength;

		exponent2 = readInteger(pkcs1PrivateKey, pos);
		exponent2Words = wordCount;
		pos += headerLength;

		coefficient = readInteger(pkcs1PrivateKey, pos);
		coefficientWords = wordCount;
		pos += headerLength;
	}

	public int[] readInteger(byte pkcs1PrivateKey[], int pos)
			throws KSException {
		Asn1Element e;
		int elemPos = pos;
		int[] integer;
		int mostSignificantByte = 0;

		e = Asn1Util.decodeElement(pkcs1PrivateKey, pos);
		pos += e.headerLength;

		// Skips the leading zero octets, such as DER's sign byte, before the value is sized and
		// converted.
		while (e.valueBytes[mostSignificantByte] == 0)
			mostSignificantByte++;
		// Example: contentLength 257 with one leading zero gives (257-1+3)/4 = 64 words, a
		// 2048-bit value; anything above 64 words is rejected.
		wordCount = (e.contentLength - mostSignificantByte + 3) / 4;
		if (wordCount > 64)
			throw new KSException("RSA key too large : " + wordCount);
		headerLength = pos - elemPos;
		integer = KSPkcs1.bytesToIntsOffset(e.valueBytes, mostSignificantByte);

		return integer;
	}
}
