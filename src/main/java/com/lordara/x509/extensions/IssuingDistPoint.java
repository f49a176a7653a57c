/*
 * Models the issuing distribution point extension of a CRL: an optional distribution point name,
 * four boolean scope flags and an optional set of reasons. The setters change fields and set
 * modified, while loadExtension fills the fields from properties and sets criticality.
 * encodeExtValue writes the fields as a DER SEQUENCE with context tags [0] to [5], and
 * decodeExtValue reads them back in the same order. An absent optional field is held as null and
 * an absent DEFAULT FALSE flag as false. The same null and false tests decide what is encoded and
 * what toString prints.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.RDN;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <pre>
 * OID = "2.5.29.28"
 *
 * IssuingDistPoint ::= SEQUENCE {
 *                           distributionPoint          [0] DistributionPointName OPTIONAL,
 *                           onlyContainsUserCerts      [1] BOOLEAN DEFAULT FALSE,
 *                           onlyContainsCACerts        [2] BOOLEAN DEFAULT FALSE,
 *                           onlySomeReasons            [3] ReasonFlags OPTIONAL,
 *                           indirectCRL                [4] BOOLEAN DEFAULT FALSE,
 *                           onlyContainsAttributeCerts [5] BOOLEAN DEFAULT FALSE }
 * </pre>
 */
public class IssuingDistPoint extends Extension
        implements MultiValueExtension {
    public static final String OID = "2.5.29.28";
    /**
     * Null means the [0] field is absent. A chosenIndex of 0 means a full name and 1 means a
     * relative name, as the accessors below test.
     */
    private DistributionPointName distributionPoint = null;
    private boolean onlyUserCerts = false;
    private boolean onlyCaCerts = false;
    /**
     * Null means the CRL is not limited by reason, which containReason treats as covering every
     * reason.
     */
    private ReasonFlags onlySomeReasons = null;
    private boolean indirect = false;
    private boolean onlyAttributeCerts = false;

    public IssuingDistPoint() {
        setExtensionID(OID);
        setCritical(true);
    }

    public IssuingDistPoint(byte[] bytes)
            throws ASN1Exception {
        extVal = bytes.clone();
        decodeExtValue0();
    }

    //methods that handle the full names of the distribution point
    public void addDistPoint(GeneralName name) {
        modified = true;
        // Creates the name holder on first use, so adding one name is enough to make the [0] field
        // present.
        if (distributionPoint == null) {
            distributionPoint = new DistributionPointName();
        }
        distributionPoint.fullName.add(name);
    }

    public void clearDistPoint() {
        modified = true;
        // Requires containDistPoint() to be true. The emptied holder is kept, so the [0] field is
        // still encoded, with no names.
        distributionPoint.fullName.clear();
    }

    public boolean containDistPoint() {
        return (distributionPoint != null);
    }

    public boolean containOnlyAttributeCert() {
        return onlyAttributeCerts;
    }

    public boolean containOnlyCACert() {
        return onlyCaCerts;
    }

    public boolean containOnlyUserCert() {
        return onlyUserCerts;
    }

    public boolean containReason(int reason) {
        if (onlySomeReasons == null) {
            // With no onlySomeReasons field the CRL covers all reasons, so any reason code
            // matches.
            return true;
        }
        return onlySomeReasons.isAReason(reason);
    }

    // returns true if The Distribution Point field contains fullName.
    public boolean containsFullName() {
        // Only chosenIndex 0 counts as a full name here.
        return ((distributionPoint != null) &&
                (distributionPoint.chosenIndex == 0));
    }

    protected void decodeExtValue()
            throws ASN1Exception {
        DERDecoder derDecoder = new DERDecoder(extVal);
        // Fields are read strictly in tag order 0 to 5, the same order in which encodeExtValue
        // writes them.
        int seq = derDecoder.decodeSequence();
        if (derDecoder.nextIsOptional(
                ASN1Tag.makeExplicitTag(0))) {
            // The absent branch resets the field, so decoding into an instance that already held a
            // name leaves no old value behind.
            distributionPoint = null;
        } else {
            // Tag [0] is explicit and wraps the DistributionPointName, so its wrapper is opened
            // here and closed by endOf after the inner decode.
            int explicit = derDecoder.decodeExplicit(
                    ASN1Tag.makeExplicitTag(0));
            if (distributionPoint == null) {
                distributionPoint = new DistributionPointName();
            }
            distributionPoint.decode(derDecoder);
            derDecoder.endOf(explicit);
        }
        if (derDecoder.nextIsDefault(
                ASN1Tag.makeContextTag(1))) {
            onlyUserCerts = false;
        } else {
            // The remaining fields are implicitly tagged: the context tag replaces the universal
            // tag, and decodeBoolean or ReasonFlags.decode reads the content.
            derDecoder.nextIsImplicit(
                    ASN1Tag.makeContextTag(1));
            onlyUserCerts = derDecoder.decodeBoolean();
        }
        if (derDecoder.nextIsDefault(
                ASN1Tag.makeContextTag(2))) {
            onlyCaCerts = false;
        } else {
            derDecoder.nextIsImplicit(
                    ASN1Tag.makeContextTag(2));
            onlyCaCerts = derDecoder.decodeBoolean();
        }
        if (derDecoder.nextIsOptional(
                ASN1Tag.makeContextTag(3))) {
            onlySomeReasons = null;
        } else {
            onlySomeReasons = new ReasonFlags();
            derDecoder.nextIsImplicit(
                    ASN1Tag.makeContextTag(3));
            onlySomeReasons.decode(derDecoder);
        }
        if (derDecoder.nextIsDefault(
                ASN1Tag.makeContextTag(4))) {
            indirect = false;
        } else {
            derDecoder.nextIsImplicit(
                    ASN1Tag.makeContextTag(4));
            indirect = derDecoder.decodeBoolean();
        }
        if (derDecoder.nextIsDefault(
                ASN1Tag.makeContextTag(5))) {
            onlyAttributeCerts = false;
        } else {
            derDecoder.nextIsImplicit(
                    ASN1Tag.makeContextTag(5));
            onlyAttributeCerts = derDecoder.decodeBoolean();
        }
        derDecoder.endOf(seq);
    }

    public Enumeration elementDistPoint() {
        // Requires containDistPoint() to be true.
        return distributionPoint.fullName.elements();
    }

    protected void encodeExtValue()
            throws ASN1Exception {
        DEREncoder derEncoder = new DEREncoder();
        int seq = derEncoder.encodeSequence();
        //the distribution point is optional
        if (distributionPoint != null) {
            int explicit = derEncoder.encodeExplicit(ASN1Tag.makeExplicitTag(0));
            distributionPoint.encode(derEncoder);
            derEncoder.endOf(explicit);
        }
        // DER does not encode a DEFAULT value, so each boolean is written only when it is true; a
        // false flag leaves its tag out entirely.
        if (onlyUserCerts) {
            derEncoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            derEncoder.encodeBoolean(onlyUserCerts);
        }
        if (onlyCaCerts) {
            derEncoder.nextIsImplicit(ASN1Tag.makeContextTag(2));
            derEncoder.encodeBoolean(onlyCaCerts);
        }
        // A ReasonFlags object is written whenever it exists, even with no reason set, for example
        // after unsetReason created it.
        if (onlySomeReasons != null) {
            derEncoder.nextIsImplicit(ASN1Tag.makeContextTag(3));
            onlySomeReasons.encode(derEncoder);
        }
        if (indirect) {
            derEncoder.nextIsImplicit(ASN1Tag.makeContextTag(4));
            derEncoder.encodeBoolean(indirect);
        }
        if (onlyAttributeCerts) {
            derEncoder.nextIsImplicit(ASN1Tag.makeContextTag(5));
            derEncoder.encodeBoolean(onlyAttributeCerts);
        }
        derEncoder.endOf(seq);
        extVal = derEncoder.toByteArray();
    }

    public GeneralNames getFullName() {
        // Returns the full-name list for any chosenIndex other than 1, and null when there is no
        // distribution point.
        return ((distributionPoint != null) &&
                (distributionPoint.chosenIndex != 1)) ?
                distributionPoint.fullName : null;
    }

    public RDN getRDN() {
        // Returns the relative name for any chosenIndex other than 0. For index 0 or 1, exactly
        // one of getFullName and getRDN is non-null.
        return ((distributionPoint != null) &&
                (distributionPoint.chosenIndex != 0)) ?
                distributionPoint.relativeName : null;
    }

    public boolean isIndirect() {
        return indirect;
    }

    public boolean loadExtension(boolean critical,
                                 String props,
                                 X509Certificate cert,
                                 String prefix,
                                 Properties properties) {
        // Reads the keys prefix plus onlyUserCerts, onlyCACerts, indirect, onlySomeReasons and
        // distPoint.1. onlyAttributeCerts is not read and keeps its value.
        setCritical(critical);
        //for each boolean value..
        String value =
                properties.getProperty(prefix + "onlyUserCerts");
        // A missing key resets the flag to false. Boolean.valueOf gives true only for the text
        // "true" in any letter case, so any other text also yields false.
        onlyUserCerts = (value == null) ? false :
                Boolean.valueOf(value).booleanValue();
        value = properties.getProperty(prefix + "onlyCACerts");
        onlyCaCerts = (value == null) ? false :
                Boolean.valueOf(value).booleanValue();
        //indirect CRL flag
        value = properties.getProperty(prefix + "indirect");
        indirect = (value != null) && Boolean.valueOf(value).booleanValue();
        //reasons!
        String reasons =
                properties.getProperty(prefix + "onlySomeReasons");
        // When the reasons key is missing, any reasons already held are kept rather than cleared.
        if (reasons != null) {
            onlySomeReasons = new ReasonFlags();
            onlySomeReasons.setReasons(reasons);
        }
        //only a single distribution point name is taken
        if (distributionPoint != null) {
            // Clearing keeps the holder. If distPoint.1 is missing, an earlier point stays present
            // with an empty name list.
            distributionPoint.fullName.clear();
        }
        if ((value =
                properties.getProperty(prefix + "distPoint.1")) != null) {
            GeneralName name = new GeneralName();
            name.setFromString(value);
            if (distributionPoint == null) {
                distributionPoint = new DistributionPointName();
            }
            distributionPoint.fullName.add(name);
        }
        // Always reports success, even when none of the keys was found.
        return true;
    }

    public void setContainCACert(boolean containsOnlyCACerts) {
        modified = true;
        onlyCaCerts = containsOnlyCACerts;
    }

    public void setContainUserCert(boolean containsOnlyUserCerts) {
        modified = true;
        onlyUserCerts = containsOnlyUserCerts;
    }

    public void setIndirect(boolean isIndirect) {
        modified = true;
        indirect = isIndirect;
    }

    public void setReason(int reason) {
        modified = true;
        // Creates an empty ReasonFlags on first use, which makes the [3] field present from then
        // on.
        if (onlySomeReasons == null) {
            onlySomeReasons = new ReasonFlags();
        }
        onlySomeReasons.set(reason);
    }

    protected boolean shouldOmitted() {
        // The extension counts as empty when there is no distribution point and onlyUserCerts,
        // onlyCaCerts and indirect are all false.
        return (distributionPoint == null) &&
                !onlyUserCerts && !onlyCaCerts && !indirect;
    }

    public int sizeDistPoint() {
        // Requires containDistPoint() to be true.
        return distributionPoint.fullName.size();
    }

    public void toString(StringBuffer buf, int ind) {
        indent(buf, ind);
        buf.append("X509v3 Issuing Distribution Point:");
        if (critical) {
            buf.append(" critical");
        }
        buf.append('\n');
        //check Distribution Point
        if (distributionPoint != null) {
            indent(buf, ind + 1);
            buf.append("Distribution Point:");
            buf.append('\n');
            // The holder prints its own name form two indentation levels in.
            distributionPoint.writeName(buf, ind + 2);
        }
        //check OnlyUserCerts
        if (onlyUserCerts) {
            indent(buf, ind + 1);
            buf.append("Only contains user certificates\n");
        }
        //check OnlyCaCerts
        if (onlyCaCerts) {
            indent(buf, ind + 1);
            buf.append("Only contains CA certificates\n");
        }
        //check some reasons
        if (onlySomeReasons != null &&
                !onlySomeReasons.isClean()) {
            indent(buf, ind + 1);
            buf.append("Only contains following Reasons : ");
            buf.append(onlySomeReasons.toString());
            buf.append('\n');
        }
        //check indirect -CRL
        if (indirect) {
            indent(buf, ind + 1);
            buf.append("Indirect CRL\n");
        }
        //check OnlyAttributeCerts
        if (onlyAttributeCerts) {
            indent(buf, ind + 1);
            buf.append("Only contains Attribute Certificates\n");
        }
    }

    public void unsetReason(int reason) {
        modified = true;
        if (onlySomeReasons == null) {
            // Even unsetting a reason creates the flags object, so after this call the [3] field
            // is present.
            onlySomeReasons = new ReasonFlags();
        }
        onlySomeReasons.unset(reason);
    }
}
