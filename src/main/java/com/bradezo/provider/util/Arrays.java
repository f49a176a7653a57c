package com.bradezo.provider.util;

/**
 * Array helpers of the provider.
 */
public final class Arrays {

    private Arrays() {
    }

    /**
     * The copy is cut or padded with zeros to the new length.
     */
    public static byte[] copyOf(byte[] original, int newLength) {
        byte[] copy = new byte[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }
}
