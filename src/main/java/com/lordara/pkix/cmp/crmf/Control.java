package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;

/**
 * One control of a certificate request.
 */
public class Control extends AttributeTypeAndValue
{
    public Control()
    {
        super();
    }

    public Control(ASN1OID type, byte[] value)
    {
        super(type, value);
    }

    public Control(ASN1OID type, String value) throws ASN1Exception
    {
        super(type, value);
    }

    public Control(ASN1OID type, AttributeTypeAndValueContent value) throws ASN1Exception
    {
        super(type, value);
    }
}
