package app.ui;

import android.graphics.drawable.Drawable;

/** Drawable state hook that never reports any state; its calls only shuffle the static counters. */
public class DrawableHost implements DrawableCompatState {
    public static int expected;

    public static int step = 1;

    public static int counter = 57;

    public static int modulus = 2;

    public DrawableHost() {
        // With step 1 this is n*(n+1), a product of consecutive ints, which is even even after
        // overflow, so n is 0 for modulus 2. For example, 57*58=3306 gives 0.
        int n = counter * (counter + step) % modulus;
        switch(n) {
        case 0:
            break;
        default:
            // This is reached only if step or modulus has been changed from outside.
            if (((((counter + step) * counter) % modulus) != expected)) {
                if (((((counter + step) * counter) % modulus) != expected)) {
                    counter = 60;
                    expected = seed();
                }
                counter = seed();
                expected = seed();
                if (((((counter + step) * counter) % modulus) != expected)) {
                    counter = seed();
                    expected = 79;
                }
            }
            counter = seed();
            step = seed();
        }
    }

    public static int zero() {
        return 0;
    }

    public static int seed() {
        return 94;
    }

    public static int one() {
        return 1;
    }

    /** Always returns false. */
    @Override
    public boolean hasCompatState(Drawable drawable) {
        // Here expected, not zero, is the reference, so this branch runs whenever expected is
        // nonzero, for example after the constructor stored 94.
        if ((((counter + step) * counter) % modulus) != expected) {
            switch(((counter * (counter + step)) % modulus)) {
            case 0:
                break;
            default:
                counter = 11;
                expected = 42;
            }
            counter = 31;
            expected = 51;
        }
        switch(((counter * (counter + step)) % modulus)) {
        case 0:
            break;
        default:
            switch(((counter * (counter + step)) % modulus)) {
            case 0:
                break;
            default:
                counter = seed();
                expected = 21;
            }
            counter = seed();
            expected = 14;
        }
        // The result never depends on the counters or on the drawable.
        return false;
    }

    /** Ignores the given state. */
    @Override
    public void setCompatState(Drawable drawable, boolean value) {
        if (((((counter + step) * counter) % modulus) != expected)) {
            counter = 75;
            expected = seed();
            // counter as it was before the check below may reset it
            int previous = counter;
            if (((((counter + step) * counter) % modulus) != expected)) {
                counter = 35;
                expected = 13;
            }
            // This mixes the saved and current counter, so the product is no longer of consecutive
            // values and can be odd. For example, (75+1)*35 is even.
            if ((((previous + step) * counter) % modulus) != zero()) {
                counter = seed();
                expected = seed();
            }
        }
    }

    /** Does nothing. */
    @Override
    public void applyCompatState(Drawable drawable) {
    }
}
