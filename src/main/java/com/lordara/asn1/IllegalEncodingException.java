package com.lordara.asn1;

/**
 * Raised when encoded data does not follow the expected structure. ASN1Exception is the form
 * the ASN.1 encoders and decoders raise.
 */
public class IllegalEncodingException extends Exception
{
    public IllegalEncodingException()
    {
        super("Illegal encoding");
    }

    public IllegalEncodingException(String msg)
    {
        super(msg);
    }

    public IllegalEncodingException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
