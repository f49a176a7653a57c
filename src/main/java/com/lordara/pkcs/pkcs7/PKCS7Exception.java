package com.lordara.pkcs.pkcs7;

/**
 * Thrown when a PKCS#7 structure cannot be built, sealed, opened or verified.
 */
public class PKCS7Exception extends Exception
{
    public PKCS7Exception()
    {
        super();
    }

    public PKCS7Exception(String message)
    {
        super(message);
    }
}
