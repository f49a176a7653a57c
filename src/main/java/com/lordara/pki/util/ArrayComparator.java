package com.lordara.pki.util;

/**
 * Orders byte arrays as unsigned octet strings, as DER orders the elements of a SET OF.
 */
public class ArrayComparator
{
    /**
     * Compares octet by octet as unsigned values; when one array is a prefix of the
     * other, the shorter one comes first.
     *
     * @return a negative number, zero or a positive number as a is less than, equal
     *         to or greater than b
     */
    public static int compare(byte[] a, byte[] b)
    {
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++)
        {
            int d = (a[i] & 0xff) - (b[i] & 0xff);
            if (d != 0)
                return d;
        }
        return a.length - b.length;
    }

    /**
     * @return true when both arrays hold the same octets (both null counts as equal)
     */
    public static boolean equals(byte[] a, byte[] b)
    {
        return java.util.Arrays.equals(a, b);
    }
}
