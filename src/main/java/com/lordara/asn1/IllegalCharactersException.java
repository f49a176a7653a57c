package com.lordara.asn1;

/**
 * Raised when a string holds characters that its ASN.1 string type does not allow.
 */
public class IllegalCharactersException extends ASN1Exception
{
    public IllegalCharactersException(String strTypeSpec, String str)
    {
        super("Illegal characters for " + strTypeSpec + " : " + str);
    }
}
