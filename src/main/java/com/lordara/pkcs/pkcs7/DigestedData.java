package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * <pre>
 * DigestedData ::= SEQUENCE {
 *     version Version,
 *     digestAlgorithm DigestAlgorithmIdentifier,
 *     contentInfo ContentInfo,
 *     digest Digest }
 * </pre>
 */
public class DigestedData implements PKCS7Type
{
    private int version = 0;
    private AlgorithmID digestAlgorithm = new AlgorithmID();
    private ContentInfo contentInfo = new ContentInfo();
    private byte[] digest = new byte[0];

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        version = dec.decodeIntegerAsInt();
        digestAlgorithm.decode(dec);
        contentInfo.decode(dec);
        digest = dec.decodeOctetString();
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeInteger(version);
        digestAlgorithm.encode(enc);
        contentInfo.encode(enc);
        enc.encodeOctetString(digest);
        enc.endOf(seq);
    }

    public ASN1OID getType()
    {
        return PKCS7Factory.digestedData;
    }
}
