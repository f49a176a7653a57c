package com.garvarel.bigcore.util;

/** Small conversions for the input converters. */
public class UT {

    /** Hex text to bytes ("0a1B" gives {0x0a, 0x1b}); an odd last digit is dropped. */
    public static byte[] _s2h(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
