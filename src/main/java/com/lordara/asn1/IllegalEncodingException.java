package com.lordara.asn1;

/**
 * Raised when encoded data does not follow the expected ASN.1 structure.
 */
public class IllegalEncodingException extends ASN1Exception
{
    public IllegalEncodingException()
    {
        super("Illegal encoding");
    }

    public IllegalEncodingException(String msg)
    {
        super(msg);
    }
}
