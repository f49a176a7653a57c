/*
 * Holds one date for a non-critical extension and converts it to and from a DER GeneralizedTime,
 * which forms the whole extension value. The constructors, the getter and the setter copy Date
 * objects, so a caller's Date and the stored one are separate instances.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.util.Date;

public class InvalidityDate extends Extension {
    public static final String OID = "2.5.29.24";
    private Date invalidityDate;

    public InvalidityDate() {
        setExtensionID(OID);
        setCritical(false);
        // Defaults to the current time when no date is given.
        invalidityDate = new Date();
    }

    public InvalidityDate(Date date) {
        this();
        // Copies the caller's Date so later changes to it do not reach this extension.
        invalidityDate = new Date(date.getTime());
    }

    public InvalidityDate(byte[] bytes)
            throws ASN1Exception {
        this();
        // Clones the input so later changes to the caller's array cannot alter the stored
        // encoding, then passes it to the inherited decodeExtValue0.
        extVal = bytes.clone();
        decodeExtValue0();
    }

    protected void decodeExtValue()
            throws ASN1Exception {
        DERDecoder derDecoder = new DERDecoder(extVal);
        invalidityDate = derDecoder.decodeGeneralizedTime();
    }

    protected void encodeExtValue()
            throws ASN1Exception {
        DEREncoder derEncoder = new DEREncoder();
        derEncoder.encodeGeneralizedTime(invalidityDate);
        extVal = derEncoder.toByteArray();
    }

    public Date getInvalidityDate() {
        // Returns a copy, so changing the result does not change the extension.
        return new Date(invalidityDate.getTime());
    }

    public void setInvalidityDate(Date date) {
        // Marks the extension as changed before the date is replaced.
        modified = true;
        invalidityDate = new Date(date.getTime());
    }

    protected boolean shouldOmitted() {
        return invalidityDate == null;
    }

    public void toString(StringBuffer buf, int ind) {
        indent(buf, ind);
        buf.append("X509v3 Invalidity Date:");
        if (critical) {
            buf.append(" critical");
        }
        buf.append('\n');
        indent(buf, ind + 1);
        if (shouldOmitted()) {
            buf.append("<empty>\n");
        } else {
            buf.append(invalidityDate);
            buf.append('\n');
        }
    }
}
