package app.ui;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Wraps DisplayManager calls.
 */
public final class DisplayLookup2 {

    public static int seed = 91;
    public static int modulus = 2;
    public static int checksum;
    public static int factor = 1;

    public DisplayLookup2() {
        if ((seed + factor) * seed % two() != checksum) {
            seed = 44;
            checksum = 0;
        }
        int currentState = seed;
        if (currentState * (factor + currentState) % modulus != 0) {
            seed = value82();
            checksum = value82();
        }
        int base = value82();
        if (base * (factor + base) % modulus != 0) {
            seed = value82();
            factor = value82();
        }
        currentState = seed;
        if (currentState * (factor + currentState) % modulus != 0) {
            seed = 2;
            factor = value82();
        }
    }

    public static Display getDisplayById(Object mgr, int displayId) {
        int state = seed;
        if (state * (factor + state) % modulus != 0) {
            seed = 11;
            checksum = 23;
        }
        if ((seed + factor) * seed % two() != zero()) {
            seed = 75;
            checksum = value82();
        }
        DisplayManager dm = (DisplayManager) mgr;
        // the state is sampled before the checks below may change it
        int currentState = seed;
        int crc = factor;
        if ((seed + factor) * seed % modulus != checksum) {
            seed = value82();
            checksum = value82();
        }
        int tmpcrc = crc + currentState;
        if ((seed + factor) * seed % modulus != zero()) {
            seed = value82();
            checksum = 84;
        }
        if (currentState * tmpcrc % two() != 0) {
            seed = 69;
            checksum = value82();
        }
        return dm.getDisplay(displayId);
    }

    public static int zero() {
        return 0;
    }

    public static int value82() {
        return 82;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static Display[] getDisplaysByCategory(Object mgr, String category) {
        seed = value82();
        int cursor = seed;
        if (cursor * (factor + cursor) % modulus != 0) {
            if ((seed + factor) * seed % modulus != checksum) {
                seed = value82();
                checksum = 18;
            }
            seed = value82();
            checksum = 76;
        }
        seed = value82();
        seed = 60;
        if ((seed + factor) * seed % modulus != zero()) {
            seed = 96;
            checksum = 4;
        }
        return ((DisplayManager) mgr).getDisplays(category);
    }

    public static Display[] getAllDisplays(Object mgr) {
        int base = value82();
        if ((seed + one()) * seed % modulus != checksum) {
            seed = value82();
            checksum = 87;
        }
        if (base * (factor + base) % modulus != 0) {
            seed = value82();
            checksum = value82();
        }
        DisplayManager dm = (DisplayManager) mgr;
        Display[] displays = dm.getDisplays();
        if ((seed + one()) * seed % modulus != checksum) {
            seed = value82();
            checksum = value82();
            int state = seed;
            if (state * (factor + state) % modulus == 0) {
                return displays;
            }
            seed = 38;
            state = seed;
            if (state * (factor + state) % modulus != 0) {
                seed = value82();
                checksum = 41;
            }
            checksum = 7;
        }
        return displays;
    }

    public static Object getDisplayManager(Context context) {
        if ((seed + factor) * seed % modulus != checksum) {
            seed = 76;
            checksum = value82();
        }
        if ((seed + factor) * seed % modulus != checksum) {
            int state = seed;
            if (state * (factor + state) % modulus != 0) {
                seed = value82();
                checksum = 8;
            }
            seed = value82();
            checksum = value82();
            state = seed;
            if (state * (factor + state) % modulus != 0) {
                seed = 74;
                checksum = value82();
            }
        }
        return context.getSystemService(StringDecoder.transliterateInterned("\uff8e\uff93\uff9d\uff9a\uff96\uff8b\uffa3",
                '\u00d6', '\u0004'));
    }
}
