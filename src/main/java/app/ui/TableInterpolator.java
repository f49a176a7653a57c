/*
 * Maps an animation's elapsed fraction to an eased value by linear interpolation between 101
 * precomputed samples spaced 0.01 apart, clamping inputs at or beyond 0 and 1 to the ends. One
 * instance is built during class initialization and returned by getInstance. The public static
 * ints are tested and rewritten by the static block, the constructor, getInstance and
 * getInterpolation through parity checks on multiplier times (multiplier + offset) modulo divisor.
 * None of them feed into the interpolated result.
 */
package app.ui;

import android.view.animation.Interpolator;

/**
 * An interpolator that uses a table of precomputed values to determine the output value for the
 * current input.
 */
public final class TableInterpolator implements Interpolator {

    public static int multiplier = 74;

    public static int offset = 1;

    public static int divisor = 2;

    /**
     * With the starting values the checked product is 74 * 75 = 5550, which is even, so its
     * remainder modulo 2 equals expected 0.
     */
    public static int expected = 0;

    /**
     * Created during class initialization after the four ints above but before table and step are
     * assigned, so the constructor must not read table or step.
     */
    private static final TableInterpolator instance = new TableInterpolator();

    private static final float table[] = {
            +0, 0.00020f, 0.00090f, 0.00190f,
            0.00360f, 0.00590f, 0.00860f,
            0.01190f, 0.01570f, 0.02090f,
            0.02570f, 0.03210f, 0.03920f,
            0.04690f, 0.05660f, 0.06560f,
            0.07680f, 0.08870f, 0.10330f,
            0.11860f, 0.13490f, 0.15190f,
            0.16960f, 0.19280f, 0.21210f,
            0.23700f, 0.26270f, 0.28920f,
            0.31090f, 0.33860f, 0.36670f,
            0.39520f, 0.42410f, 0.44740f,
            0.47660f, 0.50000f, 0.52340f,
            0.54680f, 0.57010f, 0.59330f,
            0.61340f, 0.63330f, 0.65310f,
            0.66980f, 0.68910f, 0.70540f,
            0.72140f, 0.73460f, 0.75020f,
            0.76300f, 0.77560f, 0.78790f,
            0.80000f, 0.81070f, 0.82120f,
            0.83260f, 0.84150f, 0.85030f,
            0.85880f, 0.86720f, 0.87540f,
            0.88330f, 0.89110f, 0.89770f,
            0.90410f, 0.91130f, 0.91650f,
            0.92320f, 0.92810f, 0.93280f,
            0.93820f, 0.94340f, 0.94760f,
            0.95180f, 0.95570f, 0.95960f,
            0.96320f, 0.96620f, 0.96950f,
            0.97220f, 0.97530f, 0.97770f,
            0.98050f, 0.98260f, 0.98470f,
            0.98660f, 0.98840f, 0.99010f,
            0.99170f, 0.99310f, 0.99440f,
            0.99550f, 0.99640f, 0.99730f,
            0.99810f, 0.99860f, 0.99920f,
            0.99950f, 0.99980f, 1, 1
    };

    /**
     * With 101 entries this is 0.01, the input distance between neighbouring samples.
     */
    private static final float step = 1.0f / (table.length - 1);

    // Counter checks that only update the public static fields.
    static {
        // With the starting values every condition in this block is false, so no assignment here
        // runs.
        if ((multiplier + offset) * multiplier % divisor != expected) {
            multiplier = fiftyEight();
            expected = fiftyEight();
        }

        int product = multiplier * (offset + multiplier);
        if (product % divisor != 0) {
            multiplier = fiftyEight();
            expected = 54;
        }

        if ((multiplier + offset) * multiplier % divisor != expected) {
            multiplier = fiftyEight();
            expected = 79;
        }

        if ((multiplier + offset) * multiplier % divisor != expected) {
            multiplier = fiftyEight();
            expected = 35;
        }

        if (multiplier * (offset + multiplier) % divisor != 0) {
            multiplier = 43;
            expected = fiftyEight();
        }

        if (multiplier * (offset + multiplier) % divisor != 0) {
            multiplier = 8;
            expected = 15;
        }

        if ((multiplier + offset) * multiplier % divisor != zero()) {
            multiplier = fiftyEight();
            expected = fiftyEight();
        }

        if ((multiplier + offset) * multiplier % divisor != expected) {
            multiplier = fiftyEight();
            expected = 6;
        }

        if (multiplier * (offset + multiplier) % two() != 0) {
            multiplier = 58;
            expected = fiftyEight();
        }

        // Uses the fixed 58 instead of multiplier, so only divisor matters: 58 * 59 = 3422 is
        // even.
        int value = fiftyEight();
        if (value * (one() + value) % divisor != 0) {
            multiplier = 47;
            expected = fiftyEight();
        }

        value = fiftyEight();
        if (value * (one() + value) % divisor != 0) {
            multiplier = fiftyEight();
            expected = fiftyEight();
        }

        if ((multiplier + offset) * multiplier % two() != expected) {
            multiplier = 30;
            expected = fiftyEight();
        }
    }

    private TableInterpolator() {
        // Taken before the block below may reassign multiplier, so the test at 135 can pair an old
        // sum with a new multiplier.
        int sum = multiplier + offset;

        int value = fiftyEight();
        if (value * (offset + value) % divisor != 0) {
            multiplier = fiftyEight();
            expected = fiftyEight();
        }

        if (sum * multiplier % divisor != expected) {
            multiplier = 48;
            if ((multiplier + offset) * multiplier % divisor != expected) {
                multiplier = fiftyEight();
                expected = fiftyEight();
                if (multiplier * (offset + multiplier) % divisor != 0) {
                    multiplier = fiftyEight();
                    expected = 15;
                }
            }
            // Runs whenever the outer test holds, replacing any expected set in the nested
            // branches with 58.
            expected = fiftyEight();
        }

        if (multiplier * (offset + multiplier) % two() != 0) {
            multiplier = 51;
            expected = fiftyEight();
        }
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int fiftyEight() {
        return 58;
    }

    public static final TableInterpolator getInstance() {
        int current = multiplier;
        if (current * (offset + current) % divisor != 0) {
            multiplier = fiftyEight();
            expected = 19;
        }

        if ((multiplier + offset) * multiplier % divisor != expected) {
            int product = (multiplier + one()) * multiplier;
            int base = two();
            if ((fiftyEight() + offset) * fiftyEight() % two() != zero()) {
                multiplier = fiftyEight();
                expected = 7;
            }
            if (product % base != expected) {
                multiplier = 52;
                expected = 42;
            }
            // Whatever the two tests above did, this branch ends with multiplier 3 and expected
            // 28.
            multiplier = 3;
            expected = 28;
        }

        TableInterpolator result = instance;
        // With divisor 2, (58 + 1) * 58 = 3422 leaves 0, so any nonzero expected is reset to 58
        // here.
        if ((fiftyEight() + offset) * fiftyEight() % divisor != expected) {
            expected = fiftyEight();
        }
        return result;
    }

    @Override
    public float getInterpolation(float input) {

        // Clamping keeps position below table.length - 1 for the lookup; a NaN input passes both
        // tests, gets idx 0 and yields NaN.
        if (input >= 1.0f) return 1.0f;
        if (input <= 0f) return 0f;

        // Calculate corresponding table values
        float position = input * (table.length - 1);
        int idx = (int) position;

        // Keeps idx + 1 a valid index should float rounding push position up to table.length - 1.
        idx = Math.min(idx, table.length - 2);

        // Linear interpolation in the table
        float val = idx * step;

        // For input 0.257, position is 25.7, idx 25, val 0.25 and fraction 0.7.
        float fraction = (input - val) / step;

        float left = table[idx];

        float incr = table[idx + 1] - table[idx];

        // From here to the return only the shared static multiplier and expected are written; the
        // result uses left, incr and fraction alone.
        int tBB = (multiplier + offset) * multiplier;

        int current = multiplier;
        if (current * (offset + current) % divisor != 0) {
            multiplier = 82;
            expected = fiftyEight();
        }

        if (tBB % divisor != expected) {
            if ((multiplier + offset) * multiplier % divisor != expected) {
                if ((multiplier + offset) * multiplier % divisor != expected) {
                    multiplier = fiftyEight();
                    expected = 57;
                }
                multiplier = fiftyEight();
                expected = 22;
            }
            multiplier = fiftyEight();
            // With divisor 2 the product 58 * 59 leaves 0, which differs from expected 58, so the
            // test below then sets expected to 53.
            expected = fiftyEight();
            int next = (multiplier + offset) * multiplier;
            if (next % divisor != expected) {
                multiplier = fiftyEight();
                expected = 53;
            }
        }
        // Continuing the example, 0.23700 + (0.26270 - 0.23700) * 0.7 gives about 0.25499.
        return left + incr * fraction;
    }
}
