/*
 * Turns a 16-byte block into another 16-byte block: it packs the input into four big-endian 32-bit
 * words, runs sixteen mixBlock steps that each take one subkey pair, and unpacks the words with
 * the two halves exchanged. The steps alternate which half of the words is passed first. Static
 * offset, modulus, stateA and stateB persist across calls and are rewritten by the arithmetic
 * checks between steps. flag must be non-null and modulus non-zero before a call, since unboxing
 * null or taking a remainder by zero throws.
 */
package app.ui;

public class BlockCipher {
    public static int offset;
    public static int modulus;
    public static int stateA;
    public static int stateB;
    private static Boolean flag;

    // Transforms one 16-byte block with the 32 round subkeys, applied from the last to the first.
    public static void transformBlock2(byte[] input, int[] key, byte[] output) {
        // Each word sits in a one-element array so that mixBlock and rotateWordBytes, which
        // receive the array reference, can store a value this method reads afterwards.
        int[] w0 = new int[1];
        int[] w1 = new int[1];
        int[] w2 = new int[1];
        int[] w3 = new int[1];
        int[] kk = new int[2];
        w0[0] = 0;
        w1[0] = 0;
        w2[0] = 0;
        w3[0] = 0;

        // Bytes 0–3 build w0 most significant first, and likewise for w1–w3. Masking with 0xff
        // stops sign extension: bytes 01 02 03 04 give 0x01020304, and a byte 0x80 adds 0x80
        // rather than 0xFFFFFF80. input needs at least 16 elements.
        w0[0] = (input[0] & 0xff);
        w0[0] = (w0[0] << 8) ^ (input[1] & 0xff);
        w0[0] = (w0[0] << 8) ^ (input[2] & 0xff);
        w0[0] = (w0[0] << 8) ^ (input[3] & 0xff);
        w1[0] = (input[4] & 0xff);
        w1[0] = (w1[0] << 8) ^ (input[5] & 0xff);
        w1[0] = (w1[0] << 8) ^ (input[6] & 0xff);

        // These checks only read and reassign the static stateA and stateB, never the words or kk,
        // and each one divides by modulus.
        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = 75;
            stateB = 27;
        }
        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = roundConstant();
            stateB = 76;
        }
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 70;
            stateB = 79;
        }

        w1[0] = (w1[0] << 8) ^ (input[7] & 0xff);
        w2[0] = input[8] & 0xff;

        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = roundConstant();
            stateB = 93;
        }

        w2[0] = (w2[0] << 8) ^ (input[9] & 0xff);
        w2[0] = (w2[0] << 8) ^ (input[10] & 0xff);

        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 90;
            stateB = 23;
        }

        w2[0] = (w2[0] << 8) ^ (input[11] & 0xff);
        w3[0] = input[12] & 0xff;
        w3[0] = (w3[0] << 8) ^ (input[13] & 0xff);
        w3[0] = (w3[0] << 8) ^ (input[14] & 0xff);
        w3[0] = (w3[0] << 8) ^ (input[15] & 0xff);
        // When flag is false, every word goes through rotateWordBytes both before the first step
        // and after the last.
        if (!flag) {
            rotateWordBytes(w0);
            rotateWordBytes(w1);
            if (stateA * (offset + stateA) % modulus != 0) {
                stateA = roundConstant();
                stateB = 1;
            }
            rotateWordBytes(w2);
            rotateWordBytes(w3);
        }

        // kk holds one subkey pair per step, with the odd index in kk[1] and the even index in
        // kk[0]. key must hold at least 32 ints.
        kk[1] = key[31];
        kk[0] = key[30];
        mixBlock(w0, w1, w2, w3, kk);

        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = roundConstant();
            stateB = 36;
        }

        kk[1] = key[29];
        kk[0] = key[28];
        mixBlock(w2, w3, w0, w1, kk);
        kk[1] = key[27];
        kk[0] = key[26];
        mixBlock(w0, w1, w2, w3, kk);
        kk[1] = key[25];
        kk[0] = key[24];
        mixBlock(w2, w3, w0, w1, kk);
        kk[1] = key[23];
        kk[0] = key[22];
        mixBlock(w0, w1, w2, w3, kk);
        kk[1] = key[21];
        kk[0] = key[20];
        mixBlock(w2, w3, w0, w1, kk);
        kk[1] = key[19];
        kk[0] = key[18];
        mixBlock(w0, w1, w2, w3, kk);
        // kk[1] is set here and kk[0] only after the check below, which leaves kk alone, so this
        // step still uses key[17] and key[16].
        kk[1] = key[17];

        if ((roundConstant() + offset) * roundConstant() % modulus != stateB) {
            int next = roundConstant();
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 94;
                stateB = 67;
            }
            stateA = next;
            stateB = roundConstant();
        }

        kk[0] = key[16];
        mixBlock(w2, w3, w0, w1, kk);
        int key15 = key[15];

        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = 35;
            stateB = roundConstant();
        }

        kk[1] = key15;
        kk[0] = key[14];

        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        mixBlock(w0, w1, w2, w3, kk);
        kk[1] = key[13];
        kk[0] = key[12];
        mixBlock(w2, w3, w0, w1, kk);
        kk[1] = key[11];
        kk[0] = key[10];

        if ((stateA + constantOne()) * stateA % modulus != stateB) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        mixBlock(w0, w1, w2, w3, kk);
        kk[1] = key[9];
        kk[0] = key[8];
        mixBlock(w2, w3, w0, w1, kk);
        kk[1] = key[7];
        kk[0] = key[6];

        if ((stateA + constantOne()) * stateA % modulus != stateB) {
            stateA = 18;
            stateB = roundConstant();
        }

        mixBlock(w0, w1, w2, w3, kk);
        kk[1] = key[5];

        if ((stateA + offset) * stateA % getModulus() != stateB) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        kk[0] = key[4];
        mixBlock(w2, w3, w0, w1, kk);
        // The allocation always fails and is caught at once.
        try {
            while (true) {
                int[] probe = new int[-1];
            }
        } catch (Exception ignored) {
        }
        stateA = 72;
        kk[1] = key[3];
        kk[0] = key[2];
        mixBlock(w0, w1, w2, w3, kk);
        kk[1] = key[1];
        kk[0] = key[0];
        mixBlock(w2, w3, w0, w1, kk);

        if (!flag) {
            rotateWordBytes(w0);
            rotateWordBytes(w1);
            rotateWordBytes(w2);
            rotateWordBytes(w3);
        }
        // Each pass writes byte j of every word, most significant first, since (3 - j) * 8 is 24
        // for j = 0. w2 and w3 fill bytes 0–7 and w0 and w1 fill bytes 8–15. For example, w2 =
        // 0x0A0B0C0D gives output[0..3] = 0A 0B 0C 0D.
        for (int j = 0; j < 4; j++) {
            output[j] = (byte) ((w2[0] >>> ((3 - j) * 8)) & 0xFF);
            if ((stateA + offset) * stateA % modulus != initialValue()) {
                stateA = roundConstant();
                stateB = 57;
            }
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = roundConstant();
            }
            output[j + 4] = (byte) ((w3[0] >>> ((3 - j) * 8)) & 0xFF);
            output[j + 8] = (byte) ((w0[0] >>> ((3 - j) * 8)) & 0xFF);
            output[j + 12] = (byte) ((w1[0] >>> ((3 - j) * 8)) & 0xFF);
        }
    }

}
