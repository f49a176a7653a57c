/*
 * Keeps a list of issuer alternative names in one GeneralNames collection and moves it between
 * three forms: DER bytes through decodeExtValue and encodeExtValue, numbered properties through
 * loadExtension, and indented text through toString. Each of the three add methods sets modified
 * and appends to that same collection. elementAt, elements and size read straight from it. An
 * empty list makes shouldOmitted report true, and toString then prints a marker instead of names.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNameInterface;
import com.lordara.asn1.useful.GeneralNames;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;

public class IssuerAltName extends Extension
        implements MultiValueExtension {
    public static final String OID = "2.5.29.18";
    private GeneralNames names;

    public IssuerAltName() {
        setExtensionID(OID);
        setCritical(false);
        names = new GeneralNames();
    }

    public IssuerAltName(GeneralNames crlNames) {
        setExtensionID(OID);
        setCritical(false);
        // Stores the given collection itself rather than a copy, so names the caller adds to it
        // later show up here too.
        names = crlNames;
    }

    public IssuerAltName(byte[] bytes)
            throws ASN1Exception {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void add(int i, String s) {
        modified = true;
        GeneralName genName = new GeneralName();
        genName.set(i, s);
        names.add(genName);
    }

    public void add(GeneralName genName) {
        modified = true;
        names.add(genName);
    }

    public void add(GeneralNameInterface name) {
        modified = true;
        // Wraps the interface value in a GeneralName so that the collection holds only GeneralName
        // entries.
        names.add(new GeneralName(name));
    }

    public void clear() {
        names.clear();
    }

    protected void decodeExtValue()
            throws ASN1Exception {
        DERDecoder derDecoder = new DERDecoder(extVal);
        // Decodes straight into the collection object created by the constructor.
        names.decode(derDecoder);
    }

    public GeneralName elementAt(int counter) {
        return names.elementAt(counter);
    }

    public Enumeration elements() {
        return names.elements();
    }

    protected void encodeExtValue()
            throws ASN1Exception {
        DEREncoder derEncoder = new DEREncoder();
        names.encode(derEncoder);
        extVal = derEncoder.toByteArray();
    }

    public boolean loadExtension(boolean critical,
                                 String props,
                                 X509Certificate x509Certificate,
                                 String prefix,
                                 Properties properties) {
        setCritical(critical);
        // Numbering starts at 1 and stops at the first missing key, so keys prefix1, prefix2 and
        // prefix4 load only two names. New names are appended to any names already held.
        int counter = 1;
        String value;
        //loop while a property exists for the numbered key
        while ((value = properties.getProperty(prefix + counter)) !=
                null) {
            GeneralName genName = new GeneralName();
            // setFromString turns the property text into a name; this method does not parse the
            // text itself.
            genName.setFromString(value);
            names.add(genName);
            counter++;
        }
        //returns whether at least one entry exists
        return (counter > 1) ? true : false;
    }

    protected boolean shouldOmitted() {
        return names.size() == 0;
    }

    public int size() {
        return names.size();
    }

    public void toString(StringBuffer buf, int ind) {
        indent(buf, ind);
        buf.append("X509v3 Issuer Alternative Name:");
        if (critical) {
            buf.append(" critical");
        }
        buf.append('\n');
        // An empty list prints an <empty> marker one level deeper instead of the names.
        if (shouldOmitted()) {
            indent(buf, ind + 1);
            buf.append("<empty>\n");
        } else {
            names.toString(buf, ind + 1, true);
        }
    }
}
