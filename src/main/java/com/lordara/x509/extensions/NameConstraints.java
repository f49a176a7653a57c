/*
 * Models the name-constraints certificate extension as two GeneralSubTrees sets, one of permitted
 * and one of excluded name spaces, and converts it between three forms: the DER extension value,
 * numbered Properties keys, and the sets held in memory. Encoding writes each set only when it is
 * non-empty, and decoding clears a set whose tagged field is absent, so an empty set and a missing
 * field mean the same thing. The add and clear methods set modified. The verify overloads check
 * names against the sets. A single name is checked against the excluded trees first and then the
 * permitted trees, and a subject name or certificate passes only if its subject name and each
 * subject-alternative-name entry pass. merge folds another instance's constraints into this one.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNameInterface;
import com.lordara.asn1.useful.Name;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.X509SubjectName;

import java.util.Properties;

// 
// NameConstraints
// NAME CONSTRAINTS acts as a nameFilter, in which some name spaces are permitted or excluded.
//

public class NameConstraints extends Extension implements MultiValueExtension {

    /**
     * Encoded under context tag 0 when non-empty. An empty set places no restriction in verify and
     * makes shouldOmitted true only when excludedSubTrees is empty too.
     */
    private GeneralSubTrees   permittedSubTrees;   // [0] GeneralSubtrees OPTIONAL,
    /**
     * Encoded under context tag 1 when non-empty.
     */
    private GeneralSubTrees   excludedSubTrees;    // [1] GeneralSubtrees OPTIONAL }

    // predefined.
    public static final String  OID="2.5.29.30";

    /**
     * Both sets start empty rather than null, so every method can call size() without a null
     * check. The extension starts out marked critical.
     */
    public NameConstraints() {
        super();

        permittedSubTrees = new GeneralSubTrees(); // [0] GeneralSubtrees OPTIONAL,
        excludedSubTrees  = new GeneralSubTrees(); // [1] GeneralSubtrees OPTIONAL }

        setExtensionID(OID);
        setCritical(true);
    }

    /**
     * The input array is cloned, so later changes by the caller do not reach extVal. Both sets are
     * already allocated by this() before decoding fills them.
     */
    public NameConstraints(final byte encoded[]) throws ASN1Exception {
        this();

        extVal = encoded.clone();
        decodeExtValue0();
    }

    /**
     * Clears gstrees, then reads entries numbered from 1 until the first missing ".base" key, so a
     * gap stops the scan. For example, with prefix "p.", keys "p.1.base" and "p.3.base" load only
     * entry 1. A negative min becomes 0. A negative max, or a max below min, becomes -1. For
     * example, min "5" with max "2" gives (5, -1). A non-numeric min or max makes Integer.parseInt
     * throw NumberFormatException.
     */
    private static void loadSubTrees (String prefix,
                                      Properties info,
                                      GeneralSubTrees gstrees) {
        int ngn = 1;

        gstrees.clear();
        for (;;) {
            String nm = info.getProperty(prefix+ngn+".base");
            if (nm == null)
                return // no more general subtrees
                    ;

            int mn = 0, mx = -1;
            String ms = info.getProperty(prefix+ngn+".min");
            if (ms != null) {
                mn = Integer.parseInt(ms);
                if (mn < 0) mn = 0;
            }

            ms = info.getProperty(prefix+ngn+".max");
            if (ms != null) {
                mx = Integer.parseInt(ms);
                if (mx < 0) mx = -1;
                if (mx < mn) mx = -1;
            }

            GeneralName gn = new GeneralName();
            gn.setFromString(nm);
            gstrees.add(new GeneralSubTree(gn,mn,mx));
            ngn++;
        }
    }

    /**
     * Stores minMax as the minimum with a maximum of -1, the same value loadSubTrees uses when no
     * max is given.
     */
    public void addExcludedSubTree(GeneralName excludedSubTree, int minMax) {
        modified = true;
        excludedSubTrees.add(new GeneralSubTree(excludedSubTree, minMax, -1));
    }

    public void addExcludedSubTree(GeneralName excludedSubTree,
                                   int minimum, int maximum) {
        modified = true;
        excludedSubTrees.add(new GeneralSubTree(excludedSubTree,
                                                minimum, maximum));
    }

    public void addExcludedSubTree(GeneralSubTree excludedSubTree) {
        modified = true;
        excludedSubTrees.add(excludedSubTree);
    }

    public void addPermittedSubTree(GeneralName permittedSubTree, int minMax) {
        modified = true;
        permittedSubTrees.add(new GeneralSubTree(permittedSubTree, minMax, -1));
    }

    public void addPermittedSubTree(GeneralName permittedSubTree,
                                    int minimum, int maximum) {
        modified = true;
        permittedSubTrees.add(new GeneralSubTree(permittedSubTree,
                                                 minimum, maximum));
    }

    public void addPermittedSubTree(GeneralSubTree permittedSubTree) {
        modified = true;
        permittedSubTrees.add(permittedSubTree);
    }

    public void clearExcludedSubTree() {
        modified = true;
        excludedSubTrees.clear();
    }

    public void clearPermittedSubTree() {
        modified = true;
        permittedSubTrees.clear();
    }

    /**
     * Reads the outer SEQUENCE and then each optional tagged field in order, tag 0 before tag 1. A
     * missing field empties its set, so stale entries from an earlier decode do not survive.
     */
    protected void decodeExtValue() throws ASN1Exception {
        DERDecoder decoder = new DERDecoder(extVal);

        int len = decoder.decodeSequence();

        if (!decoder.nextIsOptional (ASN1Tag.makeExplicitTag(0))) {
            decoder.nextIsImplicit (ASN1Tag.makeContextTag(0));
            permittedSubTrees.decode(decoder);
        }
        else
            permittedSubTrees.clear();

        if (!decoder.nextIsOptional (ASN1Tag.makeExplicitTag(1))) {
            decoder.nextIsImplicit (ASN1Tag.makeContextTag(1));
            excludedSubTrees.decode(decoder);
        }
        else
            excludedSubTrees.clear();

        // Closes the SEQUENCE opened at the top using the length returned by decodeSequence.
        decoder.endOf(len);
    }

    /**
     * Writes only the non-empty sets, so an instance with both sets empty encodes as an empty
     * SEQUENCE. The DER bytes replace extVal.
     */
    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder encoder = new DEREncoder();
        int len = encoder.encodeSequence();

        if (permittedSubTrees.size() > 0) {
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            permittedSubTrees.encode(encoder);
        }

        if (excludedSubTrees.size() > 0) {
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            excludedSubTrees.encode(encoder);
        }

        encoder.endOf(len);
        extVal = encoder.toByteArray();
    }

    /**
     * Returns the live set, not a copy. Changes made through it do not set modified.
     */
    public GeneralSubTrees getExcludedSubTrees() {
        return excludedSubTrees;
    }

    public GeneralSubTrees getPermittedSubTrees() {
        return permittedSubTrees;
    }

    /**
     * Fills the permitted set from keys under prefix+"permit." and the excluded set from keys
     * under prefix+"exclude.", replacing both sets. The critical flag, extension id and
     * certificate arguments are not used. Returns true only if at least one subtree was loaded.
     */
    public boolean loadExtension (boolean critical,
                                  String extenId,
                                  java.security.cert.X509Certificate cert,
                                  String prefix,
                                  Properties info) {

        loadSubTrees(prefix+"permit.", info, permittedSubTrees);
        loadSubTrees(prefix+"exclude.", info, excludedSubTrees);

        if (permittedSubTrees.size() > 0 ||
            excludedSubTrees.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Adds the other instance's excluded trees to this one's with union. Narrows the permitted
     * trees by intersecting them with the other instance's permitted trees.
     */
    public void merge(NameConstraints that) {
        GeneralSubTrees newExcludedSubTrees = that.getExcludedSubTrees();
        this.excludedSubTrees.union(newExcludedSubTrees);

        GeneralSubTrees newPermittedSubTrees = that.getPermittedSubTrees();

        // An empty permitted set places no restriction in verify, so it is swapped for the widest
        // subtrees before intersecting. The field is then reassigned to what intersect returns, so
        // a reference obtained earlier from getPermittedSubTrees may not reflect the merged set.
        if (this.permittedSubTrees.size() == 0)
            this.permittedSubTrees = GeneralSubTrees.getWidestSubTrees();
        this.permittedSubTrees = this.permittedSubTrees.intersect(newPermittedSubTrees);
    }

    protected boolean shouldOmitted () {
        return (permittedSubTrees.size() == 0 &&
                excludedSubTrees.size() == 0);
    }

    public int sizeOfExcludedSubTree() {
        return excludedSubTrees.size();
    }

    public int sizeOfPermittedSubTree() {
        return permittedSubTrees.size();
    }

    public void toString (StringBuffer buf, int indent) {
        indent(buf, indent);
        buf.append("X509v3 Name Constraints:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');

        if (shouldOmitted()) {
            indent(buf, indent+1);
            buf.append("<empty>");
        }
        else {
            if (permittedSubTrees.size() > 0) {
                indent(buf, indent+1);
                buf.append("Permitted Sub Trees:\n");
                permittedSubTrees.toString(buf, indent+2);
            }
            if (excludedSubTrees.size() > 0) {
                indent(buf, indent+1);
                buf.append("Excluded Sub Trees:\n");
                excludedSubTrees.toString(buf, indent+2);
            }
        }
    }

    /**
     * Returns false for a null name. Any excluded subtree whose constrains() gives 0 or 2 rejects
     * the name at once. If no permitted subtrees exist, or none returns 0 through 3, the name is
     * accepted.
     */
    public boolean verify (GeneralNameInterface name) {

        if (name == null || this.permittedSubTrees == null) return false;

        if (excludedSubTrees.size() > 0) {
            for (int i = 0; i < excludedSubTrees.size(); i++) {
                GeneralNameInterface excludedSubTree = excludedSubTrees.getGeneralNameInterface(i);

                // relations 0 and 2 to an excluded subtree reject the name
                switch (excludedSubTree.constrains(name)) {
                case 0:
                case 2:
                    return false;
                } // end switch
            }
        }

        // The first permitted subtree giving 0 or 2 accepts the name, even if an earlier one gave
        // 1 or 3. For example, results 3 then 2 accept, while results 3 then 5 reject.
        if (permittedSubTrees.size() > 0) {
            boolean isDiffType = false;

            for (int i = 0; i < permittedSubTrees.size(); i++) {

                GeneralNameInterface permittedSubTree = permittedSubTrees.getGeneralNameInterface(i);
                // relations 0 and 2 accept; 1 and 3 reject unless another subtree accepts
                switch (permittedSubTree.constrains(name)) {
                case 0:
                case 2:
                    return true;
                case 1:
                case 3:
                    isDiffType = true;
                    break;
                default:
                    break;
                } // end switch
            }

            if (isDiffType) return false;
        }

        return true;
    }

    /**
     * The subject name must pass first. Then each subject-alternative-name entry must pass, and
     * the first failure returns false. A missing SubjectAltName leaves the result true.
     */
    public boolean verify (X509SubjectName x509SubjectName)
        throws java.security.cert.CertificateException {
        if (x509SubjectName == null) return false;

        if (this.verify(x509SubjectName.getSubjectName())) {
            SubjectAltName san = x509SubjectName.getSubjectAltName();

            if (san != null) {
                for (int i = 0; i < san.size(); i++) {
                    if (this.verify(san.elementAt(i).getGeneralNameInterface()) == false)
                        return false;
                } // for loop
            }

            return true;
        }

        return false;
    }

    public boolean verify (java.security.cert.X509Certificate cert) throws java.io.IOException {
        if (cert == null)
            return false;

        try {
            X509CertImpl c = cert instanceof X509CertImpl?(X509CertImpl)cert:new X509CertImpl(cert.getEncoded());

            if (this.verify((Name)c.getSubjectDN()) == false)
                return false;

            byte[] sanOID;
            if ((sanOID = c.getExtensionValue("2.5.29.17")) != null) {
                SubjectAltName san = new SubjectAltName(sanOID);
                for (int i = 0; i < san.size(); i++)
                    if (this.verify(san.elementAt(i).getGeneralNameInterface()) == false)
                        return false;
            }

            return true;
        }
        catch (Exception e) {
            throw new java.io.IOException("Failed to verify Certificate : " + e.getMessage());
        }
    }
}
