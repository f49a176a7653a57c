package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;

/**
 * A PKCS#7 content type: an ASN.1 structure that knows its content type OID.
 */
public interface PKCS7Type extends ASN1Type
{
    /**
     * Returns the content type OID of this structure.
     */
    public ASN1OID getType();
}
