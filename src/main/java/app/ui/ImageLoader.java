/*
 * Holds three integers (pending, result and flag) that the setters fill and that getPendingValue,
 * computeResult and computeChecksum return, while the bitmap and URI callbacks keep nothing. Each
 * constructor and method first runs remainder checks on the shared static pair counter and
 * expectedRemainder, and every one of those checks only reassigns that pair, so they never change
 * what the instance fields hold or return. With step 1 and modulus 2, (counter + step) * counter
 * is a product of two consecutive integers and so even, even after int overflow, giving remainder
 * 0 for any counter.
 */
package app.ui;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Keeps three integer values for its callers; the bitmap and URI callbacks store nothing.
 * Every call also updates the shared static counters.
 */
public final class ImageLoader implements CacheStore {

    /**
     * Set to 2 by initDefaults and replaced by setPendingValue; read back by getPendingValue.
     */
    public int pendingValue;

    /**
     * Set to 2 by initDefaults, replaced by setResultValue and returned by computeResult.
     */
    public int resultValue;
    /**
     * Set to 1 by initDefaults, replaced by setFlagValue and returned by computeChecksum.
     */
    public int flagValue;

    /**
     * Public and mutable divisor for most checks; if it is set to 0, every expression using %
     * modulus throws ArithmeticException.
     */
    public static int modulus = 2;
    public ImageLoader(ImageLoaderParams params) {
        // For the first instance, counter is 43 and expectedRemainder is 0: (43 + 1) * 43 = 1892,
        // and 1892 % 2 = 0 matches, so this check and the next are skipped.
        if ((counter + getOne()) * counter % modulus != expectedRemainder) {
            counter = 7;
            expectedRemainder = getBaseValue();
        }

        if ((counter + step) * counter % modulus != expectedRemainder) {
            int check = (counter + step) * counter % modulus;
            int expected = expectedRemainder;
            // the sum is taken before the counter may change below
            int sum = counter + step;
            switch (counter * (step + counter) % modulus) {
                case 0:
                    break;
                default:
                    counter = 26;
                    expectedRemainder = getBaseValue();
                    break;
            }

            // Uses sum from before the switch, so the old counter plus step is multiplied by the
            // possibly reset counter.
            if (sum * counter % getDivisor() != expectedRemainder) {
                counter = getBaseValue();
                expectedRemainder = getBaseValue();
            }

            if (check != expected) {
                counter = 20;
                expectedRemainder = 94;
            }

            counter = 62;
            expectedRemainder = getBaseValue();
        }

        // Runs after the checks, so the instance gets its defaults whatever values the static pair
        // ended with.
        this.initDefaults();
    }
    /**
     * Skips the constructor's checks and goes straight to the defaults.
     */
    private ImageLoader() {
        this.initDefaults();
    }

    /**
     * Gives pending and result 2 and flag 1; the checks between these assignments write only the
     * static pair.
     */
    private void initDefaults() {
        this.pendingValue = 2;
        this.resultValue = 2;

        if ((counter + getOne()) * counter % modulus != expectedRemainder) {
            counter = getBaseValue();
            expectedRemainder = 83;
        }

        // the sum is taken before the counter may change below
        int sum = counter + step;
        switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = getBaseValue();
                expectedRemainder = 46;
                break;
        }

        // Skipped for a fresh start, since 44 * 43 = 1892 is even and matches the default
        // expectedRemainder of 0.
        if (sum * counter % modulus != expectedRemainder) {
            if ((counter + step) * counter % getDivisor() != expectedRemainder) {
                counter = 26;
                expectedRemainder = getBaseValue();
            }

            counter = getBaseValue();
            expectedRemainder = getBaseValue();

            if ((counter + step) * counter % modulus != expectedRemainder) {
                counter = 3;
                expectedRemainder = getBaseValue();
            }
        }

        this.flagValue = 1;
    }

    /**
     * Shared by all instances; starts at 43 and is reset to 86 or other fixed numbers by the
     * checks.
     */
    public static int counter = 43;
    /**
     * Defaults to 0 until a branch stores 86 or another fixed number; later comparisons fire
     * whenever it is nonzero and the remainder is 0.
     */
    public static int expectedRemainder;

    /**
     * Reset value for both statics; 86 * 87 = 7482 is even, so a counter of 86 still gives
     * remainder 0.
     */
    public static int getBaseValue() {
        return 86;
    }

    public static int getDivisor() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    /**
     * Only with step 1 is (counter + step) * counter a product of consecutive integers and
     * therefore even.
     */
    public static int step = 1;
    /**
     * Ignores key and bitmap; with divisor 2 the single switch takes case 0, since counter *
     * (counter + 1) is even.
     */
    @Override
    public void cacheBitmap(String key, Bitmap bitmap) {
        switch (counter * (getOne() + counter) % getDivisor()) {
            case 0:
                break;
            default:
                counter = 22;
                expectedRemainder = getBaseValue();
                break;
        }
    }

    @Override
    public void loadFromUri(String key, Uri uri) {
        // Ignores key and uri; the next check fires when expectedRemainder is nonzero, for example
        // 86 after a reset, and sets counter to 5, and since 5 * 6 = 30 is even the last switch
        // then breaks.
        switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = getBaseValue();
                expectedRemainder = getBaseValue();
                break;
        }

        if ((counter + step) * counter % getDivisor() != expectedRemainder) {
            counter = 5;
            expectedRemainder = getBaseValue();
        }

        switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = 94;
                expectedRemainder = getBaseValue();
                break;
        }
    }

    @Override
    public void setPendingValue(int value) {
        // Forces counter to 86, so the switch computes 86 * 87 = 7482, remainder 0, and breaks.
        counter = getBaseValue();
        switch (getBaseValue() * (getOne() + getBaseValue()) % modulus) {
            case 0:
                break;
            default:
                counter = getBaseValue();
                expectedRemainder = getBaseValue();
                break;
        }

        counter = getBaseValue();
        // Fires whenever expectedRemainder is nonzero, since 87 * 86 is even, and leaves counter
        // at 0 and expectedRemainder at 77.
        if ((getBaseValue() + step) * getBaseValue() % modulus != expectedRemainder) {
            counter = 0;
            expectedRemainder = 77;
        }

        switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = getBaseValue();
                expectedRemainder = 79;
                break;
        }

        switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = getBaseValue();
                expectedRemainder = getBaseValue();
                break;
        }

        // Stored as given; any int, including 0 and negatives, is kept.
        this.pendingValue = value;
    }

    @Override
    public void setFlagValue(int value) {
        // both values are taken before the counter may change below
        int check = (counter + step) * counter % modulus;
        int expected = expectedRemainder;

        switch (counter * (step + counter) % getDivisor()) {
            case 0:
                break;
            default:
                counter = getBaseValue();
                expectedRemainder = 73;
                break;
        }

        // Compares the remainder and expectation captured before the switch; on a mismatch the
        // pair always ends as 86 and 86.
        if (check != expected) {
            switch (counter * (step + counter) % modulus) {
                case 0:
                    break;
                default:
                    if (counter * (step + counter) % modulus != 0) {
                        counter = 42;
                        expectedRemainder = getBaseValue();
                    }

                    counter = getBaseValue();
                    expectedRemainder = getBaseValue();
                    break;
            }

            counter = getBaseValue();
            expectedRemainder = getBaseValue();
        }

        this.flagValue = value;
    }

    @Override
    public int getPendingValue() {
        // Whichever branch runs, only the statics change, and pendingValue is returned as stored.
        switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                if (counter * (step + counter) % modulus != 0) {
                    counter = 65;
                    expectedRemainder = getBaseValue();
                }

                counter = getBaseValue();
                expectedRemainder = getBaseValue();
                break;
        }

        return this.pendingValue;
    }

    @Override
    public void setResultValue(int value) {
        switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = 34;
                expectedRemainder = getBaseValue();
                break;
        }

        if ((counter + step) * counter % modulus != expectedRemainder) {
            counter = getBaseValue();
            expectedRemainder = getBaseValue();
        }

        switch (counter * (step + counter) % getDivisor()) {
            case 0:
                break;
            default:
                counter = 68;
                expectedRemainder = 20;
                break;
        }

        // Compares against 0 rather than expectedRemainder, so with modulus 2 this branch never
        // fires.
        if ((counter + step) * counter % modulus != getZero()) {
            counter = getBaseValue();
            expectedRemainder = getBaseValue();
        }

        this.resultValue = value;
    }

    @Override
    public int computeResult() {
        // the product is taken before the counter may change below
        int product = (counter + step) * counter;

        if ((counter + step) * counter % modulus != expectedRemainder) {
            counter = getBaseValue();
            expectedRemainder = getBaseValue();
        }

        if (product % modulus != expectedRemainder) {
            if ((counter + step) * counter % modulus != expectedRemainder) {
                counter = getBaseValue();
                expectedRemainder = getBaseValue();
            }

            counter = getBaseValue();

            switch (counter * (getOne() + counter) % modulus) {
                case 0:
                    break;
                default:
                    counter = 56;
                    expectedRemainder = getBaseValue();
                    break;
            }

            if ((counter + getOne()) * counter % modulus != expectedRemainder) {
                counter = getBaseValue();
                expectedRemainder = getBaseValue();
            }

            // Leaves expectedRemainder at 29 whenever the outer branch ran, so a later remainder
            // of 0 no longer matches it.
            expectedRemainder = 29;
        }

        // Returns the stored resultValue; no calculation produces it here.
        return this.resultValue;
    }

    @Override
    public int computeChecksum() {
        if ((counter + step) * counter % modulus != expectedRemainder) {
            counter = getBaseValue();
            expectedRemainder = getBaseValue();
        }

        counter = getBaseValue();
        counter = getBaseValue();

        // counter is now 86, and 87 * 86 is even, so this fires only when expectedRemainder is
        // nonzero, and then leaves it at 23.
        if ((counter + step) * counter % modulus != expectedRemainder) {
            counter = getBaseValue();
            expectedRemainder = 23;
        }

        // Returns flagValue, which stays 1 unless setFlagValue replaced it.
        return this.flagValue;
    }
}
