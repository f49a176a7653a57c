package com.lordara.pkcs.pkcs7;

/**
 * Marks the holder of the certificates a PKCS#7 receiver trusts.
 */
public interface PKCS7TrustManager
{
}
