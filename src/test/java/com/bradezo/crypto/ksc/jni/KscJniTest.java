package com.bradezo.crypto.ksc.jni;

import static org.junit.Assert.assertThrows;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.junit.Test;

public class KscJniTest {

    @Test
    public void knownAlgorithmsReachTheNativeLibrary() {
        // The KSC library is not on this machine: making the native object is where it stops.
        assertThrows(UnsatisfiedLinkError.class, () -> Hash.getInstance("sha256"));
        assertThrows(UnsatisfiedLinkError.class, () -> SymCipher.getInstance("SEED", "CBC", "PKCS5Padding"));
    }

    @Test
    public void unknownNamesAreRefusedBeforeAnyNativeCall() {
        assertThrows(NoSuchAlgorithmException.class, () -> Hash.getInstance("MD5"));
        assertThrows(NoSuchAlgorithmException.class, () -> Hash.getInstance(null));
        assertThrows(NoSuchAlgorithmException.class, () -> Hmac.getInstance("HmacMD5"));
        assertThrows(NoSuchAlgorithmException.class, () -> SymCipher.getInstance("DES", "CBC", "NO"));
        assertThrows(NoSuchAlgorithmException.class, () -> SymCipher.getInstance("AES", "GCM", "NO"));
        assertThrows(NoSuchPaddingException.class, () -> SymCipher.getInstance("ARIA", "ECB", "PKCS7Padding"));
        assertThrows(NoSuchAlgorithmException.class, () -> SymCipher.generateKey("RC4", 128));
    }
}
