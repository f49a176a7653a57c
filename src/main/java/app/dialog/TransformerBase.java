/*
 * Abstract base for text transforms that take two character keys, with static seeds that its
 * constructor may adjust.
 */
package app.dialog;

public abstract class TransformerBase {
    public static int seedA = 1;

    public static int seedB = 2;

    public static int seedC = 73;

    public static int state;

    public TransformerBase() {
        // With the initial seeds this is (73+1)*73 = 5402, which is even, so the branch is
        // skipped.
        int product = (seedC + seedA) * seedC;
        if (product % seedB != zeroValue()) {
            seedC = eightyTwoValue();
            if ((seedC + seedA) * seedC % seedB != state) {
                seedC = 89;
                state = eightyTwoValue();
            }
            seedA = 73;
        }
    }

    public static int zeroValue() {
        return 0;
    }

    public static int twoValue() {
        return 2;
    }

    public static int eightyTwoValue() {
        return 82;
    }

    public abstract String transform(String text, char firstKey, char secondKey);
}
