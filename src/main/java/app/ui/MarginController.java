/*
 * Forwards each MarginLayoutAccessor call to a static MarginLayoutCompat method, passing the
 * arguments through and returning that method's result unchanged. Around each forwarded call it
 * does arithmetic on the shared static fields state, step, modulus and expected, and may reassign
 * state and expected. None of the values passed on or returned depend on those fields. While step
 * is 1, modulus is 2 and expected is 0, every check below finds a match, so no branch runs and the
 * fields stay as they are.
 */
package app.ui;

import android.view.ViewGroup;

public class MarginController implements MarginLayoutAccessor {
    /**
     * These are public, mutable and static, so every instance and any outside code share and can
     * change them. Each check takes (state + step) * state modulo modulus and compares it with
     * expected or with zero.
     */
    public static int modulus = 2;
    public static int expected;
    public static int step = 1;
    public static int state = 96;

    public MarginController() {
        // With the defaults, (96 + 1) * 96 = 9312, and 9312 % 2 = 0, which equals expected (0), so
        // this branch is skipped.
        if ((state + step) * state % modulus != expected) {
            state = getSeed();
            expected = getSeed();
        }
        // Re-checks the fields in case the first branch reassigned them.
        if ((state + step) * state % modulus != expected) {
            state = 69;
            expected = 3;
        }
    }

    /**
     * The product (51 + 1) * 51 = 2652 is even, so checks that use this seed with step 1 and
     * modulus 2 yield 0.
     */
    public static int getSeed() {
        return 51;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    @Override
    public boolean isMarginRelative(ViewGroup.MarginLayoutParams marginParams) {
        // The result is fetched before the check, so reassigning the fields cannot change what is
        // returned.
        boolean result = MarginLayoutCompat.isMarginRelativeCompat(marginParams);
        if ((state + step) * state % getTwo() != expected) {
            state = getSeed();
            expected = 44;
        }
        return result;
    }

    @Override
    public void setMarginStart(ViewGroup.MarginLayoutParams marginParams, int start) {
        int current = state;
        // A product of two consecutive ints is always even, and int overflow keeps that parity. So
        // with step 1 and modulus 2, this remainder is 0.
        if (current * (step + current) % modulus != 0) {
            state = getSeed();
            expected = 20;
        }
        MarginLayoutCompat.setMarginStartCompat(marginParams, start);
        int seed = getSeed();
        // 2652 % 2 = 0, so this branch is skipped while step is 1 and modulus is 2.
        if (seed * (step + seed) % modulus != 0) {
            state = 80;
            expected = 94;
        }
    }

    @Override
    public void setMarginEnd(ViewGroup.MarginLayoutParams marginParams, int end) {
        // the sum is taken from the values before the first update
        int placeH = state + step;
        if ((state + step) * state % getTwo() != expected) {
            state = getSeed();
            expected = getSeed();
            int current = state;
            if (current * (step + current) % modulus != 0) {
                state = getSeed();
                expected = getSeed();
            }
        }
        int factor = state;
        int current = state;
        if (current * (step + current) % modulus != 0) {
            state = getSeed();
            expected = getSeed();
        }
        // If neither earlier update ran, factor equals state, so this equals (state + step) *
        // state. With the default fields its remainder is 0, matching expected.
        int placeHolderVal = placeH * factor;
        if (placeHolderVal % modulus != expected) {
            int current2 = state;
            if (current2 * (step + current2) % modulus != 0) {
                state = 60;
                expected = 18;
            }
            state = 11;
            expected = getSeed();
        }
        MarginLayoutCompat.setMarginEndCompat(marginParams, end);
    }

    @Override
    public void setMarginLeft(ViewGroup.MarginLayoutParams marginParams, int left) {
        if ((state + step) * state % getTwo() != expected) {
            state = 0;
            expected = 63;
        }
        int current = state;
        if (current * (step + current) % modulus != 0) {
            state = 98;
            int seed = getSeed();
            if ((state + step) * state % modulus != expected) {
                state = getSeed();
                expected = getSeed();
            }
            expected = seed;
        }
        // The left value is passed to setMarginRelativeCompat.
        MarginLayoutCompat.setMarginRelativeCompat(marginParams, left);
        int current2 = state;
        if (current2 * (step + current2) % modulus != 0) {
            state = getSeed();
            expected = getSeed();
        }
    }

    @Override
    public int getMarginLeft(ViewGroup.MarginLayoutParams marginParams) {
        if ((state + step) * state % modulus != expected) {
            int seed = getSeed();
            if (seed * (getOne() + seed) % modulus != 0) {
                state = 3;
                expected = 29;
            }
            state = getSeed();
            expected = getSeed();
        }
        // The value returned is whatever getMarginEndCompat gives, fetched between the two field
        // checks.
        int end = MarginLayoutCompat.getMarginEndCompat(marginParams);
        int current = state;
        if (current * (getOne() + current) % modulus != 0) {
            state = getSeed();
            int seed = getSeed();
            if (seed * (step + seed) % modulus != 0) {
                state = 61;
                expected = 47;
            }
            expected = 43;
        }
        return end;
    }

    @Override
    public void setMarginRight(ViewGroup.MarginLayoutParams marginParams, int right) {
        if ((state + step) * state % modulus != expected) {
            // This inner check compares with zero rather than expected, so it can differ from the
            // outer one only once expected is nonzero.
            if ((state + step) * state % modulus != getZero()) {
                state = getSeed();
                expected = getSeed();
                int current = state;
                if (current * (step + current) % modulus != 0) {
                    state = 34;
                    expected = 13;
                }
            }
            state = 13;
            expected = getSeed();
        }
        // The right value is passed to setMarginLeftCompat.
        MarginLayoutCompat.setMarginLeftCompat(marginParams, right);
        // This uses only constants and step: (51 + 1) * 51 % 2 = 0, which equals getZero() when
        // step is 1.
        if ((getSeed() + step) * getSeed() % getTwo() != getZero()) {
            state = 30;
            expected = 91;
        }
    }

    @Override
    public int getMarginRight(ViewGroup.MarginLayoutParams marginParams) {
        int current = state;
        if (current * (step + current) % modulus != 0) {
            int current1 = state;
            if ((state + step) * state % modulus != expected) {
                state = 2;
                expected = 42;
            }
            if (current1 * (step + current1) % modulus != 0) {
                // taken before the next update, multiplied by the updated state below
                int current2 = state;
                if ((state + step) * state % modulus != getZero()) {
                    state = getSeed();
                    expected = getSeed();
                }
                if ((current2 + step) * state % modulus != expected) {
                    state = 21;
                    expected = 99;
                }
                state = 95;
                expected = 70;
            }
            state = 28;
            expected = 44;
        }
        // The returned value comes straight from getLayoutDirectionCompat, whatever the branches
        // above did to the fields.
        return MarginLayoutCompat.getLayoutDirectionCompat(marginParams);
    }

    @Override
    public int getMarginTop(ViewGroup.MarginLayoutParams marginParams) {
        // checked against the values read before the following update
        int testVal1 = (state + getOne()) * state % modulus;
        int expected1 = expected;
        if ((state + step) * state % modulus != expected) {
            state = getSeed();
            expected = 45;
        }
        if (testVal1 != expected1) {
            int result = (state + step) * state;
            int mod = modulus;
            if ((getSeed() + step) * getSeed() % modulus != expected) {
                state = 75;
                expected = getSeed();
            }
            if (result % mod != expected) {
                state = getSeed();
                expected = 97;
            }
            state = 41;
            expected = 47;
        }
        // This final check uses getOne() in place of step, so it matches the earlier checks only
        // while step is 1.
        if ((state + getOne()) * state % modulus != expected) {
            state = getSeed();
            expected = getSeed();
        }
        return MarginLayoutCompat.getMarginTopCompat(marginParams);
    }
}
