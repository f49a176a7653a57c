package com.selvetra.ks;

/**
 * DER reading and writing used by the PKCS#1, #7 and #8 classes.
 *
 * The read*Header methods check the tag. For a constructed element (SEQUENCE, SET, any tag read
 * with readAnyHeader) headerLength is the header alone, so a caller steps into the element; for a
 * primitive INTEGER or OCTET STRING, and for decodeElement, headerLength spans the whole element,
 * so a caller steps over it. readLength is what readInteger/readOctetString consumed (the whole
 * element) or, for a header read, the header.
 */
public class Asn1Util
{
	public static final int TAG_INTEGER = 0x02;
	public static final int TAG_BIT_STRING = 0x03;
	public static final int TAG_OCTET_STRING = 0x04;
	public static final int TAG_NULL = 0x05;
	public static final int TAG_OID = 0x06;
	public static final int TAG_SEQUENCE = 0x30;
	public static final int TAG_SET = 0x31;

	// -------------------------------------------------------------
	// Decoders
	// -------------------------------------------------------------
	public static Asn1Element decodeHeader(byte[] src, int pos) throws KSException
	{
		if (src == null || pos < 0 || pos + 2 > src.length)
			throw new KSException("ASN.1 header out of range");

		Asn1Element e = new Asn1Element();
		e.tag = src[pos] & 0xff;
		e.constructedFlag = (e.tag & 0x20) != 0 ? 1 : 0;

		int p = pos + 1;
		int len = src[p++] & 0xff;
		if (len > 0x80)
		{
			int n = len & 0x7f;
			if (n > 4 || p + n > src.length)
				throw new KSException("ASN.1 length invalid");
			len = 0;
			for (int i = 0; i < n; i++)
				len = (len << 8) | (src[p++] & 0xff);
		}
		else if (len == 0x80)
		{
			throw new KSException("ASN.1 indefinite length not supported");
		}
		if (len < 0 || p + len > src.length)
			throw new KSException("ASN.1 length out of range");

		e.headerLength = p - pos;
		e.contentLength = len;
		e.readLength = e.headerLength;
		e.content = new byte[len];
		System.arraycopy(src, p, e.content, 0, len);
		e.valueBytes = e.content;
		e.bytes = e.content;
		if (e.tag == TAG_INTEGER && len > 0 && len <= 4)
		{
			int v = e.content[0];
			for (int i = 1; i < len; i++)
				v = (v << 8) | (e.content[i] & 0xff);
			e.intValue = v;
		}
		return e;
	}

	public static Asn1Element decodeElement(byte[] src, int pos) throws KSException
	{
		Asn1Element e = decodeHeader(src, pos);
		e.headerLength += e.contentLength;
		e.readLength = e.headerLength;
		return e;
	}

	private static Asn1Element readHeader(byte[] src, int pos, int tag) throws KSException
	{
		Asn1Element e = decodeHeader(src, pos);
		if (e.tag != tag)
			throw new KSException("ASN.1 tag mismatch : " + e.tag + " (expected " + tag + ")");
		return e;
	}

	public static Asn1Element readAnyHeader(byte[] src, int pos) throws KSException
	{
		return decodeHeader(src, pos);
	}

	public static Asn1Element readSequenceHeader(byte[] src, int pos) throws KSException
	{
		return readHeader(src, pos, TAG_SEQUENCE);
	}

	public static Asn1Element readSetHeader(byte[] src, int pos) throws KSException
	{
		return readHeader(src, pos, TAG_SET);
	}

	public static Asn1Element readIntegerHeader(byte[] src, int pos) throws KSException
	{
		Asn1Element e = readHeader(src, pos, TAG_INTEGER);
		e.headerLength += e.contentLength;
		return e;
	}

	public static Asn1Element readOctetStringHeader(byte[] src, int pos) throws KSException
	{
		Asn1Element e = readHeader(src, pos, TAG_OCTET_STRING);
		e.headerLength += e.contentLength;
		return e;
	}

	public static Asn1Element readInteger(byte[] src, int pos) throws KSException
	{
		Asn1Element e = readHeader(src, pos, TAG_INTEGER);
		e.readLength = e.headerLength + e.contentLength;
		return e;
	}

	public static Asn1Element readOctetString(byte[] src, int pos) throws KSException
	{
		Asn1Element e = readHeader(src, pos, TAG_OCTET_STRING);
		e.readLength = e.headerLength + e.contentLength;
		return e;
	}

	/** Compares len bytes of a from aOff with b from bOff: 0 when equal, else non-zero. */
	public static int compareBytes(byte[] a, int aOff, byte[] b, int bOff, int len)
	{
		if (a == null || b == null || aOff + len > a.length || bOff + len > b.length)
			return -1;
		for (int i = 0; i < len; i++)
		{
			int d = (a[aOff + i] & 0xff) - (b[bOff + i] & 0xff);
			if (d != 0)
				return d;
		}
		return 0;
	}

	// -------------------------------------------------------------
	// Encoders
	// -------------------------------------------------------------
	public static byte[] encode(int tag, byte[] content)
	{
		int len = content.length;
		int n = len < 0x80 ? 0 : len < 0x100 ? 1 : len < 0x10000 ? 2 : len < 0x1000000 ? 3 : 4;
		byte[] out = new byte[2 + n + len];
		out[0] = (byte) tag;
		if (n == 0)
		{
			out[1] = (byte) len;
		}
		else
		{
			out[1] = (byte) (0x80 | n);
			for (int i = 0; i < n; i++)
				out[2 + i] = (byte) (len >>> (8 * (n - 1 - i)));
		}
		System.arraycopy(content, 0, out, 2 + n, len);
		return out;
	}

	public static byte[] encodeSequence(byte[] content)
	{
		return encode(TAG_SEQUENCE, content);
	}

	public static byte[] encodeOctetString(byte[] content)
	{
		return encode(TAG_OCTET_STRING, content);
	}

	public static byte[] encodeInteger(int value)
	{
		byte[] b = java.math.BigInteger.valueOf(value).toByteArray();
		return encode(TAG_INTEGER, b);
	}

	public byte[] sequence(byte[] content)
	{
		return encode(TAG_SEQUENCE, content);
	}

	public byte[] set(byte[] content)
	{
		return encode(TAG_SET, content);
	}

	public byte[] octetString(byte[] content)
	{
		return encode(TAG_OCTET_STRING, content);
	}

	/** Constructed context-specific tag [n] around already encoded content. */
	public byte[] contextTag(byte[] content, byte n)
	{
		return encode(0xA0 | n, content);
	}

	/** Primitive context-specific tag [n] (IMPLICIT) around raw content. */
	public byte[] taggedPrimitive(byte[] content, byte n)
	{
		return encode(0x80 | n, content);
	}
}
