/*
 * Models the policy-constraints certificate extension through two integers. Either one may be -1,
 * meaning the field is absent. Decoding, encoding, shouldOmitted and toString all treat a negative
 * value as absent: encodeExtValue writes only values that are zero or more, and decodeExtValue
 * stores -1 for a field it does not find. The setters and the two-argument constructor set
 * modified. The extension starts out not critical.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

// 
// PolicyConstraints ::= SEQUENCE {
//      requireExplicitPolicy           [0] SkipCerts OPTIONAL,
//      inhibitPolicyMapping            [1] SkipCerts OPTIONAL }
//
// SkipCerts ::= INTEGER (0..MAX)
//

public class PolicyConstraints extends Extension implements SettableExtension {
    /**
     * Any negative value means absent. -1 is the value the code itself stores.
     */
    private int requireExplicitPolicy;
    private int inhibitPolicyMapping;

    public static final String OID="2.5.29.36";

    public PolicyConstraints() {
        super();

        setExtensionID(OID);
        setCritical(false);

        requireExplicitPolicy = inhibitPolicyMapping = -1;
    }

    /**
     * this() first sets both fields to -1, and the arguments then overwrite them. Passing a
     * negative value leaves that field absent.
     */
    public PolicyConstraints (int requirePolicy, int inhibitPolicy) {
        this();

        requireExplicitPolicy = requirePolicy;
        inhibitPolicyMapping = inhibitPolicy;
        modified = true;
    }

    /**
     * Clones the input, so later changes by the caller do not reach the decoded state.
     */
    public PolicyConstraints(final byte[] encoded) throws ASN1Exception {
        this();

        extVal = encoded.clone();
        decodeExtValue0();
    }

    /**
     * Each optional field that is missing becomes -1. A field that is present is read as an int.
     * For example, a value holding only tag 1 with 2 gives requireExplicitPolicy -1 and
     * inhibitPolicyMapping 2.
     */
    protected void decodeExtValue() throws ASN1Exception {
        DERDecoder decoder = new DERDecoder(extVal);
        int ls = decoder.decodeSequence();

        if (decoder.nextIsOptional(ASN1Tag.makeContextTag(0))) requireExplicitPolicy = -1;
        else {
            decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            requireExplicitPolicy = decoder.decodeIntegerAsInt();
        }

        if (decoder.nextIsOptional(ASN1Tag.makeContextTag(1))) inhibitPolicyMapping = -1;
        else {
            decoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            inhibitPolicyMapping = decoder.decodeIntegerAsInt();
        }

        decoder.endOf(ls);
    }

    /**
     * If both fields are negative, the result is an empty SEQUENCE. shouldOmitted reports that
     * case.
     */
    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder encoder = new DEREncoder();
        int ls = encoder.encodeSequence();

        if (requireExplicitPolicy >= 0) {
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            encoder.encodeInteger(requireExplicitPolicy);
        }

        if (inhibitPolicyMapping >= 0) {
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            encoder.encodeInteger(inhibitPolicyMapping);
        }

        encoder.endOf(ls);
        extVal = encoder.toByteArray();
    }

    /**
     * Folds any negative value to -1, so callers only ever see -1 or a non-negative count.
     */
    public int getInhibitPolicyMapping() {
        return inhibitPolicyMapping < 0 ? -1 : inhibitPolicyMapping;
    }

    public int getRequireExplicitPolicy() {
        return requireExplicitPolicy < 0 ? -1 : requireExplicitPolicy;
    }

    /**
     * Only copies the critical flag. The id and certificate are not used, and the field values
     * stay as they are.
     */
    public boolean loadExtension (boolean critical,
                                  String extenId,
                                  java.security.cert.X509Certificate cert) {
        setCritical(critical);
        return true;
    }

    /**
     * Accepts any int. A negative value turns the field into absent at encoding time.
     */
    public void setInhibitPolicyMapping(int inhibitPolicyMapping) {
        modified = true;
        this.inhibitPolicyMapping = inhibitPolicyMapping;
    }

    public void setRequireExplicitPolicy(int requireExplicitPolicy) {
        modified = true;
        this.requireExplicitPolicy = requireExplicitPolicy;
    }

    protected boolean shouldOmitted () {
        return ((requireExplicitPolicy < 0) &&
                (inhibitPolicyMapping < 0));
    }

    /**
     * Writes "<empty>" when both fields are negative. Otherwise it writes one line for each field
     * that is present.
     */
    public void toString (StringBuffer buf, int indent) {
        indent(buf, indent);
        buf.append("X509v3 Policy Constraints:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');

        if ((requireExplicitPolicy < 0) &&
            (inhibitPolicyMapping < 0)) {
            indent(buf, indent+1);
            buf.append("<empty>\n");
        }

        if (requireExplicitPolicy >= 0) {
            indent(buf, indent+1);
            buf.append("Require Explicit Policy : ");
            buf.append(requireExplicitPolicy);
            buf.append('\n');
        }

        if (inhibitPolicyMapping >= 0) {
            indent(buf, indent+1);
            buf.append("Inhibit Policy Mapping : ");
            buf.append(inhibitPolicyMapping);
            buf.append('\n');
        }
    }
}
