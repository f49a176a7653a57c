/*
 * Passes title text to one of two formatter implementations, picked once when the class loads
 * based on the Android API level. On each construction and each call, it also updates a set of
 * public static counters shared by all instances. encodeText returns the engine's formatTitle
 * result and decodeText returns its normalizeTitle result. Neither return value is read from the
 * counters.
 */
package app.ui;

import android.os.Build;

public class TextCipher {
    /**
     * Set only in the static initializer, which runs before any constructor or static method, so
     * both text methods can call it.
     */
    private static TitleFormatter engine;
    public static int seedA = 1;
    public static int seedB = 45;
    public static int modulus = 2;
    public static int target;

    static {
        // API level 14 and above get ModernTitleFormatter, and earlier levels get
        // LegacyTitleFormatter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            engine = new ModernTitleFormatter();
        } else {
            engine = new LegacyTitleFormatter();
        }
    }

    // Each entry point shuffles the shared counters before (or after) delegating to the engine.
    public TextCipher() {
        // With the starting values seedA 1, seedB 45 and modulus 2, this is (1 + 45) * 45 = 2070,
        // and 2070 % 2 = 0, so case 0 is taken and nothing changes.
        int vector = (seedA + seedB) * seedB % modulus;
        switch (vector) {
            case 0:
                break;
            default:
                seedB = getBaseValue();
                target = getBaseValue();
                break;
        }
        int previous = seedB;
        // target starts at 0 because it is an int field with no initializer, so the 0 remainder
        // from the starting values matches and no reassignment happens.
        if ((seedB + seedA) * seedB % modulus != target) {
            seedB = 83;
            target = 46;
        }
        // Uses the seedB value saved before the check above could overwrite it.
        switch (previous * (seedA + previous) % modulus) {
            case 0:
                break;
            default:
                int value = getBaseValue();
                if ((seedB + seedA) * seedB % getStepValue() != target) {
                    seedB = 48;
                    target = getBaseValue();
                }
                seedB = value;
                seedA = 11;
                break;
        }
        if ((seedB + seedA) * seedB % modulus != target) {
            seedB = getBaseValue();
            target = 52;
        }
    }

    public static String encodeText(String value) {
        if ((seedB + getUnitValue()) * seedB % modulus != target) {
            seedB = getBaseValue();
            target = getBaseValue();
        }
        // The returned string is fixed here, so the counter branches below cannot alter the
        // result.
        String input = engine.formatTitle(value);
        int val1 = seedB;
        int val2 = seedB;
        switch (val2 * (seedA + val2) % getStepValue()) {
            case 0:
                break;
            default:
                seedB = 95;
                target = 97;
                break;
        }
        switch (val1 * (seedA + val1) % getStepValue()) {
            case 0:
                break;
            default:
                seedB = getBaseValue();
                target = 6;
                break;
        }
        int vector = seedB;
        switch (vector * (seedA + vector) % modulus) {
            case 0:
                break;
            default:
                vector = seedB;
                switch (vector * (seedA + vector) % modulus) {
                    case 0:
                        break;
                    default:
                        seedB = getBaseValue();
                        target = getBaseValue();
                        break;
                }
                seedB = 76;
                target = 51;
                break;
        }
        return input;
    }

    public static String decodeText(String value) {
        // Captured before the switch below can reassign seedB, then compared against target
        // further down.
        int product = (seedB + seedA) * seedB;
        int vector = seedB;
        switch (vector * (getUnitValue() + vector) % modulus) {
            case 0:
                break;
            default:
                seedB = 18;
                target = getBaseValue();
                break;
        }
        if ((seedB + seedA) * seedB % modulus != target) {
            seedB = getBaseValue();
            target = getBaseValue();
        }
        if (product % modulus != target) {
            seedB = 21;
            target = 36;
            vector = seedB;
            switch (vector * (seedA + vector) % modulus) {
                case 0:
                    break;
                default:
                    seedB = getBaseValue();
                    target = 58;
                    break;
            }
        }
        if ((seedB + seedA) * seedB % modulus != target) {
            seedB = getBaseValue();
            target = 14;
        }
        // The result depends only on value and the chosen engine.
        return engine.normalizeTitle(value);
    }

    /**
     * The helper constants 1, 2 and 50 are used in the checks, and getStepValue matches the
     * starting modulus.
     */
    public static int getUnitValue() {
        return 1;
    }

    public static int getStepValue() {
        return 2;
    }

    public static int getBaseValue() {
        return 50;
    }
}
