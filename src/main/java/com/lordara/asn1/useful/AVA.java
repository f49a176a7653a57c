package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Any;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1StringFactory;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.OIDDictionary;
import com.lordara.cryptox.util.Hex;

/**
 * AttributeTypeAndValue ::= SEQUENCE { type OBJECT IDENTIFIER, value ANY }
 * <p>
 * One "type=value" part of an RDN. A value that is no string is kept as its encoding and
 * shown as "#hex" (RFC 2253).
 */
public class AVA implements ASN1Type, Cloneable
{
    private static final String EMAIL = "1.2.840.113549.1.9.1";

    private ASN1OID type;
    private String value;
    /**
     * String tag of the value; -1 until decoded or chosen.
     */
    private int tag = -1;
    /**
     * Encoding of a value that is no string.
     */
    private byte[] raw;
    private String rule;

    public AVA()
    {
        type = new ASN1OID();
    }

    /**
     * @param type OID or attribute name ("CN", "O", ...)
     */
    public AVA(String type, String value) throws IllegalArgumentException
    {
        this.type = toOID(type.trim());
        this.value = value;
    }

    /**
     * Parses "type=value"; the value may be quoted, hold backslash escapes, or be "#hex".
     */
    public AVA(String s) throws IllegalArgumentException
    {
        int eq = s.indexOf('=');
        if (eq <= 0) throw new IllegalArgumentException("Bad AVA: " + s);

        type = toOID(s.substring(0, eq).trim());
        String v = s.substring(eq + 1).trim();
        if (v.startsWith("#")) {
            raw = Hex.parseHexaString(v.substring(1));
            try {
                int[] t = new int[1];
                value = ASN1Any.decodeAsString(new DERDecoder(raw), t);
                tag = t[0];
                raw = null;
            } catch (ASN1Exception ex) {
                value = v;
            }
            return;
        }
        value = unescape(v);
    }

    private static ASN1OID toOID(String type)
    {
        if (type.regionMatches(true, 0, "OID.", 0, 4)) type = type.substring(4);
        String oid = ASN1OID.isOID(type) ? type : OIDDictionary.getOIDbyName(type.toUpperCase());
        if (oid == null) oid = OIDDictionary.getOIDbyName(type);
        if (oid == null) throw new IllegalArgumentException("Unknown attribute type: " + type);
        return new ASN1OID(oid);
    }

    private static String unescape(String v)
    {
        StringBuffer b = new StringBuffer();
        boolean quoted = v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"");
        if (quoted) v = v.substring(1, v.length() - 1);
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '\\' && i + 1 < v.length()) {
                char n = v.charAt(i + 1);
                if (i + 2 < v.length() && Character.digit(n, 16) >= 0
                    && Character.digit(v.charAt(i + 2), 16) >= 0) {
                    // an escaped UTF-8 octet sequence such as \C3\A9
                    java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
                    while (i + 2 < v.length() && v.charAt(i) == '\\'
                        && Character.digit(v.charAt(i + 1), 16) >= 0
                        && Character.digit(v.charAt(i + 2), 16) >= 0) {
                        o.write(Integer.parseInt(v.substring(i + 1, i + 3), 16));
                        i += 3;
                    }
                    i--;
                    try {
                        b.append(new String(o.toByteArray(), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException ex) {
                        throw new IllegalArgumentException(ex.toString());
                    }
                } else {
                    b.append(n);
                    i++;
                }
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /**
     * Returns the type in dotted form.
     */
    public String getType()
    {
        return type.get();
    }

    /**
     * Returns the string value, or "#hex" of the encoding for a value that is no string.
     */
    public String getValue()
    {
        if (value == null && raw != null) return "#" + Hex.dumpHex(raw);
        return value;
    }

    /**
     * Sets how string values are tagged: Name.WHOLE_TO_UTF8 or Name.DIRECTORY_STRING_TO_UTF8
     * make every directory string a UTF8String; else the tag is chosen from the characters.
     */
    public void setEncodingRule(String rule)
    {
        this.rule = rule;
        if (value != null) tag = -1;
    }

    private int chooseTag() throws ASN1Exception
    {
        String oid = type.get();
        if (EMAIL.equals(oid) || "0.9.2342.19200300.100.1.25".equals(oid))
            return ASN1Tag.IA5STRING;
        if ("2.5.4.6".equals(oid) || "2.5.4.5".equals(oid) || "2.5.4.46".equals(oid))
            return ASN1Tag.PRINTABLESTRING;
        if (Name.WHOLE_TO_UTF8.equals(rule) || Name.DIRECTORY_STRING_TO_UTF8.equals(rule))
            return ASN1Tag.UTF8STRING;
        return ASN1StringFactory.identifyStringTag(ASN1StringFactory.PKCS9DIRECTORY_STRING, value);
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int seq = decoder.decodeSequence();
        type = decoder.decodeObjectIdentifier();
        int t = decoder.peekNextTag();
        if (t >= 0 && ASN1StringFactory.isString(t)) {
            int[] tg = new int[1];
            value = ASN1Any.decodeAsString(decoder, tg);
            tag = tg[0];
            raw = null;
        } else {
            raw = decoder.decodeAnyAsByteArray();
            value = null;
        }
        decoder.endOf(seq);
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int seq = encoder.encodeSequence();
        encoder.encodeObjectIdentifier(type);
        if (value == null) {
            encoder.encodeAny(raw);
        } else {
            if (tag == -1) tag = chooseTag();
            ASN1Any.encodeAsString(encoder, value, tag);
        }
        encoder.endOf(seq);
    }

    public byte[] getEncoded() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        encode(enc);
        return enc.toByteArray();
    }

    public Object clone()
    {
        AVA a = new AVA();
        a.type = (ASN1OID)type.clone();
        a.value = value;
        a.tag = tag;
        a.raw = raw;
        a.rule = rule;
        return a;
    }

    public boolean equals(Object o)
    {
        return (o instanceof AVA)
            && toRFC2253CanonicalString().equals(((AVA)o).toRFC2253CanonicalString());
    }

    public int hashCode()
    {
        return toRFC2253CanonicalString().hashCode();
    }

    private String typeName()
    {
        String n = OIDDictionary.getNamebyOID(type.get());
        return n == null ? type.get() : n;
    }

    private static String escape(String v, String specials)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (specials.indexOf(c) >= 0
                || (i == 0 && (c == '#' || c == ' '))
                || (i == v.length() - 1 && c == ' ')) {
                b.append('\\');
            }
            b.append(c);
        }
        return b.toString();
    }

    public String toRFC2253String()
    {
        if (value == null) return type.get() + "=#" + Hex.dumpHex(raw);
        return typeName() + "=" + escape(value, ",+\"\\<>;");
    }

    /**
     * The form compared for equality: OID, lower case value with inner blanks joined.
     */
    public String toRFC2253CanonicalString()
    {
        if (value == null) return type.get() + "=#" + Hex.dumpHex(raw).toLowerCase();
        String v = value.trim().toLowerCase().replaceAll("\\s+", " ");
        return type.get() + "=" + escape(v, ",+\"\\<>;");
    }

    public String toRFC1779String()
    {
        if (value == null) return "OID." + type.get() + "=#" + Hex.dumpHex(raw);
        String v = value;
        for (int i = 0; i < v.length(); i++) {
            if (",+=\n<>#;".indexOf(v.charAt(i)) >= 0) {
                v = "\"" + v.replace("\"", "\\\"") + "\"";
                break;
            }
        }
        return typeName() + "=" + v;
    }

    public String toString()
    {
        return toRFC2253String();
    }
}
