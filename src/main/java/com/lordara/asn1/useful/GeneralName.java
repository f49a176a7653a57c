package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;

/**
 * GeneralName ::= CHOICE {
 *   otherName [0] AnotherName, rfc822Name [1] IA5String, dNSName [2] IA5String,
 *   x400Address [3] ORAddress, directoryName [4] Name, ediPartyName [5] EDIPartyName,
 *   uniformResourceIdentifier [6] IA5String, iPAddress [7] OCTET STRING,
 *   registeredID [8] OBJECT IDENTIFIER }
 * <p>
 * directoryName is tagged explicitly (Name is itself a CHOICE), the others implicitly.
 */
public class GeneralName implements ASN1Type, Cloneable
{
    private static final String[] TYPE_NAMES = {
        "otherName", "rfc822Name", "dNSName", "x400Address", "directoryName",
        "ediPartyName", "uniformResourceIdentifier", "iPAddress", "registeredID"
    };

    private GeneralNameInterface name;

    public GeneralName()
    {
    }

    public GeneralName(GeneralNameInterface name)
    {
        this.name = name;
    }

    public GeneralNameInterface getGeneralNameInterface()
    {
        return name;
    }

    /**
     * Returns the CHOICE tag number, or -1 for a null name.
     */
    public int getType()
    {
        return name == null ? -1 : name.getType();
    }

    public void set(GeneralNameInterface name)
    {
        this.name = name;
    }

    public void set(java.net.URL url)
    {
        this.name = new URIName(url.toString());
    }

    /**
     * Sets a name of the given type (the CHOICE tag number) from its string form.
     */
    public void set(int type, String value) throws IllegalArgumentException
    {
        switch (type) {
            case 1: name = new RFC822Name(value); break;
            case 2: name = new DNSName(value); break;
            case 4: name = new Name(value); break;
            case 6: name = new URIName(value); break;
            case 7: name = new IPAddressName(value); break;
            case 8: name = new OIDName(value); break;
            default:
                throw new IllegalArgumentException("Unsupported GeneralName type " + type);
        }
    }

    /**
     * Sets the name from "type:value", the type being a CHOICE name (rfc822Name, dNSName,
     * directoryName, uniformResourceIdentifier, iPAddress, registeredID) or a short form
     * (email, dns, dn, uri, ip, oid). Without a known type, the form is guessed from the value.
     */
    public void setFromString(String s) throws IllegalArgumentException
    {
        int colon = s.indexOf(':');
        if (colon > 0) {
            String t = s.substring(0, colon).trim();
            String v = s.substring(colon + 1).trim();
            int type = typeOf(t);
            if (type >= 0) {
                set(type, v);
                return;
            }
        }
        s = s.trim();
        if (s.indexOf("://") > 0) {
            set(6, s);
        } else if (s.indexOf('@') > 0) {
            set(1, s);
        } else if (s.indexOf('=') > 0) {
            set(4, s);
        } else if (s.matches("[0-9]+(\\.[0-9]+){3}(/[0-9.]+)?")
            || (s.indexOf(':') >= 0 && s.matches("[0-9a-fA-F:./]+"))) {
            set(7, s);
        } else {
            set(2, s);
        }
    }

    private static int typeOf(String t)
    {
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equalsIgnoreCase(t)) return i;
        }
        t = t.toLowerCase();
        if (t.equals("email") || t.equals("rfc822")) return 1;
        if (t.equals("dns")) return 2;
        if (t.equals("dn") || t.equals("dirname")) return 4;
        if (t.equals("uri") || t.equals("url")) return 6;
        if (t.equals("ip")) return 7;
        if (t.equals("oid") || t.equals("rid")) return 8;
        return -1;
    }

    public void setNull()
    {
        name = null;
    }

    public boolean isNullName()
    {
        return name == null;
    }

    public int constrains(GeneralName other) throws UnsupportedOperationException
    {
        if (name == null || other == null || other.name == null) return -1;
        return name.constrains(other.name);
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int tag = decoder.peekNextTag();
        if (tag < 0 || ASN1Tag.getTagClass(tag) != ASN1Tag.CONTEXT_TAG_CLASS)
            throw new ASN1Exception("Unexpected tag for GeneralName: " + tag);

        int type = ASN1Tag.getTagNumber(tag);
        if (type == 4) {
            int ex = decoder.decodeExplicit(ASN1Tag.makeContextTag(4));
            Name n = new Name();
            n.decode(decoder);
            decoder.endOf(ex);
            name = n;
            return;
        }

        decoder.nextIsImplicit(ASN1Tag.makeContextTag(type));
        switch (type) {
            case 0: name = new AnotherName(); break;
            case 1: name = new RFC822Name(""); break;
            case 2: name = new DNSName(); break;
            case 3: name = new X400Address(); break;
            case 6: name = new URIName(); break;
            case 7: name = new IPAddressName((byte[])null); break;
            case 8: name = new OIDName(); break;
            default:
                decoder.skipNextTag();
                throw new ASN1Exception("Unsupported GeneralName type " + type);
        }
        name.decode(decoder);
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        if (name == null) throw new ASN1Exception("GeneralName not set");

        int type = name.getType();
        if (type == 4) {
            int ex = encoder.encodeExplicit(ASN1Tag.makeContextTag(4));
            name.encode(encoder);
            encoder.endOf(ex);
        } else {
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(type));
            name.encode(encoder);
        }
    }

    public Object clone()
    {
        GeneralName g = new GeneralName();
        if (name instanceof Name) {
            g.name = (Name)((Name)name).clone();
        } else {
            g.name = name;
        }
        return g;
    }

    public boolean equals(Object other)
    {
        if (other instanceof GeneralName) {
            GeneralNameInterface o = ((GeneralName)other).name;
            return name == null ? o == null : name.equals(o);
        }
        if (other instanceof GeneralNameInterface) {
            return name != null && name.equals(other);
        }
        return false;
    }

    public int hashCode()
    {
        return name == null ? 0 : name.hashCode();
    }

    public String toString()
    {
        return toString(false, true);
    }

    public String toString(boolean flag)
    {
        return toString(flag, false);
    }

    public String toString(boolean flag, boolean withType)
    {
        return name == null ? "" : name.toString(flag, withType);
    }
}
