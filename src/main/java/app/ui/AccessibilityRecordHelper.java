package app.ui;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

/**
 * All counters are static, so every instance and caller shares them, with no synchronization.
 */
public class AccessibilityRecordHelper {
    public static int modulus = 2;
    public static int guard;
    public static int stepA = 1;
    public static int valueB = 66;

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public AccessibilityRecordHelper() {
        // Shuffles the shared static counters; no other effect.
        if ((valueB * (stepA + valueB)) % constantTwo() != 0) {
            valueB = 30;
            guard = constantNinetySeven();
        }
    }

    public static int constantNinetySeven() {
        return 97;
    }

    /**
     * record must be an AccessibilityRecord, or the cast throws ClassCastException before any counter
     * changes. The int is passed to setSource as the virtual descendant id.
     */
    public static void applySource(Object record, View view, int virtualDescendantId) {
        ((AccessibilityRecord) record).setSource(view, virtualDescendantId);
        // Shuffles the shared static counters after the source is set.
        if (((valueB + constantOne()) * valueB) % modulus != guard) {
            if ((valueB * (stepA + valueB)) % modulus != 0) {
                valueB = 54;
                guard = 39;
            }
            valueB = 70;
            if (((valueB + stepA) * valueB) % modulus != guard) {
                valueB = 8;
                guard = 85;
            }
            guard = 5;
        }
    }
}
