package com.selvetra.ks;

/** The attributes of an X.509 Name the library shows; values are the string bytes as encoded. */
public class DistinguishedName
{
	public byte[] commonName;
	public byte[] organization;
	public byte[] country;
	public byte[] locality;
	public byte[] state;
	public byte[][] ouValues = new byte[16][];
	public int ouCount;

	/** Reads a Name (SEQUENCE OF SET OF AttributeTypeAndValue) starting at pos. */
	public DistinguishedName(byte[] src, int pos) throws KSException
	{
		Asn1Element name = Asn1Util.readSequenceHeader(src, pos);
		int p = pos + name.headerLength;
		int end = p + name.contentLength;
		while (p < end)
		{
			Asn1Element set = Asn1Util.readSetHeader(src, p);
			int q = p + set.headerLength;
			int setEnd = q + set.contentLength;
			while (q < setEnd)
			{
				Asn1Element atv = Asn1Util.readSequenceHeader(src, q);
				Asn1Element oid = Asn1Util.decodeElement(src, q + atv.headerLength);
				Asn1Element value = Asn1Util.decodeElement(src, q + atv.headerLength + oid.headerLength);
				put(oid.content, value.content);
				q += atv.headerLength + atv.contentLength;
			}
			p = setEnd;
		}
	}

	private void put(byte[] oid, byte[] value)
	{
		// 2.5.4.x
		if (oid.length != 3 || oid[0] != 0x55 || oid[1] != 0x04)
			return;
		switch (oid[2])
		{
		case 3:
			if (commonName == null) commonName = value;
			break;
		case 6:
			country = value;
			break;
		case 7:
			locality = value;
			break;
		case 8:
			state = value;
			break;
		case 10:
			organization = value;
			break;
		case 11:
			if (ouCount < ouValues.length) ouValues[ouCount++] = value;
			break;
		default:
			break;
		}
	}
}
