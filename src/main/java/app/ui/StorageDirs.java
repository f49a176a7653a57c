/*
 * Returns the app's external cache and external files directories from an Android Context. Each
 * lookup, and the constructor, also reads and may rewrite the shared static integers through
 * remainder checks. The returned directory never depends on those integers: they only decide which
 * assignments run. The fields are public, static and unsynchronized, so concurrent calls can
 * interleave their updates.
 */
package app.ui;

import android.content.Context;

import java.io.File;

public class StorageDirs {
    // Shared counters that are updated as a side effect of every call.
    public static int counterA = 87;
    /**
     * Divisor in every remainder check, so setting it to zero makes those checks throw
     * ArithmeticException.
     */
    public static int modulus = 2;
    public static int checkValue;
    public static int offset = 1;

    /**
     * With the defaults (87, 1, modulus 2), every test sees an even product, e.g. 87 * 88 = 7656 %
     * 2 = 0, so nothing is reassigned.
     */
    public StorageDirs() {
        int initial = counterA;
        int product = initial * (offset + initial);
        int divisor = modulus;
        int check = (counterA + offset) * counterA % modulus;
        int thirtyNine = constantThirtyNine();
        if (thirtyNine * (offset + thirtyNine) % modulus != 0) {
            counterA = 13;
            offset = constantThirtyNine();
        }
        if (check != constantZero()) {
            counterA = constantThirtyNine();
            offset = 20;
        }
        if ((initial + constantOne()) * counterA % modulus != constantZero()) {
            counterA = constantThirtyNine();
            offset = constantThirtyNine();
            int current = counterA;
            if (current * (offset + current) % modulus != 0) {
                counterA = constantThirtyNine();
                offset = 47;
            }
        }
        if (product % divisor != 0) {
            counterA = 28;
            offset = 96;
        }
    }

    /**
     * The cache directory is fetched before any state checks. With the defaults, 88 * 87 % 2 = 0
     * matches checkValue 0, so the fields stay unchanged.
     */
    public static File getExternalCacheDirectory(Context context) {
        File cacheDir = context.getExternalCacheDir();
        int sum = counterA + offset;
        int current = counterA;
        if (sum * current % modulus != checkValue) {
            if ((counterA + offset) * counterA % modulus != checkValue) {
                counterA = 13;
                checkValue = 93;
            }
            // Runs whenever the outer test fails, leaving both fields at 39 whatever the inner
            // branch set.
            counterA = constantThirtyNine();
            checkValue = constantThirtyNine();
        }
        return cacheDir;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantThirtyNine() {
        return 39;
    }

    public static File getExternalFilesDirectory(Context context, String type) {
        int sum = counterA + constantOne();
        int current = counterA;
        int thirtyNine = constantThirtyNine();
        if (thirtyNine * (offset + thirtyNine) % modulus != 0) {
            counterA = constantThirtyNine();
            checkValue = 80;
        }
        // Built from counterA as read before the branches above, so the test below uses the state
        // at entry.
        int product = sum * current;
        int divisor = modulus;
        if ((counterA + offset) * counterA % constantTwo() != constantZero()) {
            counterA = constantThirtyNine();
            checkValue = 6;
        }
        if (product % divisor != checkValue) {
            if ((counterA + offset) * counterA % constantTwo() != checkValue) {
                counterA = 84;
                checkValue = constantThirtyNine();
            }
            // The left side is fixed at 40 * 39 = 1560, so only modulus and checkValue decide this
            // branch.
            if ((constantThirtyNine() + constantOne()) * constantThirtyNine() % modulus != checkValue) {
                counterA = constantThirtyNine();
                checkValue = constantThirtyNine();
            }
            counterA = 73;
            checkValue = 24;
        }
        return context.getExternalFilesDir(type);
    }

    public static int constantZero() {
        return 0;
    }
}
