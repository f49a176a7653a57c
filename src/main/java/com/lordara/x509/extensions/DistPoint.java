package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.RDN;
import com.lordara.cryptox.util.StringUtil;

/**
 * <pre>
 * DistributionPoint ::= SEQUENCE {
 *     distributionPoint       [0]     DistributionPointName OPTIONAL,
 *     reasons                 [1]     ReasonFlags OPTIONAL,
 *     cRLIssuer               [2]     GeneralNames OPTIONAL }
 * </pre>
 */
public class DistPoint implements ASN1Type
{
    /** GeneralName type number of a uniformResourceIdentifier. */
    private static final int URI = 6;
    /** GeneralName type number of a directoryName. */
    private static final int DIRECTORY_NAME = 4;

    private DistributionPointName dpName = null;
    private ReasonFlags reasons = null;
    private GeneralNames issuer = null;

    public void addDistPointName(String dn)
    {
        GeneralName gn = new GeneralName();
        gn.set(DIRECTORY_NAME, dn);
        fullName().add(gn);
    }

    public void addDistPointURI(String uri)
    {
        GeneralName gn = new GeneralName();
        gn.set(URI, uri);
        fullName().add(gn);
    }

    public boolean containsFullName()
    {
        return dpName != null && dpName.fullName.size() > 0;
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        dpName = null;
        reasons = null;
        issuer = null;
        int seq = dec.decodeSequence();
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(0)))
        {
            int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
            dpName = new DistributionPointName();
            dpName.decode(dec);
            dec.endOf(exp);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(1)))
        {
            reasons = new ReasonFlags();
            dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
            reasons.decode(dec);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(2)))
        {
            issuer = new GeneralNames();
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(2));
            issuer.decode(dec);
        }
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        if (dpName != null)
        {
            int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
            dpName.encode(enc);
            enc.endOf(exp);
        }
        if (reasons != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
            reasons.encode(enc);
        }
        if (issuer != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(2));
            issuer.encode(enc);
        }
        enc.endOf(seq);
    }

    private GeneralNames fullName()
    {
        if (dpName == null)
            dpName = new DistributionPointName();
        return dpName.fullName;
    }

    /**
     * Returns the full name of the distribution point; empty when it has none.
     */
    public GeneralNames getFullName()
    {
        return (dpName == null) ? new GeneralNames() : dpName.fullName;
    }

    public GeneralNames getIssuer()
    {
        return issuer;
    }

    /**
     * Returns the name relative to the CRL issuer, or null when there is none.
     */
    public RDN getRDN()
    {
        return (dpName == null || dpName.relativeName.isNull()) ? null : dpName.relativeName;
    }

    /**
     * A distribution point without reasons covers every reason.
     */
    public boolean isAReason(int reason)
    {
        return reasons == null || reasons.isAReason(reason);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        toString(buf, 0);
        return new String(buf);
    }

    public void toString(StringBuffer buf, int indent)
    {
        if (dpName != null)
            dpName.writeName(buf, indent);
        if (reasons != null)
        {
            StringUtil.indent(buf, indent);
            buf.append("Reasons : ").append(reasons.toString()).append('\n');
        }
        if (issuer != null)
        {
            StringUtil.indent(buf, indent);
            buf.append("CRL Issuer :\n");
            issuer.toString(buf, indent + 1, true);
        }
    }
}
