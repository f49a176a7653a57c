package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;

/**
 * <pre>
 * ContentInfo ::= SEQUENCE {
 *     contentType ContentType,
 *     content [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
 * </pre>
 */
public class ContentInfo implements ASN1Type
{
    private ASN1OID contentType;
    private PKCS7Type content;

    public ContentInfo()
    {
        contentType = (ASN1OID) PKCS7Factory.data.clone();
        content = null;
    }

    /**
     * The content class is chosen by the content type read.
     */
    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        contentType = dec.decodeObjectIdentifier();
        content = null;
        if (!dec.endOf(seq))
        {
            int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
            try
            {
                content = PKCS7Factory.getInstance(contentType);
            }
            catch (RuntimeException e)
            {
                throw new ASN1Exception("Unknown content type : " + contentType.get());
            }
            content.decode(dec);
            dec.endOf(exp);
            dec.endOf(seq);
        }
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeObjectIdentifier(contentType);
        if (content != null)
        {
            int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
            content.encode(enc);
            enc.endOf(exp);
        }
        enc.endOf(seq);
    }

    /**
     * Returns the content, or null when this ContentInfo carries none.
     */
    public PKCS7Type getContent()
    {
        return content;
    }

    public ASN1OID getContentType()
    {
        return contentType;
    }

    public void setContent(PKCS7Type content)
    {
        this.content = content;
        this.contentType = content.getType();
    }
}
