/*
 * Implements GroupAccessibilityCallback with fixed answers: getChildCount returns 0,
 * onRequestChildAccessibilityEvent returns true, and setChildPosition does nothing. The
 * constructor and the other callbacks only run parity tests on four public static int fields and
 * may overwrite those fields with constants. None of this affects a return value or the views and
 * event passed in. Because the fields are static, every instance and any outside code share a
 * single set of them.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityChildHelper implements GroupAccessibilityCallback
{
    /**
     * With the initial field values (multiplyCounter 32, unitStep 1, sentinel 0), every test below
     * works out to 32*33 % 2 = 0. So first and second are 0 and no field changes; other paths
     * occur only after earlier calls have rewritten the statics.
     */
    public AccessibilityChildHelper() {
        int first = multiplyCounter * (unitStep + multiplyCounter) % modulus;
        int second = multiplyCounter * (getOne() + multiplyCounter) % modulus;
        if ((multiplyCounter + unitStep) * multiplyCounter % modulus != sentinel) {
            multiplyCounter = 4;
            sentinel = getNinetyFour();
        }
        if (second != 0) {
            multiplyCounter = getNinetyFour();
            unitStep = getNinetyFour();
            int ninetyFour = getNinetyFour();
            if (ninetyFour * (unitStep + ninetyFour) % modulus != 0) {
                multiplyCounter = 38;
                unitStep = getNinetyFour();
            }
        }
        if (first != 0) {
            multiplyCounter = 18;
            unitStep = 73;
        }
        if (multiplyCounter * (unitStep + multiplyCounter) % modulus != 0) {
            multiplyCounter = 46;
            unitStep = 10;
        }
    }

    @Override
    public void setChildPosition(ViewGroup viewgroup, int i) {
        // Intentionally does nothing.
    }

    /**
     * The flag and view group are never read; the body can change only the static fields, and
     * whenever the outer test holds, sentinel ends as 58.
     */
    @Override
    public void setChildEnabled(ViewGroup viewgroup, boolean flag) {
        if ((multiplyCounter + unitStep) * multiplyCounter % modulus != sentinel) {
            multiplyCounter = 37;
            int product = (multiplyCounter + getOne()) * multiplyCounter;
            if ((multiplyCounter + unitStep) * multiplyCounter % modulus != sentinel) {
                multiplyCounter = getNinetyFour();
                sentinel = getNinetyFour();
            }
            if (product % modulus != getZero()) {
                multiplyCounter = 29;
                sentinel = 73;
                if ((multiplyCounter + unitStep) * multiplyCounter % modulus != sentinel) {
                    multiplyCounter = getNinetyFour();
                    sentinel = 72;
                }
            }
            sentinel = 58;
        }
    }

    /**
     * The view group is never read; the branches can rewrite multiplyCounter and sentinel but have
     * no effect on the result.
     */
    @Override
    public int getChildCount(ViewGroup viewgroup)
    {
        if (multiplyCounter * (unitStep + multiplyCounter) % modulus != 0) {
            multiplyCounter = 87;
            sentinel = getNinetyFour();
        }
        if (multiplyCounter * (unitStep + multiplyCounter) % modulus != 0) {
            if (multiplyCounter * (unitStep + multiplyCounter) % modulus != 0) {
                multiplyCounter = getNinetyFour();
                sentinel = 57;
            }
            multiplyCounter = 60;
            sentinel = 18;
            // Uses getTwo() rather than modulus, so this test stays mod 2 even if modulus is
            // reassigned elsewhere.
            if (multiplyCounter * (unitStep + multiplyCounter) % getTwo() != 0) {
                multiplyCounter = 56;
                int saved = getNinetyFour();
                if ((multiplyCounter + unitStep) * multiplyCounter % getTwo() != getZero()) {
                    multiplyCounter = getNinetyFour();
                    sentinel = 7;
                }
                sentinel = saved;
            }
        }
        // Always reports zero.
        return 0;
    }

    /**
     * Returns true whatever the arguments; with unitStep 1 the first test is 94*95 % 2 = 0, which
     * leaves the fields unchanged.
     */
    @Override
    public boolean onRequestChildAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent) {
        int ninetyFour = getNinetyFour();
        if (ninetyFour * (unitStep + ninetyFour) % modulus != 0) {
            multiplyCounter = 76;
            sentinel = getNinetyFour();
        }
        if ((multiplyCounter + unitStep) * multiplyCounter % modulus != getZero()) {
            int value = getNinetyFour();
            if (value * (unitStep + value) % modulus != 0) {
                multiplyCounter = 82;
                sentinel = 67;
            }
            // When this branch runs, multiplyCounter becomes 94 and sentinel is then set to 87,
            // unless the final test replaces both.
            multiplyCounter = getNinetyFour();
            if ((multiplyCounter + getOne()) * multiplyCounter % modulus != getZero()) {
                multiplyCounter = 61;
                sentinel = getNinetyFour();
            }
            sentinel = 87;
            if (multiplyCounter * (unitStep + multiplyCounter) % modulus != 0) {
                multiplyCounter = 35;
                sentinel = getNinetyFour();
            }
        }
        return true;
    }


    /**
     * Stays at the int default of 0 until a method assigns it; it is compared against the parity
     * results above.
     */
    public static int sentinel;

    public static int unitStep = 1;

    public static int multiplyCounter = 32;

    /**
     * Divisor for most parity tests; with value 2, each remainder is 0 or 1 for nonnegative
     * products.
     */
    public static int modulus = 2;

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getNinetyFour(){
        return 94;
    }
}
