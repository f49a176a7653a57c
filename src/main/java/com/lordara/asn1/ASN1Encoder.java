package com.lordara.asn1;

import java.math.BigInteger;
import java.util.Date;

/**
 * Writes ASN.1 values. Constructed values return a handle that is given back to
 * {@link #endOf(int)} when their content is written.
 *
 * @see DEREncoder
 * @see BEREncoder
 */
public interface ASN1Encoder
{
    public int encodeSequence() throws ASN1Exception;

    public int encodeSequence(boolean indefinite) throws ASN1Exception;

    public int encodeSequenceOf() throws ASN1Exception;

    public int encodeSequenceOf(boolean indefinite) throws ASN1Exception;

    public int encodeSet() throws ASN1Exception;

    public int encodeSetOf() throws ASN1Exception;

    public int encodeSetOf(boolean indefinite) throws ASN1Exception;

    public int encodeExplicit(int tag) throws ASN1Exception;

    public void endOf(int handle) throws ASN1Exception;

    /**
     * The next value is written with this tag in place of its own.
     */
    public void nextIsImplicit(int tag) throws ASN1Exception;

    public void encodeChoice(int index, int[] choiceTags) throws ASN1Exception;

    public void encodeInteger(BigInteger value) throws ASN1Exception;

    public void encodeInteger(long value) throws ASN1Exception;

    public void encodeEnumeration(int value) throws ASN1Exception;

    public void encodeBoolean(boolean value) throws ASN1Exception;

    public void encodeNull() throws ASN1Exception;

    public void encodeOctetString(byte[] value) throws ASN1Exception;

    public void encodeOctetString(byte[] value, int offset, int len) throws ASN1Exception;

    public void encodeBitString(ASN1BitString value) throws ASN1Exception;

    public void encodeObjectIdentifier(ASN1OID oid) throws ASN1Exception;

    public void encodeObjectIdentifier(String oid) throws ASN1Exception;

    public void encodeAny(byte[] encoded) throws ASN1Exception;

    public void encodeAny(ASN1Any any) throws ASN1Exception;

    public void encodeGeneralizedTime(Date date) throws ASN1Exception;

    public void encodeUTCTime(Date date) throws ASN1Exception;

    public void encodeUTF8String(String s) throws ASN1Exception;

    public void encodePrintableString(String s) throws ASN1Exception;

    public void encodeIA5String(String s) throws ASN1Exception;

    public void encodeT61String(String s) throws ASN1Exception;

    public void encodeVisibleString(String s) throws ASN1Exception;

    public void encodeNumericString(String s) throws ASN1Exception;

    public void encodeBMPString(String s) throws ASN1Exception;

    public byte[] toByteArray() throws ASN1Exception;

    public void finish() throws ASN1Exception;
}
