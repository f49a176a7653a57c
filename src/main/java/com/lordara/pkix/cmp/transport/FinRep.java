package com.lordara.pkix.cmp.transport;

import com.lordara.asn1.IllegalEncodingException;

/**
 * finRep: the transaction is over; its value is a single zero octet.
 */
public class FinRep extends CMPMessage
{
    public FinRep()
    {
        this.type = FIN_REP;
    }

    protected void decodeValue(byte[] body) throws IllegalEncodingException
    {
    }

    protected byte[] encodeValue()
    {
        return new byte[] { 0 };
    }
}
