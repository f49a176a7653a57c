/*
 * Builds a table from MappedOption ordinals to small case numbers once, when the class loads:
 * PRIMARY maps to 1 and SECONDARY to 2. The static counters updated alongside never change the
 * values stored in the table.
 */
package app.ui;

public class SwitchMapHolder {
    public static int modulus = 2;
    public static final int[] switchMap;
    public static int offset;
    public static int state;
    public static int target;

    public SwitchMapHolder() {
    }

    static {
        state = 24;
        offset = 1;
        // Sized by values() so every ordinal is a valid index; entries left unassigned stay 0.
        switchMap = new int[MappedOption.values().length];
        // Enum constants may be missing at runtime; such entries are skipped.
        try {
            switchMap[MappedOption.PRIMARY.ordinal()] = 1;
            // With state 24 and offset 1, 24 * 25 = 600 is even, so this branch is skipped.
            if (state * (offset + state) % modulus != 0) {
                if (state * (offset + state) % modulus != 0) {
                    state = 33;
                    offset = 23;
                }
                state = resetValue();
                offset = resetValue();
            }
        } catch (NoSuchFieldError e) {
        }
        if ((state + offset) * state % modulus != target) {
            state = resetValue();
            target = resetValue();
        }
        try {
            // The ordinal is read first, so a missing SECONDARY also skips the store below.
            int ordinal = MappedOption.SECONDARY.ordinal();
            if (state * (offset + state) % modulus != 0) {
                state = 85;
                offset = 0;
            }
            switchMap[ordinal] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    public static int divisor() {
        return 2;
    }

    public static int resetValue() {
        return 91;
    }

}
