package com.lordara.cryptox.util;

/**
 * Hexadecimal dumps and parsing of byte arrays.
 */
public class Hex
{
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Appends the bytes as hex pairs, separated by sep (none if sep is 0).
     */
    public static void dumpHex(StringBuffer buf, byte[] b, int offset, int len, char sep)
    {
        for (int i = offset; i < offset + len; i++) {
            if (i > offset && sep != 0) buf.append(sep);
            buf.append(DIGITS[(b[i] >> 4) & 0x0f]).append(DIGITS[b[i] & 0x0f]);
        }
    }

    public static String dumpHex(byte[] b, char sep)
    {
        if (b == null) return "null";
        StringBuffer buf = new StringBuffer(b.length * 3);
        dumpHex(buf, b, 0, b.length, sep);
        return buf.toString();
    }

    public static String dumpHex(byte b)
    {
        return dumpHex(new byte[] { b });
    }

    public static String dumpHex(byte[] b)
    {
        return dumpHex(b, (char)0);
    }

    /**
     * Dumps the bytes in lines of the given width, each started by indent spaces.
     */
    public static String prettyDump(byte[] b, int width, char sep, int indent)
    {
        if (b == null) return "null";
        StringBuffer buf = new StringBuffer();
        int perLine = Math.max(1, width / 3);
        for (int i = 0; i < b.length; i += perLine) {
            if (i > 0) buf.append('\n');
            StringUtil.indent(buf, indent);
            dumpHex(buf, b, i, Math.min(perLine, b.length - i), sep);
        }
        return buf.toString();
    }

    public static String prettyDump(byte[] b, int width, char sep)
    {
        return prettyDump(b, width, sep, 0);
    }

    public static String prettyDump(byte[] b)
    {
        return prettyDump(b, 48, ' ', 0);
    }

    /**
     * Parses hex digits into bytes; separators and white space between pairs are skipped.
     */
    public static byte[] parseHexaString(String s)
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int hi = -1;
        for (int i = 0; i < s.length(); i++) {
            int d = Character.digit(s.charAt(i), 16);
            if (d < 0) continue;
            if (hi < 0) {
                hi = d;
            } else {
                out.write((hi << 4) | d);
                hi = -1;
            }
        }
        if (hi >= 0) throw new IllegalArgumentException("odd number of hex digits");
        return out.toByteArray();
    }
}
