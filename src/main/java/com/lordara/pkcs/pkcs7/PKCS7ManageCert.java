package com.lordara.pkcs.pkcs7;

/**
 * Trust manager of the PKCS#7 facade; it holds no certificates of its own.
 */
public class PKCS7ManageCert implements PKCS7TrustManager
{
    public PKCS7ManageCert()
    {
    }
}
