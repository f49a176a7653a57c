package com.lordara.asn1.util;

import java.io.ByteArrayOutputStream;

/**
 * The default output of an encoder: a byte array stream that tells how many bytes it holds.
 */
public class ASN1ByteArrayOutputStream extends ByteArrayOutputStream
{
    public ASN1ByteArrayOutputStream()
    {
        super();
    }

    public int getValidBytes()
    {
        return count;
    }

    public byte[] getBuffer()
    {
        return toByteArray();
    }
}
