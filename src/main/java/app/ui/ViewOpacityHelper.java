/*
 * Reports whether a view is opaque by calling View.isOpaque, after a parity test on the shared
 * static fields seed, stepSize and limit that may reassign seed and target.
 */
package app.ui;

import android.view.View;

/**
 * Wraps {@link View#isOpaque()}.
 */
public class ViewOpacityHelper {
    public static int seed = 17;
    public static int target;
    public static int stepSize = 1;
    public static int limit = 2;

    public static int constantOne() { return 1; }
    public static int constantTwo() { return 2; }
    public static int constantNinetyNine() { return 99; }

    /**
     * With seed 17, stepSize 1 and limit 2, 18 * 17 = 306 is even, and 99 * 100 = 9900 is even
     * too, so with target 0 no field changes.
     */
    public ViewOpacityHelper() {
        try {
            if (((seed + stepSize) * seed) % limit != target) {
                seed = constantNinetyNine();
                target = constantNinetyNine();
            }
            if ((seed * (stepSize + seed)) % limit != 0) {
                seed = 41;
                target = constantNinetyNine();
            }
            int ninetyNine = constantNinetyNine();
            if ((ninetyNine * (stepSize + ninetyNine)) % limit != 0) {
                seed = 30;
                target = constantNinetyNine();
            }
            // The null dereference always throws, so the constructor returns here
            while (true) {
                try {
                    String nullStr = null;
                    nullStr.length();
                } catch (Exception nullEx) {
                    return;
                }
                if (((seed + stepSize) * seed) % limit != target) {
                    seed = 94;
                    target = 77;
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A null view makes isOpaque throw NullPointerException; the seed test before it never affects
     * the returned value.
     */
    public static boolean isViewOpaque(View view) {
        if ((seed * (stepSize + seed)) % limit != 0) {
            seed = 76;
            target = constantNinetyNine();
        }
        return view.isOpaque();
    }
}
