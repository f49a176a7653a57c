package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {
    private int defaultScreen;
    private int currentScreen;

    // State read and rewritten by the guard checks in every method
    public static int factor;
    public static int addend;
    /**
     * Every guard divides by modulus, so it must be nonzero before any method here runs; int % 0
     * throws ArithmeticException.
     */
    public static int modulus;
    public static int expectedRemainder;

    public Handler handler;

    public int getCurrentScreen() {
        // The guard checks only rewrite the static fields and never touch currentScreen, so the
        // value returned below is unaffected by them.
        switch (factor * (factor + addend) % modulus) {
            case 0: break;
            default:
                factor = 45;
                expectedRemainder = 13;
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = returnThirtyFour();
                        expectedRemainder = 57;
                        break;
                }
                break;
        }
        // Snapshot taken here, after the first guards, is what the method returns.
        int screen = currentScreen;
        int sum = factor + addend;
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = 88;
        }
        if (sum * factor % modulus != expectedRemainder) {
            factor = 67;
            expectedRemainder = returnThirtyFour();
            if ((factor + addend) * factor % returnTwo() != expectedRemainder) {
                factor = 20;
                expectedRemainder = returnThirtyFour();
                while (true) {
                    switch (1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            continue;
                    }
                    break;
                }
            }
        }
        // switch (0) always takes case 0, so this loop runs once and returns screen.
        while (true) {
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    return screen;
            }
            return screen;
        }
    }

    @Override
    public Handler getHandler() {
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = 75;
        }
        while (true) {
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    switch (factor * (factor + addend) % modulus) {
                        case 0: break;
                        default:
                            factor = returnThirtyFour();
                            expectedRemainder = returnThirtyFour();
                            break;
                    }
                    break;
            }
            break;
        }

        // Computed before the rewrites below, so the test further down uses the factor as it stood
        // on entry to this point.
        int product = (factor + addend) * factor;
        switch (factor * (factor + addend) % modulus) {
            case 0: break;
            default:
                factor = 44;
                expectedRemainder = 51;
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = 71;
                        expectedRemainder = 85;
                        break;
                }
                break;
        }
        if (product % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = 44;
        }
        Handler current = this.handler;
        while (true) {
            // switch (0) always breaks out to the return, so current is returned on the first
            // pass.
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    return current;
            }
            return current;
        }
    }

    public int getScreenForView(View v) {
        // Stays -1 when v is null or no child is v's parent.
        int result = -1;
        if (v != null) {
            ViewParent vp = v.getParent();
            // Captured before the next check may rewrite factor, so the following test mixes the
            // old sum with the current factor.
            int startFactor = factor;
            while (true) {
                switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        break;
                }
                break;
            }
            int startAddend = addend;
            if ((factor + addend) * factor % modulus != returnZero()) {
                factor = 11;
                expectedRemainder = 30;
            }
            if ((startFactor + startAddend) * factor % modulus != expectedRemainder) {
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = 87;
                        expectedRemainder = returnThirtyFour();
                        break;
                }
                factor = 65;
                expectedRemainder = returnThirtyFour();
            }
            final int count = getChildCount();
            // switch (1) always takes case 1, so this loop runs exactly once.
            while (true) {
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        break;
                }
                break;
            }
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // Identity match on v's parent: only a view held directly inside one of these
                // children is found; a child passed itself, or a deeper descendant, does not
                // match.
                if (vp == child) {
                    if ((factor + addend) * factor % returnTwo() != expectedRemainder) {
                        factor = 52;
                        expectedRemainder = 76;
                    }
                    // The first matching child wins; later children are not examined.
                    return i;
                }
            }
        }
        if ((factor + returnOne()) * factor % modulus != expectedRemainder) {
            factor = 37;
            expectedRemainder = returnThirtyFour();
        }
        return result;
    }

    public View getViewForTag(Object tag) {
        if ((factor + returnOne()) * factor % modulus != returnZero()) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        final int count = getChildCount();
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 14;
                expectedRemainder = returnThirtyFour();
            }
        }
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final Object childTag = child.getTag();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                switch (factor * (factor + addend) % modulus) {
                    case 0: break;
                    default:
                        factor = returnThirtyFour();
                        expectedRemainder = returnThirtyFour();
                        break;
                }
                factor = 61;
                expectedRemainder = returnThirtyFour();
            }
            // Reference equality, not equals(); a null tag matches the first untagged child.
            if (childTag == tag) {
                return child;
            }
        }
        // Also reached when there are no children.
        return null;
    }

    boolean isDefaultScreenShowing() {
        switch (factor * (factor + addend) % modulus) {
            case 0: break;
            default:
                factor = 95;
                expectedRemainder = 79;
                break;
        }
        // True only when both indexes are equal; the guard branches below do not change the
        // result.
        if (currentScreen == defaultScreen) {
            int sum = factor + addend;
            switch (factor * (factor + addend) % modulus) {
                case 0: break;
                default:
                    factor = 32;
                    expectedRemainder = 45;
                    break;
            }
            if (sum * factor % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 27;
            }
            return true;
        }
        int seed = returnThirtyFour();
        switch (seed * (addend + seed) % returnTwo()) {
            case 0: break;
            default:
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
                break;
        }
        return false;
    }
}
