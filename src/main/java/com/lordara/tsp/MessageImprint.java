package com.lordara.tsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * The hash of the data a time stamp is asked for.
 * <pre>
 * MessageImprint ::= SEQUENCE {
 *     hashAlgorithm      AlgorithmIdentifier,
 *     hashedMessage      OCTET STRING }
 * </pre>
 */
public class MessageImprint extends ASN1Object
{
    private AlgorithmID hashAlgorithm;
    private byte[] hashedMessage;

    public MessageImprint()
    {
        hashAlgorithm = new AlgorithmID();
        hashedMessage = new byte[0];
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int seq = decoder.decodeSequence();
        hashAlgorithm.decode(decoder);
        hashedMessage = decoder.decodeOctetString();
        decoder.endOf(seq);
        modified = true;
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int seq = encoder.encodeSequence();
        hashAlgorithm.encode(encoder);
        encoder.encodeOctetString(hashedMessage);
        encoder.endOf(seq);
    }
}
