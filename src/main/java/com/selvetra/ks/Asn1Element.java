package com.selvetra.ks;

/**
 * One decoded DER element: its tag, the header and content lengths and, where it was read, the
 * content bytes.
 */
public class Asn1Element
{
	/** The tag byte. */
	public int tag;
	/** 1 for a constructed element (SEQUENCE, SET, [n] wrappers), 0 for a primitive one. */
	public int constructedFlag;
	/** Length of tag and length octets. */
	public int headerLength;
	/** Length of the content octets. */
	public int contentLength;
	/** Bytes a read consumed: the header for a header read, header and content for a full read. */
	public int readLength;
	/** Content octets (null for a header read of a constructed element). */
	public byte[] content;
	/** Same content octets, under the names the key and integer readers use. */
	public byte[] valueBytes;
	public byte[] bytes;
	/** Value of an INTEGER that fits in an int. */
	public int intValue;

	public byte[] getValue()
	{
		return content;
	}
}
