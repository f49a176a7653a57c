package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.x509.X509CertImpl;

import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <pre>
 * SignedData ::= SEQUENCE {
 *     version Version,
 *     digestAlgorithms DigestAlgorithmIdentifiers,
 *     contentInfo ContentInfo,
 *     certificates [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
 *     crls [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 *     signerInfos SignerInfos }
 * </pre>
 * The digests cover the contents octets of the DER-encoded content, without
 * its tag and length.
 */
public class SignedData implements PKCS7Type
{
    private int version = 1;
    private Vector digestAlgorithms = new Vector();
    private ContentInfo contentInfo = new ContentInfo();
    private Vector certificates = new Vector();
    /** CRLs are kept as their encodings. */
    private Vector crls = new Vector();
    private Vector signerInfos = new Vector();

    public void addCertificate(X509Certificate cert) throws ASN1Exception
    {
        if (cert instanceof X509CertImpl)
        {
            certificates.addElement(cert);
            return;
        }
        try
        {
            certificates.addElement(new X509CertImpl(cert.getEncoded()));
        }
        catch (CertificateException e)
        {
            throw new ASN1Exception(e.toString());
        }
    }

    public void addMessageDigestAlgorithm(AlgorithmID algorithm)
    {
        digestAlgorithms.addElement(algorithm);
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        version = dec.decodeIntegerAsInt();
        digestAlgorithms.removeAllElements();
        int set = dec.decodeSetOf();
        while (!dec.endOf(set))
        {
            AlgorithmID alg = new AlgorithmID();
            alg.decode(dec);
            digestAlgorithms.addElement(alg);
        }
        contentInfo = new ContentInfo();
        contentInfo.decode(dec);
        certificates.removeAllElements();
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            int certs = dec.decodeSetOf();
            while (!dec.endOf(certs))
            {
                X509CertImpl cert = new X509CertImpl();
                cert.decode(dec);
                certificates.addElement(cert);
            }
        }
        crls.removeAllElements();
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(1)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
            int list = dec.decodeSetOf();
            while (!dec.endOf(list))
                crls.addElement(dec.decodeAnyAsByteArray());
        }
        signerInfos.removeAllElements();
        int signers = dec.decodeSetOf();
        while (!dec.endOf(signers))
        {
            SignerInfo info = new SignerInfo();
            info.decode(dec);
            signerInfos.addElement(info);
        }
        dec.endOf(seq);
    }

    /**
     * Returns the digest of the content with the given algorithm.
     */
    private byte[] digestContent(String algName, String provider) throws Exception
    {
        DEREncoder enc = new DEREncoder();
        getContent().encode(enc);
        byte[] data = enc.toByteArray();
        // One tag octet, then a short or long form length.
        int offset = ((data[1] & 0x80) == 0 || data[1] == (byte) 0x80) ? 2 : (data[1] & 0x7f) + 2;
        MessageDigest md = MessageDigest.getInstance(algName, provider);
        md.update(data, offset, data.length - offset);
        return md.digest();
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        encode(enc, false);
    }

    /**
     * With onlyrequired, the signers drop their encrypted random attribute.
     */
    public void encode(ASN1Encoder enc, boolean onlyrequired) throws ASN1Exception
    {
        boolean der = enc instanceof DEREncoder;
        int seq = enc.encodeSequence();
        enc.encodeInteger(version);
        int set = enc.encodeSetOf();
        for (int i = 0; i < digestAlgorithms.size(); i++)
            ((AlgorithmID) digestAlgorithms.elementAt(i)).encode(enc);
        enc.endOf(set);
        contentInfo.encode(enc);
        if (certificates.size() > 0)
        {
            Vector sorted = (Vector) certificates.clone();
            EnvelopedData.sortDERSet(sorted, der);
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(0));
            int certs = enc.encodeSetOf();
            for (int i = 0; i < sorted.size(); i++)
                ((X509CertImpl) sorted.elementAt(i)).encode(enc);
            enc.endOf(certs);
        }
        if (crls.size() > 0)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(1));
            int list = enc.encodeSetOf();
            for (int i = 0; i < crls.size(); i++)
                enc.encodeAny((byte[]) crls.elementAt(i));
            enc.endOf(list);
        }
        EnvelopedData.sortDERSet(signerInfos, der);
        int signers = enc.encodeSetOf();
        for (int i = 0; i < signerInfos.size(); i++)
            ((SignerInfo) signerInfos.elementAt(i)).encode(enc, onlyrequired);
        enc.endOf(signers);
        enc.endOf(seq);
    }

    public Enumeration getCertificates()
    {
        return certificates.elements();
    }

    public Vector getCertificatesAsVector()
    {
        return (Vector) certificates.clone();
    }

    public PKCS7Type getContent()
    {
        return contentInfo.getContent();
    }

    public ContentInfo getContentInfo()
    {
        return contentInfo;
    }

    public ASN1OID getContentType()
    {
        return contentInfo.getContentType();
    }

    public Vector getSignerInfos()
    {
        return signerInfos;
    }

    public ASN1OID getType()
    {
        return PKCS7Factory.signedData;
    }

    public int getVersion()
    {
        return version;
    }

    public void setContent(byte[] content)
    {
        setContent(new Data(content));
    }

    public void setContent(PKCS7Type content)
    {
        contentInfo = new ContentInfo();
        contentInfo.setContent(content);
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    /**
     * Each signer signs the content digest of its own digest algorithm.
     */
    public void sign(SigningSigner[] signers) throws PKCS7Exception
    {
        try
        {
            for (int i = 0; i < signers.length; i++)
            {
                signers[i].setContentType(getContentType());
                signers[i].sign(digestContent(signers[i].getDigestAlgorithm().getAlgName(), "Lordara"));
                signerInfos.addElement(signers[i].getSignerInfo());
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

    /**
     * Each signer signs with the given signature type (RSA15, PSS, KCDSA, else plain RSA)
     * and its certificate goes into the message.
     */
    public void sign(SigningSigner[] signers, String signatureType) throws PKCS7Exception
    {
        try
        {
            for (int i = 0; i < signers.length; i++)
            {
                signers[i].setContentType(getContentType());
                signers[i].sign(digestContent(signers[i].getDigestAlgorithm().getAlgName(), "Lordara"), signatureType);
                // The message carries each signer's certificate, where verify looks for it.
                addCertificate(signers[i].getCertificate());
                signerInfos.addElement(signers[i].getSignerInfo());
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

    public VerifyingSigner[] verify(PKCS7KeyManager keyManager) throws PKCS7Exception
    {
        return verify(keyManager, "Lordara");
    }

    /**
     * Verifies every signer; each signer's outcome is its verify result.
     */
    public VerifyingSigner[] verify(PKCS7KeyManager keyManager, String provider) throws PKCS7Exception
    {
        VerifyingSigner[] ret = new VerifyingSigner[signerInfos.size()];
        try
        {
            for (int i = 0; i < ret.length; i++)
            {
                ret[i] = new VerifyingSigner((SignerInfo) signerInfos.elementAt(i));
                ret[i].setCertificate(keyManager, certificates.elements());
                ret[i].setContentType(getContentType());
                ret[i].verify(digestContent(ret[i].getDigestAlgorithm().getAlgName(), provider), provider);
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
        return ret;
    }
}
