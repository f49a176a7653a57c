package com.lordara.pki.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64 encoding (RFC 2045 alphabet) of byte arrays.
 */
public class Base64Util
{
    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final int LINE_LENGTH = 64;

    /**
     * Decodes Base64 text; characters outside the alphabet, such as line breaks,
     * are skipped, and decoding stops at the first '='.
     */
    public static byte[] decode(byte[] data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 3 / 4);
        int bits = 0;
        int count = 0;
        for (int i = 0; i < data.length; i++)
        {
            int c = data[i];
            if (c == '=')
                break;
            int v = indexOf(c);
            if (v < 0)
                continue;
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8)
            {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return out.toByteArray();
    }

    /**
     * Decodes the Base64 text read from in to its end, writing the bytes to out.
     */
    public static void decode(InputStream in, OutputStream out) throws IOException
    {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0)
            text.write(buf, 0, n);
        out.write(decode(text.toByteArray()));
    }

    /**
     * Encodes in lines of 64 characters.
     */
    public static byte[] encode(byte[] data)
    {
        return encode(data, true);
    }

    /**
     * @param lineBreak true to end every 64 characters, and the text, with a line feed
     */
    public static byte[] encode(byte[] data, boolean lineBreak)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4 / 3 + 4);
        byte[] in = new byte[3];
        byte[] block = new byte[4];
        int line = 0;
        for (int i = 0; i < data.length; i += 3)
        {
            int n = Math.min(3, data.length - i);
            System.arraycopy(data, i, in, 0, n);
            encodeBlock(in, n, block);
            out.write(block, 0, 4);
            line += 4;
            if (lineBreak && line == LINE_LENGTH)
            {
                out.write('\n');
                line = 0;
            }
        }
        if (lineBreak && line > 0)
            out.write('\n');
        return out.toByteArray();
    }

    /**
     * Encodes one group of input octets into four characters; a count below 3
     * pads the group with '='.
     *
     * @param in the group, at least three octets long
     * @param count the number of valid octets in the group; 3 or more means all three
     * @param out receives the four characters
     */
    public static void encodeBlock(byte[] in, int count, byte[] out)
    {
        int b0 = in[0] & 0xff;
        int b1 = (count > 1) ? (in[1] & 0xff) : 0;
        int b2 = (count > 2) ? (in[2] & 0xff) : 0;
        out[0] = ALPHABET[b0 >> 2];
        out[1] = ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)];
        out[2] = (count > 1) ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : (byte) '=';
        out[3] = (count > 2) ? ALPHABET[b2 & 0x3f] : (byte) '=';
    }

    private static int indexOf(int c)
    {
        if (c >= 'A' && c <= 'Z')
            return c - 'A';
        if (c >= 'a' && c <= 'z')
            return c - 'a' + 26;
        if (c >= '0' && c <= '9')
            return c - '0' + 52;
        if (c == '+')
            return 62;
        if (c == '/')
            return 63;
        return -1;
    }
}
