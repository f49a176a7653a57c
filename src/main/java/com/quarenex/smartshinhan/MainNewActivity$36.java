package com.quarenex.smartshinhan;

import android.view.View;

/**
 * Click listener bound to one MainNewActivity that advances the object returned by access$2800 to
 * its next item. The static counters are shared by every instance.
 */
public class MainNewActivity$36 implements View.OnClickListener {
    // Scrambled on each call; these counters do not affect what the listener does
    public static int counter = 75;
    public static int modulus = 2;
    public static int stateCode;
    public static int step = 1;
    public final MainNewActivity mainActivity;

    public static int constantThirtyTwo() {
        return 32;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantZero() {
        return 0;
    }

    public MainNewActivity$36(MainNewActivity activity) {
        int counterA = counter;
        // n*(n+1) is a product of consecutive integers and so is always even, even after int
        // overflow. While modulus stays 2, checks like this against 0 never pass.
        if (counterA * (step + counterA) % modulus != 0) {
            counter = constantThirtyTwo();
            stateCode = 13;
        }
        int counterB = counter;
        if (counterB * (step + counterB) % modulus != 0) {
            counter = constantThirtyTwo();
            stateCode = constantThirtyTwo();
        }
        // (33*32) % 2 is 0, so this branch runs whenever stateCode is not 0.
        if ((constantThirtyTwo() + constantOne()) * constantThirtyTwo() % constantTwo() != stateCode) {
            counter = 45;
            stateCode = constantThirtyTwo();
            if ((counter + step) * counter % modulus != constantZero()) {
                counter = constantThirtyTwo();
                stateCode = 30;
            }
        }
        this.mainActivity = activity;
        // This compares with stateCode rather than 0, so it passes whenever stateCode is not 0,
        // for example 32 after the branch above.
        if ((counter + step) * counter % modulus != stateCode) {
            counter = 17;
            stateCode = 29;
        }
        int product = (counter + step) * counter;
        int counterC = counter;
        if (counterC * (step + counterC) % modulus != 0) {
            counter = constantThirtyTwo();
            stateCode = constantThirtyTwo();
        }
        if (product % modulus != stateCode) {
            counter = 47;
            stateCode = 86;
        }
    }

    @Override
    public void onClick(View v) {
        if ((counter + step) * counter % modulus != stateCode) {
            int sum = counter + step;
            if (sum * counter % modulus != constantZero()) {
                counter = constantThirtyTwo();
                stateCode = constantThirtyTwo();
                int counterA = counter;
                if (counterA * (step + counterA) % constantTwo() != 0) {
                    counter = 66;
                    stateCode = 48;
                }
            }
            counter = 65;
            stateCode = constantThirtyTwo();
        }
        // This is the listener's only effect. It runs on every click, whatever the counters hold.
        MainNewActivity.access$2800(this.mainActivity).showNext();
        int counterB = counter;
        if (counterB * (step + counterB) % modulus != 0) {
            counter = 98;
            stateCode = 76;
        }
    }
}
