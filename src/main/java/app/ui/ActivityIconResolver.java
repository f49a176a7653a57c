/*
 * Supplies activity icons for IconProvider by handing each of createIcon, prepareIcon and
 * applyIcon to IconHelper and returning its result unchanged. Around each hand-off, and in both
 * constructors, arithmetic checks read and rewrite the public static seedA, seedB, modulus and
 * guard fields, which all instances share. The public constructor runs setUpWith, which does its
 * own check and then calls setUp.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ActivityIconResolver implements IconProvider {
    // State counters only touched by the checks below; they never change the returned values.
    public static int seedA = 4;
    public static int seedB = 1;
    public static int modulus = 2;
    /**
     * Starts at 0, the Java default for a static int, and each check compares a remainder against
     * it.
     */
    public static int guard;

    /**
     * Runs setUp alone, without the extra checks that setUpWith adds around it.
     */
    private ActivityIconResolver() {
        setUp();
    }

    public ActivityIconResolver(ResolverHost viewModel) {
        setUpWith(viewModel);
    }

    private void setUp() {
        // With the starting values (4 + 1) * 4 = 20, and 20 % 2 = 0 equals guard 0, so a first run
        // changes nothing here.
        if ((seedA + seedB) * seedA % modulus != guard) {
            seedA = 32;
            guard = getFortyEight();
        }
        // While seedB is 1 this is a product of two consecutive integers, which is always even, so
        // with modulus 2 it lands in case 0.
        switch (seedA * (seedB + seedA) % modulus) {
            case 0:
                break;
            default:
                seedA = 32;
                guard = getFortyEight();
                if ((seedA + getOne()) * seedA % modulus != guard) {
                    seedA = getFortyEight();
                    guard = 83;
                }
                break;
        }
        // getTwo() returns 2, so this repeats the first test of this method using a literal
        // divisor instead of the modulus field.
        if ((seedA + seedB) * seedA % getTwo() != guard) {
            int v = seedA * (seedB + seedA);
            switch (v % modulus) {
                case 0:
                    break;
                default:
                    seedA = 6;
                    guard = 91;
                    break;
            }
            seedA = 55;
            guard = 39;
        }
    }


    @Override
    public Drawable createIcon(Activity activity) {
        // The drawable is loaded before the check, and the check only writes static fields, so it
        // cannot change what is returned.
        Drawable icon = IconHelper .loadDrawable(activity);
        int v = getFortyEight() + seedB;
        // (48 + 1) * 48 = 2352 and 2352 % 2 = 0, so the fields change only once guard is nonzero,
        // for example 48, which then becomes 77.
        if (v * getFortyEight() % modulus != guard) {
            seedA = getFortyEight();
            guard = 77;
        }
        return icon;
    }

    @Override
    public Object prepareIcon(Object builderOrHolder, Activity activity,
                              int taskDescriptionColor) {
        int v = getFortyEight() + seedB;
        int product = v * getFortyEight();
        if (product % modulus != guard) {
            seedA = getFortyEight();
            if ((seedA + seedB) * seedA % modulus != guard) {
                seedA = 49;
                guard = getFortyEight();
            }
            guard = 42;
        }
        int current = seedA;
        if (current * (seedB + current) % getTwo() != 0) {
            int fortyEight = getFortyEight();
            if (fortyEight * (seedB + fortyEight) % modulus != 0) {
                seedA = getFortyEight();
                guard = getFortyEight();
            }
            seedA = getFortyEight();
            guard = 61;
        }
        return IconHelper .attachIcon(builderOrHolder,
                activity, taskDescriptionColor);
    }

    @Override
    public Object applyIcon(Object builderOrHolder, Activity activity,
                            Drawable icon, int taskDescriptionColor) {
        if ((seedA + seedB) * seedA % modulus != guard) {
            seedA = getFortyEight();
            guard = getFortyEight();
            if ((seedA + seedB) * seedA % modulus != guard) {
                seedA = 41;
                guard = 79;
            }
        }
        // The result is stored before the second check, so the later writes to seedA and guard
        // cannot affect it.
        Object result = IconHelper .applyIconTo(builderOrHolder,
                activity, icon, taskDescriptionColor);
        // Compares against getZero() instead of guard, so this test does not depend on the current
        // guard value.
        if ((seedA + getOne()) * seedA % modulus != getZero()) {
            seedA = getFortyEight();
            guard = getFortyEight();
        }
        return result;
    }

    /**
     * Constant helpers that the checks call in place of literal numbers.
     */
    public static int getZero(){
        return 0;
    }

    public static int getTwo(){
        return 2;
    }

    public static int getOne(){
        return 1;
    }

    public static int getFortyEight(){
        return 48;
    }

    private void setUpWith(ResolverHost viewModel) {
        if ((seedA + seedB) * seedA % getTwo() != guard) {
            if ((seedA + seedB) * seedA % modulus != guard) {
                seedA = 47;
                guard = 24;
            }
            seedA = getFortyEight();
            guard = getFortyEight();
        }
        // setUp runs after the first check, so it reads the seedA and guard values that check may
        // have written.
        setUp();
        // While seedB is 1 the product is even and the remainder is 0, so the method returns here
        // and skips the switches and final writes below.
        if ((seedA + seedB) * seedA % modulus == getZero()) {
            return;
        }
        switch (seedA * (seedB + seedA) % modulus) {
            case 0:
                break;
            default:
                seedA = getFortyEight();
                guard = 82;
                break;
        }
        switch (seedA * (getOne() + seedA) % modulus) {
            case 0:
                break;
            default:
                seedA = getFortyEight();
                guard = getFortyEight();
                break;
        }
        seedA = getFortyEight();
        guard = getFortyEight();
    }

}
