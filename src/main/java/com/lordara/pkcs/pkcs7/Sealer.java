package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.cryptox.Cipher;
import com.lordara.provider.crypto.spec.RSAOAEPParameterSpec;

import java.security.cert.X509Certificate;

/**
 * Wraps the content-encryption key of an enveloped message for one recipient,
 * with the public key of the recipient's certificate.
 */
public class Sealer
{
    private X509Certificate certificate;
    private AlgorithmID keyEncryptionAlgorithm;
    private RecipientInfo recipientInfo;

    public Sealer()
    {
        certificate = null;
        keyEncryptionAlgorithm = new AlgorithmID("RSA");
        recipientInfo = new RecipientInfo();
    }

    private void encryptKey(Cipher cipher, byte[] key) throws PKCS7Exception
    {
        try
        {
            IssuerAndSerialNumber ias = new IssuerAndSerialNumber();
            ias.set(certificate);
            recipientInfo.setIssuerAndSerialNumber(ias);
            recipientInfo.setKeyEncryptionAlgorithm(keyEncryptionAlgorithm);
            recipientInfo.setEncryptedKey(cipher.doFinal(key));
            recipientInfo.setRawKey(key);
        }
        catch (Exception e)
        {
            throw new PKCS7Exception(e.toString());
        }
    }

    public void encryptKey(byte[] key) throws PKCS7Exception
    {
        encryptKey(key, (String) null);
    }

    /**
     * @param padding text appended to the key encryption algorithm name, or null
     */
    public void encryptKey(byte[] key, String padding) throws PKCS7Exception
    {
        try
        {
            Cipher cipher = Cipher.getInstance(keyEncryptionAlgorithm.getAlgName()
                    + ((padding == null) ? "" : padding), "Lordara");
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            encryptKey(cipher, key);
        }
        catch (PKCS7Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PKCS7Exception(e.toString());
        }
    }

    /**
     * Wraps the key with RSA-OAEP using the given digest; the provider's OAEP
     * takes MGF1 with the same digest, so the MGF1 name is not used. With no
     * digest the key is wrapped with PKCS#1 v1.5 padding.
     */
    public void encryptKey(byte[] key, String oaepMDName, String mgf1MDName) throws PKCS7Exception
    {
        if (oaepMDName == null)
        {
            encryptKey(key);
            return;
        }
        try
        {
            Cipher cipher = Cipher.getInstance(keyEncryptionAlgorithm.getAlgName() + "/ECB/OAEPPadding",
                    "Lordara");
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey(),
                    new RSAOAEPParameterSpec(oaepMDName, null));
            encryptKey(cipher, key);
        }
        catch (PKCS7Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PKCS7Exception(e.toString());
        }
    }

    public RecipientInfo getRecipientInfo()
    {
        return recipientInfo;
    }

    public void setCertificate(X509Certificate certificate)
    {
        this.certificate = certificate;
    }

    public void setKeyEncryptionAlgorithm(AlgorithmID algorithm)
    {
        keyEncryptionAlgorithm = algorithm;
    }
}
