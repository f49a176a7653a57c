package com.lordara.cryptox;

import com.lordara.cryptox.util.Hex;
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

    private static synchronized String run()
    {
        if (state != null) return state;
        try {
            // RFC 4269 appendix B, first vector
            byte[] out = new byte[16];
            SEED.encrypt(new byte[16], Hex.parseHexaString("000102030405060708090A0B0C0D0E0F"), 0, out, 0);
            if (!Arrays.equals(out, Hex.parseHexaString("5EBAC6E0054E166819AFF1CC6D346CDB")))
                return state = "FAIL: SEED";
            HAS160 md = new HAS160();
            if (!Arrays.equals(md.digest("abc".getBytes("US-ASCII")), Hex.parseHexaString("975E810488CF2A3D49838478124AFCE4B1C78804")))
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
