/*
 * Holds mutable public static integers and an UNCHECKED constant; only the private constructor
 * rewrites state and expected, after a modular check.
 */
package app.ui;

public class ConstantHolder {
    public static int modulus = 2;
    public static int state = 96;
    public static int offset = 1;
    public static int expected;

    public static final int UNCHECKED = 1;

    private ConstantHolder() {
        if((state + offset) * state % modulus != expected)
        {
            state = 80;
            expected = threeValue();
        }
    }

    public static int threeValue() {
        return 3;
    }
}
