package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.x509.X509CertImpl;

import java.math.BigInteger;

/**
 * The fields of a certificate as requested; every field is optional.
 * <pre>
 * CertTemplate ::= SEQUENCE {
 *     version      [0] Version               OPTIONAL,
 *     serialNumber [1] INTEGER               OPTIONAL,
 *     signingAlg   [2] AlgorithmIdentifier   OPTIONAL,
 *     issuer       [3] Name                  OPTIONAL,
 *     validity     [4] OptionalValidity      OPTIONAL,
 *     subject      [5] Name                  OPTIONAL,
 *     publicKey    [6] SubjectPublicKeyInfo  OPTIONAL,
 *     issuerUID    [7] UniqueIdentifier      OPTIONAL,
 *     subjectUID   [8] UniqueIdentifier      OPTIONAL,
 *     extensions   [9] Extensions            OPTIONAL }
 * </pre>
 * Tags are implicit, except for the Names, which are CHOICEs and so explicit.
 */
public class CertTemplate extends ASN1Object
{
    private int version = -1;
    private BigInteger serialNumber = null;
    private AlgorithmID signingAlg = null;
    private Name issuer = null;
    private OptionalValidity validity = null;
    private Name subject = null;
    private PublicKeyInfo publicKey = null;
    private ASN1BitString issuerUID = null;
    private ASN1BitString subjectUID = null;
    private Extensions extensions = null;

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        version = -1;
        serialNumber = null;
        signingAlg = null;
        issuer = null;
        validity = null;
        subject = null;
        publicKey = null;
        issuerUID = null;
        subjectUID = null;
        extensions = null;
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            version = dec.decodeIntegerAsInt();
        }
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(1)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
            serialNumber = dec.decodeInteger();
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(2)))
        {
            signingAlg = new AlgorithmID();
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(2));
            signingAlg.decode(dec);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(3)))
        {
            int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(3));
            issuer = new Name();
            issuer.decode(dec);
            dec.endOf(exp);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(4)))
        {
            validity = new OptionalValidity();
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(4));
            validity.decode(dec);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(5)))
        {
            int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(5));
            subject = new Name();
            subject.decode(dec);
            dec.endOf(exp);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(6)))
        {
            publicKey = new PublicKeyInfo();
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(6));
            publicKey.decode(dec);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(7)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(7));
            issuerUID = dec.decodeBitString();
        }
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(8)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(8));
            subjectUID = dec.decodeBitString();
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(9)))
        {
            extensions = new Extensions();
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(9));
            extensions.decode(dec);
        }
        dec.endOf(seq);
        modified = true;
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        if (version >= 0)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
            enc.encodeInteger(version);
        }
        if (serialNumber != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
            enc.encodeInteger(serialNumber);
        }
        if (signingAlg != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(2));
            signingAlg.encode(enc);
        }
        if (issuer != null)
        {
            int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(3));
            issuer.encode(enc);
            enc.endOf(exp);
        }
        if (validity != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(4));
            validity.encode(enc);
        }
        if (subject != null)
        {
            int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(5));
            subject.encode(enc);
            enc.endOf(exp);
        }
        if (publicKey != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(6));
            publicKey.encode(enc);
        }
        if (issuerUID != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(7));
            enc.encodeBitString(issuerUID);
        }
        if (subjectUID != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(8));
            enc.encodeBitString(subjectUID);
        }
        if (extensions != null && extensions.size() > 0)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(9));
            extensions.encode(enc);
        }
        enc.endOf(seq);
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Names the given certificate by its issuer and serial number, as a revocation
     * request does.
     */
    public void setFromCertificate(X509CertImpl cert)
    {
        serialNumber = cert.getSerialNumber();
        issuer = (Name) cert.getIssuerDN();
        modified = true;
    }

    public void setSerialNumber(BigInteger serial)
    {
        serialNumber = serial;
        modified = true;
    }
}
