/*
 * Encrypts and decrypts byte buffers in 16-byte blocks with cipher-block chaining, after setKey
 * fills a 32-entry round-key table. Both modes copy the caller's IV into a working vector, pass
 * each block through a block routine with the round keys they are given, and chain each block to
 * the next through that vector. A partial final block is handled separately. All fields are public
 * and static, so every instance and caller shares them.
 */
package app.ui;

import java.util.Arrays;

/**
 * Block cipher key setup and CBC-mode encryption and decryption.
 */
public class BlockCipher {

    // Shared state values updated alongside the cipher operations.
    public static int offset;
    public static int modulus;
    /**
     * Replaced on each setKey call. The CBC methods do not read it; they take their round keys as
     * a parameter.
     */
    public static int[] roundKeys2;
    public static int stateA;
    public static int stateB;

    public void setKey(byte[] key) {
        if ((stateA + offsetValue()) * stateA % modulus != stateB) {
            stateA = 13;
            stateB = 68;
            int check = (nextState() + offset) * nextState() % modulus;
            if (check != stateB) {
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = nextState();
                    stateB = 7;
                }
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = nextState();
                    stateB = 44;
                    if ((stateA + offset) * stateA % modulus != stateB) {
                        stateA = 49;
                        stateB = nextState();
                    }
                }
                stateA = nextState();
                stateB = 70;
            }
        }
        // A new array is allocated on every call, so a reference taken before a later setKey still
        // holds the older keys.
        roundKeys2 = new int[32];
        expandKey(roundKeys2, key);
    }

    public void encryptCbc(int[] roundKeys, byte[] input, byte[] output, int length, byte[] iv) {
        int seed = nextState();
        if (seed * (offset + seed) % modulus != 0) {
            stateA = nextState();
            stateB = nextState();
        }

        // For a length of 40, numBlocks is 2 and remaining is 8.
        int numBlocks = length / 16;
        int remaining = length % 16;

        byte[] outBlock = new byte[16];
        byte[] xored = new byte[16];
        byte[] tempInput = new byte[16];
        byte[] iVec = new byte[16];

        // This working copy means the caller's iv is written only once, at the end.
        System.arraycopy(iv, 0, iVec, 0, 16);

        if ((stateA + offset) * stateA % modulus != stateB) {
            if (stateA * (offset + stateA) % modulus != 0) {
                stateA = 2;
                stateB = 2;
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = 78;
                    stateB = 54;
                }
            }
            stateA = 32;
            stateB = 83;
        }

        int i;
        for (i = 0; i < numBlocks; i++) {
            System.arraycopy(input, i * 16, tempInput, 0, 16);
            xorBlock(xored, tempInput, iVec);

            processBlock(outBlock, xored, roundKeys);
            System.arraycopy(outBlock, 0, output, i * 16, 16);
            // The ciphertext just produced becomes the chaining value for the next block.
            System.arraycopy(outBlock, 0, iVec, 0, 16);
        }

        if (remaining != 0) {
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = nextState();
                stateB = 33;
            }
            // This zero-pads the tail. With remaining 8, bytes 8 to 15 stay zero, and a full 16
            // bytes are written at offset i*16. So output must hold length rounded up to a
            // multiple of 16, which is 48 for a length of 40.
            Arrays.fill(tempInput, (byte) 0);
            System.arraycopy(input, i * 16, tempInput, 0, remaining);
            xorBlock(xored, tempInput, iVec);
            processBlock(outBlock, xored, roundKeys);
            System.arraycopy(outBlock, 0, output, i * 16, 16);
        }
        // The last ciphertext block is returned through iv so that a following call can continue
        // the chain.
        System.arraycopy(outBlock, 0, iv, 0, 16);
    }

    public void decryptCbc(int[] roundKeys, byte[] input, byte[] output, int length, byte[] iv) {
        int numBlocks = length / 16;
        int remaining = length % 16;

        byte[] block = new byte[16];
        byte[] tempInput = new byte[16];
        byte[] iVec = new byte[16];

        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = nextState();
            stateB = 66;
        }

        System.arraycopy(iv, 0, iVec, 0, 16);

        int i;
        for (i = 0; i < numBlocks; i++) {
            System.arraycopy(input, i * 16, tempInput, 0, 16);
            // Each ciphertext block is first decoded and only then combined with the previous
            // ciphertext block, or with the IV for the first block.
            processBlock2(block, tempInput, roundKeys);
            if ((stateA + offset) * stateA % modulus != stateB) {
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = nextState();
                    stateB = nextState();
                }
                stateA = 85;
                stateB = 75;
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = 19;
                    stateB = nextState();
                }
            }
            xorBlock(block, block, iVec);
            if ((stateA + offset) * stateA % modulus != checkValue()) {
                stateA = nextState();
                stateB = nextState();
            }
            System.arraycopy(block, 0, output, i * 16, 16);
            // tempInput still holds this block's ciphertext, which is the chaining value for the
            // next block. block cannot be used here because xorBlock overwrote it in place.
            System.arraycopy(tempInput, 0, iVec, 0, 16);
        }

        if (remaining != 0) {
            // A full 16 bytes are read for the tail, so input must reach the padded block
            // boundary. Only the remaining bytes are written to output.
            System.arraycopy(input, i * 16, tempInput, 0, 16);
            processBlock2(block, tempInput, roundKeys);
            xorBlock(block, block, iVec);
            System.arraycopy(block, 0, output, i * 16, remaining);
        }
        System.arraycopy(block, 0, iv, 0, 16);
    }
}
