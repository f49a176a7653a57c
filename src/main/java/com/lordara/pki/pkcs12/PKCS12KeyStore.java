package com.lordara.pki.pkcs12;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The "PKCS12" KeyStore of {@link LordaraPKCS12Provider}: key entries (a private
 * key with its certificate) kept in memory, read from and written to a
 * {@link PKCS12} file protected by the store password.
 */
public class PKCS12KeyStore extends KeyStoreSpi
{
    private Hashtable entries = new Hashtable();

    public Enumeration engineAliases()
    {
        return entries.keys();
    }

    public boolean engineContainsAlias(String alias)
    {
        return entries.containsKey(alias);
    }

    public void engineDeleteEntry(String alias)
    {
        entries.remove(alias);
    }

    public Certificate engineGetCertificate(String alias)
    {
        CertificateAndPrivateKey entry = (CertificateAndPrivateKey) entries.get(alias);
        return (entry == null) ? null : entry.getCertificate();
    }

    public String engineGetCertificateAlias(Certificate cert)
    {
        for (Enumeration e = entries.keys(); e.hasMoreElements();)
        {
            String alias = (String) e.nextElement();
            if (cert.equals(engineGetCertificate(alias)))
                return alias;
        }
        return null;
    }

    public Certificate[] engineGetCertificateChain(String alias)
    {
        Certificate cert = engineGetCertificate(alias);
        return (cert == null) ? null : new Certificate[] { cert };
    }

    public Date engineGetCreationDate(String alias)
    {
        CertificateAndPrivateKey entry = (CertificateAndPrivateKey) entries.get(alias);
        return (entry == null) ? null : entry.getCreationDate();
    }

    /**
     * Entries are not protected one by one; the password is that of the file.
     */
    public Key engineGetKey(String alias, char[] password)
    {
        CertificateAndPrivateKey entry = (CertificateAndPrivateKey) entries.get(alias);
        return (entry == null) ? null : entry.getPrivateKey();
    }

    public boolean engineIsCertificateEntry(String alias)
    {
        return false;
    }

    public boolean engineIsKeyEntry(String alias)
    {
        return entries.containsKey(alias);
    }

    /**
     * A null stream makes an empty store.
     */
    public void engineLoad(InputStream stream, char[] password) throws IOException, CertificateException
    {
        entries.clear();
        if (stream == null)
            return;
        PKCS12 file = new PKCS12();
        try
        {
            if (!file.load(password, stream))
                throw new IOException("PKCS#12 integrity check failed: wrong password");
        }
        catch (PKCS12Exception e)
        {
            throw new IOException(e.getMessage());
        }
        for (Enumeration e = file.getKeyPairs(); e.hasMoreElements();)
        {
            CertificateAndPrivateKey pair = (CertificateAndPrivateKey) e.nextElement();
            entries.put(pair.getAlias() == null ? String.valueOf(entries.size()) : pair.getAlias(), pair);
        }
    }

    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException
    {
        throw new KeyStoreException("only key entries are kept");
    }

    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException
    {
        throw new KeyStoreException("encoded keys are not accepted");
    }

    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
            throws KeyStoreException
    {
        if (!(key instanceof PrivateKey) || chain == null || chain.length == 0)
            throw new KeyStoreException("a private key and its certificate are needed");
        entries.put(alias, new CertificateAndPrivateKey(alias, (PrivateKey) key, chain[0]));
    }

    public int engineSize()
    {
        return entries.size();
    }

    public void engineStore(OutputStream stream, char[] password) throws IOException
    {
        PKCS12 file = new PKCS12();
        for (Enumeration e = entries.elements(); e.hasMoreElements();)
        {
            CertificateAndPrivateKey pair = (CertificateAndPrivateKey) e.nextElement();
            file.addKeyPair(pair.getAlias(), pair.getPrivateKey(), (X509Certificate) pair.getCertificate());
        }
        try
        {
            file.store(password, stream);
        }
        catch (PKCS12Exception e)
        {
            throw new IOException(e.getMessage());
        }
    }
}
