package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.cryptox.util.StringUtil;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Define {@code FreshestCRL} certificate extension.
 * <blockquote><pre>
 *
 *   id-ce-freshestCRL OBJECT IDENTIFIER ::= { id-ce 46 }
 *
 *   FreshestCRL ::= CRLDistributionPoints
 * <p>
 *   CRLDistributionPoints ::= SEQUENCE SIZE (1..MAX) OF DistributionPoint
 * <p>
 *   DistributionPoint ::= SEQUENCE {
 *     distributionPoint       [0]     DistributionPointName OPTIONAL,
 *     reasons                 [1]     ReasonFlags OPTIONAL,
 *     cRLIssuer               [2]     GeneralNames OPTIONAL }
 * <p>
 *   DistributionPointName ::= CHOICE {
 *     fullName                [0]     GeneralNames,
 *     nameRelativeToCRLIssuer [1]     RelativeDistinguishedName }
 * <p>
 *   ReasonFlags ::= BIT STRING {
 *     unused                  (0),
 *     keyCompromise           (1),
 *     cACompromise            (2),
 *     affiliationChanged      (3),
 *     superseded              (4),
 *     cessationOfOperation    (5),
 *     certificateHold         (6) }
 * </pre></blockquote>
 */
public class FreshestCRL extends Extension implements MultiValueExtension {
    /**
     * OID of this extension, {@code 2.5.29.46}.
     */
    public static final String OID = "2.5.29.46";

    /**
     * DistPoint objects in encoding order; each element is encoded as one DistributionPoint of the
     * SEQUENCE.
     */
    private Vector points;

    /**
     * Construct empty {@code FreshestCRL} extension.
     */
    public FreshestCRL() {
        setExtensionID(OID); // mark as 2.5.29.46
        setCritical(false);
        // Small initial capacity; most extensions carry only a few distribution points.
        points = new Vector(4);
    }

    /**
     * Construct {@code FreshestCRL} from DER binary block.
     *
     * @param binary DER-encoded binary value of this extension
     */
    public FreshestCRL(byte[] binary) throws ASN1Exception {
        this();

        // assign binary block
        extVal = binary.clone();

        // parse extension value
        decodeExtValue0();
    }

    /**
     * Add new distribution point to this extension.
     *
     * @param dp the new distribution point to be added to this extension
     */
    public void add(DistPoint dp) {
        modified = true;
        points.addElement(dp);
    }

    /**
     * Create new distribution point and add given URI strings to newly created
     * distribution point then add it to this extension.
     * The new distribution point does not contain RelativeDistinguishedName,
     * Issuer name, or ReasonFlags.
     *
     * @param uris an array of URI strings of new distribution point
     * @throws NullPointerException if {@code uris} is {@code null}
     */
    public void add(String[] uris) {
        modified = true;
        DistPoint dp = new DistPoint();
        // A null array throws NullPointerException here, as documented, before anything is added.
        for(int i = 0; i < uris.length; i++)
            dp.addDistPointURI(uris[i]);
        points.addElement(dp);
    }

    /**
     * Remove all distribution points of this extension.
     */
    public void clear() {
        modified = true;
        points.removeAllElements();
    }

    /**
     * Decode DER-encoded binary extension value from {@code extVal}s.
     *
     * @throws ASN1Exception if an ASN.1 encoding error occurred
     */
    @Override
    protected void decodeExtValue() throws ASN1Exception {
        // Clears the list before parsing so decoding again replaces the contents rather than
        // appending to them.
        points.removeAllElements();

        DERDecoder dec = new DERDecoder(extVal);

        int seq_len = dec.decodeSequenceOf();

        // Each iteration consumes one DistributionPoint; an empty SEQUENCE gives an empty list.
        while (!dec.endOf(seq_len)) {
            DistPoint dp = new DistPoint();

            dp.decode(dec);
            points.addElement(dp);
        }
    }

    /**
     * Returns the distribution points at {@code index}. Index is zero based.
     * If there is no distribution point at {@code index}, then returns null.
     *
     * @param index a zero based index of distribution points
     * @return If there is no distribution point at {@code index}, then
     *     returns null, or otherwise returns specified distribution point
     */
    public DistPoint elementAt(int index) {
        DistPoint point = null;

        // Out-of-range indexes, negative ones included, give null instead of an exception.
        if (index >= 0 && index <= points.size() - 1)
            point = (DistPoint)points.elementAt(index);

        return point;
    }

    /**
     * Returns an enumeration of the all distribution points of this extension.
     *
     * @return an enumeration of all distribution points of this extension
     */
    public Enumeration elements() {
        return points.elements();
    }

    /**
     * DER-encode this extension to raw binary value contained in {@code
     * extVal}s.
     *
     * @throws ASN1Exception if an ASN.1 encoding error occurred
     */
    @Override
    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder enc = new DEREncoder();

        // The point encodings must fall between this header and endOf so the SEQUENCE length
        // covers all of them.
        int seq_len = enc.encodeSequenceOf();
        for(int i = 0; i < points.size(); i++)
            ((DistPoint)points.elementAt(i)).encode(enc);
        enc.endOf(seq_len);

        extVal = enc.toByteArray();
    }

    /**
     * Load extension value from {@code Properties}.
     *
     * The form of configuration data is
     *
     * <blockquote><pre>
     *      [prefix]1.URI.1      = "ldap://ldap.example/..."
     *      [prefix]1.URI.2      = ...
     *      [prefix]2.URI.1      = ...
     *      [prefix]2.URI.2      = ...
     *      ...
     *      </pre></blockquote>
     *
     * @param criticality extension criticality
     * @param name        extension value expression
     * @param subject     subject certificate
     * @param prefix      property prefix for this extension
     * @param params      {@code Properties} containing configuration data
     *                    of {@code FreshestCRL} Extension for specified
     *                    {@code prefix}.
     * @return true if at least one distribution point is present, or
     *         otherwise false
     *
     * @see DistPoint
     */
    @Override
    public boolean loadExtension(boolean criticality, String name,
            X509Certificate subject, String prefix, Properties params) {
        // The modified flag is not set here, unlike add and clear.
        boolean loaded = false;

        /*
         * Construct names with "[prefix][0-9]+.URI.[0-9]+"
         */

        // initialize loading process
        StringBuffer sb   = new StringBuffer();
        DistPoint    dp   = null;
        String       data = null;

        // Point numbers and URI numbers both start at 1 and must be contiguous; the first gap ends
        // that scan. With keys 1.URI.1, 1.URI.2 and 3.URI.1, only point 1 is loaded, because
        // 2.URI.1 is missing.
        int i = 1; // index of distribution point, starting at 1

        while(true) {

            dp = new DistPoint();
            int j = 1; // index of uri, starting at 1
            while(true) {
                // new property string
                sb.setLength(0);
                // Builds a key such as prefix + "2.URI.1" for the first URI of the second point.
                sb.append(prefix).append(i).append(".URI.").append(j);
                data = params.getProperty(sb.toString());

                if (data == null)
                    break;

                // else add to uri list
                dp.addDistPointURI(data);

                j++;
            }

            // j still at 1 means this point had no first URI, so scanning stops and the empty
            // DistPoint is dropped.
            if (j <= 1)
                break;

            // new distPoint
            points.addElement(dp);

            // try next distribution point
            i++;
        }

        // Points already in the list before this call also count toward the result.
        loaded = (points.size() > 0);

        return loaded;
    }

    /**
     * Returns true if this extension should be filtered before encoding or
     * decoding.
     */
    @Override
    protected boolean shouldOmitted() {
        // An empty list is left out, since CRLDistributionPoints requires SIZE (1..MAX).
        return (points.size() == 0);
    }

    /**
     * Number of distribution points now held.
     */
    public int size() {
        return points.size();
    }

    /**
     * Fill out human readable string description of this extension representing
     * to specified {@code StringBuffer}.
     *
     * @param buf string buffer to receive the string of this extension
     * @param level     Indentation level of this entry.
     */
    @Override
    public void toString(StringBuffer buf, int level) {
        indent(buf, level);
        buf.append("X509v3 Freshest CRL:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');

        if (points.size() == 0) {
            indent(buf, level + 1);
            buf.append("<empty>\n");
        } else {
            DistPoint dp;

            for(int i = 0; i < points.size(); i++) {
                dp = (DistPoint)points.elementAt(i);

                StringUtil.indent(buf, level + 1);
                buf.append("DistributionPoint:\n");

                dp.toString(buf, level + 2);
            }
        }
    }
}
