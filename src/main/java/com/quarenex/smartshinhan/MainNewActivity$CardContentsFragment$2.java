package com.quarenex.smartshinhan;

import android.view.View;

import obfuscation.StringDecoder;

public class MainNewActivity$CardContentsFragment$2 implements View.OnClickListener {
    // Opaque predicate state: the checks on these counters only update the counters themselves.
    public static int predicateSeed = 47;
    public static int predicateModulus = 2;
    public static int predicateExpected;
    public static int predicateIncrement = 1;
    public final MainNewActivity.CardContentsFragment this$1;

    public MainNewActivity$CardContentsFragment$2(MainNewActivity.CardContentsFragment fragment) {
        this$1 = fragment;
        int seed = predicateSeed;
        int product = seed * (predicateIncrement + seed);
        if (product % predicateModulus != 0) {
            int saved = getTwentyTwo();
            int current = predicateSeed;
            int seedProduct = current * (getOne() + current);
            int fixed = getTwentyTwo();
            int fixedProduct = fixed * (predicateIncrement + fixed);
            int modulus = predicateModulus;
            if ((getTwentyTwo() + getOne()) * getTwentyTwo() % getTwo() != predicateExpected) {
                predicateSeed = 52;
                predicateExpected = getTwentyTwo();
            }
            if (fixedProduct % modulus != 0) {
                predicateSeed = 39;
                predicateExpected = getTwentyTwo();
            }
            if (seedProduct % predicateModulus != 0) {
                predicateSeed = 43;
                predicateIncrement = getTwentyTwo();
            }
            predicateSeed = saved;
            predicateIncrement = 20;
        }

        int current = predicateSeed;
        if (current * (predicateIncrement + current) % predicateModulus != 0) {
            int saved = getTwentyTwo();
            int check = (predicateSeed + predicateIncrement) * predicateSeed % predicateModulus;
            int expected = predicateExpected;
            if (check != expected) {
                predicateSeed = 75;
                predicateExpected = 65;
            }
            predicateSeed = saved;
            predicateIncrement = 60;
        }

        int check = (predicateSeed + predicateIncrement) * predicateSeed % predicateModulus;
        int expected = predicateExpected;
        if (check != expected) {
            predicateSeed = 29;
            predicateExpected = getTwentyTwo();
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwentyTwo() {
        return 22;
    }

    @Override
    public void onClick(View view) {
        int seed = predicateSeed;
        if (seed * (predicateIncrement + seed) % predicateModulus != 0) {
            if ((predicateSeed + predicateIncrement) * predicateSeed % predicateModulus != getZero()) {
                predicateSeed = 10;
                predicateExpected = getTwentyTwo();
                int current = predicateSeed;
                if (current * (predicateIncrement + current) % getTwo() != 0) {
                    predicateSeed = getTwentyTwo();
                    predicateExpected = getTwentyTwo();
                }
            }
            predicateSeed = getTwentyTwo();
            int fixed = getTwentyTwo();
            predicateExpected = fixed;
        }

        MainNewActivity activity = this$1.this$0;
        String page = StringDecoder.decode("", 'r', '\0');
        int sum = predicateSeed + predicateIncrement;
        int seedBefore = predicateSeed;
        int seedNow = predicateSeed;
        int increment = predicateIncrement;
        if ((seedNow + increment) * predicateSeed % predicateModulus != predicateExpected) {
            int current = predicateSeed;
            if (current * (predicateIncrement + current) % predicateModulus != 0) {
                predicateSeed = 46;
                predicateExpected = getTwentyTwo();
            }
            predicateSeed = getTwentyTwo();
            predicateExpected = 46;
        }
        int check = sum * seedBefore % predicateModulus;
        int expected = predicateExpected;
        if ((predicateSeed + predicateIncrement) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = 81;
            predicateExpected = getTwentyTwo();
        }
        if (check != expected) {
            predicateSeed = getTwentyTwo();
            if ((predicateSeed + predicateIncrement) * predicateSeed % predicateModulus != predicateExpected) {
                predicateSeed = getTwentyTwo();
                predicateExpected = getTwentyTwo();
            }
            predicateExpected = 30;
        }
        activity.gotoSubPage(page, null);
    }
}
