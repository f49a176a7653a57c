package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.cryptox.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <pre>
 * OID = "2.5.29.31"
 *
 * CRLDistributionPoints ::= SEQUENCE SIZE (1..MAX) OF DistributionPoint
 * </pre>
 */
public class CRLDistPoints extends Extension
{
    public static final String OID = "2.5.29.31";
    private Vector points;

    public CRLDistPoints()
    {
        setExtensionID(OID);
        setCritical(false);
        points = new Vector(4);
    }

    public CRLDistPoints(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void add(DistPoint dp)
    {
        modified = true;
        points.addElement(dp);
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        points.removeAllElements();
        DERDecoder dec = new DERDecoder(extVal);
        int seq = dec.decodeSequenceOf();
        while (!dec.endOf(seq))
        {
            DistPoint dp = new DistPoint();
            dp.decode(dec);
            points.addElement(dp);
        }
    }

    public Enumeration elements()
    {
        return points.elements();
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        int seq = enc.encodeSequenceOf();
        for (int i = 0; i < points.size(); i++)
            ((DistPoint) points.elementAt(i)).encode(enc);
        enc.endOf(seq);
        extVal = enc.toByteArray();
    }

    protected boolean shouldOmitted()
    {
        return (points.size() == 0);
    }

    public int size()
    {
        return points.size();
    }

    public void toString(StringBuffer buf, int level)
    {
        indent(buf, level);
        buf.append("X509v3 CRL Distribution Points:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        for (int i = 0; i < points.size(); i++)
        {
            StringUtil.indent(buf, level + 1);
            buf.append("DistributionPoint:\n");
            ((DistPoint) points.elementAt(i)).toString(buf, level + 2);
        }
    }
}
