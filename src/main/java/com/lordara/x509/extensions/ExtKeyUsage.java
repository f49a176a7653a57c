package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.OIDDictionary;
import com.lordara.asn1.useful.Extension;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Define the {@code ExtKeyUsage} extension.
 * <blockquote><pre>
 *
 *     id-ce-extKeyUsage OBJECT IDENTIFIER ::= { id-ce 37 }
 *
 *     ExtKeyUsageSyntax ::= SEQUENCE SIZE (1..MAX) OF KeyPurposeId
 *
 *     KeyPurposeId ::= OBJECT IDENTIFIER
 * </pre></blockquote>
 */
public class ExtKeyUsage extends Extension implements SettableExtension {
    /** {@code anyExtendedKeyUsage} */
    public static final String ANY_EXTENDED_KEY_USAGE = "2.5.29.37.0";

    /** {@code anyExtendedKeyUsage} */
    public static final ASN1OID anyExtendedKeyUsage = new
                                          ASN1OID(ANY_EXTENDED_KEY_USAGE);

    /**
     * {@link #CLIENT_AUTH} = {@code 1.3.6.1.5.5.7.3.2},
     *         Extended Key Usage: {@code id-kp-clientAuth}
     */
    public static final String CLIENT_AUTH = "1.3.6.1.5.5.7.3.2";

    /**
     * {@link #CODE_SIGNING} = {@code 1.3.6.1.5.5.7.3.3},
     *         Extended Key Usage: {@code id-kp-codeSigning}
     */
    public static final String CODE_SIGNING = "1.3.6.1.5.5.7.3.3";

    /**
     * {@link #EMAIL_PROTECTION} = {@code 1.3.6.1.5.5.7.3.4},
     *         Extended Key Usage: {@code id-kp-emailProtection}
     */
    public static final String EMAIL_PROTECTION = "1.3.6.1.5.5.7.3.4";

    /**
     * {@link #IPSEC_END_SYSTEM} = {@code 1.3.6.1.5.5.7.3.5},
     *         Extended Key Usage: {@code id-kp-ipsecEndSystem}
     */
    public static final String IPSEC_END_SYSTEM = "1.3.6.1.5.5.7.3.5";

    /**
     * {@link #IPSEC_TUNNEL} = {@code 1.3.6.1.5.5.7.3.6},
     *         Extended Key Usage: {@code id-kp-ipsecTunnel}
     */
    public static final String IPSEC_TUNNEL = "1.3.6.1.5.5.7.3.6";

    /**
     * {@link #IPSEC_USER} = {@code 1.3.6.1.5.5.7.3.7},
     *         Extended Key Usage: {@code id-kp-ipsecUser}
     */
    public static final String IPSEC_USER = "1.3.6.1.5.5.7.3.7";

    /**
     * {@link #KISA_HSM} = {@code 1.2.410.200004.10.1.2},
     *         Extended Key Usage: {@code kISA-HSM}
     */
    public static final String KISA_HSM = "1.2.410.200004.10.1.2";

    /**
     * {@link #OCSP_SIGNING} = {@code 1.3.6.1.5.5.7.3.9},
     *         Extended Key Usage: {@code id-kp-OCSPSigning}
     */
    public static final String OCSP_SIGNING = "1.3.6.1.5.5.7.3.9";

    /** {@link #OID} = {@code 2.5.29.37} */
    public static final String OID = "2.5.29.37";

    /**
     *  {@link #SERVER_AUTH} = {@code 1.3.6.1.5.5.7.3.1},
     *         Extended Key Usage: {@code id-kp-serverAuth}
     */
    public static final String SERVER_AUTH = "1.3.6.1.5.5.7.3.1";

    /**
     * {@link #TIME_STAMPING} = {@code 1.3.6.1.5.5.7.3.8},
     *         Extended Key Usage: {@code id-kp-timeStamping}
     */
    public static final String TIME_STAMPING = "1.3.6.1.5.5.7.3.8";

    /**
     * Insertion order of the key purposes; encodeExtValue and toString walk this list, so the
     * encoded SEQUENCE keeps the order the usages were added or decoded in.
     */
    private Vector usages = new Vector();

    /*
     * Used for speed up
     */
    private Hashtable usageTable = new Hashtable();

    /** Construct {@code ExtKeyUsage} for non-critical extension. */
    public ExtKeyUsage() {
        this(false);
    }

    /*
     * Construct {@code ExtKeyUsage} specified {@code critical}.
     */
    public ExtKeyUsage(boolean critical) {
        setExtensionID(OID);
        setCritical(critical);
    }

    /**
     * Construct {@code ExtKeyUsage} from DER binary block.
     *
     * @param binary  DER-encoded binary value of this extension
     */
    public ExtKeyUsage(byte[] binary) throws ASN1Exception {
        this();

        // assign binary block
        extVal = binary.clone();

        // parse extension value
        decodeExtValue0();
    }

    /**
     * Add new {@code usage} to the existing list of KeyPurposeIds .
     *
     * @param usage  a object identifier for key purpose
     */
    public void addUsage(ASN1OID usage) {
        // Duplicates are not rejected: adding the same OID twice puts it in the list twice, while
        // the table keeps a single entry.
        modified = true;
        usages.addElement(usage);
        usageTable.put(usage.get(), usage);
    }

    /**
     * Adds a recognizable OID or the known name of key purpose id to the
     * existing list of KeyPurposeIds.
     *
     * @param key_purpose_id_or_name     a OID of key purpose, or
     *                                   the known name of new KeyPurposeId
     *                                   the OIDDictionary accepts.
     */
    public void addUsage(String key_purpose_id_or_name) {
        String oid = key_purpose_id_or_name;

        // A string that is not already in dotted form is taken as a name and resolved through
        // OIDDictionary; only an unresolvable name throws.
        if (!ASN1OID.isOID(oid)) {
            oid = OIDDictionary.getOIDbyName(oid);
            if (oid == null)
                throw new IllegalArgumentException("Invalid Object " +
                         "Identifier : " + key_purpose_id_or_name);
        }

        // Set before the add so the next encoding rebuilds extVal; the ASN1OID overload also
        // sets this flag itself.
        modified = true;
        addUsage(new ASN1OID(oid));
    }

    /**
     * Test whether this extension includes "ANY_EXT_KEY_USE KeyPurposeId".
     *
     * @return true if ANY_EXT_KEY_USE KeyPurposeId is included, or otherwise
     *         false.
     */
    public boolean containsAnyExtendedKeyUsage() {
        // True only when 2.5.29.37.0 itself is present, not when some other purpose is listed.
        Object o = usageTable.get(anyExtendedKeyUsage.get());
        return (o != null);
    }

    /**
     * Decode DER-encoded binary extension value from {@code extVal}s.
     *
     * @throws ASN1Exception if an ASN.1 encoding error occurred
     */
    @Override
    protected void decodeExtValue() throws ASN1Exception {
        DERDecoder dec     = new DERDecoder(extVal);
        ASN1OID    oid;
        int        seq_len;

        // Clears the list and the table so a repeated decode does not append to old entries.
        usages.removeAllElements();
        usageTable.clear();

        seq_len = dec.decodeSequenceOf();

        // Reads OIDs until the SEQUENCE length is used up; an empty SEQUENCE leaves the list
        // empty.
        while (!dec.endOf(seq_len)) {
            oid = dec.decodeObjectIdentifier();
            usages.addElement(oid);

            usageTable.put(oid.get(), oid);
        }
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
        int seq_len;

        // Writes a SEQUENCE OF header; the contents must go between this and endOf(seq_len) so the
        // length is closed over every OID.
        seq_len = enc.encodeSequenceOf();
        for(Enumeration e = usages.elements(); e.hasMoreElements(); )
            enc.encodeObjectIdentifier((ASN1OID)(e.nextElement()));
        enc.endOf(seq_len);
        extVal = enc.toByteArray();
    }

    /**
     * Tests if this ExtKeyUsage Extension includes with {@code key_purpose_id}.
     *
     * @param key_purpose_id    a OID of key purpose id
     * @return true if this extension includes specified {@code key_purpose_id},
     *         or otherwise false
     */
    public boolean isProperUsage(ASN1OID key_purpose_id) {
        Object o = usageTable.get(key_purpose_id.get());
        return (o != null);
    }

    /**
     * Tests if this ExtKeyUsage Extension includes key purpose id
     * {@code key_purpose_id_or_name}.
     *
     * @param key_purpose_id_or_name    a OID of key purpose id, or
     *                                  the known name of KeyPurposeId the
     *                                  OIDDictionary class accepts
     * @return true if this ExtKeyUsage extension includes
     *              {@code key_purpose_id_or_name},
     *         or otherwise false.
     */
    public boolean isProperUsage(String key_purpose_id_or_name) {
        String oid = key_purpose_id_or_name;
        // Unlike addUsage(String), an unknown name just means "not present" and returns false
        // instead of throwing.
        if (!ASN1OID.isOID(oid)) {
            oid = OIDDictionary.getOIDbyName(oid);
            if (oid == null)
                return false;
        }

        // Lookup is by dotted string, so a name and its OID give the same answer, for example
        // "serverAuth" if the dictionary maps it to 1.3.6.1.5.5.7.3.1.
        Object o = usageTable.get(oid);

        return (o != null);
    }

    /**
     * Load extension value from a list of key purpose OIDs or names separated
     * by whitespace or commas. Unknown names are skipped.
     *
     * @param criticality extension criticality
     * @param raw_exp     list of key purpose OIDs or names
     * @param subject     subject certificate
     * @return true if at least one key purpose is present, or otherwise false
     */
    @Override
    public boolean loadExtension(boolean criticality,
            String raw_exp, X509Certificate subject) {

        // Criticality is set even when no token resolves and false is returned.
        setCritical(criticality);

        // Tokens split on whitespace and commas, so "serverAuth, clientAuth" gives two tokens and
        // empty tokens never appear.
        StringTokenizer st = new StringTokenizer(raw_exp, "\t\n\r\f, ");
        String          s;

        while (st.hasMoreTokens()) {
            s = st.nextToken();
            if (!ASN1OID.isOID(s)) {
                s = OIDDictionary.getOIDbyName(s);
                // Unknown names are skipped silently here, so addUsage(String) below never throws
                // for them.
                if (s == null) continue;
            }
            addUsage(s);
        }
        // Counts every entry, including usages added before this call, not only the ones just
        // loaded.
        return (usages.size() > 0);
    }

    /**
     * Returns true if this extension should be filtered before encoding or
     * decoding.
     */
    @Override
    protected boolean shouldOmitted() {
        // An empty list is left out, since the syntax requires SIZE (1..MAX).
        return (usages.size() == 0);
    }

    /**
     * Fill out human readable string description of this extension representing
     * to specified {@code StringBuffer} with specified indentation level,
     * {@code level}.
     *
     * @param level  indentation level
     * @param buf    string buffer to receive the string of
     *               this extension value
     */
    @Override
    public void toString(StringBuffer buf, int level) {
        indent(buf, level);
        buf.append("X509v3 Extended Key Usage:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');

        indent(buf, level + 1);
        // Names are printed comma-separated on one line, e.g. "a, b, c", with no trailing
        // separator.
        if (usages.size() == 0)
            buf.append("<empty>");
        else {
            for(int i = 0; i < usages.size(); i++) {
                buf.append(((ASN1OID)(usages.elementAt(i))).getName());
                if (i < usages.size() - 1) {
                    buf.append(',');
                    buf.append(' ');
                }
            }
        }

        buf.append('\n');
    }
}
