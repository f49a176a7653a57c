package com.lordara.pki.pkcs12;

/**
 * A PKCS#12 structure could not be encoded or decoded.
 */
public class PKCS12Exception extends Exception
{
    public PKCS12Exception(String message)
    {
        super(message);
    }
}
