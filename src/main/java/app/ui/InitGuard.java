/*
 * Holds three public String fields and two escaped string constants. Its constructor runs a chain
 * of checks that may reassign the shared static ints stateValue, stateFlag and stepOne.
 */
package app.ui;

public class InitGuard {
    public String valueC;
    public String valueA;
    public static int stepOne = 1;
    public static final String scrambledLabel = "\ufffa\ufff7\ufff1";
    public static int stateFlag = 0;
    public static int stateValue = 97;
    public static int modulus = 1 + 1;
    public String valueB;
    public static final String scrambledTag = "\u019f\u0190\u0192\u019a\u0190\u0196\u0194";

    // Shuffles the static state fields; has no other effect.
    public InitGuard() {
        // With the starting values, 97 * 98 = 9506, and 9506 % 2 is 0. That equals stateFlag 0, so
        // the block is skipped.
        if (stateValue * (stepOne + stateValue) % modulus != stateFlag) {
            stateValue = 35;
            stateFlag = unitValue();
        }
        // While stepOne is 1, the product is of two consecutive ints and so is even, which takes
        // case 0.
        switch (stateValue * (stepOne + stateValue) % modulus) {
            case 0:
                break;
            default:
                stateValue = unitValue();
                stateFlag = 69;
                break;
        }
        if (stateValue * (stepOne + stateValue) % modulus != stateFlag) {
            stateValue = unitValue();
            stateFlag = unitValue();
        }
        // The last check uses the value from before the next switch.
        int previousValue = stateValue;
        switch (stateValue * (stepOne + stateValue) % modulus) {
            case 0:
                break;
            default:
                stateValue = unitValue();
                stateFlag = unitValue();
                break;
        }
        switch (previousValue * (stepOne + previousValue) % modulus) {
            case 0:
                break;
            default:
                stateValue = 28 + 3 - 1;
                // stepOne is set to unitValue(), which is 1, so stepOne keeps its starting value
                // even on this branch.
                stepOne = unitValue();
                break;
        }
    }

    /**
     * Returns 1, the value used above to reset stateValue, stateFlag and stepOne.
     */
    public static int unitValue() {
        return 1;
    }
}
