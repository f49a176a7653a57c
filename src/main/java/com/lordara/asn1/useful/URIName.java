package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

/**
 * uniformResourceIdentifier [6] IA5String of a GeneralName.
 */
public class URIName implements GeneralNameInterface
{
    private String name;

    public URIName()
    {
        name = "";
    }

    public URIName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return 6;
    }

    /**
     * A constraint on URIs names a host; a host starting with "." stands for its subdomains.
     */
    public int constrains(GeneralNameInterface other)
    {
        if (other == null || other.getType() != 6) return -1;

        String a = host(name);
        String b = host(((URIName)other).name);
        if (a.equals(b)) return 0;
        if (b.length() == 0 || (b.startsWith(".") && a.endsWith(b))) return 1;
        if (a.length() == 0 || (a.startsWith(".") && b.endsWith(a))) return 2;
        return 3;
    }

    private static String host(String uri)
    {
        String s = uri.toLowerCase();
        int i = s.indexOf("://");
        if (i < 0) return s;
        s = s.substring(i + 3);
        int end = s.length();
        for (int j = 0; j < s.length(); j++) {
            char c = s.charAt(j);
            if (c == '/' || c == ':' || c == '?' || c == '#') { end = j; break; }
        }
        s = s.substring(0, end);
        i = s.lastIndexOf('@');
        return i < 0 ? s : s.substring(i + 1);
    }

    public int subtreeDepth()
    {
        throw new UnsupportedOperationException("subtreeDepth() not supported for URIName");
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        name = decoder.decodeIA5String();
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        encoder.encodeIA5String(name);
    }

    public boolean equals(Object other)
    {
        return (other instanceof URIName) && name.equalsIgnoreCase(((URIName)other).name);
    }

    public int hashCode()
    {
        return name.toLowerCase().hashCode();
    }

    public String toString()
    {
        return name;
    }

    public String toString(boolean lowerCase)
    {
        return toString(lowerCase, false);
    }

    public String toString(boolean lowerCase, boolean withType)
    {
        String s = lowerCase ? name.toLowerCase() : name;
        return withType ? "URI: " + s : s;
    }
}
