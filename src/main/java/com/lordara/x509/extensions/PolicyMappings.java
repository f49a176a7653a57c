/*
 * Models the policy-mappings certificate extension as a Vector of PolicyMapping pairs, each
 * mapping an issuer-domain policy OID to a subject-domain policy OID. The pairs convert between
 * three forms: the DER extension value, which is a SEQUENCE OF pairs, numbered Properties entries,
 * and the objects held in memory. The outer methods that add, clear or load pairs set modified,
 * and shouldOmitted reports an empty list. The extension starts out not critical.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.Extension;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

//
// PolicyMappings ::= SEQUENCE SIZE (1..MAX) OF
//              SEQUENCE {
//                 issuerDomainPolicy      CertPolicyId,
//                 subjectDomainPolicy     CertPolicyId }
//

public class PolicyMappings extends Extension implements MultiValueExtension {
    /**
     * Holds only PolicyMapping elements. encodeExtValue casts each element to PolicyMapping.
     */
    private Vector mappings;

    public static final String OID="2.5.29.33";

    public PolicyMappings() {
        super();

        setExtensionID(OID);
        setCritical(false);

        this.mappings = new Vector(4);
    }

    /**
     * Clones the input and then decodes it into the list that this() created.
     */
    public PolicyMappings(final byte[] encoded) throws ASN1Exception {
        this();

        extVal = encoded.clone();
        decodeExtValue0();
    }

    public void add(ASN1OID issuerPolicy, ASN1OID subjectPolicy) {
        modified = true;

        mappings.addElement(
                            new PolicyMapping(issuerPolicy, subjectPolicy));
    }

    public void add(PolicyMapping pm) {
        modified = true;

        mappings.addElement(pm);
    }

    public void clear() {
        modified = true;

        mappings.removeAllElements();
    }

    /**
     * Clears the list first, so decoding again does not duplicate entries. The loop runs until the
     * outer SEQUENCE OF length is used up.
     */
    protected void decodeExtValue() throws ASN1Exception {
        mappings.removeAllElements();

        DERDecoder decoder = new DERDecoder(extVal);
        int ls = decoder.decodeSequenceOf();
        while (!decoder.endOf(ls)) {
            PolicyMapping pm = new PolicyMapping();
            pm.decode(decoder);

            mappings.addElement(pm);
        }
    }

    public Enumeration elements() {
        return mappings.elements();
    }

    /**
     * If the list is empty, the result is an empty SEQUENCE OF. shouldOmitted reports that case.
     */
    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder encoder = new DEREncoder();
        int ls = encoder.encodeSequenceOf();

        for (int i=0; i < mappings.size(); i++)
            ((PolicyMapping)mappings.elementAt(i)).encode(encoder);

        encoder.endOf(ls);
        extVal = encoder.toByteArray();
    }

    /**
     * Replaces the list with entries read from keys prefix+"1", prefix+"2" and so on, stopping at
     * the first missing number. Each value has the form "issuer,subject". For example, "1.2.3,
     * 4.5.6" maps 1.2.3 to 4.5.6. A value without a comma makes substring throw
     * StringIndexOutOfBoundsException. Returns true when at least one entry was read, because ngn
     * has then moved past 1.
     */
    public boolean loadExtension (boolean critical,
                                  String extenId,
                                  java.security.cert.X509Certificate cert,
                                  String prefix,
                                  Properties p) {
        mappings.removeAllElements();
        setCritical(critical);

        int ngn = 1;
        while (true) {
            String nm = p.getProperty(prefix+ngn);
            if (nm != null) {
                ASN1OID issuerOID = new ASN1OID(nm.substring(0, nm.indexOf(',')).trim());
                ASN1OID subjectOID = new ASN1OID(nm.substring(nm.indexOf(',') + 1).trim());
                this.add(issuerOID, subjectOID);

                ngn++;
            } else {
                return ngn > 1;
            }
        }
    }

    protected boolean shouldOmitted () {
        return (mappings.size() == 0);
    }

    public int size () {
        return mappings.size();
    }

    /**
     * Writes each pair through PolicyMapping.toString, one pair per line, or writes "<empty>".
     */
    public void toString (StringBuffer buf, int indent) {
        buf.append("X509v3 Policy Mappings:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');

        if (mappings.size() == 0) {
            indent(buf, indent+1);
            buf.append("<empty>\n");
        }
        else {
            for (int i = 0; i < mappings.size(); i++) {
                indent(buf, indent+1);
                buf.append(mappings.elementAt(i));
                buf.append('\n');
            }
        }
    }

    //
    // PolicyMapping
    //

    public class PolicyMapping extends ASN1Object {

        protected ASN1OID issuer,    // issuerDomainPolicy      CertPolicyId
        subject;   // subjectDomainPolicy     CertPolicyId

        public PolicyMapping() {
            this.issuer = new ASN1OID();
            this.subject = new ASN1OID();
        }

        /**
         * Copies the arguments into new OIDs through set, so the pair holds its own objects.
         */
        public PolicyMapping(ASN1OID issuerPolicy, ASN1OID subjectPolicy) {
            issuer = new ASN1OID();
            subject = new ASN1OID();

            this.issuer.set(issuerPolicy);
            this.subject.set(subjectPolicy);

            modified = true;
        }

        /**
         * Replaces both OID objects with the ones the decoder returns. References obtained earlier
         * from the getters then point at the old objects.
         */
        public void decode(ASN1Decoder derd) throws ASN1Exception {

            int Seq = derd.decodeSequence();

            this.issuer = derd.decodeObjectIdentifier();
            this.subject = derd.decodeObjectIdentifier();

            derd.endOf(Seq);
        }

        public void encode(ASN1Encoder deren) throws ASN1Exception {

            int Seq = deren.encodeSequence();

            deren.encodeObjectIdentifier(this.issuer);
            deren.encodeObjectIdentifier(this.subject);

            deren.endOf(Seq);
        }

        /**
         * Returns the stored OID itself, so changing it changes this mapping.
         */
        public ASN1OID getIssuerPolicy() {
            return this.issuer;
        }
        public ASN1OID getSubjectPolicy() {
            return this.subject;
        }

        /**
         * Copies into the existing OID object, unlike decode, which replaces it.
         */
        public void setIssuerPolicy(ASN1OID oid) {
            modified = true;
            this.issuer.set(oid);
        }
        public void setSubjectPolicy(ASN1OID oid) {
            modified = true;
            this.subject.set(oid);
        }

        /**
         * Produces text such as "Issuer : 1.2.3 - Subject : 4.5.6".
         */
        public String toString() {
            StringBuffer buf = new StringBuffer(40);
            buf.append("Issuer : ")
                .append(issuer.get())
                .append(' ')
                .append('-')
                .append(' ')
                .append("Subject : ")
                .append(subject.get());

            return new String(buf);
        }

    }
}
