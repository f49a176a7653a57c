/*
 * Wraps a native block cipher. getInstance maps algorithm, mode and padding names
 * case-insensitively to codes, and generateKey uses a separate code set to make secret keys.
 * initialize must run before update and doFinal; it stores opmode, key and iv so that doFinal can
 * reinitialize with them and leave the instance ready for another message. When decrypting with a
 * 16-byte chainBuffer, update holds back the last 16 output bytes of each call and releases them
 * at the start of the next update or in doFinal.
 */
package com.bradezo.crypto.ksc.jni;

import org.spongycastle.util.Arrays;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class SymCipher
        extends NativeObject {
    private int algorithm;
    private int blockMode;
    private int padding;
    private boolean initialized;
    private int opMode;
    private byte[] key;
    private byte[] iv;
    private byte[] chainBuffer;
    private boolean hasPendingBlock;

    private SymCipher(int alg, int mode, int padding) {
        this.algorithm = alg;
        this.blockMode = mode;
        this.padding = padding;
    }

    public static SymCipher getInstance(String alg, String mode, String padding)
            throws NoSuchAlgorithmException, NoSuchPaddingException {

        int algorithm;
        int blockMode;
        int paddingMode;

        if ("AES".equalsIgnoreCase(alg)) {
            algorithm = 1;
        } else if (("SEED128".equalsIgnoreCase(alg)) || ("SEED".equalsIgnoreCase(alg))) {
        	algorithm = 2;
        } else if ("SEED256".equalsIgnoreCase(alg)) {
        	algorithm = 3;
        } else if ("ARIA".equalsIgnoreCase(alg)) {
        	algorithm = 4;
        } else if ("LEA".equalsIgnoreCase(alg)) {
        	algorithm = 5;
        } else {
            throw new NoSuchAlgorithmException(alg);
        }

        if ("ECB".equalsIgnoreCase(mode)) {
            blockMode = 1;
        } else if ("CBC".equalsIgnoreCase(mode)) {
            blockMode = 2;
        } else if ("CFB".equalsIgnoreCase(mode)) {
            blockMode = 3;
        } else if ("OFB".equalsIgnoreCase(mode)) {
            blockMode = 4;
        } else if ("CTR".equalsIgnoreCase(mode)) {
            blockMode = 5;
        } else {
            throw new NoSuchAlgorithmException(mode);
        }

        // Short and long padding names share codes: NO and NoPadding give 1, HASH and HASHPadding
        // give 3, and the PKCS forms give 4.
        if ("NO".equalsIgnoreCase(padding)) {
            paddingMode = 1;
        } else if ("HASH".equalsIgnoreCase(padding)) {
            paddingMode = 3;
        } else if (("PKCS".equalsIgnoreCase(padding)) || ("PKCS5".equalsIgnoreCase(padding))) {
        	paddingMode = 4;
        } else if ("NoPadding".equalsIgnoreCase(padding))
            paddingMode = 1;
        else if ("HASHPadding".equalsIgnoreCase(padding))
        	paddingMode = 3;
        else if ("PKCSPadding".equalsIgnoreCase(padding)) {
        	paddingMode = 4;
        } else if ("PKCS5Padding".equalsIgnoreCase(padding)) {
        	paddingMode = 4;
        } else {
            throw new NoSuchPaddingException(padding);
        }
        return new SymCipher(algorithm, blockMode, paddingMode);
    }

    private static native int nativeGenSecKey(int alg, int bitlen, byte[] buffer);

    public static byte[] generateKey(String alg, int bitlen)
            throws NoSuchAlgorithmException, NativeException {
        // The key comes back in this 255-byte buffer and is copied out cut to the native length,
        // e.g. a reported length of 16 gives a 16-byte array.
        byte[] buffer = new byte[255];

        int algorithm;

        if ("AES".equalsIgnoreCase(alg)) {
            algorithm = 16777217;
        } else if (("SEED".equalsIgnoreCase(alg)) || ("SEED128".equalsIgnoreCase(alg))) {
        	algorithm = 16777218;
        } else if ("SEED256".equalsIgnoreCase(alg)) {
        	algorithm = 16777219;
        } else if ("ARIA".equalsIgnoreCase(alg)) {
        	algorithm = 16777220;
        } else if ("LEA".equalsIgnoreCase(alg)) {
        	algorithm = 16777221;
        } else {
            throw new NoSuchAlgorithmException(alg);
        }
        int length = nativeGenSecKey(algorithm, bitlen, buffer);
        if (length < 0) {
            throw new NativeException(length);
        }
        return Arrays.copyOf(buffer, length);
    }

    private native int nativeInit(int opmode, long obj, int alg, int mode, int padding, byte[] key, byte[] iv);

    public final void initialize(int opmode, byte[] key, byte[] iv)
            throws NativeException {
        this.initialized = false;
        if ((opmode != Cipher.ENCRYPT_MODE) && (opmode != Cipher.DECRYPT_MODE))
            throw new IllegalArgumentException("opmode");
        this.hasPendingBlock = false;
        // Every algorithm code getInstance can produce passes the first test, so the block mode
        // alone decides. Codes 1, 2 and 5 (ECB, CBC, CTR) get a 16-byte hold-back buffer; CFB and
        // OFB get none.
        if (((this.algorithm == 1) || (this.algorithm == 2) || ((this.algorithm == 5))
        		|| (this.algorithm == 3) || (this.algorithm == 4))
                && ((this.blockMode == 1)
                || (this.blockMode == 2) || (this.blockMode == 5))) {
            this.chainBuffer = new byte['\020'];
        } else {
            this.chainBuffer = null;
        }
        int result = nativeInit(opmode, getNativeObject(), this.algorithm, this.blockMode,
        		this.padding, key, iv);
        if (result != 0) {
            throw new NativeException(result);
        }
        this.initialized = true;
        
        // These are saved only after native init succeeds, for doFinal to reuse when it restarts
        // the cipher.
        this.opMode = opmode;
        this.key = key;
        this.iv = iv;
    }

    private native int nativeUpdate(int opmode, long obj, byte[] in, int off, int inlen, byte[] out, int outlen);

    private native int nativeFinal(int opmode, long obj, byte[] out, int outlen);

    public final int update(byte[] data, int inoffs, int inlen, byte[] out, int outoffs)
            throws NativeException {
        if (!this.initialized) {
            throw new IllegalStateException("SymCipher not initialized");
        }
        int held = 0;
        // The block held back by the previous decrypt update is written first, and the native
        // output goes after it, so out needs room for both.
        if ((this.opMode == Cipher.DECRYPT_MODE) && (this.hasPendingBlock)) {
            System.arraycopy(this.chainBuffer, 0, out, outoffs, this.chainBuffer.length);
            outoffs += this.chainBuffer.length;
            held = this.chainBuffer.length;
        }
        int result = nativeUpdate(this.opMode, getNativeObject(), data, inoffs, inlen, out, outoffs);
        if (result < 0) {
            throw new NativeException(result);
        }
        this.hasPendingBlock = false;
        // Decrypt output of at least one full chainBuffer keeps its last 16 bytes for later.
        // Example: with no pending block, 48 bytes of native output save bytes 32 to 47 and return
        // 32. A following call giving 32 bytes writes the 16 held bytes, then 32 new ones, holds
        // the last 16 and returns 16 + 16 = 32. The held bytes still sit in out past the returned
        // count.
        if ((this.opMode == Cipher.DECRYPT_MODE) && (this.chainBuffer != null) && (result >= this.chainBuffer.length)) {
            System.arraycopy(out, outoffs + result - this.chainBuffer.length,
                    this.chainBuffer, 0, this.chainBuffer.length);
            this.hasPendingBlock = true;
            result -= this.chainBuffer.length;
        }
        return result + held;
    }

    public final int doFinal(byte[] out, int outoffs)
            throws NativeException {
        if (!initialized) {
            throw new IllegalStateException("SymCipher not initialized");
        }
        int length = nativeFinal(opMode, getNativeObject(), out, outoffs);
        System.out.println("nativeFinal:" + length);
        if (length < 0) {
            throw new NativeException(length);
        }
        // When a block is pending, chainBuffer.length minus the native result bytes of it are
        // copied to outoffs, over whatever nativeFinal wrote there, and that count is returned.
        // Example: a native result of 0 gives all 16 held bytes, and 4 gives the first 12.
        if ((this.opMode == Cipher.DECRYPT_MODE) && (this.hasPendingBlock)) {
            System.arraycopy(this.chainBuffer, 0, out, outoffs, chainBuffer.length - length);
            length = this.chainBuffer.length - length;
            this.hasPendingBlock = false;
        }
        // The flag is cleared before reinitializing so that a failed restart leaves the cipher
        // unusable. On success the cipher is ready again with the same opmode, key and iv.
        this.initialized = false;
        initialize(this.opMode, this.key, this.iv);
        return length;
    }

    @Override
    protected native long nativeCreateObject();

    @Override
    protected native void nativeDeleteObject(long obj);
}
