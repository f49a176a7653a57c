package com.lordara.cryptox.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

/**
 * Reads the binary content of a PEM block ("-----BEGIN label-----" ... "-----END label-----").
 * Text without such a header is read as Base64 as it stands.
 */
public class PEMInputStream extends FilterInputStream
{
    public PEMInputStream(InputStream in, String label) throws IOException
    {
        super(new ByteArrayInputStream(decode(in, label)));
    }

    private static byte[] decode(InputStream in, String label) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);

        String text = new String(out.toByteArray(), "ISO-8859-1");
        String begin = "-----BEGIN " + label + "-----";
        int start = text.indexOf(begin);
        if (start >= 0) {
            start += begin.length();
            int end = text.indexOf("-----END", start);
            if (end < 0) throw new IOException("PEM end line missing for " + label);
            text = text.substring(start, end);
        }
        try {
            return Base64.getMimeDecoder().decode(text.trim());
        } catch (IllegalArgumentException ex) {
            throw new IOException("Bad PEM content: " + ex.getMessage());
        }
    }
}
