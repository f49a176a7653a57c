package com.lordara.pki.pkcs12;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Date;

/**
 * A private key with its certificate, under an alias (the PKCS#12 friendly name).
 */
public class CertificateAndPrivateKey extends KeyStoreEntry
{
    private String alias;
    private PrivateKey privateKey;
    private Certificate certificate;

    public CertificateAndPrivateKey(String alias, PrivateKey privateKey, Certificate certificate)
    {
        this.alias = alias;
        this.privateKey = privateKey;
        this.certificate = certificate;
        this.date = new Date();
    }

    public String getAlias()
    {
        return alias;
    }

    public Certificate getCertificate()
    {
        return certificate;
    }

    public Date getCreationDate()
    {
        return date;
    }

    public PrivateKey getPrivateKey()
    {
        return privateKey;
    }
}
