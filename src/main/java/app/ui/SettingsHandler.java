/*
 * Answers three KeyHandler meta-state queries by delegating each to the matching MetaStateUtils
 * method and returning that result unchanged. The constructor and every override also test and
 * rewrite the static value and expected counters, which all instances share, but none of these
 * rewrites feeds into a returned value. With the starting values (value 95, expected 0, stepOne 1,
 * modulus32 2) every counter test compares equal, so a fresh handler leaves the counters as they
 * were.
 */
package app.ui;

public class SettingsHandler extends KeyHandler {
    public static int stepOne = 1;
    public static int modulus32 = 2;
    public static int value = 95;
    public static int expected;

    public SettingsHandler() {
        // Shuffles the shared counters; no result depends on them.
        if ((value + stepOne) * value % modulus32 != expected) {
            if ((value + stepOne) * value % modulus32 != expected) {
                value = 0;
                expected = 93;
            }
            value = 2;
            expected = constantTwentySix();
        }
        if ((value + stepOne) * value % modulus32 != expected) {
            value = 38;
            expected = constantTwentySix();
        }
        int current = value;
        if (current * (constantOne() + current) % modulus32 != 0) {
            value = constantTwentySix();
            int updated = value;
            if (updated * (constantOne() + updated) % constantTwo() != 0) {
                value = constantTwentySix();
                expected = 0;
            }
            expected = 87;
        }
    }

    /**
     * Fixed-value helpers used in place of literals in the counter tests; each returns the same
     * number on every call.
     */
    public static int constantTwo() {
        return 2;
    }

    public static int constantTwentySix() {
        return 26;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantZero() {
        return 0;
    }

    @Override
    public boolean metaStateHasNoModifiers(int metaState) {
        int current = value;
        if (current * (stepOne + current) % modulus32 != 0) {
            value = 93;
            expected = constantTwentySix();
            int updated = value;
            if (updated * (stepOne + updated) % constantTwo() != 0) {
                if ((value + stepOne) * value % modulus32 != expected) {
                    value = 17;
                    expected = constantTwentySix();
                }
                value = 62;
                expected = 39;
            }
        }
        if ((value + stepOne) * value % modulus32 != expected) {
            value = constantTwentySix();
            expected = constantTwentySix();
        }
        // The answer comes only from MetaStateUtils; the counter updates above never touch
        // metaState.
        return MetaStateUtils.hasNoModifiers(metaState);
    }

    @Override
    public int normalizeMetaState(int metaState) {
        int before = value;
        int step = stepOne;
        if ((value + stepOne) * value % constantTwo() != constantZero()) {
            value = 81;
            expected = constantTwentySix();
        }
        // Mixes the value captured before the possible rewrite above with the current value; it is
        // later compared with expected as it stood after the next test, not with the latest
        // expected.
        int product = (before + step) * value % constantTwo();
        if ((value + stepOne) * value % modulus32 != expected) {
            value = 79;
            expected = constantTwentySix();
        }
        int expectedBefore = expected;
        if ((value + stepOne) * value % modulus32 != expected) {
            value = constantTwentySix();
            expected = 59;
        }
        if (product != expectedBefore) {
            if ((value + stepOne) * value % modulus32 != expected) {
                value = 72;
                expected = constantTwentySix();
            }
            value = 97;
            expected = constantTwentySix();
        }

        // Returns whatever MetaStateUtils produces for metaState; the counter work above has no
        // effect on it.
        return MetaStateUtils.normalizeMetaState(metaState);
    }

    @Override
    public boolean hasMetaModifiers(int metaState, int modifiers) {
        // Computed first, so the counter updates that follow cannot affect what is returned.
        boolean result = MetaStateUtils.hasModifiers(metaState, modifiers);
        int current = value;
        if (current * (stepOne + current) % modulus32 != 0) {
            value = 34;
            expected = constantTwentySix();
        }
        int updated = value;
        int sum = stepOne + updated;
        // Compares against expected rather than 0; with value 95 and expected 0 it is 96*95 % 2 =
        // 0, so nothing is rewritten.
        if ((value + constantOne()) * value % constantTwo() != expected) {
            value = 99;
            expected = 1;
        }
        if (updated * sum % modulus32 != 0) {
            value = constantTwentySix();
            expected = 81;
            if ((value + stepOne) * value % modulus32 != expected) {
                value = 19;
                expected = constantTwentySix();
            }
        }
        return result;
    }
}
