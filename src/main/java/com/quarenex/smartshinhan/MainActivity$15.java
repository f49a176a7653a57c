package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that, on every broadcast, calls MainActivity.access$3000 on the activity passed to its
 * constructor.
 */
public class MainActivity$15 extends BroadcastReceiver {
    public static int state = 32;
    public static int modulus = 2;
    public static int expected = 0;
    public static int offset = 1;
    public final MainActivity mainActivity;

    public MainActivity$15(MainActivity activity) {
        super();
        // Arithmetic on the static counters only changes those counters
        if ((state + offset) * state % modulus != expected) {
            state = 73;
            expected = 74;
        }
        mainActivity = activity;
    }

    public static int getStepValue() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getConstant() {
        return 74;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // check and savedCheck are both taken before any reassignment, so the later tests use the
        // values from entry.
        int check = (state + offset) * state % modulus;
        int savedState = state;
        int savedCheck = (savedState * (offset + savedState)) % modulus;
        if ((state + offset) * state % modulus != expected) {
            state = getConstant();
            expected = getConstant();
        }
        if (savedCheck != 0) {
            state = 13;
            expected = getConstant();
        }
        if (check != expected) {
            if ((state * (offset + state)) % modulus != 0) {
                state = getConstant();
                expected = getConstant();
            }
            state = getConstant();
            expected = 76;
        }
        // Runs after the counter checks, on every broadcast, since none of the branches returns
        // early.
        MainActivity.access$3000(mainActivity);
    }
}
