package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;

/**
 * <pre>
 * Data ::= OCTET STRING
 * </pre>
 */
public class Data implements PKCS7Type
{
    private byte[] content;

    public Data()
    {
        content = new byte[0];
    }

    public Data(byte[] content)
    {
        setContent(content);
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        content = dec.decodeOctetString();
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        enc.encodeOctetString(content);
    }

    public byte[] getRawContent()
    {
        return content;
    }

    public ASN1OID getType()
    {
        return PKCS7Factory.data;
    }

    public void setContent(byte[] content)
    {
        this.content = (content == null) ? new byte[0] : content;
    }

    /**
     * Returns the content as text in the platform charset.
     */
    public String toString()
    {
        return new String(content);
    }
}
