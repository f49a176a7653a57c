package com.lordara.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Decodes ASN.1 values encoded by the Distinguished Encoding Rules. Indefinite lengths are
 * refused unless {@link #allowIndefiniteLength(boolean)} allows them.
 */
public class DERDecoder implements ASN1Decoder
{
    protected byte[] buf;
    protected int pos;
    protected int limit;
    /**
     * End offsets of the open constructed values; -1 marks an indefinite one.
     */
    protected Vector ends = new Vector();
    protected int implicitTag = -1;
    protected boolean indefiniteAllowed;

    public DERDecoder(byte[] data)
    {
        this(data, 0, data == null ? 0 : data.length);
    }

    public DERDecoder(byte[] data, int offset, int len)
    {
        buf = data == null ? new byte[0] : data;
        pos = offset;
        limit = offset + len;
    }

    /**
     * Reads one whole encoded value from the stream.
     */
    public DERDecoder(InputStream in) throws ASN1Exception
    {
        this(readElement(in));
    }

    private static byte[] readElement(InputStream in) throws ASN1Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            copyElement(in, out);
        } catch (IOException ex) {
            throw new ASN1Exception(ex);
        }
        return out.toByteArray();
    }

    private static int readByte(InputStream in, ByteArrayOutputStream out) throws IOException
    {
        int b = in.read();

        if (b < 0) throw new IOException("Unexpected end of stream");
        out.write(b);
        return b;
    }

    // returns false when the element read was an end-of-contents marker
    private static boolean copyElement(InputStream in, ByteArrayOutputStream out)
        throws IOException
    {
        int tag = readByte(in, out);
        if ((tag & ASN1Tag.TAG_NUMBER_MASK) == ASN1Tag.TAG_NUMBER_MASK) {
            while ((readByte(in, out) & 0x80) != 0) ;
        }
        int len = readByte(in, out);
        if (len == 0x80) {
            while (copyElement(in, out)) ;
            return true;
        }
        if (len > 0x80) {
            int n = len & 0x7f;
            len = 0;
            for (int i = 0; i < n; i++) len = (len << 8) | readByte(in, out);
        }
        for (int i = 0; i < len; i++) readByte(in, out);

        return !(tag == 0 && len == 0);
    }

    // ---- tag and length

    protected int currentLimit()
    {
        for (int i = ends.size() - 1; i >= 0; i--) {
            int e = ((Integer)ends.elementAt(i)).intValue();
            if (e >= 0) return e;
        }
        return limit;
    }

    protected boolean atEndOfScope()
    {
        if (pos >= currentLimit()) return true;
        if (!ends.isEmpty() && ((Integer)ends.lastElement()).intValue() < 0) {
            return pos + 1 < limit && buf[pos] == 0 && buf[pos + 1] == 0;
        }
        return false;
    }

    protected int readOctet() throws ASN1Exception
    {
        if (pos >= limit) throw new ASN1Exception("Unexpected end of data");
        return buf[pos++] & 0xff;
    }

    protected int readTagOctets() throws ASN1Exception
    {
        int tag = readOctet();

        if ((tag & ASN1Tag.TAG_NUMBER_MASK) == ASN1Tag.TAG_NUMBER_MASK) {
            while ((readOctet() & 0x80) != 0) ;
        }
        return tag;
    }

    /**
     * Reads the length octets: the length, or -1 for an indefinite one.
     */
    protected int readLength() throws ASN1Exception
    {
        int len = readOctet();

        if (len == 0x80) {
            if (!indefiniteAllowed)
                throw new ASN1Exception("Indefinite length not allowed");
            return -1;
        }
        if (len > 0x80) {
            int n = len & 0x7f;
            if (n > 4) throw new ASN1Exception("Length too long");
            len = 0;
            for (int i = 0; i < n; i++) len = (len << 8) | readOctet();
        }
        if (len < 0 || pos + len > limit)
            throw new ASN1Exception("Length exceeds data");
        return len;
    }

    protected static boolean sameTag(int a, int b)
    {
        return (a & ~ASN1Tag.TAG_CONSTRUCTED) == (b & ~ASN1Tag.TAG_CONSTRUCTED);
    }

    /**
     * Reads the tag of the next value and checks it against the implicit tag, if one was set,
     * else against the universal one.
     */
    protected int expectTag(int universal) throws ASN1Exception
    {
        int expected = implicitTag != -1 ? implicitTag : universal;
        implicitTag = -1;

        if (atEndOfScope())
            throw new ASN1Exception("No more data where tag " + expected + " was expected");
        int tag = readTagOctets();
        if (!sameTag(tag, expected))
            throw new ASN1Exception("Unexpected tag: " + tag + ", expected " + expected);
        return tag;
    }

    /**
     * Reads the content of a primitive value, joining the segments of a constructed (BER)
     * one.
     */
    protected byte[] readContent(int universal) throws ASN1Exception
    {
        int tag = expectTag(universal);
        int len = readLength();

        if ((tag & ASN1Tag.TAG_CONSTRUCTED) == 0) {
            if (len < 0) throw new ASN1Exception("Indefinite length on a primitive value");
            byte[] b = new byte[len];
            System.arraycopy(buf, pos, b, 0, len);
            pos += len;
            return b;
        }

        ends.addElement(new Integer(len < 0 ? -1 : pos + len));
        int handle = ends.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (!endOf(handle)) {
            byte[] part = readContent(universal);
            if (universal == ASN1Tag.BITSTRING && part.length > 0) {
                out.write(part, 1, part.length - 1);
            } else {
                out.write(part, 0, part.length);
            }
        }
        byte[] b = out.toByteArray();
        if (universal == ASN1Tag.BITSTRING) {
            byte[] c = new byte[b.length + 1];
            System.arraycopy(b, 0, c, 1, b.length);
            b = c;
        }
        return b;
    }

    protected int openConstructed(int tag) throws ASN1Exception
    {
        int len = readLength();

        if ((tag & ASN1Tag.TAG_CONSTRUCTED) == 0)
            throw new ASN1Exception("Constructed value expected, tag " + tag);
        ends.addElement(new Integer(len < 0 ? -1 : pos + len));
        return ends.size();
    }

    // ---- constructed values

    public int decodeSequence() throws ASN1Exception
    {
        return openConstructed(expectTag(ASN1Tag.SEQUENCE));
    }

    public int decodeSequenceOf() throws ASN1Exception
    {
        return decodeSequence();
    }

    public int decodeSet() throws ASN1Exception
    {
        return openConstructed(expectTag(ASN1Tag.SET));
    }

    public int decodeSetOf() throws ASN1Exception
    {
        return decodeSet();
    }

    public int decodeExplicit(int tag) throws ASN1Exception
    {
        implicitTag = -1;
        return openConstructed(expectTag(tag));
    }

    public boolean endOf(int handle) throws ASN1Exception
    {
        if (handle > ends.size() || handle <= 0) return true;

        int end = ((Integer)ends.elementAt(handle - 1)).intValue();
        boolean done;
        if (end < 0) {
            done = pos + 1 < limit && buf[pos] == 0 && buf[pos + 1] == 0;
            if (done) pos += 2;
        } else {
            done = pos >= end;
        }
        if (done) ends.setSize(handle - 1);

        return done;
    }

    // ---- tags

    public void nextIsImplicit(int tag) throws ASN1Exception
    {
        implicitTag = tag;
    }

    public boolean nextIsOptional(int tag) throws ASN1Exception
    {
        if (atEndOfScope()) return true;
        return !sameTag(buf[pos] & 0xff, tag);
    }

    public boolean nextIsDefault(int tag) throws ASN1Exception
    {
        return nextIsOptional(tag);
    }

    public int peekNextTag() throws ASN1Exception
    {
        if (atEndOfScope()) return -1;
        return buf[pos] & 0xff;
    }

    public void skipNextTag() throws ASN1Exception
    {
        decodeAnyAsByteArray();
    }

    public int decodeChoice(int[] choiceTags) throws ASN1Exception
    {
        int tag = peekNextTag();

        for (int i = 0; i < choiceTags.length; i++) {
            if (sameTag(tag, choiceTags[i])) return choiceTags[i];
        }
        return 0;
    }

    // ---- primitive values

    public BigInteger decodeInteger() throws ASN1Exception
    {
        byte[] b = readContent(ASN1Tag.INTEGER);

        if (b.length == 0) throw new ASN1Exception("Empty INTEGER");
        return new BigInteger(b);
    }

    public int decodeIntegerAsInt() throws ASN1Exception
    {
        return decodeInteger().intValue();
    }

    public long decodeIntegerAsLong() throws ASN1Exception
    {
        return decodeInteger().longValue();
    }

    public int decodeEnumeration() throws ASN1Exception
    {
        byte[] b = readContent(ASN1Tag.ENUMERATION);

        if (b.length == 0) throw new ASN1Exception("Empty ENUMERATED");
        return new BigInteger(b).intValue();
    }

    public boolean decodeBoolean() throws ASN1Exception
    {
        byte[] b = readContent(ASN1Tag.BOOLEAN);

        if (b.length != 1) throw new ASN1Exception("Bad BOOLEAN");
        return b[0] != 0;
    }

    public void decodeNull() throws ASN1Exception
    {
        if (readContent(ASN1Tag.NULL).length != 0) throw new ASN1Exception("Bad NULL");
    }

    public byte[] decodeOctetString() throws ASN1Exception
    {
        return readContent(ASN1Tag.OCTETSTRING);
    }

    public ASN1BitString decodeBitString() throws ASN1Exception
    {
        byte[] b = readContent(ASN1Tag.BITSTRING);

        if (b.length == 0 || b[0] < 0 || b[0] > 7) throw new ASN1Exception("Bad BIT STRING");
        byte[] bits = new byte[b.length - 1];
        System.arraycopy(b, 1, bits, 0, bits.length);
        return new ASN1BitString(b[0], bits);
    }

    public ASN1OID decodeObjectIdentifier() throws ASN1Exception
    {
        ASN1OID oid = new ASN1OID();

        try {
            oid.decode(readContent(ASN1Tag.OID));
        } catch (IllegalArgumentException ex) {
            throw new ASN1Exception("Bad OBJECT IDENTIFIER", ex);
        }
        return oid;
    }

    public byte[] decodeAnyAsByteArray() throws ASN1Exception
    {
        implicitTag = -1;
        if (atEndOfScope()) throw new ASN1Exception("No more data");

        int start = pos;
        int tag = readTagOctets();
        int len = readLength();
        if (len >= 0) {
            pos += len;
        } else {
            ends.addElement(new Integer(-1));
            int handle = ends.size();
            while (!endOf(handle)) decodeAnyAsByteArray();
        }
        byte[] b = new byte[pos - start];
        System.arraycopy(buf, start, b, 0, b.length);
        return b;
    }

    protected Date parseTime(byte[] b, boolean generalized) throws ASN1Exception
    {
        String s = toString(b, "US-ASCII");
        String pattern;
        String tz = "GMT";

        if (s.endsWith("Z")) {
            s = s.substring(0, s.length() - 1);
        } else if (s.length() > 5 && (s.charAt(s.length() - 5) == '+' || s.charAt(s.length() - 5) == '-')) {
            tz = "GMT" + s.substring(s.length() - 5);
            s = s.substring(0, s.length() - 5);
        }
        int dot = s.indexOf('.');
        String fraction = "";
        if (dot >= 0) {
            fraction = s.substring(dot + 1);
            s = s.substring(0, dot);
        }
        if (generalized) {
            pattern = s.length() == 12 ? "yyyyMMddHHmm" : "yyyyMMddHHmmss";
        } else {
            pattern = s.length() == 10 ? "yyMMddHHmm" : "yyMMddHHmmss";
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone(tz));
        f.setLenient(false);
        if (!generalized) {
            // UTCTime years 50-99 are 19xx, 00-49 are 20xx
            java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            c.clear();
            c.set(1950, 0, 1);
            f.set2DigitYearStart(c.getTime());
        }
        try {
            Date d = f.parse(s);
            if (fraction.length() > 0) {
                int ms = Integer.parseInt((fraction + "00").substring(0, 3));
                d = new Date(d.getTime() + ms);
            }
            return d;
        } catch (ParseException ex) {
            throw new ASN1Exception("Bad time: " + s, ex);
        } catch (NumberFormatException ex) {
            throw new ASN1Exception("Bad time: " + s, ex);
        }
    }

    public Date decodeGeneralizedTime() throws ASN1Exception
    {
        return parseTime(readContent(ASN1Tag.GENERALIZEDTIME), true);
    }

    public Date decodeUTCTime() throws ASN1Exception
    {
        return parseTime(readContent(ASN1Tag.UTCTIME), false);
    }

    // ---- strings

    protected static String toString(byte[] b, String charset) throws ASN1Exception
    {
        try {
            return new String(b, charset);
        } catch (UnsupportedEncodingException ex) {
            throw new ASN1Exception("Unsupported charset " + charset, ex);
        }
    }

    public String decodeUTF8String() throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.UTF8STRING), "UTF-8");
    }

    /**
     * Reads a UTF8String whose octets were in fact written in another character set.
     */
    public String decodeUTF8StringBadEncoding(String charset) throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.UTF8STRING), charset);
    }

    public String decodePrintableString() throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.PRINTABLESTRING), "US-ASCII");
    }

    public String decodeIA5String() throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.IA5STRING), "US-ASCII");
    }

    public String decodeT61String() throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.T61STRING), "ISO-8859-1");
    }

    public String decodeVisibleString() throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.VISIBLESTRING), "US-ASCII");
    }

    public String decodeNumericString() throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.NUMERICSTRING), "US-ASCII");
    }

    public String decodeBMPString() throws ASN1Exception
    {
        return toString(readContent(ASN1Tag.BMPSTRING), "UTF-16BE");
    }

    public void allowIndefiniteLength(boolean allow)
    {
        indefiniteAllowed = allow;
    }

    public boolean IndefiniteLengthAllowed()
    {
        return indefiniteAllowed;
    }
}
