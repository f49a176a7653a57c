package com.lordara.cryptox;

import com.lordara.provider.crypto.md.HAS160;
import com.lordara.provider.crypto.cipher.SEED;

import java.util.Arrays;

/**
 * Known-answer self tests of the primitives this library carries itself (SEED and HAS-160),
 * run once when first asked for.
 */
public class SelfTest
{
    private static String state;

    private static byte[] hex(String s)
    {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static synchronized String run()
    {
        if (state != null) return state;
        try {
            // RFC 4269 appendix B, first vector
            byte[] out = new byte[16];
            SEED.encrypt(new byte[16], hex("000102030405060708090A0B0C0D0E0F"), 0, out, 0);
            if (!Arrays.equals(out, hex("5EBAC6E0054E166819AFF1CC6D346CDB")))
                return state = "FAIL: SEED";
            HAS160 md = new HAS160();
            if (!Arrays.equals(md.digest("abc".getBytes("US-ASCII")), hex("975E810488CF2A3D49838478124AFCE4B1C78804")))
                return state = "FAIL: HAS160";
            state = "PASS";
        } catch (Exception e) {
            state = "FAIL: " + e;
        }
        return state;
    }

    /**
     * Returns "PASS", or "FAIL: " and the primitive whose known answer did not match.
     */
    public static String getStateString()
    {
        return run();
    }
}
