/*
 * Derives two 32-bit values from four shared int lookup tables, a per-block IV word, the previous
 * block word and two key words, and XORs them into caller-owned one-element arrays. Instance entry
 * points pass the static roundKeys2 to encryptCbc or decryptCbc. All tables, counters and keys are
 * static, so every instance shares them and they must be populated before any call. Each method
 * also rewrites the stateA and stateB counters through modular checks. In mixBlock those counters
 * never reach d or d1.
 */
package app.ui;

// Table-driven block cipher; this part holds the block mixing step and the
// encrypt and decrypt entry points.
public class BlockCipher {

    public static int offset;
    public static int modulus;
    public static int stateA;
    public static int stateB;
    public static int[] roundKeys2;
    private static int[] tableA;
    private static int[] tableT1;
    private static int[] tableC;
    private static int[] tableD;

    /**
     * Mixes one block through the four lookup tables and XORs the results
     * into d[0] and d1[0]. The shared state counters are shuffled on the way.
     */
    private static void mixBlock(int[] d, int[] d1, int[] IV, int[] lastBlock, int[] key) {
        // piv whitens the IV word with key[0]. ciphered then folds in the previous block and
        // key[1], giving IV[0]^key[0]^lastBlock[0]^key[1].
        int piv = IV[0] ^ key[0];
        int ciphered = (lastBlock[0] ^ key[1] ^ piv);
        // Widening an int already sign-extends, so the masked OR leaves piv_s unchanged: for piv =
        // -1, 0xFFFFFFFF80000000L | 0x7FFFFFFF is still -1.
        long piv_s = piv;
        if (piv_s < 0) {
            piv_s = 0xFFFFFFFF80000000L | (piv_s & 0x7FFFFFFF);
        }
        int firstIndex = lowByte(ciphered);
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = roundConstant();
            stateB = 18;
        }
        // Each of the four tables is indexed by one helper's slice of ciphered, and the entries
        // are XORed. An index outside a table's length throws ArrayIndexOutOfBoundsException, and
        // an unset table throws NullPointerException.
        long aXc = tableA[firstIndex]
                ^ tableT1[extractSecondByte(ciphered)]
                ^ tableC[byteAt16(ciphered)];
        aXc ^= tableD[topByte(ciphered)];

        if (aXc < 0) {
            aXc = 0xFFFFFFFF80000000L | (aXc & 0x7FFFFFFF);
        }

        // Each round feeds the sum of the two previous results into the table lookup: fi =
        // piv+aXc, fi_1 = aXc+xaX, fi_2 = xaX+tail. The int casts keep only the low 32 bits of
        // each sum.
        long fi = piv_s + aXc;
        long xaX = (tableA[lowByte((int) fi)]
                ^ tableT1[extractSecondByte((int) fi)]
                ^ tableC[byteAt16((int) fi)]);
        xaX ^= tableD[topByte((int) fi)];
        if (xaX < 0) {
            xaX = 0xFFFFFFFF80000000L | (xaX & 0x7FFFFFFF);
        }

        long fi_1 = aXc + xaX;
        int mixed =
                tableA[lowByte((int) fi_1)]
                        ^ tableT1[extractSecondByte((int) fi_1)];
        int thirdEntry = tableC[byteAt16((int) fi_1)];
        if ((stateA + offset) * stateA % getModulus() != stateB) {
            stateA = roundConstant();
            stateB = roundConstant();
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 15;
                stateB = 77;
            }
        }
        mixed ^= thirdEntry;
        int[] lastTable = tableD;
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = roundConstant();
            stateB = 75;
        }
        long tail = lastTable[topByte((int) fi_1)] ^ mixed;
        if (tail < 0) {
            tail = 0xFFFFFFFF80000000L | (tail & 0x7FFFFFFF);
        }

        long fi_2 = xaX + tail;
        // d gets the last sum and d1 gets the last table output, both by XOR. A second call with
        // the same inputs therefore restores the original words.
        d[0] = ((int) fi_2) ^ d[0];

        // check is taken before the block below may reassign stateA, so the later comparison tests
        // the old product against a possibly new stateB.
        int check = (stateA + offset) * stateA;
        int mod = modulus;
        int current = stateA;
        if (current * (offset + current) % modulus != 0) {
            int again = stateA;
            if (again * (offset + again) % modulus != 0) {
                stateA = roundConstant();
                stateB = roundConstant();
            }
            stateA = 38;
            stateB = roundConstant();
        }
        if (check % mod != stateB) {
            stateA = 41;
            stateB = roundConstant();
        }
        d1[0] ^= (int) tail;
    }

    // Encrypt a block of data with the shared round keys.
    public void encryptBlock(
            byte[] input,
            byte[] keys,
            int startIndex,
            byte[] output) {
        // The counter checks run first. roundKeys2 is then read once into a local and handed with
        // the caller's buffers to encryptCbc.
        int current = stateA;
        if (current * (constantOne() + current) % modulus != 0) {
            stateA = 47;
            int nextB = roundConstant();
            int updated = stateA;
            if (updated * (offset + updated) % modulus != 0) {
                stateA = 89;
                stateB = roundConstant();
            }
            stateB = nextB;
            int latest = stateA;
            if (latest * (offset + latest) % modulus != 0) {
                stateA = 99;
                stateB = 65;
            }
        }
        int[] oRoundKeys2 = roundKeys2;
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = roundConstant();
            stateB = 68;
        }
        encryptCbc(oRoundKeys2, input, keys, startIndex, output);
    }

    // Decrypt a block of data with the shared round keys.
    public void decryptBlock(
            byte[] input,
            byte[] keys,
            int startIndex,
            byte[] output) {
        // roundKeys2 is read before any counter update, so decryptCbc sees the key array as it was
        // at entry.
        int[] oRoundKeys2 = roundKeys2;

        int current = stateA;
        if (current * (offset + current) % modulus != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        decryptCbc(oRoundKeys2, input, keys, startIndex, output);

        int updated = stateA;
        // If the product test is zero, stateA and stateB are left as decryptCbc left them.
        // Otherwise both end on roundConstant() values.
        if (updated * (constantOne() + updated) % modulus == 0) {
            return;
        }
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 18;
            stateB = 47;
        }
        stateA = roundConstant();
        stateB = roundConstant();
    }

}
