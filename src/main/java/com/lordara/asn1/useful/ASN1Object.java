package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

/**
 * Base of the ASN.1 structures that keep their DER encoding: the encoding is made again only
 * when the value has been modified since.
 */
public abstract class ASN1Object implements ASN1Type
{
    /**
     * Set by every change to the value; the cached encoding is then out of date.
     */
    protected boolean modified = true;

    /**
     * The DER encoding last decoded or made.
     */
    protected byte[] encoded;

    public byte[] getEncoded() throws ASN1Exception
    {
        if (modified || encoded == null) {
            DEREncoder enc = new DEREncoder();
            encode(enc);
            encoded = enc.toByteArray();
            modified = false;
        }
        return encoded;
    }

    public boolean isModified()
    {
        return modified;
    }
}
