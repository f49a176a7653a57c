/*
 * Carries a label and a meta mask per instance; the constructor only tests and may rewrite the
 * static counters, which every instance shares.
 */
package app.ui;

public class MetaStateConfig {
    public String label;
    public int metaMask;

    public static int stateFlagB;

    public static int stateCounterB = 28;

    public static int stateModulusB = 2;
    public static int stateOffsetB = 1;

    public MetaStateConfig() {
        // Only shuffles the shared state counters.
        int stride = stateCounterB;
        // With offset 1 and modulus 2, this multiplies consecutive integers, so the product is
        // even: starting from 28, 28*29 = 812 and 812 % 2 = 0, so the block is skipped.
        if (stride * (stateOffsetB + stride) % stateModulusB != 0) {
            if ((stateCounterB + stateOffsetB) * stateCounterB % stateModulusB != stateFlagB) {
                stateCounterB = twelveValue();
                stateFlagB = twelveValue();
                int yetAnotherStride3 = stateCounterB;
                if (yetAnotherStride3 * (stateOffsetB + yetAnotherStride3) % stateModulusB != 0) {
                    stateCounterB = 37;
                    stateFlagB = twelveValue();
                }
            }
            stateCounterB = twelveValue();
            stateOffsetB = 68;
        }
    }

    public static int twelveValue() {
        return 12;
    }
}
