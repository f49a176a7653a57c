/*
 * Holds one certificate policy entry: a policy OID plus an optional list of PolicyQualifier
 * objects. It converts the entry to and from ASN.1 through any ASN1Encoder or ASN1Decoder. It can
 * also build qualifiers from numbered Properties keys. Equality and hashing look only at the
 * policy OID, so two entries with different qualifiers count as equal. Because an ASN1OID also
 * counts as equal, instances can be looked up in collections by OID alone.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.cryptox.util.StringUtil;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

//
// PolicyInformation ::= SEQUENCE {
//   policyIdentifier   CertPolicyId,
//   policyQualifiers   SEQUENCE SIZE (1..MAX) OF                
//           PolicyQualifierInfo OPTIONAL }
//

public class PolicyInfo implements ASN1Type {

    public static final String ANY_POLICY = "2.5.29.32.0";
    /**
     * The shared OID that isAnyPolicy compares against.
     */
    public static final ASN1OID anyPolicy = new ASN1OID(ANY_POLICY);

    // required
    private ASN1OID policyID;                        // CertPolicyId ::= OBJECT IDENTIFIER
    // sequence of policy qualifiers - OPTIONAL
    private Vector qualifiers;                       // PolicyQualifierInfo ::= SEQUENCE {
                                                     //     policyQualifierId  PolicyQualifierId,
                                                     //     qualifier          ANY DEFINED BY policyQualifierId }
                                                     // PolicyQualifierId ::= OBJECT IDENTIFIER

    public PolicyInfo () {
        policyID = new ASN1OID();
        qualifiers = new Vector();
    }

    /**
     * Clones the caller's OID, so later changes to the argument do not change this entry.
     */
    public PolicyInfo (ASN1OID oid) {
        this();
        
        policyID = (ASN1OID)oid.clone();
    }

    public PolicyInfo (String oid) {
        this();
        
        policyID.set(oid);
    }

    public PolicyInfo (String oid, PolicyQualifier qua) {
        this();
        
        policyID.set(oid);
        qualifiers.addElement(qua);
    }

    public void addQualifier (PolicyQualifier qua) {
        qualifiers.addElement(qua);
    }

    public void clearQualifiers () {
        qualifiers.removeAllElements();
    }

    /**
     * Empties the qualifiers before reading, so decoding into a reused instance replaces the old
     * list instead of adding to it.
     */
    public void decode(ASN1Decoder derd) throws ASN1Exception {
        int Seq = derd.decodeSequence();
        policyID = derd.decodeObjectIdentifier();

        // for optional element
        qualifiers.removeAllElements();

        // The qualifier list is optional. It is read only if a sequence follows the policy OID,
        // and each element is decoded as a PolicyQualifier until the inner length is used up.
        if (derd.nextIsOptional(16) == false) {
            int seq = derd.decodeSequenceOf();
            while (!derd.endOf(seq)) {
                PolicyQualifier q = new PolicyQualifier();
                q.decode(derd);
                qualifiers.addElement(q);
            }

            derd.endOf(seq);
        }

        derd.endOf(Seq);
    }

    public Enumeration elementsQualifiers () {
        return qualifiers.elements();
    }

    /**
     * Writes the qualifier SEQUENCE only when the list is non-empty. This matches decode, which
     * treats the list as optional.
     */
    public void encode(ASN1Encoder deren) throws ASN1Exception {
        int Seq = deren.encodeSequence();

        deren.encodeObjectIdentifier(policyID);

        if (qualifiers.size() > 0) {
            int seq = deren.encodeSequenceOf();

            for (int i = 0; i < qualifiers.size(); i++) {
                ((PolicyQualifier)qualifiers.elementAt(i)).encode(deren);
            }

            deren.endOf(seq);
        }

        deren.endOf(Seq);
    }

    /**
     * Compares only policy OIDs, and also accepts a bare ASN1OID. As a result, equals is not
     * symmetric with ASN1OID.equals.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ASN1OID)
            return this.policyID.equals((ASN1OID)obj);
        else if (obj instanceof PolicyInfo)
            return this.policyID.equals(((PolicyInfo)obj).getPolicyID());

        return false;
    }

    public ASN1OID getPolicyID () {
        return this.policyID;
    }

    public int hashCode () {
        return policyID.hashCode();
    }

    public boolean isAnyPolicy () {
        return (policyID.equals(anyPolicy));
    }

    /**
     * Adds qualifiers to the info argument, not to this instance. It reads entries numbered from 1
     * and stops at the first number that has none of the four keys.
     */
    protected void loadQualifiers (String prefix, Properties sec, PolicyInfo info) {
        int ng = 1;

        Vector v = new Vector();
        for (;;) {
            v.removeAllElements();

            String cps = sec.getProperty(prefix+ng+".cps");
            String et  = sec.getProperty(prefix+ng+".unotice.explicitText");
            String org = sec.getProperty(prefix+ng+".unotice.noticeref.org");
            String num = sec.getProperty(prefix+ng+".unotice.noticeref.noticenumber");

            if (cps == null && et ==null && org == null && num == null)
                break // no more Policy Qualifiers
                    ;

            PolicyQualifier qualifier = new PolicyQualifier();
            // A cps key takes precedence. When it is present, the user-notice keys for that number
            // are ignored.
            if (cps != null)
                qualifier.setCPSURI(cps);
            else {
                if (num != null) {
                    // Notice numbers may be separated by spaces, commas or line breaks. For
                    // example, "1, 2 3" yields 1, 2 and 3. A token that is not an integer throws
                    // NumberFormatException.
                    StringTokenizer st = new StringTokenizer (num, " ,\n\t\r");
                    while (st.hasMoreTokens())
                        v.addElement(new Integer(st.nextToken()));
                }

                // The same Vector v is reused and emptied at the start of each pass.
                qualifier.setUserNotice(et, org, v);
            }

            info.addQualifier(qualifier);

            ng++;
        }
    }

    public void setPolicyID (ASN1OID oid) {
        policyID = (ASN1OID)oid.clone();
    }

    public void setPolicyID (String oid) {
        policyID.set(oid);
    }

    public int sizeQualifiers() {
        return qualifiers.size();
    }

    /**
     * Builds the text with no indent through the two-argument overload. 80 is only the initial
     * buffer capacity.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(80);
        this.toString(buf, 0);
        return new String(buf);
    }

    /**
     * Writes one line for the policy OID, then a header line for each qualifier, with the
     * qualifier's own text indented two levels.
     */
    public void toString(StringBuffer buf, int indent) {
        StringUtil.indent(buf, indent);
        buf.append("Policy Identifier : ");
        buf.append(policyID.get());
        buf.append('\n');

        if (qualifiers.size() > 0) {
            for (int i = 0; i < qualifiers.size(); i++) {
                PolicyQualifier qualifier = (PolicyQualifier)qualifiers.elementAt(i);
                StringUtil.indent(buf, indent+1);
                buf.append("Policy Qualifier:\n");
                qualifier.toString(buf, indent+2);
            }
        }
    }
}
