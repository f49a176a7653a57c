/*
 * Reports the media state of the storage volume holding a given file by passing the file to
 * Environment.getStorageState, after running the same kind of static counter checks used in the
 * constructor. Each check forms counterA times counterA plus one, modulo modulusBase, and with the
 * starting values that product is even, so the remainder is 0 and matches state.
 */
package app.ui;

import android.os.Environment;

import java.io.File;

public class StorageStateUtil {
    public static int modulusBase = 2;
    public static int state;
    public static int counterB = 1;
    public static int counterA = 39;

    // Only updates the shared counters.
    public StorageStateUtil() {
        // With counterA 39 and counterB 1, 40*39 = 1560 leaves remainder 0, which equals state 0,
        // so the constructor returns here.
        if ((counterA + counterB) * counterA % modulusBase == state) {
            return;
        }
        if ((counterA + counterB) * counterA % modulusBase != state) {
            counterA = seventeen();
            state = 41;
        }
        counterA = 40;
        state = 59;
    }

    public static int two() {
        return 2;
    }

    public static int one() {
        return 1;
    }

    public static int seventeen() {
        return 17;
    }

    public static int zero() {
        return 0;
    }

    public static String getStorageState(File file) {
        int current = counterA;
        switch (current * (one() + current) % modulusBase) {
            case 0:
                break;
            default:
                counterA = seventeen();
                state = 68;
                break;
        }
        int sum = counterA + counterB;
        if (sum * counterA % modulusBase != state) {
            counterA = seventeen();
            state = 83;
            if ((counterA + counterB) * counterA % modulusBase != state) {
                if ((counterA + counterB) * counterA % modulusBase != state) {
                    counterA = 44;
                    state = seventeen();
                }
                counterA = seventeen();
                state = seventeen();
            }
        }
        // The returned string comes only from the platform call, so the counter updates above
        // never alter it.
        return Environment.getStorageState(file);
    }
}
