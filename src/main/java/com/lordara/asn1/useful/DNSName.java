package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

/**
 * dNSName [2] IA5String of a GeneralName.
 */
public class DNSName implements GeneralNameInterface
{
    private String name;

    public DNSName()
    {
        name = "";
    }

    public DNSName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return 2;
    }

    /**
     * A domain contains its subdomains ("a.example.com" lies within "example.com").
     */
    public int constrains(GeneralNameInterface other)
    {
        if (other == null || other.getType() != 2) return -1;

        String a = name.toLowerCase();
        String b = ((DNSName)other).name.toLowerCase();
        if (a.equals(b)) return 0;
        if (b.length() == 0 || a.endsWith("." + b)) return 1;
        if (a.length() == 0 || b.endsWith("." + a)) return 2;
        return 3;
    }

    public int subtreeDepth()
    {
        int depth = 1;
        for (int i = name.indexOf('.'); i >= 0; i = name.indexOf('.', i + 1)) depth++;
        return depth;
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
        return (other instanceof DNSName) && name.equalsIgnoreCase(((DNSName)other).name);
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
        return withType ? "DNSName: " + s : s;
    }
}
