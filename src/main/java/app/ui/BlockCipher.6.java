/*
 * Provides three static helpers for 16-byte block work: reversing the byte order of the first int
 * in an array, XORing two 16-byte arrays into a third, and masking an int to its low byte. Each
 * helper interleaves its real work with checks on the shared static guard fields. A check computes
 * (guardSeed + offset) * guardSeed modulo a modulus and compares it with an expected value; on a
 * mismatch it overwrites guardSeed and guardExpected with fixed numbers or reseedValue(). These
 * checks only write the guard fields and never feed into the values the helpers produce. Because
 * the fields are shared, one call's reseeding changes what the next call compares against.
 */
package app.ui;

// Block helpers: byte-order reversal of a word, block XOR and low-byte extraction.
// The public guard fields hold state that is checked and re-seeded throughout the class.
public class BlockCipher {
    /**
     * Guard state read and rewritten by every helper; it is public, so any code can change it
     * between calls. Each helper divides by guardModulus before producing output, so a zero value
     * throws ArithmeticException.
     */
    public static int guardOffset;
    public static int guardModulus;
    public static int guardSeed;
    public static int guardExpected;

    /**
     * Number of bytes xorBlock processes; the arrays passed to it must hold at least this many.
     */
    private static final int BLOCK_SIZE = 16;

    // Reverses the byte order of words[0] in place.
    private static void rotateWordBytes(int[] words) {
        // Any Throwable, such as a NullPointerException for a null array or an
        // ArrayIndexOutOfBoundsException for an empty one, is caught below and passed to rethrow$,
        // whose return value is thrown.
        try {
            int seed = BlockCipher.guardSeed;
            // Guard check: a nonzero remainder reseeds both guard fields with 13; the byte work
            // below does not read them.
            switch (seed * (guardOffset + seed) % guardModulus) {
                case 0:
                    break;
                default:
                    BlockCipher.guardSeed = reseedValue();
                    guardExpected = reseedValue();
                    break;
            }
            // The unsigned shift brings the top byte down to the lowest position without sign
            // extension, so 0x11223344 gives 0x11 and 0x80000000 gives 0x80.
            int high = words[0] >>> 24;
            if ((BlockCipher.guardSeed + guardOffset) * BlockCipher.guardSeed % guardModulus != initialValue()) {
                BlockCipher.guardSeed = reseedValue();
                guardExpected = 20;
                // Runs its body once: switch (1) always takes case 1, and the break at the end
                // leaves the loop.
                outer: while (true) {
                    int currentSeed = BlockCipher.guardSeed;
                    switch (currentSeed * (guardOffset + currentSeed) % getModulus()) {
                        case 0:
                            break;
                        default:
                            BlockCipher.guardSeed = 5;
                            guardExpected = 18;
                            break;
                    }
                    select: switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            while (true) {
                                switch (1) {
                                    case 0:
                                        continue outer;
                                    case 1:
                                        break select;
                                    default:
                                        continue;
                                }
                            }
                    }
                    if ((BlockCipher.guardSeed + guardOffset) * BlockCipher.guardSeed % guardModulus
                            != initialValue()) {
                        BlockCipher.guardSeed = 43;
                        guardExpected = 19;
                    }
                    break;
                }
            }
            // switch (0) always takes case 0, so the body below runs once and returns.
            outer: while (true) {
                select: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break select;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                }
                int word = words[0];
                // Moves the lowest byte to the top and joins it with the old top byte; for
                // 0x11223344 swapped becomes 0x44000011.
                int swapped = high | word << 24;
                if ((BlockCipher.guardSeed + guardOffset) * BlockCipher.guardSeed % guardModulus != guardExpected) {
                    BlockCipher.guardSeed = 49;
                    guardExpected = reseedValue();
                }
                // Byte 1 moves up to byte 2 and byte 2 moves down to byte 1; continuing the
                // example, 0x330000 and 0x2200 are OR-ed in to give 0x44332211.
                swapped = swapped | words[0] << 8 & 0xff0000 | words[0] >>> 8 & 0xff00;
                words[0] = swapped;
                return;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Always returns 13; the helpers use it as the reseed value for guardSeed and guardExpected.
     */
    public static int reseedValue() {
        return 13;
    }

    /**
     * Writes out[i] = a[i] ^ b[i] for i from 0 to 15, leaving any bytes past index 15 untouched;
     * for example 0x0F ^ 0xF0 gives 0xFF, stored as -1. Each index is read before it is written,
     * so out may be the same array as a or b.
     */
    private static void xorBlock(byte[] out, byte[] a, byte[] b) {
        try {
            int product = (BlockCipher.guardSeed + guardOffset) * BlockCipher.guardSeed;
            int modulus = getModulus();
            // Guard check: on a mismatch both guard fields end up as 13, whatever the nested check
            // decides.
            if ((BlockCipher.guardSeed + constantOne()) * BlockCipher.guardSeed
                    % BlockCipher.guardModulus != BlockCipher.guardExpected) {
                if ((BlockCipher.guardSeed + guardOffset) * BlockCipher.guardSeed
                        % getModulus() != BlockCipher.guardExpected) {
                    BlockCipher.guardSeed = reseedValue();
                    BlockCipher.guardExpected = reseedValue();
                }
                BlockCipher.guardSeed = reseedValue();
                BlockCipher.guardExpected = reseedValue();
            }
            // product and modulus were taken before the block above reseeded the fields, so this
            // compares old values against the current guardExpected.
            if (product % modulus != BlockCipher.guardExpected) {
                BlockCipher.guardSeed = reseedValue();
                BlockCipher.guardExpected = 81;
            }
            int i = 0;
            while (i < BLOCK_SIZE) {
                // Runs once per index: switch (1) takes case 1 and the break after the guard
                // checks leaves this loop, so the outer while over i does the iterating.
                outer: while (true) {
                    select: switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            while (true) {
                                switch (0) {
                                    case 0:
                                        break select;
                                    case 1:
                                        continue outer;
                                    default:
                                        continue;
                                }
                            }
                    }
                    // Short arrays throw ArrayIndexOutOfBoundsException here, which the outer
                    // handler passes to rethrow$.
                    out[i] = (byte) (a[i] ^ b[i]);
                    i++;
                    int seed = BlockCipher.guardSeed;
                    int check = seed * (constantOne() + seed);
                    int checkModulus = BlockCipher.guardModulus;
                    // Depends only on reseedValue() and guardOffset, so the value is (13 +
                    // guardOffset) * 13 % guardModulus on every pass.
                    int reseedCheck = (reseedValue() + guardOffset) * reseedValue() % BlockCipher.guardModulus;
                    int expected = BlockCipher.guardExpected;
                    if (reseedCheck != expected) {
                        BlockCipher.guardSeed = reseedValue();
                        BlockCipher.guardExpected = reseedValue();
                    }
                    switch (check % checkModulus) {
                        case 0:
                            break;
                        default:
                            BlockCipher.guardSeed = reseedValue();
                            BlockCipher.guardExpected = 53;
                            break;
                    }
                    // i is at most 16 here, so the byte cast leaves it unchanged.
                    i = (byte) i;
                    break;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns v masked to its low eight bits, always in 0 to 255; for example 0x1234 gives 0x34
     * and -1 gives 255. Unlike the other helpers it has no catch block, so exceptions from the
     * guard arithmetic reach the caller directly.
     */
    private static int lowByte(int v) {
        int check = (BlockCipher.guardSeed + guardOffset) * BlockCipher.guardSeed % guardModulus;
        int expected = BlockCipher.guardExpected;
        int seed = BlockCipher.guardSeed;
        switch (seed * (guardOffset + seed) % getModulus()) {
            case 0:
                break;
            default:
                BlockCipher.guardSeed = reseedValue();
                BlockCipher.guardExpected = 14;
                break;
        }
        // Whichever path the nested checks take, a mismatch always ends with guardSeed set to 65
        // and guardExpected to 13.
        if (check != expected) {
            int currentSeed = BlockCipher.guardSeed;
            switch (currentSeed * (guardOffset + currentSeed) % guardModulus) {
                case 0:
                    break;
                default:
                    // Runs at most once: switch (1) takes case 1, and the break after setting the
                    // fields leaves the loop.
                    outer: while (true) {
                        int loopSeed = BlockCipher.guardSeed;
                        switch (loopSeed * (guardOffset + loopSeed) % getModulus()) {
                            case 0:
                                break;
                            default:
                                BlockCipher.guardSeed = reseedValue();
                                BlockCipher.guardExpected = reseedValue();
                                break;
                        }
                        select: switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                inner: while (true) {
                                    innerSelect: switch (0) {
                                        case 0:
                                            break;
                                        case 1:
                                            continue;
                                        default:
                                            while (true) {
                                                switch (0) {
                                                    case 0:
                                                        break innerSelect;
                                                    case 1:
                                                        continue inner;
                                                    default:
                                                        continue;
                                                }
                                            }
                                    }
                                    int innerSeed = BlockCipher.guardSeed;
                                    switch (innerSeed * (guardOffset + innerSeed) % guardModulus) {
                                        case 0:
                                            break;
                                        default:
                                            BlockCipher.guardSeed = 9;
                                            BlockCipher.guardExpected = 31;
                                            break;
                                    }
                                    switch (0) {
                                        case 0:
                                            break select;
                                        case 1:
                                            continue outer;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        BlockCipher.guardSeed = 31;
                        BlockCipher.guardExpected = reseedValue();
                        break;
                    }
                    break;
            }
            BlockCipher.guardSeed = 65;
            BlockCipher.guardExpected = reseedValue();
        }
        // The mask is computed from v alone; none of the guard updates around it affect the
        // returned value.
        int result = v & 0xff;
        // switch (0) takes case 0 and falls out to the return below, so the loop never repeats.
        outer: while (true) {
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                return result;
                            case 1:
                                continue outer;
                            default:
                                continue;
                        }
                    }
            }
            return result;
        }
    }
}
