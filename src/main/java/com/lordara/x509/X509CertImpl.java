package com.lordara.x509;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.asn1.useful.Time;
import com.lordara.cryptox.util.Hex;
import com.lordara.x509.extensions.BasicConstraints;
import com.lordara.x509.extensions.KeyUsage;
import com.lordara.x509.extensions.SubjectAltName;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

/**
 * X.509 certificate parsed and encoded with the SDK's ASN.1 classes.
 * <pre>
 * Certificate ::= SEQUENCE {
 *     tbsCertificate       TBSCertificate,
 *     signatureAlgorithm   AlgorithmIdentifier,
 *     signature            BIT STRING }
 *
 * TBSCertificate ::= SEQUENCE {
 *     version         [0]  EXPLICIT Version DEFAULT v1,
 *     serialNumber         CertificateSerialNumber,
 *     signature            AlgorithmIdentifier,
 *     issuer               Name,
 *     validity             Validity,
 *     subject              Name,
 *     subjectPublicKeyInfo SubjectPublicKeyInfo,
 *     issuerUniqueID  [1]  IMPLICIT UniqueIdentifier OPTIONAL,
 *     subjectUniqueID [2]  IMPLICIT UniqueIdentifier OPTIONAL,
 *     extensions      [3]  EXPLICIT Extensions OPTIONAL }
 * </pre>
 */
public class X509CertImpl extends X509Certificate implements ASN1Type, X509SubjectName
{
    protected int version;
    protected BigInteger serialNumber;
    protected AlgorithmID sigAlg;
    protected Name issuer;
    protected Time notBefore;
    protected Time notAfter;
    protected Name subject;
    protected PublicKeyInfo publicKeyInfo;
    protected ASN1BitString issuerUniqueID;
    protected ASN1BitString subjectUniqueID;
    protected Extensions extensions;
    protected AlgorithmID signatureAlg;
    protected ASN1BitString signature;

    protected byte[] encodedTBSCertificate;
    protected byte[] encoded;

    public X509CertImpl()
    {
        version = 1;
        serialNumber = BigInteger.ZERO;
        sigAlg = new AlgorithmID();
        issuer = new Name();
        notBefore = new Time();
        notAfter = new Time();
        subject = new Name();
        publicKeyInfo = new PublicKeyInfo();
        extensions = new Extensions();
        signatureAlg = new AlgorithmID();
        signature = new ASN1BitString();
    }

    public X509CertImpl(byte[] inData) throws CertificateException
    {
        this();
        try
        {
            decode(new DERDecoder(inData));
        }
        catch (Exception e)
        {
            throw new CertificateException("X509Certificate." + e.toString());
        }
    }

    public X509CertImpl(InputStream inStream) throws CertificateException
    {
        this();
        try
        {
            decode(new DERDecoder(inStream));
        }
        catch (Exception e)
        {
            throw new CertificateException("X509Certificate." + e.toString());
        }
    }

    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
    {
        checkValidity(new Date());
    }

    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException
    {
        if (date.before(notBefore.getTime()))
        {
            throw new CertificateNotYetValidException("NotBefore: " + notBefore.toString());
        }
        if (date.after(notAfter.getTime()))
        {
            throw new CertificateExpiredException("NotAfter: " + notAfter.toString());
        }
    }

    /**
     * Parses the certificate. The TBSCertificate bytes are kept as received, so
     * verify() checks the exact bytes that were signed.
     */
    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int marker = decoder.decodeSequence();
        encodedTBSCertificate = decoder.decodeAnyAsByteArray();
        DERDecoder sub = new DERDecoder(encodedTBSCertificate);
        int tbs = sub.decodeSequence();
        if (sub.nextIsOptional(ASN1Tag.makeExplicitTag(0)))
        {
            version = 1;
        }
        else
        {
            int v = sub.decodeExplicit(ASN1Tag.makeExplicitTag(0));
            // The encoded value is one less than the version, e.g. 2 for a v3 certificate.
            version = sub.decodeIntegerAsInt() + 1;
            sub.endOf(v);
        }
        serialNumber = sub.decodeInteger();
        sigAlg.decode(sub);
        issuer.decode(sub);
        int validity = sub.decodeSequence();
        notBefore.decode(sub);
        notAfter.decode(sub);
        sub.endOf(validity);
        subject.decode(sub);
        publicKeyInfo = new PublicKeyInfo(sub.decodeAnyAsByteArray());
        issuerUniqueID = null;
        subjectUniqueID = null;
        extensions.clear();
        if (!sub.nextIsOptional(ASN1Tag.makeContextTag(1)))
        {
            sub.nextIsImplicit(ASN1Tag.makeContextTag(1));
            issuerUniqueID = sub.decodeBitString();
        }
        if (!sub.nextIsOptional(ASN1Tag.makeContextTag(2)))
        {
            sub.nextIsImplicit(ASN1Tag.makeContextTag(2));
            subjectUniqueID = sub.decodeBitString();
        }
        if (!sub.nextIsOptional(ASN1Tag.makeExplicitTag(3)))
        {
            int e = sub.decodeExplicit(ASN1Tag.makeExplicitTag(3));
            extensions.decode(sub);
            sub.endOf(e);
        }
        sub.endOf(tbs);
        signatureAlg.decode(decoder);
        signature = decoder.decodeBitString();
        decoder.endOf(marker);
        encoded = null;
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int marker = encoder.encodeSequence();
        encoder.encodeAny(encodedTBSCertificate);
        signatureAlg.encode(encoder);
        encoder.encodeBitString(signature);
        encoder.endOf(marker);
    }

    public int getBasicConstraints()
    {
        byte[] value = getExtensionValue(BasicConstraints.OID);
        if (value == null)
        {
            return -1;
        }
        try
        {
            BasicConstraints bc = new BasicConstraints(value);
            if (!bc.isCA())
            {
                return -1;
            }
            // A CA without pathLenConstraint has no limit on the path length.
            return bc.getPathLen() < 0 ? Integer.MAX_VALUE : bc.getPathLen();
        }
        catch (ASN1Exception e)
        {
            return -1;
        }
    }

    public Set getCriticalExtensionOIDs()
    {
        return extensions.getCriticalOIDs();
    }

    public byte[] getEncoded() throws CertificateEncodingException
    {
        if (encoded == null)
        {
            try
            {
                DEREncoder encoder = new DEREncoder();
                encode(encoder);
                encoded = encoder.toByteArray();
                encoder.finish();
            }
            catch (ASN1Exception e)
            {
                throw new CertificateEncodingException(e.toString());
            }
        }
        return encoded.clone();
    }

    public Extension getExtension(String oid)
    {
        return extensions.getExtension(oid);
    }

    /**
     * Returns the content of the extension's extnValue OCTET STRING, which is what
     * the extension classes are built from, or null when there is no such extension.
     */
    public byte[] getExtensionValue(String oid)
    {
        return extensions.getExtValue(oid);
    }

    public byte[] getExtensionValue(ASN1OID oid)
    {
        return getExtensionValue(oid.get());
    }

    public Extensions getExtensions()
    {
        return extensions;
    }

    public Principal getIssuerDN()
    {
        return issuer;
    }

    public boolean[] getIssuerUniqueID()
    {
        return (issuerUniqueID == null) ? null : issuerUniqueID.getAsBooleanArray();
    }

    public boolean[] getKeyUsage()
    {
        byte[] value = getExtensionValue(KeyUsage.OID);
        if (value == null)
        {
            return null;
        }
        try
        {
            return new KeyUsage(value).getBooleanArray();
        }
        catch (ASN1Exception e)
        {
            return null;
        }
    }

    public Set getNonCriticalExtensionOIDs()
    {
        return extensions.getNonCriticalOIDs();
    }

    public Date getNotAfter()
    {
        return notAfter.getTime();
    }

    public Date getNotBefore()
    {
        return notBefore.getTime();
    }

    public PublicKey getPublicKey()
    {
        return publicKeyInfo.getPublicKey();
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    public String getSigAlgName()
    {
        return sigAlg.getAlgName();
    }

    public String getSigAlgOID()
    {
        return sigAlg.getAlg();
    }

    public byte[] getSigAlgParams()
    {
        return sigAlg.getParameter();
    }

    public byte[] getSignature()
    {
        return signature.getAsByteArray();
    }

    public SubjectAltName getSubjectAltName()
    {
        byte[] value = getExtensionValue(SubjectAltName.OID);
        if (value == null)
        {
            return null;
        }
        try
        {
            return new SubjectAltName(value);
        }
        catch (ASN1Exception e)
        {
            return null;
        }
    }

    public Principal getSubjectDN()
    {
        return subject;
    }

    public Name getSubjectName()
    {
        return subject;
    }

    public boolean[] getSubjectUniqueID()
    {
        return (subjectUniqueID == null) ? null : subjectUniqueID.getAsBooleanArray();
    }

    public byte[] getTBSCertificate() throws CertificateEncodingException
    {
        if (encodedTBSCertificate == null)
        {
            throw new CertificateEncodingException("Unable to encode TBSCertificate");
        }
        return encodedTBSCertificate.clone();
    }

    public int getVersion()
    {
        return version;
    }

    public boolean hasUnsupportedCriticalExtension()
    {
        return false;
    }

    /**
     * A certificate is self-signed when its subject and issuer names are the same.
     */
    public boolean isSelfSigned()
    {
        return subject.equals(issuer);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer(4096);
        buf.append("Version : ").append(version).append('\n');
        buf.append("Serial Number : ").append(serialNumber.toString(16)).append('\n');
        buf.append("Signature Algorithm : ").append(sigAlg.getAlgName()).append('\n');
        buf.append("Issuer : ").append(issuer.toString()).append('\n');
        buf.append("Not Before : ").append(notBefore.toString()).append('\n');
        buf.append("Not After : ").append(notAfter.toString()).append('\n');
        buf.append("Subject : ").append(subject.toString()).append('\n');
        buf.append("Public Key Algorithm : ").append(publicKeyInfo.getAlgName()).append('\n');
        if (extensions.size() > 0)
        {
            X509ExtensionBuilder b = new X509ExtensionBuilder();
            buf.append("X509v3 Extensions :\n");
            for (int i = 0; i < extensions.size(); i++)
            {
                b.build(extensions.elementAt(i)).toString(buf, 1);
            }
        }
        buf.append("Signature : ").append(signature.getUnusedBits()).append(" unused bits\n");
        buf.append(Hex.prettyDump(signature.getAsByteArray(), 48, ' ', 1)).append('\n');
        return new String(buf);
    }

    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, SignatureException
    {
        verify(key, "Lordara");
    }

    /**
     * A null provider picks the first installed provider that supports the algorithm.
     */
    public void verify(PublicKey key, String provider) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException
    {
        Signature sig = (provider == null) ? Signature.getInstance(getSigAlgName())
                : Signature.getInstance(getSigAlgName(), provider);
        sig.initVerify(key);
        sig.update(getTBSCertificate());
        if (!sig.verify(getSignature()))
        {
            throw new SignatureException("Bad Signature");
        }
    }
}
