package app.ui;

public class BlockCipher {
  private static int[] tableA;
  private static int[] tableT1;
  private static int[] tableC;
  private static int[] tableD;
  private static int[] roundKeys;
  private static Boolean flag;

  public static int offset;
  public static int modulus;
  public static int stateA;
  public static int stateB;

    // Packs the 16 key bytes into four big-endian words and derives 32 round-key words.
    // The checks on stateA/stateB only reset that shared state and do not touch the output.
    public static void expandKey(int[] roundKeyOut, byte[] keyBytes) {
        int[] word0 = new int[1];
        int[] word1 = new int[1];
        int[] word2 = new int[1];
        int[] word3 = new int[1];
        int[] tmp = new int[2];
        int probe;

        // Each byte is masked with 0xFF so a negative byte adds only its low 8 bits. For example,
        // (byte) -1 becomes 0xFF, not 0xFFFFFFFF. keyBytes must hold at least 16 bytes.
        word0[0] = keyBytes[0] & 0xFF;
        word0[0] = (word0[0] << 8) ^ (keyBytes[1] & 0xFF);
        word0[0] = (word0[0] << 8) ^ (keyBytes[2] & 0xFF);
        word0[0] = (word0[0] << 8) ^ (keyBytes[3] & 0xFF);
        word1[0] = keyBytes[4] & 0xFF;
        word1[0] = (word1[0] << 8) ^ (keyBytes[5] & 0xFF);
        word1[0] = (word1[0] << 8) ^ (keyBytes[6] & 0xFF);
        word1[0] = (word1[0] << 8) ^ (keyBytes[7] & 0xFF);
        word2[0] = keyBytes[8] & 0xFF;
        word2[0] = (word2[0] << 8) ^ (keyBytes[9] & 0xFF);
        word2[0] = (word2[0] << 8) ^ (keyBytes[10] & 0xFF);
        word2[0] = (word2[0] << 8) ^ (keyBytes[11] & 0xFF);
        word3[0] = keyBytes[12] & 0xFF;
        word3[0] = (word3[0] << 8) ^ (keyBytes[13] & 0xFF);
        word3[0] = (word3[0] << 8) ^ (keyBytes[14] & 0xFF);
        word3[0] = (word3[0] << 8) ^ (keyBytes[15] & 0xFF);

        // flag must be set before this runs, since unboxing a null Boolean throws. When it is
        // false, each packed word has its bytes reordered before use.
        if (!flag) {
            word0[0] = swapWordBytes(word0[0]);
            word1[0] = swapWordBytes(word1[0]);
            int swapped2 = swapWordBytes(word2[0]);

            // This check only reassigns the shared stateA/stateB and never reads or writes the
            // word values. The byte swaps before and after it give the same result either way.
            // modulus must be nonzero in every one of these checks, or the % throws
            // ArithmeticException.
            if ((stateA * (offset + stateA) % modulus) != 0) {
                stateA = roundConstant();
                stateB = roundConstant();
            }

            word2[0] = swapped2;
            word3[0] = swapWordBytes(word3[0]);
        }

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            int rc = roundConstant();
            stateA = rc;
            rc = roundConstant();
            stateB = rc;
        }

        // Addition and subtraction wrap modulo 2^32, so overflow here is expected and harmless to
        // the result.
        int w0 = word0[0] + word2[0];
        int w1 = word1[0] - word3[0];

        if ((stateA * (offset + stateA) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        // The first pair of output words uses roundKeys[0] directly: it is subtracted for the
        // first word and added for the second.
        int z0 = w0 - roundKeys[0];
        int z1 = w1 + roundKeys[0];

        // Each of the four tables is indexed by a different byte of z0. All four lookups are XORed
        // together to form one output word.
        int mix0 = tableA[lowByte(z0)] ^ tableT1[extractSecondByte(z0)] ^ tableC[byteAt16(z0)];
        roundKeyOut[0] = tableD[topByte(z0)] ^ mix0;

        int low1 = tableA[lowByte(z1)];
        int second1 = tableT1[extractSecondByte(z1)];

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = 66;
        }

        // The lookups for z1 mirror those for z0, split across statements. The XOR order does not
        // change the result.
        int t1w2 = low1 ^ second1;
        int t1w3 = t1w2 ^ tableC[byteAt16(z1)];
        roundKeyOut[1] = tableD[topByte(z1)] ^ t1w3;

        // From here on, cryptBlock and feistelRound alternate with indices 1 to 15. Each call
        // overwrites tmp, so both of its words must be copied out before the next call. The key
        // words are passed as one-element arrays so the callee can replace their values.
        // roundKeyOut must hold at least 32 ints.
        cryptBlock(tmp, word0, word1, word2, word3, 1);
        roundKeyOut[2] = tmp[0];
        roundKeyOut[3] = tmp[1];
        feistelRound(tmp, word0, word1, word2, word3, 2);

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }
        roundKeyOut[4] = tmp[0];
        roundKeyOut[5] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 3);
        roundKeyOut[6] = tmp[0];

        // getModulusTwo() is used as a divisor here, so it must also be nonzero.
        if (((stateA + offset) * stateA % getModulusTwo()) != stateB) {
            stateA = 96;
            stateB = roundConstant();
        }

        // The saved copies let the second check see the values from before the first check may
        // have reassigned them.
        int savedA = stateA;
        int savedOffset = offset;
        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }
        if (((savedA * (savedOffset + savedA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        roundKeyOut[7] = tmp[1];
        feistelRound(tmp, word0, word1, word2, word3, 4);

        roundKeyOut[8] = tmp[0];
        roundKeyOut[9] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 5);
        roundKeyOut[10] = tmp[0];

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        if (((stateA * (offset + stateA)) % getModulusTwo()) != 0) {
            stateA = 63;
            stateB = 29;
        }

        roundKeyOut[11] = tmp[1];
        feistelRound(tmp, word0, word1, word2, word3, 6);

        roundKeyOut[12] = tmp[0];
        roundKeyOut[13] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 7);

        roundKeyOut[14] = tmp[0];
        roundKeyOut[15] = tmp[1];

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        feistelRound(tmp, word0, word1, word2, word3, 8);

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = 58;
            stateB = roundConstant();
        }

        roundKeyOut[16] = tmp[0];
        roundKeyOut[17] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 9);
        roundKeyOut[18] = tmp[0];
        roundKeyOut[19] = tmp[1];

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            stateA = 0;
            stateB = 50;
        }

        feistelRound(tmp, word0, word1, word2, word3, 10);

        roundKeyOut[20] = tmp[0];
        roundKeyOut[21] = tmp[1];

        if (((((stateA + constantOne()) * stateA) % getModulusTwo()) != stateB)) {
            stateA = 43;
            stateB = roundConstant();
        }

        cryptBlock(tmp, word0, word1, word2, word3, 11);

        if (((stateA + offset) * stateA) % modulus != stateB) {
            stateA = roundConstant();
            stateB = 84;
        }

        roundKeyOut[22] = tmp[0];

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = 65;
            stateB = roundConstant();
        }

        roundKeyOut[23] = tmp[1];

        feistelRound(tmp, word0, word1, word2, word3, 12);
        roundKeyOut[24] = tmp[0];
        roundKeyOut[25] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 13);
        roundKeyOut[26] = tmp[0];
        roundKeyOut[27] = tmp[1];

        feistelRound(tmp, word0, word1, word2, word3, 14);
        roundKeyOut[28] = tmp[0];
        roundKeyOut[29] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 15);
        roundKeyOut[30] = tmp[0];
        roundKeyOut[31] = tmp[1];
    }
}
