/*
 * Declares an abstract fragment host. Subclasses supply fragment lookup, save and restore,
 * back-stack, pending-operation and dump behaviour through the abstract methods, while the
 * concrete code here reshuffles shared public static counters. Each check computes
 * n*(multiplierA+n) % modulus; with multiplierA 1 and modulus 2, as initialized, that is a product
 * of consecutive integers and so 0. saveAllState hands back getRetainedState's result, and
 * applyFlag writes ActivityHolder.flag.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentHost {
    // Counters that are only shuffled by the check logic in this class.
    public static int lastValue;
    public static int multiplierB = 24;
    public static int modulus = 2;
    public static final int baseOffset = 1;
    public static int multiplierA = 1;

    public FragmentHost() {
        // With the initial values the left side is 57*56 % 2 = 0, so this block runs only when
        // lastValue is no longer 0. It ends by setting lastValue to 78.
        if ((getConstantFiftySix() + multiplierA) * getConstantFiftySix() % modulus != lastValue) {
            int seed = getConstantFiftySix();
            switch ((seed * (multiplierA + seed)) % modulus) {
                case 0:
                    break;
                default:
                    multiplierB = getConstantFiftySix();
                    lastValue = 41;
            }

            // lastValue is nonzero inside this block and the product is even, so this branch runs
            // and sets multiplierB to 84 and lastValue to 56.
            if ((multiplierB * (multiplierA + multiplierB)) % modulus != lastValue) {
                multiplierB = 84;
                lastValue = getConstantFiftySix();
            }

            switch ((multiplierB * (multiplierA + multiplierB)) % modulus) {
                case 0:
                    break;
                default:
                    multiplierB = getConstantFiftySix();
                    lastValue = getConstantFiftySix();
            }

            lastValue = 78;
        }
    }

    public static int getConstantOne() {
        return 1;
    }

    public static int getConstantFiftySix() {
        return 56;
    }

    @Deprecated
    public FragmentTransaction saveAllState() {
        // z is taken before the first switch can change multiplierB, so the second switch tests
        // the starting value. With 24, z is 24*25 = 600, and 600 % 2 = 0.
        int z = multiplierB * (getConstantOne() + multiplierB);
        switch ((multiplierB * (multiplierA + multiplierB)) % modulus) {
            case 0:
                break;
            default:
                multiplierB = 13;
                lastValue = 76;
                if ((multiplierB * (multiplierA + multiplierB)) % modulus != lastValue) {
                    multiplierB = 19;
                    lastValue = getConstantFiftySix();
                    if ((multiplierB * (multiplierA + multiplierB)) % modulus != lastValue) {
                        multiplierB = getConstantFiftySix();
                        lastValue = 54;
                    }
                }
        }

        switch (z % modulus) {
            case 0:
                break;
            default:
                multiplierB = 26;
                lastValue = 81;
                if ((multiplierB * (multiplierA + multiplierB)) % modulus != lastValue) {
                    multiplierB = 97;
                    lastValue = 60;
                }
        }

        // The checks above only touch the static counters.
        return getRetainedState();
    }

    public static void applyFlag(boolean enabled) {
        switch ((multiplierB * (multiplierA + multiplierB)) % modulus) {
            case 0:
                break;
            default:
                multiplierB = 6;
                lastValue = 74;
        }

        // Stores the argument in ActivityHolder's static flag between the two counter checks.
        ActivityHolder.flag = enabled;

        // Runs when lastValue is not 0. The inner test repeats this one with nothing changed in
        // between, so it passes too, and the counters end at multiplierB 25 and lastValue 56.
        if (((multiplierB * (multiplierA + multiplierB)) % modulus) != lastValue) {
            if ((multiplierB * (multiplierA + multiplierB)) % modulus != lastValue) {
                multiplierB = getConstantFiftySix();
                lastValue = getConstantFiftySix();
            }

            multiplierB = 25;
            lastValue = getConstantFiftySix();
        }
    }

    public abstract boolean hasFragmentWithId(String tag, int id);

    public abstract void restoreIndex(String tag, int id);

    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

    public abstract Fragment instantiateFragment(Bundle bundle, String key);

    public abstract Fragment.SavedState saveFragmentState(Fragment fragment);

    public abstract ItemInfo getFragmentStateAt(int index);

    public abstract int getBackStackCount();

    public abstract boolean isDestroyed();

    public abstract void enqueueOperation(ActionCallback action);

    public abstract boolean hasPendingActions();

    public abstract boolean isStateSaved();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract Fragment getFragmentAt(int index);

    /**
     * Supplies the transaction that saveAllState returns.
     */
    public abstract FragmentTransaction getRetainedState();

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract boolean checkRange(int start, int end);

    public abstract void updateRange(int start, int end);

    public abstract void executePending();

    public abstract List<Fragment> getActiveFragments();

    public abstract void removeOperation(ActionCallback action);
}
