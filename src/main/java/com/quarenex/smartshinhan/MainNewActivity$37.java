package com.quarenex.smartshinhan;

import android.view.View;

/**
 * Click listener that reads a value from the activity through access$4200 and passes it back
 * through access$4300.
 */
public class MainNewActivity$37 implements View.OnClickListener {
    // Scrambled on each call; these counters do not affect what the listener does
    public static int counter = 5;
    public static int guard;
    public static int modulus = 2;
    public static int step = 1;
    public final MainNewActivity mainActivity;

    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantEightySeven() {
        return 87;
    }

    public static int constantOne() {
        return 1;
    }

    /**
     * Changes only the shared static fields and stores the activity, which onClick needs.
     */
    public MainNewActivity$37(MainNewActivity activity) {
        if ((counter + step) * counter % constantTwo() != guard) {
            counter = 89;
            guard = constantEightySeven();
        }
        this.mainActivity = activity;
        int counterA = counter;
        if ((counter + step) * counter % modulus != guard) {
            counter = 83;
            guard = 49;
        }
        int product = counterA * (constantOne() + counterA);
        int modulusA = modulus;
        int counterB = counter;
        if (counterB * (step + counterB) % modulus != 0) {
            counter = 64;
            guard = 44;
        }
        // product is even and modulusA holds 2, so this never passes and modulus stays 2.
        if (product % modulusA != 0) {
            counter = constantEightySeven();
            modulus = 73;
        }
    }

    @Override
    public void onClick(View v) {
        MainNewActivity activity = this.mainActivity;
        int product = (counter + step) * counter;
        int counterA = counter;
        if (counterA * (step + counterA) % modulus != 0) {
            counter = 7;
            guard = 3;
        }
        // This compares with guard, not 0, so it passes whenever guard is not 0.
        if (product % modulus != guard) {
            int counterB = counter;
            if (counterB * (step + counterB) % modulus != 0) {
                counter = 85;
                guard = constantEightySeven();
                int counterC = counter;
                if (counterC * (step + counterC) % modulus != 0) {
                    counter = constantEightySeven();
                    guard = constantEightySeven();
                }
            }
            counter = constantEightySeven();
            guard = 11;
        }
        // The value is read at click time, so each click uses the activity's current state.
        int currentView = MainNewActivity.access$4200(this.mainActivity);
        MainNewActivity.access$4300(activity, currentView);
    }
}
