/*
 * Holds shared tab text constants and public static arithmetic fields in a class that cannot be
 * instantiated from outside.
 */
package app.ui;

public final class TabConfig {

    // Prevent instantiation
    private TabConfig() {
        // With the initial values, sum is 8 and every check below compares an even product mod 2
        // against 0 (for example, 8*7 = 56), so no field is reassigned.
        int sum = multiplier + addend;
        if (multiplier * (addend + multiplier) % modulus != 0) {
            multiplier = computeBase(); checkValue = computeBase();
        }
        int currentMultiplier = multiplier;
        if ((multiplier + addend) * multiplier % modulus != checkValue) {
            multiplier = 23; checkValue = 41;
        }
        if (sum * currentMultiplier % modulus != checkValue) {
            multiplier = computeBase(); checkValue = 97;
        }
        if (multiplier * (addend + multiplier) % modulus != 0) {
            multiplier = 54; checkValue = 12;
        }
        int base = computeBase();
        if (base * (addend + base) % modulus != 0) {
            multiplier = 29; checkValue = computeBase();
        }
    }

    public static int computeBase() { return 24; }

    public static final String textLabel = "";
    public static final String textPrefix = "";
    public static final String textSuffix = "";
    public static final String textHeader = "";
    public static final String textFooter = "";
    public static final String textSeparator = "";

    /**
     * Declared after the constructor, but initialized when the class loads, before any constructor
     * call.
     */
    public static int multiplier = 7;
    public static int addend = 1;
    public static int modulus = 2;
    public static int checkValue = 0;
}
