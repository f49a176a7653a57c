package com.lordara.asn1;

/**
 * Raised when an ASN.1 value cannot be encoded or decoded.
 */
public class ASN1Exception extends IllegalEncodingException
{
    private Throwable cause;

    public ASN1Exception()
    {
        super("ASN.1 error");
    }

    public ASN1Exception(String msg)
    {
        super(msg);
    }

    public ASN1Exception(Throwable cause)
    {
        super(cause == null ? null : cause.toString(), cause);
        this.cause = cause;
    }

    public ASN1Exception(String msg, Throwable cause)
    {
        super(msg, cause);
        this.cause = cause;
    }

    /**
     * Returns the exception this one was raised for, or null.
     */
    public Throwable getCauseException()
    {
        return cause;
    }
}
