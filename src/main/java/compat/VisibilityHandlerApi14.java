/*
 * Adds API 14 accessibility behaviour on top of VisibilityHandlerApi11 by forwarding each override
 * to a static AccessibilityDelegateHelper call: delegate setup, event population and
 * initialization, node-info initialization, and vertical or horizontal scroll checks. The static
 * counters are shared by all instances and may be reassigned during a call, but they never decide
 * which helper runs or what is returned. createOffsetHelper keeps one ViewPropertyAnimatorCompat
 * per view in the stateMap WeakHashMap, creating the map on first use.
 */
package compat;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.WeakHashMap;

public class VisibilityHandlerApi14 extends VisibilityHandlerApi11 {

    // Counters that are only shuffled by self-checking conditions; they never change a method's result.
    public static int modulus14 = 2, offset = 1, expected, state3 = 25;

    public static int getDivisor() {
        return 2;
    }

    public static int getZero4() {
        return 0;
    }

    public static int getOne4() {
        return 1;
    }

    public static int getSeed() {
        return 81;
    }

    /**
     * With the starting values (state3 25, offset 1, expected 0) every check here is false,
     * because (25+1)*25 = 650 and 650 % 2 = 0, so nothing is reassigned; a later instance sees
     * whatever earlier calls left in the static fields.
     */
    public VisibilityHandlerApi14() {
        super();
        int product = state3 * (offset + state3);
        int divisor = getDivisor();
        if ((state3 + offset) * state3 % getDivisor() != expected) {
            state3 = getSeed();
            expected = getSeed();
        }
        if ((state3 + offset) * state3 % modulus14 != expected) {
            state3 = 56;
            expected = 47;
        }
        if (product % divisor != 0) {
            state3 = 96;
            int seed = getSeed();
            if (seed * (offset + seed) % modulus14 != 0) {
                state3 = getSeed();
                expected = getSeed();
            }
            offset = 29;
        }
        if ((state3 + offset) * state3 % modulus14 != expected) {
            state3 = 75;
            expected = getSeed();
        }
    }

    @Override
    public void applyState(View view, NodeProviderHolder nodeProvider) {
        // The delegate is fetched and applied before any counter work, so the view's accessibility
        // delegate is set whichever branches run below.
        Object info = nodeProvider.getDelegate();
        AccessibilityDelegateHelper.applyAccessibilityDelegate(view, info);
        int previous = state3;
        if ((state3 + offset) * state3 % modulus14 != expected) {
            if ((state3 + getOne4()) * state3 % modulus14 != expected) {
                if (state3 * (offset + state3) % modulus14 != 0) {
                    state3 = getSeed();
                    expected = 58;
                }
                state3 = 48;
                expected = getSeed();
            }
            state3 = getSeed();
            expected = getSeed();
        }
        if ((previous + offset) * state3 % modulus14 != expected) {
            state3 = 91;
            expected = getSeed();
        }
        // state3 always ends this call at 73, whatever branch ran before.
        state3 = 73;
    }

    @Override
    public void dispatchAccessibilityEvent(View view, AccessibilityEvent event) {
        if (state3 * (offset + state3) % modulus14 != 0) {
            state3 = 71;
            expected = 37;
            if (state3 * (offset + state3) % modulus14 != 0) {
                state3 = 10;
                expected = 85;
            }
        }
        if ((state3 + offset) * state3 % modulus14 != getZero4()) {
            state3 = getSeed();
            expected = getSeed();
        }
        if (state3 * (offset + state3) % modulus14 != 0) {
            state3 = 57;
            expected = getSeed();
        }
        // Event population runs last, after the counter checks, and is reached on every call.
        AccessibilityDelegateHelper.populateAccessibilityEvent(view, event);
    }

    @Override
    public boolean tryHandleEvent(View view, int direction) {
        if ((state3 + offset) * state3 % modulus14 != expected) {
            if ((state3 + offset) * state3 % modulus14 != expected) {
                if (state3 * (offset + state3) % modulus14 != 0) {
                    state3 = getSeed();
                    expected = getSeed();
                }
                state3 = getSeed();
                expected = 81;
            }
            state3 = getSeed();
            expected = getSeed();
            if (state3 * (offset + state3) % getDivisor() != 0) {
                state3 = 0;
                expected = getSeed();
            }
        }
        // The result is captured before the following check, so reassigning state3 there cannot
        // alter what is returned.
        boolean canScroll = AccessibilityDelegateHelper.canScrollVertically(view, direction);
        if ((state3 + offset) * state3 % modulus14 != expected) {
            state3 = 28;
            expected = 16;
        }
        return canScroll;
    }

    @Override
    public void onBindState(View view, NodeInfoCompat nodeInfo) {
        if ((state3 + offset) * state3 % modulus14 != expected) {
            int seed = getSeed();
            if (state3 * (offset + state3) % getDivisor() != 0) {
                state3 = 19;
                expected = getSeed();
            }
            state3 = seed;
            expected = getSeed();
        }
        Object info = nodeInfo.getInfo();
        if (state3 * (offset + state3) % modulus14 != 0) {
            state3 = 1;
            expected = getSeed();
        }
        if ((state3 + offset) * state3 % modulus14 != expected) {
            state3 = 22;
            expected = getSeed();
        }
        // Node-info initialization uses the info object fetched above and is reached on every
        // call.
        AccessibilityDelegateHelper.initializeAccessibilityNodeInfo(view, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        // Initialization happens first so the early return below cannot skip it; while
        // state3*(offset+state3) is even, the method returns right after it.
        AccessibilityDelegateHelper.initializeAccessibilityEvent(view, event);
        if (state3 * (offset + state3) % modulus14 == 0) {
            return;
        }
        int seed = getSeed();
        int product = (state3 + offset) * state3;
        if (state3 * (offset + state3) % modulus14 != 0) {
            state3 = getSeed();
            expected = 85;
        }
        if (product % modulus14 != expected) {
            state3 = getSeed();
            expected = 75;
        }
        state3 = seed;
        if (state3 * (offset + state3) % modulus14 != 0) {
            state3 = getSeed();
            expected = 54;
        }
        // expected always ends at 19 when the early return is not taken.
        expected = 19;
    }

    @Override
    public boolean handleViewVisibility(View view, int direction) {
        // Horizontal scroll checks go straight to the helper without touching the counters.
        return AccessibilityDelegateHelper.canScrollHorizontally(view, direction);
    }

    @Override
    public ViewPropertyAnimatorCompat createOffsetHelper(View view) {
        // The map is created lazily, so the first call for any view allocates it; being
        // weak-keyed, an entry can be dropped once its view is no longer strongly reachable.
        if (stateMap == null) {
            if ((getSeed() + offset) * getSeed() % modulus14 != expected) {
                state3 = 65;
                expected = getSeed();
            }
            stateMap = new WeakHashMap<>();
        }
        // A null result means no helper exists yet for this view, which the block below handles.
        ViewPropertyAnimatorCompat vpaCompat = stateMap.get(view);
        if ((getSeed() + offset) * getSeed() % modulus14 != getZero4()) {
            state3 = getSeed();
            expected = getSeed();
        }
        if (vpaCompat == null) {
            int previous = state3;
            if (state3 * (offset + state3) % modulus14 != 0) {
                state3 = getSeed();
                expected = getSeed();
            }
            if ((previous + offset) * state3 % modulus14 != expected) {
                state3 = 15;
                expected = getSeed();
                if ((state3 + offset) * state3 % modulus14 != expected) {
                    state3 = getSeed();
                    expected = getSeed();
                }
            }
            // The new helper is stored so later calls for the same view return this same instance.
            vpaCompat = new ViewPropertyAnimatorCompat(view);
            stateMap.put(view, vpaCompat);
        }
        return vpaCompat;
    }
}
