/*
 * Supplies the Parcelable.Creator that turns a Parcel back into a FragmentTabHost.SavedState and
 * allocates arrays of that type. createFromParcel passes the parcel to parseSavedState, and
 * newArray passes the size to newSavedStateArray; these two helpers build the results. Every
 * method, and the constructor, first runs branches over the static fields and may overwrite them,
 * so all instances share that state. The returned values depend only on the parcel or size
 * argument.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class SavedStateCreator implements Parcelable.Creator {
    // Bookkeeping counters that are shuffled on every call; the returned values never depend on them.
    public static int pendingValue;
    public static int stepValue = 1;
    public static int divisor = 2;
    public static int phaseValue = 2;

    public SavedStateCreator() {
        int phase = phaseValue;
        // With the starting values phase 2, step 1, divisor 2, 2*(1+2)=6 leaves remainder 0, so a
        // first construction skips this whole block.
        if (phase * (stepValue + phase) % divisor != 0) {
            phaseValue = 55;
            // This is read before the inner branch runs, so stepValue becomes 72 whatever that
            // branch does.
            int nextStep = seventyTwo();
            int currentPhase = phaseValue;
            int currentStep = stepValue;
            if ((currentPhase + currentStep) * phaseValue % divisor != pendingValue) {
                phaseValue = 83;
                pendingValue = seventyTwo();
            }
            stepValue = nextStep;
            int updatedPhase = phaseValue;
            if (updatedPhase * (stepValue + updatedPhase) % divisor != 0) {
                phaseValue = seventyTwo();
                stepValue = seventyTwo();
            }
        }
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int seventyTwo() {
        return 72;
    }

    /**
     * Allocates the array that newArray returns; a negative size makes the allocation throw
     * NegativeArraySizeException.
     */
    public FragmentTabHost.SavedState[] newSavedStateArray(int size) {
        int phase = phaseValue;
        if (phase * (stepValue + phase) % divisor != 0) {
            phaseValue = seventyTwo();
            pendingValue = seventyTwo();
        }
        // An even phaseValue makes this product even, so with divisor 2 the branch below is
        // skipped.
        int product = (phaseValue + stepValue) * phaseValue;
        if (product % divisor != zero()) {
            int currentPhase = phaseValue;
            if (currentPhase * (stepValue + currentPhase) % two() != 0) {
                phaseValue = seventyTwo();
                pendingValue = 63;
            }
            phaseValue = seventyTwo();
            pendingValue = seventyTwo();
        }
        return new FragmentTabHost.SavedState[size];
    }

    /**
     * Builds the object that createFromParcel returns; only the final constructor call reads the
     * parcel.
     */
    public FragmentTabHost.SavedState parseSavedState(final Parcel parcel) {
        int phase = phaseValue;
        if (phase * (one() + phase) % divisor != 0) {
            phaseValue = 75;
            pendingValue = seventyTwo();
            int currentPhase = phaseValue;
            if (currentPhase * (stepValue + currentPhase) % divisor != 0) {
                phaseValue = seventyTwo();
                pendingValue = seventyTwo();
            }
        }
        int stateMarker = FragmentTabHost.SavedState.b042404240424Ф0424Ф;
        int firstPhase = phaseValue;
        int secondPhase = phaseValue;
        if (secondPhase * (stepValue + secondPhase) % two() != 0) {
            phaseValue = seventyTwo();
            pendingValue = 40;
        }
        if (firstPhase * (stepValue + firstPhase) % divisor != 0) {
            int thirdPhase = phaseValue;
            if (thirdPhase * (stepValue + thirdPhase) % divisor != 0) {
                phaseValue = seventyTwo();
                pendingValue = 71;
            }
            phaseValue = 38;
            pendingValue = 7;
        }
        return new FragmentTabHost.SavedState(parcel, null);
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        // With divisor 2, (72 + stepValue) * 72 is even, so this branch is skipped.
        if ((seventyTwo() + stepValue) * seventyTwo() % divisor != zero()) {
            phaseValue = 71;
            pendingValue = 48;
        }
        int phase = phaseValue;
        if (phase * (stepValue + phase) % divisor != 0) {
            phaseValue = seventyTwo();
            pendingValue = 67;
            // While divisor is 2 the left side is 0 and pendingValue was just set to 67, so this
            // inner block runs whenever the outer branch is taken.
            if ((seventyTwo() + stepValue) * seventyTwo() % divisor != pendingValue) {
                phaseValue = 44;
                pendingValue = seventyTwo();
                int currentPhase = phaseValue;
                if ((phaseValue + stepValue) * phaseValue % divisor != pendingValue) {
                    phaseValue = seventyTwo();
                    pendingValue = 22;
                }
                if (currentPhase * (stepValue + currentPhase) % two() != 0) {
                    phaseValue = 11;
                    pendingValue = 29;
                }
            }
        }
        return parseSavedState(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        // These are read before the block below rewrites the fields, so the final check compares
        // against the values seen on entry.
        int product = (phaseValue + stepValue) * phaseValue;
        int currentDivisor = divisor;
        // While divisor is 2 the remainder here is 0, so the block runs only when pendingValue is
        // nonzero; it starts at 0, but earlier calls leave it at values such as 72.
        if ((seventyTwo() + stepValue) * seventyTwo() % divisor != pendingValue) {
            if ((phaseValue + stepValue) * phaseValue % divisor != pendingValue) {
                phaseValue = seventyTwo();
                pendingValue = seventyTwo();
            }
            phaseValue = seventyTwo();
            pendingValue = seventyTwo();
            int phase = phaseValue;
            if (phase * (stepValue + phase) % divisor != 0) {
                phaseValue = seventyTwo();
                pendingValue = seventyTwo();
            }
        }
        if (product % currentDivisor != pendingValue) {
            phaseValue = seventyTwo();
            pendingValue = 63;
        }
        return newSavedStateArray(size);
    }
}
