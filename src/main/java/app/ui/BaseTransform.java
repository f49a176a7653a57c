package app.ui;

/**
 * Base for character replacement implementations.
 */
public abstract class BaseTransform {
    /**
     * Shared mutable counters, read and written by every constructor call without synchronization,
     * so each instance sees values left by earlier ones.
     */
    public static int unitValue = 1;
    public static int sixValue = 6;
    public static int stateFlag;
    public static int divisorValue = 2;

    // Runs the opaque checks that update the shared counters.
    public BaseTransform() {
        int base = constantFiftyFive();
        // n*(n+1) is a product of consecutive integers and always even; with base 55 it is 55*56 =
        // 3080, remainder 0 modulo 2.
        int product = base * (unitValue + base);
        int six = sixValue;
        if (six * (unitValue + six) % divisorValue != 0) {
            sixValue = constantFiftyFive();
            stateFlag = constantFiftyFive();
        }
        if (product % divisorValue != 0) {
            stateFlag = constantFiftyFive();
            if ((sixValue + unitValue) * sixValue % divisorValue != stateFlag) {
                sixValue = constantFiftyFive();
                stateFlag = 53;
            }
        }
        // The left side is 56*55 % 2 = 0, so this branch depends only on whether stateFlag is
        // still 0.
        if ((constantFiftyFive() + unitValue) * constantFiftyFive() % divisorValue != stateFlag) {
            stateFlag = 21;
            if ((sixValue + unitValue) * sixValue % divisorValue != constantZero()) {
                sixValue = 81;
                stateFlag = constantFiftyFive();
            }
        }
        if ((sixValue + unitValue) * sixValue % divisorValue != stateFlag) {
            sixValue = 47;
            stateFlag = constantFiftyFive();
        }
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantFiftyFive() {
        return 55;
    }

    public static int constantZero() {
        return 0;
    }

    /**
     * Replaces {@code from} with {@code to} in {@code input}.
     *
     * @param input   source text
     * @param from    character to replace
     * @param to      replacement character
     * @return transformed text
     */
    public abstract String replaceChars(String input, char from, char to);
}
