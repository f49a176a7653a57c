package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainNewActivityReceiver extends BroadcastReceiver {
    public static int offset = 1;
    public static int stateValue = 61;
    public static int expectedValue;
    public static int modulus = 2;
    private final MainNewActivity mainActivity;

    public MainNewActivityReceiver(MainNewActivity mainNewActivity) {
        super();
        // Updates the shared state counters before the activity is stored
        int seed = nextSeed();
        // The product of two consecutive integers is always even, so while modulus is 2 this
        // remainder is 0 and the branch is skipped; for example 46 * 47 = 2162, and 2162 % 2 = 0.
        if (seed * (offset + seed) % modulus != 0) {
            stateValue = 33;
            expectedValue = 4;
        }
        int i = nextSeed() + offset;
        // With the fixed helpers this is 47 * 46 % 2 = 0, so the branch runs only if expectedValue
        // is nonzero.
        if (i * nextSeed() % getDivisor() != expectedValue) {
            int state = stateValue;
            if (state * (offset + state) % getDivisor() != 0) {
                stateValue = nextSeed();
                expectedValue = 58;
                if ((stateValue + offset) * stateValue % modulus != expectedValue) {
                    stateValue = 50;
                    expectedValue = 34;
                }
            }
            if ((stateValue + offset) * stateValue % modulus != getZero()) {
                stateValue = nextSeed();
                expectedValue = 64;
            }
            expectedValue = 74;
        }
        // (n + 1) * n is even, so with modulus 2 this branch runs whenever expectedValue is
        // nonzero.
        if ((stateValue + offset) * stateValue % modulus != expectedValue) {
            int state = stateValue;
            if (state * (offset + state) % getDivisor() != 0) {
                stateValue = 86;
                expectedValue = 54;
            }
            stateValue = nextSeed();
            expectedValue = nextSeed();
        }
        // The activity is stored only after the static counters are updated, and every receiver
        // shares those counters.
        this.mainActivity = mainNewActivity;
    }

    public static int getZero() {
        return 0;
    }

    public static int nextSeed() {
        return 46;
    }

    public static int getDivisor() {
        return 2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This call to the activity is the only step here that goes beyond the static counters;
        // the code after it only rewrites stateValue and expectedValue.
        MainNewActivity.access$3100(this.mainActivity);
        // Updates the shared state counters after the activity has been notified
        int state = stateValue;
        if (state * (offset + state) % modulus != 0) {
            stateValue = 8;
            expectedValue = 4;
        }
        // The same test is repeated without changing its inputs, so all three nested checks give
        // the same result.
        if ((stateValue + offset) * stateValue % modulus != expectedValue) {
            if ((stateValue + offset) * stateValue % modulus != expectedValue) {
                if ((stateValue + offset) * stateValue % modulus != expectedValue) {
                    stateValue = 79;
                    expectedValue = 16;
                }
                stateValue = 95;
                expectedValue = nextSeed();
            }
            int current = stateValue;
            if (current * (offset + current) % modulus != 0) {
                stateValue = nextSeed();
                expectedValue = 98;
                int updated = stateValue;
                if (updated * (offset + updated) % modulus != 0) {
                    stateValue = 64;
                    expectedValue = 13;
                    if ((stateValue + offset) * stateValue % modulus != expectedValue) {
                        stateValue = nextSeed();
                        expectedValue = nextSeed();
                    }
                }
            }
            stateValue = 56;
            expectedValue = nextSeed();
        }
    }
}
