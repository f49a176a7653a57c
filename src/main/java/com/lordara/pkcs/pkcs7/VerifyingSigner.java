package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.provider.crypto.spec.NonHashedSignatureSpec;

import java.security.Key;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;

/**
 * Checks the signature of one SignerInfo, the counterpart of SigningSigner.
 * The outcome is kept as the verify result.
 */
public class VerifyingSigner
{
    private SignerInfo signerInfo;
    private X509Certificate certificate;
    private ASN1OID contentType;
    private boolean verifyResult;

    public VerifyingSigner(SignerInfo signerInfo)
    {
        this.signerInfo = signerInfo;
        this.certificate = null;
        this.contentType = null;
        this.verifyResult = false;
    }

    /**
     * With authenticated attributes, the messageDigest attribute must hold the
     * content digest, and the content type attribute, if present, the content
     * type.
     */
    private boolean checkAttributes(byte[] digest) throws PKCS7Exception
    {
        if (!Arrays.equals(signerInfo.getAttrMessageDigest(), digest))
            return false;
        ASN1OID attrType = signerInfo.getAttrContentType();
        return attrType == null || contentType == null || attrType.equals(contentType);
    }

    /**
     * Verifies a signer of a signed-and-enveloped message, whose encrypted digest
     * is also encrypted with the content key.
     */
    public void decryptAndVerify(byte[] digest, Key secretKey, AlgorithmID cipherAlgorithm) throws PKCS7Exception
    {
        verifyResult = false;
        try
        {
            Cipher contentCipher = Cipher.getInstance(cipherAlgorithm.getAlgName(), "Lordara");
            byte[] param = cipherAlgorithm.getParameter();
            boolean attrs = signerInfo.hasAuthenticatedAttributes();
            if (param == null)
                contentCipher.init(Cipher.DECRYPT_MODE, secretKey);
            else
                contentCipher.init(Cipher.DECRYPT_MODE, secretKey,
                        new IvParameterSpec(new DERDecoder(param).decodeOctetString()));
            byte[] rsaBlock = contentCipher.doFinal(signerInfo.getEncryptedDigest());
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "Lordara");
            rsaCipher.init(Cipher.DECRYPT_MODE, certificate.getPublicKey());
            byte[] signed = rsaCipher.doFinal(rsaBlock);
            if (attrs)
            {
                verifyResult = checkAttributes(digest) && Arrays.equals(signed, signerInfo.getDERAuthAttrs());
            }
            else
            {
                // The signed block is a SHA-1 DigestInfo: its last 20 bytes are the digest.
                byte[] tail = new byte[Math.min(digest.length, signed.length)];
                System.arraycopy(signed, signed.length - tail.length, tail, 0, tail.length);
                verifyResult = Arrays.equals(tail, digest);
            }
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

    public X509Certificate getCertificate()
    {
        return certificate;
    }

    /**
     * The random the signer carried encrypted (under a key from its signing time).
     */
    public byte[] getDecryptedRandom() throws PKCS7Exception
    {
        byte[] encrypted = signerInfo.getAttrEncryptedRandom();
        return encrypted == null ? null
                : signerInfo.doCipherPrivatekeyRandom(getSigningTime(), encrypted, Cipher.DECRYPT_MODE, false);
    }

    public AlgorithmID getDigestAlgorithm()
    {
        return signerInfo.getDigestAlgorithm();
    }

    public byte[] getSignature()
    {
        return signerInfo.getEncryptedDigest();
    }

    /**
     * The bare signature value of the signer, without the PKCS#7 structure.
     */
    public byte[] getSimpleSignatureData()
    {
        return signerInfo.getEncryptedDigest();
    }

    public SignerInfo getSignerInfo()
    {
        return signerInfo;
    }

    public Date getSigningTime() throws PKCS7Exception
    {
        return signerInfo.getSigningTime();
    }

    public boolean getVerifyResult()
    {
        return verifyResult;
    }

    /**
     * Finds the signer's certificate: first through the key manager, then among
     * the certificates carried by the message.
     */
    public void setCertificate(PKCS7KeyManager keyManager, Enumeration certificates) throws PKCS7Exception
    {
        IssuerAndSerialNumber ias = signerInfo.getIssuerAndSerialNumber();
        certificate = (keyManager == null) ? null : keyManager.getCertificate(ias);
        while (certificate == null && certificates != null && certificates.hasMoreElements())
        {
            X509Certificate cert = (X509Certificate) certificates.nextElement();
            IssuerAndSerialNumber own = new IssuerAndSerialNumber();
            own.set(cert);
            if (own.equals(ias))
                certificate = cert;
        }
        if (certificate == null)
            throw new PKCS7Exception("no certificate for the signer");
    }

    public void setContentType(ASN1OID contentType)
    {
        this.contentType = contentType;
    }

    public void verify(byte[] digest) throws PKCS7Exception
    {
        verify(digest, "Lordara");
    }

    /**
     * Verifies the encrypted digest over the content digest, or over the digest
     * of the DER authenticated attributes when the signer has them.
     */
    public void verify(byte[] digest, String provider) throws PKCS7Exception
    {
        verifyResult = false;
        try
        {
            String digestName = signerInfo.getDigestAlgorithm().getAlgName();
            byte[] signed = digest;
            if (signerInfo.hasAuthenticatedAttributes())
            {
                if (!checkAttributes(digest))
                    return;
                MessageDigest hash = MessageDigest.getInstance(digestName, provider);
                signed = hash.digest(signerInfo.getDERAuthAttrs());
            }
            Signature sig = Signature.getInstance("RSA", provider);
            sig.setParameter(new NonHashedSignatureSpec(digestName));
            sig.initVerify(certificate.getPublicKey());
            sig.update(signed);
            verifyResult = sig.verify(signerInfo.getEncryptedDigest());
        }
        catch (Exception e)
        {
            throw new PKCS7Exception(e.toString());
        }
    }
}
