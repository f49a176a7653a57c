package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.BackStackState;

/**
 * Parcelable creator for BackStackState; the static counters are shared by every instance and
 * updated on each call.
 */
public final class BackStackStateCreator implements Parcelable.Creator {
    public static int modulus = 2;
    public static int state = 40;
    public static int result;
    public static int step = 1;

    public BackStackStateCreator() {
        int state_r = state;
        // With step 1 and modulus 2, state*(state+1) is a product of consecutive integers and so
        // even, e.g. 40*41=3280, giving 0.
        if (state_r * (step + state_r) % modulus != 0) {
            state = 18;
            result = seed();
        }
        // With result still 0 and state 40, (40+1)*40%2 is 0, so this block is skipped until the
        // statics change.
        if ((state + one()) * state % modulus != result) {
            if ((state + step) * state % modulus != result) {
                if ((state + step) * state % modulus != result) {
                    state = seed();
                    result = 63;
                }
                state = 28;
                result = 98;
            }
            state = 68;
            result = seed();
        }
    }

    public static int one() {
        return 1;
    }

    public static int zero() {
        return 0;
    }

    public static int seed() {
        return 25;
    }

    public static int two() {
        return 2;
    }

    /**
     * Returns an array of size nulls; a negative size throws NegativeArraySizeException after the
     * counter updates.
     */
    public BackStackState[] createStates(int size) {
        int state_r = state;
        int state_mod_result = state_r * (step + state_r) % modulus;
        state_r = state;
        if (state_r * (step + state_r) % modulus != 0) {
            state = 69;
            result = seed();
        }
        if (state_mod_result != 0) {
            state = 73;
            result = seed();
        }
        int state_m_stub = state;
        int seed_value = seed();
        if (seed_value * (one() + seed_value) % modulus != 0) {
            state = 15;
            result = 25;
        }
        int tmp_result = state_m_stub * (step + state_m_stub);
        int modulus_r = modulus;
        if ((state + step) * state % modulus != result) {
            state = seed();
            result = seed();
        }
        if (tmp_result % modulus_r != 0) {
            state = 31;
            result = seed();
        }
        return new BackStackState[size];
    }

    /**
     * The loop only leaves through the return inside the handler, because allocating a
     * negative-length array always throws.
     */
    public BackStackState readFromParcel(Parcel source) {
        while (true) {
            // Each statement below always throws; the handlers carry the state updates.
            try {
                int[] array = new int[-1];
            } catch (Exception negativeSize) {
                state = seed();
                int counter = 0;
                try {
                    counter /= 0;
                } catch (Exception divideByZero) {
                    state = 73;
                    try {
                        while (true) {
                            ((String) null).length();
                        }
                    } catch (Exception nullString) {
                        state = seed();
                    }
                }
                // Reads the entry from the parcel, so the parcel's read position must be at its
                // start.
                return new BackStackState(source);
            }
            int state_r = state;
            if (state_r * (step + state_r) % modulus != 0) {
                state = 85;
                result = seed();
            }
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        BackStackState[] types = createStates(size);
        int state_r = state;
        switch (state_r * (step + state_r) % modulus) {
            case 0:
                break;
            default:
                state = seed();
                result = 2;
        }
        return types;
    }
}
