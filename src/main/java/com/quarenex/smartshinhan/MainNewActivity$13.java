package com.quarenex.smartshinhan;

import android.content.DialogInterface;

public class MainNewActivity$13 implements DialogInterface.OnDismissListener {
    // Static counters mixed on construction and on every dismissal.
    public static int check;
    public static int state = 4;
    public static int modulus = 2;
    public static int step = 1;
    public final MainNewActivity this$0;

    public MainNewActivity$13(MainNewActivity mainNewActivity) {
        // With the initial values (4 + 1) * 4 = 20 and 20 % 2 = 0 equals check (0), so this branch
        // is skipped.
        if ((state + step) * state % modulus != check) {
            state = getSixtyOne();
            check = getSixtyOne();
        }
        this.this$0 = mainNewActivity;
        // step starts at 1 (odd), so the product is even and this branch does not run while
        // modulus stays 2.
        if (state * (step + state) % modulus != 0) {
            if (state * (getOne() + state) % modulus != 0) {
                state = 29;
                check = getSixtyOne();
            }
            if ((state + step) * state % modulus != check) {
                state = getSixtyOne();
                check = getSixtyOne();
            }
            state = 17;
            step = getSixtyOne();
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getSixtyOne() {
        return 61;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        int seed = (state + getOne()) * state;
        int divisor = modulus;
        // With an odd step, state and state + step have opposite parity, so this product is even;
        // while modulus is 2 the remainder is 0 and this branch is skipped.
        if ((state + step) * state % modulus != getZero()) {
            state = 51;
            int value = getSixtyOne();
            if ((state + getOne()) * state % modulus != check) {
                state = getSixtyOne();
                check = 75;
            }
            check = value;
            if (state * (step + state) % modulus != 0) {
                state = 37;
                check = 57;
            }
        }
        // seed is state*(state+1), always even, so with modulus 2 the remainder is 0. This branch
        // runs only when check is not 0, e.g. 61 after the constructor branch.
        if (seed % divisor != check) {
            state = 85;
            check = 57;
            if ((state + step) * state % modulus != check) {
                state = 75;
                check = getSixtyOne();
            }
            if ((getSixtyOne() + step) * getSixtyOne() % modulus != check) {
                if (state * (step + state) % modulus != 0) {
                    if (state * (step + state) % modulus != 0) {
                        state = getSixtyOne();
                        check = getSixtyOne();
                    }
                    state = 48;
                    check = getSixtyOne();
                }
                state = getSixtyOne();
                check = getSixtyOne();
            }
        }
        // Runs on every dismissal, whatever the counter branches above did.
        MainNewActivity.access$3200(this.this$0, 300L);
    }
}
