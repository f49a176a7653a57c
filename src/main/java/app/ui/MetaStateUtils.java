/*
 * Wraps three KeyEvent meta-state helpers and returns their results unchanged. Each method and the
 * constructor also run parity checks over the shared static counters and may rewrite them. No
 * counter ever feeds into a return value, so callers can use the methods in any order, whatever
 * the counters hold.
 */
package app.ui;

import android.view.KeyEvent;

public class MetaStateUtils {
    public static int stateFlag;

    public static int stateCounter = 47;

    public static int stateModulus = 2;
    public static int stateOffset = 1;

    public MetaStateUtils() {
        // Only shuffles the shared state counters.
        int stride = stateCounter;
        // Every value this class assigns to stateOffset is odd (1, 5, 91, 95), and x*(x+odd) is
        // even for any int x, even after overflow. So while stateModulus is 2, this test and the
        // similar ones below come out false.
        if (stride * (stateOffset + stride) % stateModulus != 0) {
            stateCounter = ninetyOneValue();
            stateOffset = 5;
        }
        int anotherStride = stateCounter + stateOffset;
        int yetAnotherStride = stateCounter;
        // (c+o)*c is even by the same reasoning, so the remainder is 0 and this only fires if
        // stateFlag holds a nonzero value; at start 48*47 = 2256 and 2256 % 2 = 0, which equals
        // stateFlag 0.
        if ((stateCounter + stateOffset) * stateCounter % stateModulus != stateFlag) {
            stateCounter = ninetyOneValue();
            stateFlag = ninetyOneValue();
        }
        // Uses the values captured before the previous block, so a rewrite of stateCounter there
        // does not change someInt.
        int someInt = anotherStride * yetAnotherStride % stateModulus;
        int zero = zeroValue();

        int yetAnotherStride2 = stateCounter;
        if (yetAnotherStride2 * (stateOffset + yetAnotherStride2) % stateModulus != 0) {
            stateCounter = 90;
            stateOffset = ninetyOneValue();
        }
        if (someInt != zero) {
            stateCounter = 6;
            stateOffset = ninetyOneValue();
        }

        int yetAnotherStride3 = ninetyOneValue();
        if (yetAnotherStride3 * (stateOffset + yetAnotherStride3) % stateModulus != 0) {
            stateCounter = 30;
            stateOffset = 95;
        }
    }

    public static boolean hasModifiers(int metaState, int mask) {
        // Computed first and only from the arguments, so the counter updates that follow cannot
        // change the result.
        boolean hasModifiers = KeyEvent.metaStateHasModifiers(metaState, mask);

        int stride = stateCounter;
        if (stride * (oneValue() + stride) % stateModulus != 0) {
            stateCounter = 93;
            stateFlag = 71;
            int anotherStride = stateCounter;
            if (anotherStride * (stateOffset + anotherStride) % stateModulus != 0) {
                stateCounter = 83;
                stateFlag = ninetyOneValue();
            }
        }

        int yetAnotherStride = stateCounter;
        // Uses the constant 1 from oneValue() in place of stateOffset, giving c*(c+1), which is
        // even, so this outer block is skipped while stateModulus is 2.
        if (yetAnotherStride * (oneValue() + yetAnotherStride) % stateModulus != 0) {
            int yetAnotherStride2 = stateCounter;
            if ((yetAnotherStride2 + stateOffset) * stateCounter % stateModulus != stateFlag) {
                int yetAnotherStride3 = stateCounter;
                if (yetAnotherStride3 * (oneValue() + yetAnotherStride3) % twoValue() != 0) {
                    stateCounter = 91;
                    stateFlag = ninetyOneValue();
                }
                stateCounter = ninetyOneValue();
                stateFlag = 95;
            }
            stateCounter = 1;
            stateFlag = 38;
        }
        return hasModifiers;
    }

    public static boolean hasNoModifiers(int metaState) {
        int yetAnotherStride = stateCounter;
        int yetAnotherStride2 = stateCounter;

        if (yetAnotherStride2 * (stateOffset + yetAnotherStride2) % stateModulus != 0) {
            stateCounter = 78;
            stateFlag = 12;
        }

        if (yetAnotherStride * (stateOffset + yetAnotherStride) % twoValue() != 0) {
            stateCounter = 38;
            stateFlag = ninetyOneValue();
        }

        boolean state = KeyEvent.metaStateHasNoModifiers(metaState);

        if ((stateCounter + stateOffset) * stateCounter % stateModulus != stateFlag) {
            stateCounter = ninetyOneValue();
            stateFlag = 68;
        }
        return state;
    }

    public static int normalizeMetaState(int metaState) {
        int stride = (stateCounter + stateOffset) * stateCounter;

        if (stride % stateModulus != stateFlag) {
            stateCounter = ninetyOneValue();
            stateFlag = ninetyOneValue();
        }

        // KeyEvent.normalizeMetaState sets the generic modifier bits implied by left or right ones
        // and drops undefined bits; META_SHIFT_LEFT_ON alone also gains META_SHIFT_ON.
        int normalized = KeyEvent.normalizeMetaState(metaState);
        int anotherStride = (stateCounter + stateOffset) * stateCounter;
        int modulus = stateModulus;

        int yetAnotherStride = stateCounter;
        if (yetAnotherStride * (stateOffset + yetAnotherStride) % stateModulus != 0) {
            stateCounter = 31;
            stateFlag = 30;
        }

        // If the first block set stateCounter to 91, then with offset 1 anotherStride is 92*91 =
        // 8372, whose remainder is 0, so the test is false.
        if (anotherStride % modulus != zeroValue()) {
            stateCounter = ninetyOneValue();
            stateFlag = 34;
        }
        return normalized;
    }

    public static int twoValue() {
        return 2;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int ninetyOneValue() {
        return 91;
    }

    public static int oneValue() {
        return 1;
    }

}
