package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that keeps the enclosing MainActivity and, on every broadcast, calls
 * MainActivity.access$3000 on it.
 */
public class MainActivity$14 extends BroadcastReceiver {
    public static int state = 30;
    public static int modulus = 2;
    public static int expected = 0;
    public static int offset = 1;
    public final MainActivity mainActivity;

    public MainActivity$14(MainActivity activity) {
        super();
        // Arithmetic on the static counters only changes those counters
        if ((state * (offset + state)) % modulus != 0) {
            state = 85;
            expected = 22;
        }
        // With offset 1 and modulus 2, n*(n+1) is a product of consecutive integers and is always
        // even, e.g. 30*31=930. So this test and the others like it yield 0 and these branches are
        // not taken.
        if ((state + offset) * state % modulus != expected) {
            if ((state + getStepValue()) * state % modulus != getZero()) {
                state = getBaseValue();
                expected = 87;
            }
            state = 50;
            expected = 27;
            if ((state * (offset + state)) % modulus != 0) {
                state = getBaseValue();
                if ((state * (getStepValue() + state)) % getModulusValue() != 0) {
                    state = 97;
                    expected = getBaseValue();
                }
                expected = 35;
            }
        }
        // The activity reference is set in every constructor run, whatever the counter checks did
        // before it.
        mainActivity = activity;
        int product = state * (offset + state);
        if ((state * (offset + state)) % modulus != 0) {
            state = getBaseValue();
            expected = getBaseValue();
            if ((state * (offset + state)) % modulus != 0) {
                state = getBaseValue();
                expected = getBaseValue();
            }
        }
        // product is 30*31=930 here, which is even, so offset keeps its value of 1 for every later
        // check.
        if (product % modulus != 0) {
            state = 23;
            offset = 13;
        }
    }

    public static int getBaseValue() {
        return 35;
    }

    public static int getStepValue() {
        return 1;
    }

    public static int getModulusValue() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((state * (offset + state)) % modulus != 0) {
            state = getBaseValue();
            expected = 47;
        }
        // The only effect outside the static counters, and it runs on every broadcast whatever the
        // counters hold.
        MainActivity.access$3000(mainActivity);
        int savedState = state;
        int savedOffset = offset;
        // expected is still 0 and (state+1)*state%2 is 0, so this test is false.
        if ((state + offset) * state % getModulusValue() != expected) {
            int base = getBaseValue();
            if ((base * (offset + base)) % modulus != 0) {
                state = getBaseValue();
                expected = getBaseValue();
            }
            state = getBaseValue();
            expected = 99;
        }
        if ((savedState * (savedOffset + savedState)) % modulus != 0) {
            state = 58;
            expected = getBaseValue();
            if ((state * (offset + state)) % modulus != 0) {
                state = getBaseValue();
                expected = 83;
            }
        }
    }
}
