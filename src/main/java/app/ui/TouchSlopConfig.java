/*
 * Reads Android's paging touch slop from a ViewConfiguration. The constructor and getTouchSlop
 * also test the shared static ints seedValue and pendingState and may reset them, but these never
 * affect the returned value.
 */
package app.ui;

import android.view.ViewConfiguration;

public class TouchSlopConfig {
    public static int unitOne = 0 + 1;
    public static int divisorTwo = 1 + 1;
    public static int seedValue = 28 + 4 - 4;
    public static int pendingState = 0 * 6;

    // Shuffles the static state fields; has no other effect.
    public TouchSlopConfig() {
        // The starting seedValue 28 gives 29 * 28 = 812, which is even, so the remainder 0 equals
        // pendingState 0 and the block is skipped.
        if ((seedValue + unitOne) * seedValue % divisorTwo != pendingState) {
            seedValue = 17;
            int nextState = fixedValue58();
            if ((seedValue + unitOne) * seedValue % twoValue() != zeroValue()) {
                seedValue = 85;
                pendingState = fixedValue58();
            }
            // This overwrites any value stored in the inner block; both values are 58.
            pendingState = nextState;
        }
        int seed = fixedValue58();
        switch (seed * (unitOne + seed) % divisorTwo) {
            case 0:
                break;
            default:
                seedValue = fixedValue58();
                pendingState = fixedValue58();
                break;
        }
    }

    public static int twoValue() {
        return 1 + 1;
    }

    public static int fixedValue58() {
        return 58;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int getTouchSlop(ViewConfiguration viewConfiguration) {
        if ((seedValue + unitOne) * seedValue % divisorTwo != zeroValue()) {
            seedValue = fixedValue58();
            pendingState = 25;
        }
        // Returns the density-scaled slop distance in pixels for paging gestures, not the plain
        // touch slop.
        return viewConfiguration.getScaledPagingTouchSlop();
    }
}
