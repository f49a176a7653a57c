package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Exception;

/**
 * A structured value of an AttributeTypeAndValue (a control or a registration info).
 */
public interface AttributeTypeAndValueContent
{
    /**
     * Returns the DER encoding of the value.
     */
    public byte[] getEncoded() throws ASN1Exception;
}
