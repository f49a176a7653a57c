/*
 * Handles messages for a BaseNewActivity. A message whose what is 0 makes it call the activity's
 * access$000 with the activity the constructor captured, and other messages are ignored. Around
 * that call, the constructor and handleMessage run modular arithmetic over four public static
 * counters shared by every instance; this code only ever reassigns state and expected. Because
 * n*(n+1) is even for any int, those checks leave the counters unchanged while modulus is 2 and
 * expected is 0.
 */
package com.quarenex.smartshinhan;

import android.os.Handler;
import android.os.Message;

public class BaseNewActivity$1 extends Handler {
    /**
     * These counters are public and static, so every instance and any outside writer share them.
     * With state 30 and increment 1, (30 + 1) * 30 % 2 gives 930 % 2 = 0, which matches expected's
     * default of 0.
     */
    public static int modulus = 2;
    public static int expected;
    public static int increment = 1;
    public static int state = 30;
    public final BaseNewActivity this$0;

    public BaseNewActivity$1(BaseNewActivity activity) {
        super();
        // Consistency checks over the shared counters; with their initial values
        // none of these branches changes anything.
        int check = (state + increment) * state % modulus;
        if (check != expected) {
            int current = state;
            if (current * (increment + current) % getTwo() != 0) {
                state = getFour();
                expected = getFour();
            }
            if ((state + increment) * state % modulus != expected) {
                state = 72;
                expected = 90;
            }
            int next = state;
            if (next * (getOne() + next) % modulus != 0) {
                state = 28;
                expected = 42;
            }
            int saved = getFour();
            int last = state;
            int product = last * (increment + last);
            if (product % modulus != 0) {
                state = getFour();
                expected = 7;
            }
            int base = getFour();
            int scaled = (base + increment) * getFour();
            int divisor = modulus;
            if (scaled % divisor != expected) {
                int value = getFour();
                state = value;
                expected = getFour();
            }
            state = saved;
            expected = 2;
        }
        int current = state;
        // A product of consecutive ints is always even, so with modulus 2 this test is false and
        // state keeps its value.
        if (current * (increment + current) % modulus != 0) {
            state = getFour();
            expected = getFour();
        }
        // The activity is stored only after the counter checks, and handleMessage passes it on for
        // every message with what 0.
        this$0 = activity;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFour() {
        return 4;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                // The activity call comes before any counter check, so the counters' values never
                // decide whether it runs.
                BaseNewActivity.access$000(this$0);
                int check = (state + increment) * state % modulus;
                int current = state;
                int step = increment;
                int probe = state;
                if (probe * (getOne() + probe) % modulus != 0) {
                    state = 55;
                    expected = getFour();
                }
                if (current * (step + current) % modulus != 0) {
                    state = getFour();
                    expected = getFour();
                }
                // With modulus 2 and expected 0, check is 0 and the method returns here. The steps
                // below run only after expected holds a nonzero value. They then leave both state
                // and expected at 4, for example 4 * 5 % 2 = 0 at the final test.
                if (check == expected) {
                    return;
                }
                if ((state + increment) * state % modulus != expected) {
                    int value = state;
                    int remainder = value * (increment + value) % modulus;
                    if (remainder != 0) {
                        state = getFour();
                        expected = getFour();
                    }
                    int product = (state + increment) * state;
                    int divisor = modulus;
                    if ((state + getOne()) * state % modulus != expected) {
                        state = 63;
                        expected = getFour();
                    }
                    int result = product % divisor;
                    if (result != expected) {
                        state = 38;
                        expected = getFour();
                    }
                    state = 92;
                    expected = getFour();
                }
                state = getFour();
                int latest = state;
                if (latest * (increment + latest) % modulus != 0) {
                    state = getFour();
                    expected = getFour();
                }
                expected = getFour();
                return;
            }
            // Messages with any other what value are dropped without touching the activity or the
            // counters.
            default:
                return;
        }
    }
}
