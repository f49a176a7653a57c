package com.bradezo.crypto.ksc.jni;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Turns the big-endian values the native library writes into a buffer back into BigIntegers.
 */
class BigIntegerUtil {

    /**
     * The first size bytes of the buffer are read as an unsigned value; size 0 gives zero.
     */
    static BigInteger fromBytes(byte[] buffer, int size) {
        return new BigInteger(1, Arrays.copyOf(buffer, size));
    }
}
