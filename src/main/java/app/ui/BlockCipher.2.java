package app.ui;

/**
 * All fields are static and the methods below read and rewrite stateA and stateB, so every call
 * shares and changes one global state.
 */
public class BlockCipher {
    public static int offset;
    public static int modulus;
    public static int stateA;
    public static int stateB;
    private static int[] tableA;
    private static int[] tableT1;
    private static int[] tableC;
    private static int[] tableD;
    private static int[] roundKeys;

    /* ================= Round Function ================= */

    private static void cryptBlock(int[] out, int[] high, int[] low, int[] addKey, int[] subKey, int round) {
        try {
            // Saved before high[0] is overwritten, because the new low word needs the old high
            // word's low byte.
            int oldHigh = high[0];

            int current = stateA;
            // The modulus is used as a divisor in these checks, so a zero modulus throws
            // ArithmeticException, which the catch passes on through rethrow.
            if (current * (getOffset() + current) % modulus != 0) {
                stateA = 39;
                stateB = roundConstant();
            }

            int shiftedHigh = high[0] >>> 8;

            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 78;
                stateB = 71;
                if ((stateA + offset) * stateA % getModulus() != stateB) {
                    stateA = roundConstant();
                    stateB = roundConstant();
                }
            }

            // Rotate the 64-bit pair (high, low) right by 8 bits
            high[0] = shiftedHigh ^ low[0] << 24;
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = roundConstant();
            }
            // Worked example: high=0x11223344, low=0x55667788 becomes high=0x88112233,
            // low=0x44556677.
            low[0] = oldHigh << 24 ^ low[0] >>> 8;

            int sum = high[0] + addKey[0];

            int constant = roundConstant();
            if (constant * (offset + constant) % modulus != 0) {
                stateA = 70;
                stateB = roundConstant();
            }

            // round must be a valid index into roundKeys, or the lookup throws.
            int first = sum - roundKeys[round];
            int second = low[0] + roundKeys[round] - subKey[0];

            // Each output word mixes one table lookup per byte of its input
            int firstMix = tableA[lowByte(first)]
                    ^ tableT1[extractSecondByte(first)]
                    ^ tableC[byteAt16(first)];
            // out needs at least two slots; out[0] comes from first and out[1] from second.
            out[0] = tableD[topByte(first)] ^ firstMix;

            int secondMix = tableA[lowByte(second)]
                    ^ tableT1[extractSecondByte(second)]
                    ^ tableC[byteAt16(second)];
            out[1] = tableD[topByte(second)] ^ secondMix;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static int topByte(int v) {
        try {
            // Worked example: 0xA1B2C3D4 gives 0xA1. The state updates below never change this
            // result.
            int result = v >>> 24 & 0xff;
            int predicate = (stateA + offset) * stateA % modulus;
            if (stateA * (offset + stateA) % modulus != 0) {
                stateA = 31;
                stateB = 46;
            }
            if (predicate != stateB) {
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = roundConstant();
                    stateB = roundConstant();
                }
                stateA = 83;
                stateB = roundConstant();
                return result;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
