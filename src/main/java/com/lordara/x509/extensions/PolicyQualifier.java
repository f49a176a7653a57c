package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Any;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.cryptox.util.StringUtil;

import java.util.Vector;

/**
 * <pre>
 * PolicyQualifierInfo ::= SEQUENCE {
 *     policyQualifierId  PolicyQualifierId,
 *     qualifier          ANY DEFINED BY policyQualifierId }
 *
 * Qualifier ::= CHOICE { cPSuri IA5String, userNotice UserNotice }
 *
 * UserNotice ::= SEQUENCE {
 *     noticeRef        NoticeReference OPTIONAL,
 *     explicitText     DisplayText OPTIONAL }
 *
 * NoticeReference ::= SEQUENCE {
 *     organization     DisplayText,
 *     noticeNumbers    SEQUENCE OF INTEGER }
 * </pre>
 */
public class PolicyQualifier implements ASN1Type
{
    public static final String CPS = "1.3.6.1.5.5.7.2.1";
    public static final String UNOTICE = "1.3.6.1.5.5.7.2.2";

    private ASN1OID id = new ASN1OID(CPS);
    private String cpsURI = null;
    private String explicitText = null;
    private String organization = null;
    private Vector noticeNumbers = new Vector();
    /** The qualifier of an unknown type, kept as it was received. */
    private byte[] other = null;

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        cpsURI = null;
        explicitText = null;
        organization = null;
        other = null;
        noticeNumbers.removeAllElements();
        int seq = dec.decodeSequence();
        id = dec.decodeObjectIdentifier();
        if (CPS.equals(id.get()))
        {
            cpsURI = dec.decodeIA5String();
        }
        else if (UNOTICE.equals(id.get()))
        {
            int notice = dec.decodeSequence();
            // 16 = SEQUENCE (optional noticeRef)
            if (!dec.nextIsOptional(16))
            {
                int ref = dec.decodeSequence();
                organization = ASN1Any.decodeAsString(dec);
                int nums = dec.decodeSequenceOf();
                while (!dec.endOf(nums))
                    noticeNumbers.addElement(new Integer(dec.decodeIntegerAsInt()));
                dec.endOf(ref);
            }
            if (!dec.endOf(notice))
            {
                explicitText = ASN1Any.decodeAsString(dec);
                dec.endOf(notice);
            }
        }
        else
        {
            other = dec.decodeAnyAsByteArray();
        }
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeObjectIdentifier(id);
        if (cpsURI != null)
        {
            enc.encodeIA5String(cpsURI);
        }
        else if (other != null)
        {
            enc.encodeAny(other);
        }
        else
        {
            int notice = enc.encodeSequence();
            if (organization != null)
            {
                int ref = enc.encodeSequence();
                enc.encodeUTF8String(organization);
                int nums = enc.encodeSequenceOf();
                for (int i = 0; i < noticeNumbers.size(); i++)
                    enc.encodeInteger(((Integer) noticeNumbers.elementAt(i)).intValue());
                enc.endOf(nums);
                enc.endOf(ref);
            }
            if (explicitText != null)
                enc.encodeUTF8String(explicitText);
            enc.endOf(notice);
        }
        enc.endOf(seq);
    }

    public void setCPSURI(String uri)
    {
        id = new ASN1OID(CPS);
        cpsURI = uri;
        other = null;
    }

    /**
     * @param text explicit text, or null
     * @param org organization of the notice reference, or null for none
     * @param numbers notice numbers as Integer elements
     */
    public void setUserNotice(String text, String org, Vector numbers)
    {
        id = new ASN1OID(UNOTICE);
        cpsURI = null;
        other = null;
        explicitText = text;
        organization = org;
        noticeNumbers = (Vector) numbers.clone();
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        toString(buf, 0);
        return new String(buf);
    }

    public void toString(StringBuffer buf, int indent)
    {
        StringUtil.indent(buf, indent);
        if (cpsURI != null)
        {
            buf.append("CPS : ").append(cpsURI).append('\n');
        }
        else if (other != null)
        {
            buf.append(id.get()).append('\n');
        }
        else
        {
            buf.append("User Notice :");
            if (organization != null)
                buf.append(" Organization = ").append(organization).append(", Numbers = ").append(noticeNumbers);
            if (explicitText != null)
                buf.append(" Explicit Text = ").append(explicitText);
            buf.append('\n');
        }
    }
}
