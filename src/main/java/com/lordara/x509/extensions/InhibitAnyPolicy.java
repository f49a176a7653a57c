package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

/**
 * Define {@code InhibitAnyPolicy} extension.
 * <blockquote><pre>
 *
 *   id-ce-inhibitAnyPolicy OBJECT IDENTIFIER ::=  { id-ce 54 }
 * <p>
 *   InhibitAnyPolicy ::= INTEGER (0..MAX)
 * </pre></blockquote>
 */
public class InhibitAnyPolicy extends Extension {
    /**
     * OID of this extension, 2.5.29.54
     */
    public static final String OID = "2.5.29.54";

    /**
     * -1 means unset; any negative value makes the extension be left out.
     */
    private int skipCerts;

    /**
     * Construct {@code InhibitAnyPolicy} extension.
     */
    public InhibitAnyPolicy() {
        // Set before the other constructors run so an instance built with no value counts as
        // unset.
        skipCerts = -1;
        setExtensionID(OID);
        setCritical(false);
    }

    /**
     * Construct {@code InhibitAnyPolicy} extension with {@code skipCerts}.
     *
     * @param skipCerts     number of remained certificates in the
     *                      certification path
     */
    public InhibitAnyPolicy(int skipCerts) {
        this();
        // The value is not checked; a negative one means the extension is later left out.
        this.skipCerts = skipCerts;
    }

    /**
     * Construct {@code InhibitAnyPolicy} from DER binary block.
     *
     * @param binary         DER-encoded binary value of this extension
     */
    public InhibitAnyPolicy(byte[] binary) throws ASN1Exception {
        this();

        // assign binary block
        extVal = binary.clone();

        // parse extension value
        decodeExtValue0();
    }

    /**
     * Decode DER-encoded binary extension value from {@code extVal}s.
     *
     * @throws ASN1Exception if an ASN.1 encoding error occurred
     */
    @Override
    protected void decodeExtValue() throws ASN1Exception {
        DERDecoder dec = new DERDecoder(extVal);

        // Decodes a bare INTEGER into an int.
        skipCerts = dec.decodeIntegerAsInt();
    }

    /**
     * DER-encode this extension to raw binary value contained in
     * {@code extVal}s.
     *
     * @throws ASN1Exception if an ASN.1 encoding error occurred
     */
    @Override
    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder enc = new DEREncoder();

        enc.encodeInteger(skipCerts);

        extVal = enc.toByteArray();
    }

    /**
     * Return the number of certificates that may appear beyond this one 
     * in certificate path, or -1 if unspecified.
     *
     * @return the number of certificates that may appear beyond this one
     *         in certificate path
     */
    public int getSkipCerts() {
        return skipCerts;
    }

    /**
     * Set the number of certificates that may appear beyond this one 
     * in certificate path.
     *
     * @param     skipCerts           the number of certificates that may 
     *                                appear beyond this one in certificate 
     *                                path
     */
    public void setSkipCerts(int skipCerts) {
        modified = true;
        // No range check; a negative value means the extension is left out when encoding.
        this.skipCerts = skipCerts;
    }

    /**
     * Returns true if this extension should be filtered before encoding or
     * decoding.
     */
    @Override
    protected boolean shouldOmitted() {
        // 0 is a real value meaning no further certificates, so only negatives count as absent.
        return (skipCerts < 0);
    }

    /**
     * Fill out human readable string description of this extension representing
     * to specified {@code StringBuffer} with specified indentation level,
     * {@code level}.
     *
     * @param level indentation level
     * @param buf   string buffer to receive this extension string.
     */
    @Override
    public void toString(StringBuffer buf, int level) {
        indent(buf, level);
        buf.append("X509v3 Inhibit Any Policy:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');

        indent(buf, level + 1);
        if (shouldOmitted())
            buf.append("<empty>\n");
        else {
            buf.append("Inhibit : ");
            buf.append(skipCerts);
            buf.append('\n');
        }

    }
}
