package com.lordara.asn1;

import com.lordara.cryptox.util.Hex;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A class representing the ANY ASN.1 object.
 *
 * @see ASN1Type
 *
 * @see com.lordara.asn1.ASN1Encoder
 */
public class ASN1Any implements Serializable
{
    /**
     * 디코딩(decoding)된 ANY object의 값을 담는 버퍼.
     */
    private byte[] encoded;

    /**
     * 아무 값도 없는 생성자. ANY의 값을 set시키기 위해서는 setValue를 이용 해야 한다.
     */
    public ASN1Any()
    {
        encoded = null;
    }

    /**
     * 생성자.
     *
     * @param v encoded된 ANY 값.
     */
    public ASN1Any(byte[] v)
    {
        encoded = v;
    }

    /**
     * Decodes the next string value from the given decoder.
     *
     * @param decoder DER으로 encoded된 Stream.
     *
     * @exception ASN1Exception
     */
    public static String decodeAsString(ASN1Decoder decoder)
        throws ASN1Exception
    {
        // Passes a throwaway one-element array, so the tag of the decoded string is discarded and
        // only the text is returned.
        return decodeAsString(decoder, new int[1]);
    }

    /**
     * Decodes data as Strings. This method returns the data in the buffer as
     * Java String.
     *
     * @param decoder the decoder instance
     * @param type receives the tag of the decoded string
     * @return the Data as Java string
     */
    public static String decodeAsString(ASN1Decoder decoder, int[] type)
        throws ASN1Exception
    {
        String s = null;
        // The tag is only peeked, not consumed, so the matching decodeXxx call below can read the
        // full element including its own tag.
        int tag = decoder.peekNextTag();

        switch (tag)
        {
            case ASN1Tag.UTF8STRING:  // used by pkcs9 Strings
                s = decoder.decodeUTF8String();
                // type[0] is written only on success; on an exception it keeps whatever the caller
                // put there, so the caller must allocate at least one element.
                type[0] = tag;
                return s;

            case ASN1Tag.NUMERICSTRING:
                s = decoder.decodeNumericString();
                type[0] = tag;
                return s;

            case ASN1Tag.PRINTABLESTRING:  // In PKIX
                s = decoder.decodePrintableString();
                type[0] = tag;
                return s;

            case ASN1Tag.T61STRING:  // In PKIX
                s = decoder.decodeT61String();
                type[0] = tag;
                return s;

            case ASN1Tag.IA5STRING:
                s = decoder.decodeIA5String();
                type[0] = tag;
                return s;

            case ASN1Tag.VISIBLESTRING:
                s = decoder.decodeVisibleString();

                type[0] = tag;
                return s;

            case ASN1Tag.BMPSTRING:
                s = decoder.decodeBMPString();
                type[0] = tag;
                return s;

            // An OCTET STRING is consumed from the decoder and dumped, but the method still
            // throws, so the stream has advanced past it even though no string is returned.
            case ASN1Tag.OCTETSTRING:
                // dumped only; OCTET STRING is reported as unsupported below
                Hex.prettyDump(decoder.decodeOctetString());
                break;

            default:
                break;
        }

        // Reached for OCTET STRING and for every tag without a case above, such as INTEGER or
        // SEQUENCE.
        throw new ASN1Exception("Unsupported String Type : "
                                + tag);
    }

    /**
     * Encodes the given string to the stream.
     *
     * @param encoder the encoder instance
     * @param str the string to be encoded
     */
    public static void encodeAsString(ASN1Encoder encoder, String str)
        throws ASN1Exception
    {
        // -1 asks for the tag to be chosen from the characters of str.
        encodeAsString(encoder, str, -1);
    }

    /**
     * Encodes the given string to the stream.
     *
     * @param encoder the encoder instance
     * @param str the string to be encoded
     * @param expectedTag the tag number with which the given string will be
     *                    encoded. See <code>ASN1Tag</code> for the list of
     *                    tag numbers.
     */
    public static void encodeAsString(ASN1Encoder encoder, String str,
                                      int expectedTag)
        throws ASN1Exception
    {
        int strTag;

        // Zero and negative values both mean "detect automatically", since no string tag is zero
        // or less.
        if (expectedTag > 0)
        {
            strTag = expectedTag;
        }
        else
        {
            // Detection only ever yields NUMERIC, PRINTABLE, VISIBLE, IA5 or UTF8, never T61, BMP
            // or OCTET STRING.
            strTag = ASN1StringFactory.identifyStringTag(str);
        }
        switch (strTag)
        {
            case ASN1Tag.UTF8STRING:  // used by pkcs9 Strings
                encoder.encodeUTF8String(str);
                break;

            case ASN1Tag.NUMERICSTRING:
                encoder.encodeNumericString(str);
                break;

            case ASN1Tag.PRINTABLESTRING:  // In PKIX
                encoder.encodePrintableString(str);
                break;

            case ASN1Tag.T61STRING:  // In PKIX
                encoder.encodeT61String(str);
                break;

            case ASN1Tag.IA5STRING:
                encoder.encodeIA5String(str);
                break;

            case ASN1Tag.VISIBLESTRING:
                encoder.encodeVisibleString(str);
                break;

            case ASN1Tag.BMPSTRING:
                encoder.encodeBMPString(str);
                break;

            // For OCTET STRING the text is taken as hex digits and the decoded bytes are written,
            // not the characters.
            case ASN1Tag.OCTETSTRING:
                encoder.encodeOctetString(Hex.parseHexaString(str));
                break;

            // An unknown tag writes nothing and raises no error, so the encoder output is left
            // unchanged.
            default:
                break;
        }
    }

    /**
     * Determines if this ANY header value is equal to another.  If both
     * ANY header values are null, they are considered equal.
     *
     * @param any the other object to compare with.
     *
     * @return true if the ANY values are the same, false
     *         otherwise.
     *
     * @see java.lang.Object#equals
     */
    public boolean equals(Object any)
    {
        // Another ASN1Any and a raw byte array are compared by content, so two holders with null
        // values are equal.
        if (any instanceof ASN1Any)
        {
            return Arrays.equals(encoded, ((ASN1Any) any).getValue());
        }
        else if (any instanceof byte[])
        {
            return Arrays.equals(encoded, (byte[]) any);
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the correct tag for the IMPLICIT ANY object. When ANY is IMPLICIT
     * encoded, it can be encoded only by setValue(). Setting the correct tag
     * is users responsibility.
     *
     * @param tag The ASN1 tag value.
     */
    public void fixTag(int tag)
    {
        // If the tag is SET or SEQUENCE,
        // then it should be converted to
        // Constructed type.
        int destTag = (tag == ASN1Tag.SEQUENCE || tag == ASN1Tag.SET) ?
                      (tag | ASN1Tag.TAG_CONSTRUCTED) : tag;

        // Overwrites only the first octet of the stored encoding; this assumes a single-octet tag
        // and a non-empty value. SEQUENCE (16) becomes 0x30 and SET (17) becomes 0x31.
        encoded[0] = (byte) destTag;
    }

    /**
     * Returns a DERDecoder object which can be used by TypeDecoder for
     * decoding as object.
     *
     * @see DERDecoder
     */
    public ASN1Decoder getDecoder()
    {
        // Returns null rather than a decoder over an empty buffer when no value has been set.
        return (encoded != null) ? new DERDecoder(encoded) : null;
    }

    /**
     * Returns the encoded in ByteArray.
     *
     * @result byte[] return the encoded value
     *
     * @see #setValue
     */
    public byte[] getEncoded()
    {
        // Returns the internal array itself, so changes by the caller alter this object.
        return encoded;
    }

    /**
     * Returns the octets of encoded type in ByteArray.
     *
     * @result byte[] return the encoded value
     */
    public byte[] getValue()
    {
        return encoded;
    }

    /**
     * Returns the string representation.
     *
     * @return the string value extracted from the stream.
     */
    public String getValueAsString()
        throws ASN1Exception
    {
        ASN1Decoder dec = getDecoder();

        // A null value gives null, not an exception; an unsupported stored tag still throws from
        // decodeAsString.
        return (dec == null) ? null : decodeAsString(dec);
    }

    /**
     * Sets the value of this ANY object from the given string. This method
     * determines the tag value automatically.
     *
     * @param str the string value
     */
    public void setString(String str)
        throws ASN1Exception
    {
        setString(str, -1);
    }

    /**
     * Sets the value of this ANY object from the given string.
     *
     * @param str      the string value
     * @param expected Expected string tag.
     */
    public void setString(String str, int expected)
        throws ASN1Exception
    {
        DEREncoder encoder = new DEREncoder();

        encodeAsString(encoder, str, expected);
        // The bytes are taken before finish() is called, so whatever finish() may add or release
        // does not reach this value.
        encoded = encoder.toByteArray();
        encoder.finish();
    }

    /**
     * Sets the value of this ASN1Any from the given ASN1 value.
     *
     * @param val the ASN1Type value. ASN1Any can contain all k ind of
     *            Types.
     */
    public void setValue(ASN1Type val)
        throws ASN1Exception
    {
        DEREncoder encoder = new DEREncoder();

        // If val.encode throws, encoded keeps its previous value because the assignment below is
        // never reached.
        val.encode(encoder);
        encoded = encoder.toByteArray();
    }

    /**
     * Sets the value of this object from encoded data.
     *
     * @param val The encoded value.
     *
     * @see #getEncoded
     */
    public void setValue(byte[] val)
    {
        // Stores the reference without copying, so the caller and this object share the array.
        encoded = val;
    }
}
