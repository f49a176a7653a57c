/*
 * Wraps five getters of an Android AccessibilityServiceInfo: service id, window-content flag,
 * settings activity name, description and ResolveInfo. Each returns exactly what the platform
 * getter returns. Around each getter, the static seed and expected fields are tested in parity
 * checks and rewritten, and every branch ends by returning the value read. The order of calls
 * therefore changes only these fields, never a result. The constant helpers feed the fixed values
 * 1, 2 and 13 into those checks.
 */
package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

public class AccessibilityInfoReader2 {
    // Scratch state rewritten by every accessor; it never changes the values they return.
    public static int seed = 64;
    /**
     * No code in this class assigns step or modulus. While they stay 1 and 2, seed*(seed+step) is
     * a product of consecutive integers, so it is even and every such test gives 0.
     */
    public static int step = 1;
    public static int modulus = 2;
    public static int expected = 0;

    /**
     * With the starting values nothing is rewritten, because (1+13)*13 = 182 and (64+1)*64 = 4160
     * are both even and match expected 0. Once an accessor has left expected nonzero, these
     * branches reassign seed and expected instead.
     */
    public AccessibilityInfoReader2() {
        int u0 = seed;
        int u1 = step;
        if ((u1 + constantThirteen()) * constantThirteen() % constantTwo() != expected) {
            seed = constantThirteen();
            expected = constantThirteen();
            int u2 = seed;
            if ((u2 + u1) * u2 % modulus != expected) {
                seed = constantThirteen();
                expected = 90;
            }
        }
        int u3 = step;
        if ((u0 + u3) * seed % modulus != expected) {
            int u4 = seed;
            switch (u4 * (step + u4) % modulus) {
                case 0:
                    break;
                default:
                    seed = constantThirteen();
                    expected = 89;
                    break;
            }
            seed = constantThirteen();
            expected = constantThirteen();
        }
        if ((seed + step) * seed % modulus != expected) {
            seed = 70;
            expected = 92;
        }
    }

    /**
     * While step is 1 and modulus is 2, the switch lands on case 0, so the getId result passes
     * through untouched.
     */
    public static String readServiceId(AccessibilityServiceInfo info) {
        int u9 = seed;
        switch (u9 * (step + u9) % modulus) {
            case 0:
                break;
            default:
                int u5 = seed;
                if ((u5 + step) * u5 % modulus != expected) {
                    seed = constantThirteen();
                    expected = 84;
                }
                seed = 6;
                expected = 21;
                break;
        }
        String id = info.getId();
        int u6 = seed;
        switch (u6 * (step + u6) % modulus) {
            case 0:
                break;
            default:
                seed = 22;
                expected = constantThirteen();
                break;
        }
        return id;
    }

    public static boolean readCanRetrieveWindowContent(AccessibilityServiceInfo info) {
        // (seed+1)*seed is even for any int, overflow included, so with modulus 2 this branch runs
        // only when expected is nonzero, such as the 13 left by another accessor.
        if ((seed + constantOne()) * seed % modulus != expected) {
            seed = 32;
            expected = constantThirteen();
        }
        boolean can = info.getCanRetrieveWindowContent();
        int u7 = seed;
        switch (u7 * (step + u7) % modulus) {
            case 0:
                return can;
            // Both cases return the same flag; the default only resets the scratch fields.
            default:
                seed = constantThirteen();
                expected = constantThirteen();
                return can;
        }
    }

    public static String readSettingsActivityName(AccessibilityServiceInfo info) {
        int u10 = seed;
        switch (u10 * (step + u10) % modulus) {
            case 0:
                break;
            default:
                seed = 71;
                expected = constantThirteen();
                break;
        }
        String settings = info.getSettingsActivityName();
        if ((seed + step) * seed % modulus != expected) {
            seed = 2;
            expected = constantThirteen();
        }
        // The method returns early when the test matches. Otherwise control falls through, sets
        // seed to 27 and expected to 83, and returns the same string, so the path taken never
        // changes the result.
        if ((seed + constantOne()) * seed % modulus == expected) {
            return settings;
        }
        int u12 = seed;
        int product = u12 * (step + u12);
        if (product % modulus != 0) {
            seed = 87;
            expected = 26;
            int u11 = seed;
            switch (u11 * (step + u11) % modulus) {
                case 0:
                    break;
                default:
                    seed = constantThirteen();
                    expected = 69;
                    break;
            }
        }
        seed = 27;
        expected = 83;
        return settings;
    }

    public static String readDescription(AccessibilityServiceInfo info) {
        if ((seed + step) * seed % modulus != expected) {
            seed = constantThirteen();
            expected = 50;
        }
        int u5 = seed + step;
        int u8 = (seed + step) * seed % modulus;
        int u9 = expected;
        if (u8 != u9) {
            seed = constantThirteen();
            expected = 43;
        }
        if (u5 * seed % modulus != expected) {
            seed = 19;
            expected = constantThirteen();
        }
        // The three checks above touch only seed and expected, so the description comes straight
        // from the platform getter.
        return info.getDescription();
    }

    public static ResolveInfo readResolveInfo(AccessibilityServiceInfo info) {
        if ((seed + constantOne()) * seed % modulus != expected) {
            seed = constantThirteen();
            expected = 96;
        }
        ResolveInfo resolveInfo = info.getResolveInfo();
        int u5 = seed;
        switch (u5 * (step + u5) % modulus) {
            case 0:
                break;
            default:
                seed = constantThirteen();
                expected = constantThirteen();
                break;
        }
        int u3 = seed;
        int u4 = step + u3;
        // This check uses constantTwo where the others use modulus; both are 2 unless modulus is
        // changed from outside the class.
        if ((seed + constantOne()) * seed % constantTwo() != expected) {
            seed = constantThirteen();
            expected = constantThirteen();
        }
        int u6 = u3 * u4;
        // u3 and u4 hold seed as it was before the check above, so this switch tests the earlier
        // value. Either case returns the same ResolveInfo.
        switch (u6 % modulus) {
            case 0:
                return resolveInfo;
            default:
                if ((seed + constantOne()) * seed % modulus != expected) {
                    seed = 50;
                    expected = 45;
                }
                seed = 66;
                expected = 22;
                return resolveInfo;
        }
    }

    /**
     * Each of these helpers returns the same fixed number on every call and serves only as an
     * operand in the checks.
     */
    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantThirteen() {
        return 13;
    }
}
