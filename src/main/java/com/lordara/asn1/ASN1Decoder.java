package com.lordara.asn1;

import java.math.BigInteger;
import java.util.Date;

/**
 * Reads ASN.1 values. Constructed values return a handle; {@link #endOf(int)} tells whether
 * their content has been read, and closes them when it has.
 *
 * @see DERDecoder
 * @see BERDecoder
 */
public interface ASN1Decoder
{
    public int decodeSequence() throws ASN1Exception;

    public int decodeSequenceOf() throws ASN1Exception;

    public int decodeSet() throws ASN1Exception;

    public int decodeSetOf() throws ASN1Exception;

    public int decodeExplicit(int tag) throws ASN1Exception;

    public boolean endOf(int handle) throws ASN1Exception;

    /**
     * The next value carries this tag in place of its own.
     */
    public void nextIsImplicit(int tag) throws ASN1Exception;

    /**
     * True if the optional value with the given tag is absent: the next value carries
     * another tag, or the enclosing value has ended.
     */
    public boolean nextIsOptional(int tag) throws ASN1Exception;

    /**
     * True if the value with the given tag is absent, so that its default applies.
     */
    public boolean nextIsDefault(int tag) throws ASN1Exception;

    public int peekNextTag() throws ASN1Exception;

    public void skipNextTag() throws ASN1Exception;

    public int decodeChoice(int[] choiceTags) throws ASN1Exception;

    public BigInteger decodeInteger() throws ASN1Exception;

    public int decodeIntegerAsInt() throws ASN1Exception;

    public long decodeIntegerAsLong() throws ASN1Exception;

    public int decodeEnumeration() throws ASN1Exception;

    public boolean decodeBoolean() throws ASN1Exception;

    public void decodeNull() throws ASN1Exception;

    public byte[] decodeOctetString() throws ASN1Exception;

    public ASN1BitString decodeBitString() throws ASN1Exception;

    public ASN1OID decodeObjectIdentifier() throws ASN1Exception;

    public byte[] decodeAnyAsByteArray() throws ASN1Exception;

    public Date decodeGeneralizedTime() throws ASN1Exception;

    public Date decodeUTCTime() throws ASN1Exception;

    public String decodeUTF8String() throws ASN1Exception;

    public String decodeUTF8StringBadEncoding(String charset) throws ASN1Exception;

    public String decodePrintableString() throws ASN1Exception;

    public String decodeIA5String() throws ASN1Exception;

    public String decodeT61String() throws ASN1Exception;

    public String decodeVisibleString() throws ASN1Exception;

    public String decodeNumericString() throws ASN1Exception;

    public String decodeBMPString() throws ASN1Exception;

    public void allowIndefiniteLength(boolean allow);

    public boolean IndefiniteLengthAllowed();
}
