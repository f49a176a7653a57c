package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <pre>
 * OID = "2.5.29.32"
 *
 * certificatePolicies ::= SEQUENCE SIZE (1..MAX) OF PolicyInformation
 * </pre>
 */
public class CertificatePolicies extends Extension
{
    public static final String OID = "2.5.29.32";
    public static final ASN1OID anyPolicy = PolicyInfo.anyPolicy;
    private Vector policies;

    public CertificatePolicies()
    {
        setExtensionID(OID);
        setCritical(false);
        policies = new Vector();
    }

    public CertificatePolicies(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void add(PolicyInfo info)
    {
        modified = true;
        policies.addElement(info);
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        policies.removeAllElements();
        DERDecoder dec = new DERDecoder(extVal);
        int seq = dec.decodeSequenceOf();
        while (!dec.endOf(seq))
        {
            PolicyInfo info = new PolicyInfo();
            info.decode(dec);
            policies.addElement(info);
        }
    }

    public Enumeration elements()
    {
        return policies.elements();
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        int seq = enc.encodeSequenceOf();
        for (int i = 0; i < policies.size(); i++)
            ((PolicyInfo) policies.elementAt(i)).encode(enc);
        enc.endOf(seq);
        extVal = enc.toByteArray();
    }

    /**
     * Returns the policy with the given identifier, or null.
     */
    public PolicyInfo getPolicy(ASN1OID oid)
    {
        for (int i = 0; i < policies.size(); i++)
        {
            PolicyInfo info = (PolicyInfo) policies.elementAt(i);
            if (info.getPolicyID().equals(oid))
                return info;
        }
        return null;
    }

    public ASN1OID[] getPolicyIDs()
    {
        ASN1OID[] ret = new ASN1OID[policies.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = ((PolicyInfo) policies.elementAt(i)).getPolicyID();
        return ret;
    }

    protected boolean shouldOmitted()
    {
        return policies.size() == 0;
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 Certificate Policies:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        for (int i = 0; i < policies.size(); i++)
            ((PolicyInfo) policies.elementAt(i)).toString(buf, ind + 1);
    }
}
