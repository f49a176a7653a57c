package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.x509.X509CertImpl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Key manager over lists of RSA private keys and their certificates, the key
 * at index i belonging to the certificate at index i.
 */
public class PKCS7RSAKey implements PKCS7KeyManager
{
    private PrivateKey[] privateKeys;
    private X509Certificate[] certificates;

    /**
     * An empty key manager: signers are then found in the certificates carried
     * by the message itself.
     */
    public PKCS7RSAKey()
    {
        this(new PrivateKey[0], new X509Certificate[0]);
    }

    public PKCS7RSAKey(PrivateKey privateKey, X509Certificate certificate)
    {
        this(new PrivateKey[] { privateKey }, new X509Certificate[] { certificate });
    }

    /**
     * Reads the password-encrypted private key (PKCS#8, e.g. signPri.key) and its
     * certificate (e.g. signCert.der) from files.
     */
    public PKCS7RSAKey(String privateKeyPath, String password, String certificatePath)
        throws Exception
    {
        this(readKey(privateKeyPath, password), readCertificate(certificatePath));
    }

    private static PrivateKey readKey(String path, String password) throws Exception
    {
        InputStream in = new FileInputStream(path);
        try
        {
            return new EncryptedPrivateKeyInfo(in).decrypt(new PBEKeySpec(password.toCharArray()));
        }
        finally
        {
            in.close();
        }
    }

    private static X509Certificate readCertificate(String path) throws Exception
    {
        InputStream in = new FileInputStream(path);
        try
        {
            return new X509CertImpl(in);
        }
        finally
        {
            in.close();
        }
    }

    public PKCS7RSAKey(PrivateKey[] privateKeys, X509Certificate[] certificates)
    {
        this.privateKeys = privateKeys;
        this.certificates = certificates;
    }

    private int indexOf(IssuerAndSerialNumber ias)
    {
        for (int i = 0; i < certificates.length; i++)
        {
            IssuerAndSerialNumber own = new IssuerAndSerialNumber();
            own.set(certificates[i]);
            if (own.equals(ias))
                return i;
        }
        return -1;
    }

    public X509Certificate getCertificate(IssuerAndSerialNumber ias)
    {
        int i = indexOf(ias);
        return (i < 0) ? null : certificates[i];
    }

    public PrivateKey getPrivateKey(IssuerAndSerialNumber ias)
    {
        int i = indexOf(ias);
        return (i < 0 || i >= privateKeys.length) ? null : privateKeys[i];
    }
}
