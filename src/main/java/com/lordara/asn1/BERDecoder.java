package com.lordara.asn1;

import java.io.InputStream;

/**
 * Decodes ASN.1 values encoded by the Basic Encoding Rules: indefinite lengths and constructed
 * strings are read as well.
 */
public class BERDecoder extends DERDecoder
{
    public BERDecoder(byte[] data)
    {
        super(data);
        indefiniteAllowed = true;
    }

    public BERDecoder(InputStream in) throws ASN1Exception
    {
        super(in);
        indefiniteAllowed = true;
    }
}
