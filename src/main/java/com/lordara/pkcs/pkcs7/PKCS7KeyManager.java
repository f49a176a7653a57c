package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.useful.IssuerAndSerialNumber;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Finds the private keys of recipients and the certificates of signers by
 * issuer and serial number.
 */
public interface PKCS7KeyManager
{
    /**
     * Returns the certificate with the given issuer and serial number, or null.
     */
    public X509Certificate getCertificate(IssuerAndSerialNumber ias);

    /**
     * Returns the private key of the certificate with the given issuer and
     * serial number, or null.
     */
    public PrivateKey getPrivateKey(IssuerAndSerialNumber ias);
}
