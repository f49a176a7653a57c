package com.telsarix.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 and SHA-256 digests.
 */
public class SHA {
    public static byte[] SHA1(String text) throws NoSuchAlgorithmException {
        return SHA1(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] SHA1(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-1").digest(data);
    }

    public static byte[] SHA256(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
