package com.lordara.asn1;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Encodes ASN.1 values by the Distinguished Encoding Rules, on an EncBufTree that writes
 * each constructed value once its length is known.
 */
public class DEREncoder extends EncBufTree implements ASN1Encoder
{
    /**
     * Tag given by nextIsImplicit for the next value, or -1.
     */
    protected int implicitTag = -1;

    public DEREncoder()
    {
        super();
    }

    public DEREncoder(OutputStream out)
    {
        super(out);
    }

    /**
     * Takes the tag the next value is written with: the implicit one if set (keeping the
     * constructed bit of the value), else the universal one.
     */
    protected int takeTag(int universal, boolean constructed)
    {
        int tag;

        if (implicitTag != -1) {
            tag = implicitTag & ~ASN1Tag.TAG_CONSTRUCTED;
            implicitTag = -1;
        } else {
            tag = universal;
        }
        if (constructed) tag |= ASN1Tag.TAG_CONSTRUCTED;

        return tag;
    }

    protected void putLength(int len) throws ASN1Exception
    {
        if (len < 128) {
            putOctet(len);
        } else {
            int n = 0;
            for (int l = len; l != 0; l >>>= 8) n++;
            putOctet(0x80 | n);
            for (int i = n - 1; i >= 0; i--) putOctet((len >>> (i * 8)) & 0xff);
        }
    }

    protected void encodePrimitive(int universal, byte[] content, int offset, int len)
        throws ASN1Exception
    {
        putOctet(takeTag(universal, false));
        putLength(len);
        putOctets(content, offset, len);
    }

    protected void encodePrimitive(int universal, byte[] content) throws ASN1Exception
    {
        encodePrimitive(universal, content, 0, content.length);
    }

    protected int encodeConstructed(int universal, boolean indefinite) throws ASN1Exception
    {
        return addConstructedNode(takeTag(universal, true), indefinite);
    }

    public int encodeSequence() throws ASN1Exception
    {
        return encodeSequence(false);
    }

    public int encodeSequence(boolean indefinite) throws ASN1Exception
    {
        return encodeConstructed(ASN1Tag.SEQUENCE, indefinite);
    }

    public int encodeSequenceOf() throws ASN1Exception
    {
        return encodeSequence(false);
    }

    public int encodeSequenceOf(boolean indefinite) throws ASN1Exception
    {
        return encodeSequence(indefinite);
    }

    public int encodeSet() throws ASN1Exception
    {
        return encodeConstructed(ASN1Tag.SET, false);
    }

    public int encodeSetOf() throws ASN1Exception
    {
        return encodeSetOf(false);
    }

    public int encodeSetOf(boolean indefinite) throws ASN1Exception
    {
        return encodeConstructed(ASN1Tag.SET, indefinite);
    }

    public int encodeExplicit(int tag) throws ASN1Exception
    {
        return addConstructedNode(tag | ASN1Tag.TAG_CONSTRUCTED, false);
    }

    public void nextIsImplicit(int tag) throws ASN1Exception
    {
        implicitTag = tag;
    }

    public void encodeChoice(int index, int[] choiceTags) throws ASN1Exception
    {
        // the chosen alternative writes its own tag
    }

    public void encodeInteger(BigInteger value) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.INTEGER, value.toByteArray());
    }

    public void encodeInteger(long value) throws ASN1Exception
    {
        encodeInteger(BigInteger.valueOf(value));
    }

    public void encodeEnumeration(int value) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.ENUMERATION, BigInteger.valueOf(value).toByteArray());
    }

    public void encodeBoolean(boolean value) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.BOOLEAN, new byte[] { (byte)(value ? 0xff : 0) });
    }

    public void encodeNull() throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.NULL, new byte[0]);
    }

    public void encodeOctetString(byte[] value) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.OCTETSTRING, value);
    }

    public void encodeOctetString(byte[] value, int offset, int len) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.OCTETSTRING, value, offset, len);
    }

    public void encodeBitString(ASN1BitString value) throws ASN1Exception
    {
        byte[] bits = value.getAsByteArray();
        if (bits == null) bits = new byte[0];
        byte[] content = new byte[bits.length + 1];

        content[0] = (byte)value.getUnusedBits();
        System.arraycopy(bits, 0, content, 1, bits.length);
        encodePrimitive(ASN1Tag.BITSTRING, content);
    }

    public void encodeObjectIdentifier(ASN1OID oid) throws ASN1Exception
    {
        byte[] content = oid.encode();

        if (content == null) throw new ASN1Exception("OID not set");
        encodePrimitive(ASN1Tag.OID, content);
    }

    public void encodeObjectIdentifier(String oid) throws ASN1Exception
    {
        ASN1OID o = new ASN1OID(oid);

        if (o.get() == null) throw new ASN1Exception("Unknown OID : " + oid);
        encodeObjectIdentifier(o);
    }

    public void encodeAny(byte[] encoded) throws ASN1Exception
    {
        if (encoded == null || encoded.length == 0)
            throw new ASN1Exception("ANY value not set");
        if (implicitTag != -1) {
            byte[] b = encoded.clone();
            b[0] = (byte)((implicitTag & ~ASN1Tag.TAG_CONSTRUCTED)
                | (b[0] & ASN1Tag.TAG_CONSTRUCTED));
            implicitTag = -1;
            encoded = b;
        }
        putOctets(encoded, 0, encoded.length);
    }

    public void encodeAny(ASN1Any any) throws ASN1Exception
    {
        encodeAny(any.getEncoded());
    }

    protected byte[] formatTime(String pattern, Date date)
    {
        SimpleDateFormat f = new SimpleDateFormat(pattern);

        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return getBytes(f.format(date), "US-ASCII");
    }

    public void encodeGeneralizedTime(Date date) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.GENERALIZEDTIME, formatTime("yyyyMMddHHmmss'Z'", date));
    }

    public void encodeUTCTime(Date date) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.UTCTIME, formatTime("yyMMddHHmmss'Z'", date));
    }

    protected static byte[] getBytes(String s, String charset)
    {
        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(charset);
        }
    }

    public void encodeUTF8String(String s) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.UTF8STRING, getBytes(s, "UTF-8"));
    }

    public void encodePrintableString(String s) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.PRINTABLESTRING, getBytes(s, "US-ASCII"));
    }

    public void encodeIA5String(String s) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.IA5STRING, getBytes(s, "US-ASCII"));
    }

    public void encodeT61String(String s) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.T61STRING, getBytes(s, "ISO-8859-1"));
    }

    public void encodeVisibleString(String s) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.VISIBLESTRING, getBytes(s, "US-ASCII"));
    }

    public void encodeNumericString(String s) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.NUMERICSTRING, getBytes(s, "US-ASCII"));
    }

    public void encodeBMPString(String s) throws ASN1Exception
    {
        encodePrimitive(ASN1Tag.BMPSTRING, getBytes(s, "UTF-16BE"));
    }

    public byte[] toByteArray() throws ASN1Exception
    {
        return super.toByteArray();
    }
}
