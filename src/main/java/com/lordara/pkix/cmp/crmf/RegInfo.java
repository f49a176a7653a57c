package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;

/**
 * One registration info of a certificate request message.
 */
public class RegInfo extends AttributeTypeAndValue
{
    public RegInfo()
    {
        super();
    }

    public RegInfo(ASN1OID type, byte[] value)
    {
        super(type, value);
    }

    public RegInfo(ASN1OID type, String value) throws ASN1Exception
    {
        super(type, value);
    }

    public RegInfo(ASN1OID type, AttributeTypeAndValueContent value) throws ASN1Exception
    {
        super(type, value);
    }
}
