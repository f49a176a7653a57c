/*
 * Transforms one 16-byte block through sixteen mixBlock rounds over four 32-bit words.
 * transformBlock packs the input bytes into the words and, when flag is false, passes each word
 * through rotateWordBytes. It then feeds the words and successive pairs of the 32 key words
 * through mixBlock and writes the words back out with the two halves exchanged. Interleaved checks
 * read and rewrite the shared static fields stateA and stateB, but the words and output bytes
 * never read them. The static flag must hold a value before any call.
 */
package app.ui;

public class BlockCipher {
    // Opaque-predicate state shared with the rest of the class
    public static int offset;
    public static int modulus;
    public static int stateA;
    public static int stateB;
    // When false, every word goes through rotateWordBytes before and after the rounds
    private static Boolean flag;

    // Transforms one 16-byte block with 32 round-key words and writes the 16 result bytes to outputBlock
    public static void transformBlock(byte[] plaintextBlock, int[] key, byte[] outputBlock) {
        // Any exception reaches the catch at the end. That includes an index error from a block
        // shorter than 16 bytes or a key shorter than 32 words, and the error from unboxing a null
        // flag.
        try {
            // Each word sits in a one-element array, so a callee given the array can change the
            // value that later steps read; all four start at zero and are filled below.
            int[] word0 = new int[1];
            int[] word1 = new int[1];
            int[] word2 = new int[1];
            int[] word3 = new int[1];
            word0[0] = 0;
            word1[0] = 0;
            word2[0] = 0;
            word3[0] = 0;
            // Holds the two key words for the current round; it is refilled before every mixBlock
            // call and reused across rounds.
            int[] roundKey = new int[2];

            // Load the block as four big-endian words
            word0[0] = plaintextBlock[0] & 0xff;
            // These checks compare (stateA + offset) * stateA mod modulus with stateB and reassign
            // stateA and stateB on a mismatch; they touch only those fields, never the block
            // words. A modulus of zero makes the % throw ArithmeticException.
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = 40;
            }
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = 95;
            }
            // Masking with 0xff stops a negative byte from sign-extending. For bytes 0x01, 0x02,
            // 0x03, 0x04 the shifts give 0x01, 0x0102, 0x010203 and finally 0x01020304, while byte
            // 0x80 without the mask would fill the upper bits with ones.
            word0[0] = (word0[0] << 8) ^ (plaintextBlock[1] & 0xff);
            word0[0] = (word0[0] << 8) ^ (plaintextBlock[2] & 0xff);
            word0[0] = (word0[0] << 8) ^ (plaintextBlock[3] & 0xff);

            word1[0] = plaintextBlock[4] & 0xff;
            word1[0] = (word1[0] << 8) ^ (plaintextBlock[5] & 0xff);
            word1[0] = (word1[0] << 8) ^ (plaintextBlock[6] & 0xff);
            word1[0] = (word1[0] << 8) ^ (plaintextBlock[7] & 0xff);

            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = roundConstant();
            }

            word2[0] = plaintextBlock[8] & 0xff;
            word2[0] = (word2[0] << 8) ^ (plaintextBlock[9] & 0xff);
            word2[0] = (word2[0] << 8) ^ (plaintextBlock[10] & 0xff);
            word2[0] = (word2[0] << 8) ^ (plaintextBlock[11] & 0xff);

            word3[0] = plaintextBlock[12] & 0xff;
            word3[0] = (word3[0] << 8) ^ (plaintextBlock[13] & 0xff);

            // probe takes a fresh value from roundConstant, and the check uses probe * (offset +
            // probe), the same product form as the stateA checks.
            int probe = roundConstant();
            if (probe * (offset + probe) % modulus != 0) {
                stateA = 8;
                stateB = roundConstant();
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = roundConstant();
                    stateB = 99;
                }
            }

            // The last byte of word3 is merged further down, after the state checks, so word3 is
            // complete only from that point.
            word3[0] = (word3[0] << 8) ^ (plaintextBlock[14] & 0xff);

            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = 17;
            }
            switch (stateA * (offset + stateA) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 4;
                    stateB = roundConstant();
                    break;
            }

            word3[0] = (word3[0] << 8) ^ (plaintextBlock[15] & 0xff);
            // flag is read here and again after the rounds, and unboxing a null Boolean throws.
            // Rotation is applied to all four words or to none.
            boolean skipRotation = flag;
            if (!skipRotation) {
                rotateWordBytes(word0);
                rotateWordBytes(word1);
                rotateWordBytes(word2);
                rotateWordBytes(word3);
            }
            roundKey[0] = key[0];

            probe = roundConstant();
            if (probe * (offset + probe) % modulus != 0) {
                stateA = roundConstant();
                stateB = roundConstant();
            }

            // Rounds alternate between the two halves, two key words per round
            roundKey[1] = key[1];
            // Round i uses key[2i] and key[2i+1]; round 0 uses key[0] and key[1]. Rounds alternate
            // between passing (word0, word1) first and (word2, word3) first, so each half is mixed
            // with the other in turn.
            mixBlock(word0, word1, word2, word3, roundKey);
            roundKey[0] = key[2];
            roundKey[1] = key[3];
            mixBlock(word2, word3, word0, word1, roundKey);
            roundKey[0] = key[4];
            roundKey[1] = key[5];
            mixBlock(word0, word1, word2, word3, roundKey);
            roundKey[0] = key[6];
            roundKey[1] = key[7];
            mixBlock(word2, word3, word0, word1, roundKey);

            switch (stateA * (offset + stateA) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 3;
                    stateB = 10;
                    break;
            }

            // key[8] is held in a local across the switch and only then placed into roundKey; the
            // value used is the same as reading key[8] directly.
            int key8 = key[8];
            switch (stateA * (offset + stateA) % modulus) {
                case 0:
                    break;
                default:
                    stateA = roundConstant();
                    stateB = roundConstant();
                    break;
            }
            roundKey[0] = key8;

            roundKey[1] = key[9];
            mixBlock(word0, word1, word2, word3, roundKey);
            roundKey[0] = key[10];
            roundKey[1] = key[11];
            mixBlock(word2, word3, word0, word1, roundKey);
            roundKey[0] = key[12];
            roundKey[1] = key[13];
            mixBlock(word0, word1, word2, word3, roundKey);
            roundKey[0] = key[14];
            roundKey[1] = key[15];
            mixBlock(word2, word3, word0, word1, roundKey);
            roundKey[0] = key[16];
            roundKey[1] = key[17];
            mixBlock(word0, word1, word2, word3, roundKey);
            roundKey[0] = key[18];
            roundKey[1] = key[19];
            mixBlock(word2, word3, word0, word1, roundKey);
            roundKey[0] = key[20];
            roundKey[1] = key[21];
            mixBlock(word0, word1, word2, word3, roundKey);
            roundKey[0] = key[22];
            roundKey[1] = key[23];
            mixBlock(word2, word3, word0, word1, roundKey);
            roundKey[0] = key[24];
            roundKey[1] = key[25];
            mixBlock(word0, word1, word2, word3, roundKey);

            switch (stateA * (offset + stateA) % modulus) {
                case 0:
                    break;
                default:
                    stateA = roundConstant();
                    stateB = 24;
                    break;
            }

            roundKey[0] = key[26];
            roundKey[1] = key[27];
            mixBlock(word2, word3, word0, word1, roundKey);
            roundKey[0] = key[28];
            roundKey[1] = key[29];
            mixBlock(word0, word1, word2, word3, roundKey);
            roundKey[0] = key[30];

            // savedState keeps stateA as it was before the switch may overwrite it, and the next
            // check combines that old value with the new stateA and getModulus().
            int savedState = stateA;
            switch (stateA * (offset + stateA) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 72;
                    stateB = roundConstant();
                    break;
            }
            if ((savedState + offset) * stateA % getModulus() != stateB) {
                stateA = 13;
                stateB = roundConstant();
            }

            // The sixteenth and last round takes key[30] and key[31]; the two halves are exchanged
            // afterwards only when the bytes are written out.
            roundKey[1] = key[31];
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = 1;
            }
            mixBlock(word2, word3, word0, word1, roundKey);
            // flag is read again rather than reusing skipRotation, so the second rotation runs
            // only if flag is still false at this point.
            if (!flag) {
                rotateWordBytes(word0);
                rotateWordBytes(word1);
                rotateWordBytes(word2);
                rotateWordBytes(word3);
                switch (stateA * (offset + stateA) % modulus) {
                    case 0:
                        break;
                    default:
                        stateA = 63;
                        stateB = roundConstant();
                        break;
                }
            }

            // Store the words big-endian, halves swapped
            for (int index = 0; index < 4; index++) {
                // Each pass writes byte index of every word. The shift (3 - index) * 8 is 24, 16,
                // 8 and 0, so bytes come out most significant first: for word2 = 0x0A0B0C0D, index
                // 0 puts 0x0A in outputBlock[0] and index 3 puts 0x0D in outputBlock[3].
                if ((stateA + offset) * stateA % modulus != initialValue()) {
                    stateA = 56;
                    stateB = roundConstant();
                }
                // Output order is word2, word3, word0, word1, so the two 8-byte halves are
                // exchanged relative to how they were loaded.
                outputBlock[index] = (byte) ((word2[0] >>> (3 - index) * 8) & 0xff);
                outputBlock[index + 4] = (byte) ((word3[0] >>> (3 - index) * 8) & 0xff);
                outputBlock[index + 8] = (byte) ((word0[0] >>> (3 - index) * 8) & 0xff);
                // word1 is copied before the state check and written after it; the check itself
                // reads and writes only probe, stateA and stateB.
                int lastWord = word1[0];
                probe = roundConstant();
                switch (probe * (constantOne() + probe) % modulus) {
                    case 0:
                        break;
                    default:
                        stateA = 3;
                        stateB = roundConstant();
                        break;
                }
                outputBlock[index + 12] = (byte) ((lastWord >>> (3 - index) * 8) & 0xff);
            }
        } catch (Throwable thrown) {
            // Every Throwable from the body, checked or unchecked, is handed to sneakyThrow, and
            // the method throws the value that call returns.
            throw sneakyThrow(thrown);
        }
    }
}
