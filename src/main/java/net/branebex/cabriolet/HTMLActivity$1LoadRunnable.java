package net.branebex.cabriolet;

import app.ui.CacheHolder;

/**
 * Runs on a background thread and calls onRooted on the activity only when the native loader
 * (loadHTML) returns true for the popup web view and mFileName; the static counters never affect that outcome.
 */
public class HTMLActivity$1LoadRunnable implements Runnable {
    // Obfuscation counters: they are only shuffled around and never change what gets loaded.
    public static int expected;
    public static int modulus = 2;
    public static int seed = 5;
    public static int increment = 1;
    public final HTMLActivity this$0;
    private String mFileName;

    public HTMLActivity$1LoadRunnable(HTMLActivity activity, String mFileName) {
        this$0 = activity;
        int sum = HTMLActivity$1LoadRunnable.seed + increment;
        int seedBefore = HTMLActivity$1LoadRunnable.seed;
        // n * (n + 1) is always even, so modulo 2 it is 0; with seed 5 this gives (5 + 1) * 5 =
        // 30, and 30 % 2 = 0. The branch runs only when expected has been set to a non-zero value.
        if ((HTMLActivity$1LoadRunnable.seed + increment) * HTMLActivity$1LoadRunnable.seed
                % HTMLActivity$1LoadRunnable.modulus != expected) {
            HTMLActivity$1LoadRunnable.seed = reseedValue();
            expected = 12;
            if ((HTMLActivity$1LoadRunnable.seed + incrementValue()) * HTMLActivity$1LoadRunnable.seed
                    % HTMLActivity$1LoadRunnable.modulus != expected) {
                HTMLActivity$1LoadRunnable.seed = 72;
                expected = 23;
            }
        }
        int product = sum * seedBefore;
        int remainder = product % HTMLActivity$1LoadRunnable.modulus;
        if ((reseedValue() + increment) * reseedValue() % HTMLActivity$1LoadRunnable.modulus != expected) {
            HTMLActivity$1LoadRunnable.seed = 49;
            expected = reseedValue();
        }
        // remainder is 0 here, so this branch depends only on what earlier runs left in expected.
        if (remainder != expected) {
            int reseed = reseedValue();
            int current = HTMLActivity$1LoadRunnable.seed;
            switch (current * (increment + current) % modulusValue()) {
                case 0:
                    break;
                default:
                    HTMLActivity$1LoadRunnable.seed = 99;
                    expected = reseedValue();
                    break;
            }
            HTMLActivity$1LoadRunnable.seed = reseed;
            expected = 76;
        }
        // Stored last, but every path through the constructor reaches this line, so mFileName is
        // always set.
        this.mFileName = mFileName;
    }

    public static int modulusValue() {
        return 2;
    }

    public static int reseedValue() {
        return 37;
    }

    public static int incrementValue() {
        return 1;
    }

    @Override
    public void run() {
        // These statics are shared by every instance and updated without synchronization, so
        // concurrent runs may interleave their writes.
        int sum = HTMLActivity$1LoadRunnable.seed + increment;
        int remainder = sum * HTMLActivity$1LoadRunnable.seed % HTMLActivity$1LoadRunnable.modulus;
        if (remainder != HTMLActivity$1LoadRunnable.expected) {
            HTMLActivity$1LoadRunnable.seed = 31;
            HTMLActivity$1LoadRunnable.expected = 53;
        }
        // A false result ends the run without calling onRooted.
        if (!CacheHolder.nativeHandler.loadHTML(this$0.mPopupWebView, mFileName)) {
            return;
        }
        HTMLActivity activity = this$0;
        int current = HTMLActivity$1LoadRunnable.seed;
        int firstProduct = current * (increment + current);
        int firstRemainder = firstProduct % HTMLActivity$1LoadRunnable.modulus;
        int secondProduct = (HTMLActivity$1LoadRunnable.seed + increment) * HTMLActivity$1LoadRunnable.seed;
        int secondModulus = HTMLActivity$1LoadRunnable.modulus;
        int latest = HTMLActivity$1LoadRunnable.seed;
        // Always takes case 0, because the product of two consecutive integers is even.
        switch (latest * (increment + latest) % HTMLActivity$1LoadRunnable.modulus) {
            case 0:
                break;
            default:
                HTMLActivity$1LoadRunnable.seed = reseedValue();
                HTMLActivity$1LoadRunnable.expected = 40;
                break;
        }
        int secondRemainder = secondProduct % secondModulus;
        if (secondRemainder != HTMLActivity$1LoadRunnable.expected) {
            HTMLActivity$1LoadRunnable.seed = 57;
            HTMLActivity$1LoadRunnable.expected = reseedValue();
        }
        if (firstRemainder != 0) {
            HTMLActivity$1LoadRunnable.seed = 33;
            HTMLActivity$1LoadRunnable.expected = 3;
        }
        // Reached only after loadHTML returned true.
        activity.onRooted();
    }
}
