package com.lordara.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.Time;
import com.lordara.cryptox.util.StringUtil;

import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.X509CRLEntry;
import java.util.Date;
import java.util.Set;

/**
 * One revoked certificate of a CRL.
 * <pre>
 * SEQUENCE {
 *     userCertificate         CertificateSerialNumber,
 *     revocationDate          Time,
 *     crlEntryExtensions      Extensions OPTIONAL }
 * </pre>
 */
public class X509CRLEntryImpl extends X509CRLEntry implements ASN1Type
{
    protected BigInteger serialNumber;
    protected Time revocationDate;
    protected Extensions extensions;

    public X509CRLEntryImpl()
    {
        serialNumber = BigInteger.ZERO;
        revocationDate = new Time();
        extensions = new Extensions();
    }

    public X509CRLEntryImpl(BigInteger serialNumber, Date revocationDate)
    {
        this();
        this.serialNumber = serialNumber;
        this.revocationDate.setTime(revocationDate);
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int marker = decoder.decodeSequence();
        serialNumber = decoder.decodeInteger();
        revocationDate.decode(decoder);
        extensions.clear();
        // 16 = SEQUENCE (optional crlEntryExtensions)
        if (!decoder.nextIsOptional(16))
        {
            extensions.decode(decoder);
        }
        decoder.endOf(marker);
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int marker = encoder.encodeSequence();
        encoder.encodeInteger(serialNumber);
        revocationDate.encode(encoder);
        if (extensions.size() > 0)
        {
            extensions.encode(encoder);
        }
        encoder.endOf(marker);
    }

    public Set getCriticalExtensionOIDs()
    {
        return extensions.getCriticalOIDs();
    }

    public byte[] getEncoded() throws CRLException
    {
        try
        {
            DEREncoder encoder = new DEREncoder();
            encode(encoder);
            byte[] ret = encoder.toByteArray();
            encoder.finish();
            return ret;
        }
        catch (ASN1Exception e)
        {
            throw new CRLException(e.toString());
        }
    }

    /**
     * Returns the content of the extension's extnValue OCTET STRING, which is what
     * the extension classes are built from, or null when there is no such extension.
     */
    public byte[] getExtensionValue(String oid)
    {
        return extensions.getExtValue(oid);
    }

    public Extensions getExtensions()
    {
        return extensions;
    }

    public Set getNonCriticalExtensionOIDs()
    {
        return extensions.getNonCriticalOIDs();
    }

    public Date getRevocationDate()
    {
        return revocationDate.getTime();
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    public boolean hasExtensions()
    {
        return (extensions.size() > 0);
    }

    public boolean hasUnsupportedCriticalExtension()
    {
        return false;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer(256);
        toString(buf, 0);
        return new String(buf);
    }

    public void toString(StringBuffer buf, int indent)
    {
        StringUtil.indent(buf, indent);
        buf.append("Serial Number : ").append(serialNumber.toString(16)).append('\n');
        StringUtil.indent(buf, indent + 1);
        buf.append("Revocation Date : ").append(revocationDate.toString()).append('\n');
        if (extensions.size() > 0)
        {
            X509ExtensionBuilder b = new X509ExtensionBuilder();
            for (int i = 0; i < extensions.size(); i++)
            {
                b.build(extensions.elementAt(i)).toString(buf, indent + 1);
            }
        }
    }
}
