/*
 * Static helpers that each forward one call to an android View (accessibility node provider,
 * animation posts, invalidation, transient state, minimum size, accessibility importance) and hand
 * back whatever that View call returns. Around each call, the method runs modular tests on the
 * four public static fields and may overwrite stateCounter and stateCheck with fixed numbers or
 * the 87 from returnEightySeven. The constructor and every helper share these fields, but no
 * return value is computed from them, so the helpers can be called in any order.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

// Each View call is wrapped in opaque checks that shuffle the static state fields.
public class ViewHelper4 {
    /**
     * Shared state that every helper reads and rewrites. With stateOne at 1 and stateModulus at 2,
     * a test n*(n+stateOne) % stateModulus multiplies two consecutive integers and so yields 0 for
     * any n. For example, 29*30 = 870 and 870 % 2 = 0. Int overflow keeps the low bit, so this
     * holds for large n as well.
     */
    public static int stateCounter = 29;
    public static int stateCheck = 0;
    public static int stateModulus = 2;
    public static int stateOne = 1;

    public ViewHelper4() {
        // With the starting values, 870 is even, so this branch is skipped and stateOne stays 1.
        // If it ran, stateOne would become 87 and the consecutive-integer pattern in later tests
        // would no longer hold.
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = 34;
            stateOne = returnEightySeven();
        }
        try {
            // Always throws NegativeArraySizeException
            int[] probe = new int[-1];
        } catch (Exception e) {
            // The catch runs on every construction because the array size is negative. (87+1)*87 =
            // 7656 is even, so this test reduces to stateCheck != 0, which is false while
            // stateCheck still holds its initial 0.
            if ((returnEightySeven() + stateOne) * returnEightySeven() % stateModulus != stateCheck) {
                stateCounter = returnEightySeven();
                stateCheck = 68;
            }
        }
    }

    public static int returnEightySeven() {
        return 87;
    }

    public static int returnZero() {
        return 0;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnTwo() {
        return 2;
    }

    public static Object getNodeProvider(View view) {
        // The left side is an even product taken mod 2, so it equals returnZero() and these
        // assignments are skipped under the default fields.
        if ((stateCounter + stateOne) * stateCounter % stateModulus != returnZero()) {
            stateCounter = returnEightySeven();
            stateCheck = 97;
        }
        // The loop ends on its first pass: the negative size throws, and the catch resets
        // stateCounter and returns the view's AccessibilityNodeProvider.
        while (true) {
            try {
                // Always throws NegativeArraySizeException
                int[] probe = new int[-1];
            } catch (Exception e) {
                stateCounter = returnEightySeven();
                return view.getAccessibilityNodeProvider();
            }
            if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
                stateCounter = 17;
                stateCheck = returnEightySeven();
                if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
                    stateCounter = returnEightySeven();
                    stateCheck = 38;
                }
            }
        }
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        // product and previousCheck are captured before the next block can change the fields, so
        // the later test compares the values from entry rather than the updated ones.
        int product = (stateCounter + returnOne()) * stateCounter % stateModulus;
        int previousCheck = stateCheck;
        // This evaluates to 0 != stateCheck. For example, if another helper left stateCheck at 87,
        // this branch stores 79 and 87.
        if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
            stateCounter = 79;
            stateCheck = returnEightySeven();
        }
        if (product != previousCheck) {
            stateCounter = 73;
            stateCheck = 1;
            // 73*(1+73) = 5402 is even, so the nested reassignment to 43 does not happen.
            if (stateCounter * (stateOne + stateCounter) % returnTwo() != 0) {
                stateCounter = 43;
                stateCheck = returnEightySeven();
            }
        }
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = 40;
            stateCheck = returnEightySeven();
            if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
                stateCounter = 67;
                stateCheck = returnEightySeven();
            }
        }
        view.postOnAnimationDelayed(action, delayMillis);
    }

    public static boolean hasTransientState(View view) {
        // The product is even, so this branch runs only when stateCheck is nonzero, leaving 94 and
        // 87.
        if (stateCounter * (stateCounter + stateOne) % stateModulus != stateCheck) {
            stateCounter = 94;
            stateCheck = returnEightySeven();
        }
        return view.hasTransientState();
    }

    public static void setImportantForAccessibility(View view, int mode) {
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = returnEightySeven();
            stateCheck = 89;
        }
        // These snapshots are taken after the first reassignment, so the test that uses them sees
        // those values even if the next block stores 6 and 51.
        int counterSnapshot = stateCounter;
        int oneSnapshot = stateOne;
        // (87+1)*87 % 2 is 0, so this branch runs exactly when stateCheck is nonzero.
        if ((returnEightySeven() + stateOne) * returnEightySeven() % stateModulus != stateCheck) {
            stateCounter = 6;
            stateCheck = 51;
        }
        if (counterSnapshot * (oneSnapshot + counterSnapshot) % stateModulus != 0) {
            if ((returnEightySeven() + stateOne) * returnEightySeven() % stateModulus != stateCheck) {
                stateCounter = returnEightySeven();
                stateCheck = 97;
            }
            stateCounter = 15;
            stateCheck = returnEightySeven();
        }
        view.setImportantForAccessibility(mode);
        // This runs after the View call, so its state changes cannot affect the mode already
        // applied.
        if ((stateCounter + stateOne) * stateCounter % returnTwo() != stateCheck) {
            stateCounter = returnEightySeven();
            stateCheck = 56;
        }
    }

    public static void setHasTransientState(View view, boolean hasTransientState) {
        // The left side is even, so 23 and 87 are stored only when stateCheck is nonzero.
        if ((stateCounter + stateOne) * stateCounter % returnTwo() != stateCheck) {
            stateCounter = 23;
            stateCheck = returnEightySeven();
        }
        view.setHasTransientState(hasTransientState);
    }

    public static void postInvalidate(View view, int left, int top, int right, int bottom) {
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = returnEightySeven();
            stateCheck = 99;
        }
        if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
            // product keeps the counter's value from entry, so the second inner test ignores any
            // reassignment by the first. Whichever inner branches run, the block ends by storing
            // 61 and 15.
            int product = (stateCounter + stateOne) * stateCounter;
            if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
                stateCounter = returnEightySeven();
                stateCheck = 4;
            }
            if (product % stateModulus != stateCheck) {
                stateCounter = returnEightySeven();
                stateCheck = returnEightySeven();
            }
            stateCounter = 61;
            stateCheck = 15;
        }
        view.postInvalidate(left, top, right, bottom);
    }

    public static int getMinimumWidth(View view) {
        // The width is read before any state is touched, and this local is what gets returned, so
        // the block below cannot change the result.
        int minimumWidth = view.getMinimumWidth();
        // 7656 % 2 = 0, so with stateOne at 1 this whole block, including the final 2 and 87, is
        // skipped.
        if ((returnEightySeven() + stateOne) * returnEightySeven() % stateModulus != returnZero()) {
            if (stateCounter * (returnOne() + stateCounter) % stateModulus != 0) {
                stateCounter = 21;
                stateCheck = returnEightySeven();
            }
            if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
                stateCounter = returnEightySeven();
                stateCheck = 95;
            }
            if (stateCounter * (returnOne() + stateCounter) % stateModulus != 0) {
                stateCounter = 69;
                stateCheck = returnEightySeven();
            }
            stateCounter = 2;
            stateCheck = returnEightySeven();
        }
        return minimumWidth;
    }

    public static boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        // The product is even, so 43 and 49 are not stored under the default fields. The next test
        // then depends only on whether stateCheck is nonzero.
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = 43;
            stateCheck = 49;
        }
        if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
            if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
                stateCounter = returnEightySeven();
                stateCheck = 11;
            }
            stateCounter = 7;
            stateCheck = 40;
        }
        return view.performAccessibilityAction(action, arguments);
    }

    public static void postInvalidateOnAnimation(View view) {
        // eightySeven and oneSnapshot freeze the inputs for the second test: 87*(1+87) = 7656 is
        // even, so that block is skipped while stateOne is 1.
        int eightySeven = returnEightySeven();
        int oneSnapshot = stateOne;
        if (stateCounter * (returnOne() + stateCounter) % stateModulus != 0) {
            stateCounter = 63;
            stateCheck = returnEightySeven();
        }
        if (eightySeven * (oneSnapshot + eightySeven) % stateModulus != 0) {
            stateCounter = returnEightySeven();
            stateCheck = 84;
            int counterSnapshot = stateCounter;
            if ((stateCounter + stateOne) * stateCounter % stateModulus != returnZero()) {
                stateCounter = returnEightySeven();
                stateCheck = 8;
            }
            // counterSnapshot holds 87 from before, so this test ignores the reassignment to 8
            // just above it.
            if (counterSnapshot * (stateOne + counterSnapshot) % returnTwo() != 0) {
                stateCounter = returnEightySeven();
                stateCheck = returnEightySeven();
            }
        }
        view.postInvalidateOnAnimation();
    }

    public static void postOnAnimation(View view, Runnable action) {
        if (stateCounter * (stateOne + stateCounter) % returnTwo() != 0) {
            stateCounter = 61;
            stateCheck = returnEightySeven();
        }
        // product is computed once and reused by both following tests, so the second test sees the
        // value from before stateCounter is rewritten to 87 and stateCheck to 78.
        int product = stateCounter * (stateOne + stateCounter);
        if (product % stateModulus != 0) {
            stateCounter = returnEightySeven();
            stateCheck = 78;
        }
        if (product % stateModulus != 0) {
            if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
                stateCounter = returnEightySeven();
                stateCheck = returnEightySeven();
            }
            stateCounter = returnEightySeven();
            stateCheck = 93;
        }
        view.postOnAnimation(action);
    }

    public static int getMinimumHeight(View view) {
        int eightySeven = returnEightySeven();
        if (stateCounter * (stateOne + stateCounter) % returnTwo() != 0) {
            stateCounter = returnEightySeven();
            stateCheck = 2;
        }
        int oneSnapshot = stateOne;
        // 87*88 = 7656 is even, so this block is skipped under the default fields.
        if (eightySeven * (oneSnapshot + eightySeven) % stateModulus != 0) {
            if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
                stateCounter = 98;
                stateCheck = returnEightySeven();
            }
            stateCounter = 31;
            int nextCheck = returnEightySeven();
            if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
                stateCounter = 23;
                stateCheck = 5;
            }
            // nextCheck is assigned after the inner test, so stateCheck ends at 87 whether or not
            // 23 and 5 were stored.
            stateCheck = nextCheck;
        }
        return view.getMinimumHeight();
    }

    public static int getImportantForAccessibility(View view) {
        if ((stateCounter + stateOne) * stateCounter % returnTwo() != stateCheck) {
            stateCounter = returnEightySeven();
            stateCheck = returnEightySeven();
        }
        // The importance mode is read between the two state updates and is returned unchanged on
        // both exits.
        int importantForAccessibility = view.getImportantForAccessibility();
        int sum = returnEightySeven() + stateOne;
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = returnEightySeven();
            stateCheck = returnEightySeven();
        }
        // sum is 88 with stateOne at 1, so product is 7656 % 2 = 0 and the branch below is
        // skipped. Either path returns the same value.
        int product = sum * returnEightySeven() % stateModulus;
        int zero = returnZero();
        if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
            stateCounter = returnEightySeven();
            stateCheck = returnEightySeven();
        }
        if (product != zero) {
            if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
                stateCounter = 65;
                stateCheck = 29;
            }
            stateCounter = 1;
            stateCheck = returnEightySeven();
            return importantForAccessibility;
        }
        return importantForAccessibility;
    }

    public static ViewParent getParentForAccessibility(View view) {
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = returnEightySeven();
            stateCheck = 31;
        }
        // The parent is fetched before the state changes and returned as is. The branches below
        // only rewrite the static fields.
        ViewParent parentForAccessibility = view.getParentForAccessibility();
        int product = (stateCounter + stateOne) * stateCounter % returnTwo();
        if (stateCounter * (stateOne + stateCounter) % stateModulus != 0) {
            stateCounter = returnEightySeven();
            stateCheck = returnEightySeven();
        }
        int checkSnapshot = stateCheck;
        // product is an even number mod returnTwo(), hence 0. This branch therefore runs when the
        // snapshot of stateCheck is nonzero, and it finishes with both fields set to 87.
        if (product != checkSnapshot) {
            if ((stateCounter + stateOne) * stateCounter % stateModulus != stateCheck) {
                stateCounter = returnEightySeven();
                stateCheck = 62;
            }
            stateCounter = returnEightySeven();
            int nextCheck = returnEightySeven();
            stateCheck = nextCheck;
        }
        return parentForAccessibility;
    }
}
