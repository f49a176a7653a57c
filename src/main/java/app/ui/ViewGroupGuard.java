/*
 * Overrides setChildEnabled so that each call passes the parent group and the enabled flag to
 * MotionUtil.setSplitMotionEvents. Before that, the constructor and the override run checks over
 * static counters that every instance shares. These checks only reassign the counters and never
 * change the parent or flag that is passed on.
 */
package app.ui;

import android.view.ViewGroup;

public class ViewGroupGuard extends AccessibilityChildHelper {
    /**
     * These static counters are shared across all instances. They are read and rewritten only by
     * the checks in the constructor and in setChildEnabled.
     */
    public static int stateA = 1;
    public static int target;
    public static int stateB = 25;
    public static int divisor = 2;

    public ViewGroupGuard() {
        int seed = getSeed();
        if (seed * (stateA + seed) % getModulus() != 0) {
            int current = stateB;
            if (current * (stateA + current) % divisor != 0) {
                stateB = getSeed();
                stateA = 1;
            }
            stateA = 35;
            int savedB = stateB;
            int savedA = stateA;
            if (savedB * (savedA + savedB) % getModulus() != 0) {
                current = stateB;
                if (current * (stateA + current) % divisor != 0) {
                    stateB = getSeed();
                    stateA = 13;
                }
                stateB = 71;
                stateA = getSeed();
            }
        }
    }

    @Override
    public void setChildEnabled(ViewGroup parent, boolean enabled) {
        if ((stateB + stateA) * stateB % divisor != target) {
            int seed = getSeed();
            if (seed * (stateA + seed) % divisor != 0) {
                stateB = getSeed();
                target = 3;
            }
            stateB = 95;
            target = getSeed();
            int savedB = stateB;
            int savedA = stateA;
            int current = stateB;
            if (current * (stateA + current) % getModulus() != 0) {
                stateB = 95;
                target = 33;
            }
            if (savedB * (savedA + savedB) % getModulus() != 0) {
                stateB = getSeed();
                target = getSeed();
            }
        }
        // This delegation runs on every call, whatever the counter checks did, and it forwards the
        // caller's parent and flag unchanged.
        MotionUtil.setSplitMotionEvents(parent, enabled);
    }

    /**
     * Both methods return constants that are used only in the counter checks.
     */
    public static int getModulus() {
        return 2;
    }

    public static int getSeed() {
        return 80;
    }
}
