package com.lordara.asn1;

/**
 * A value that encodes itself to an ASN1Encoder and decodes itself from an ASN1Decoder.
 */
public interface ASN1Type
{
    public void encode(ASN1Encoder encoder) throws ASN1Exception;

    public void decode(ASN1Decoder decoder) throws ASN1Exception;
}
