package com.lordara.asn1;

import java.io.OutputStream;

/**
 * Encodes ASN.1 values by the Basic Encoding Rules: constructed values may be written with
 * indefinite length, straight to the output stream.
 */
public class BEREncoder extends DEREncoder
{
    public BEREncoder()
    {
        super();
    }

    public BEREncoder(OutputStream out)
    {
        super(out);
    }
}
