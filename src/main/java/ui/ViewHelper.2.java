package ui;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Static forwarder whose methods update the shared counters and then pass each call unchanged to
 * the delegate; nothing the counters hold changes the arguments or whether the call is made.
 */
public class ViewHelper {

    /** Implementation that the calls are forwarded to. */
    public static ViewDelegate delegate;
    // Counters that every call mixes before it forwards to the delegate.
    public static int stateA;
    public static int stateB;
    public static int offset;
    /**
     * Used as a divisor by every method, so it must never be zero or each call throws
     * ArithmeticException before forwarding.
     */
    public static int modulus = 2;

    /**
     * The delegate must be set before any call; a null delegate makes each method throw
     * NullPointerException at the forwarding call.
     */
    public static void postRunnable(View view, Runnable action) {
        int current = stateA;
        int mixed = current * (offset + current);
        if (mixed % modulus != 0) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 92;
                stateB = getDefaultValue();
            }
        }
        // The delegate is read into a local before the forwarded call, so a reassignment during
        // the counter updates below does not redirect this call.
        ViewDelegate target = delegate;
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 94;
            stateB = getDefaultValue();
        }
        // The call is forwarded even when the check before it fails; only stateA and stateB are
        // reset.
        target.post(view, action);
        // This check runs after the delegate returns, so the counters can change again even though
        // the view work is done.
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 97;
            stateB = 96;
        }
    }

    /**
     * With offset 0 and stateA 3, (3 + 0) * 3 % 2 is 1, so the branch runs whenever that result
     * differs from getThreshold().
     */
    public static void applyFloat(View view, float value) {
        ViewDelegate target = delegate;
        if ((stateA + offset) * stateA % modulus != getThreshold()) {
            int localB = stateA;
            if ((getDefaultValue() + currentValue()) * getDefaultValue() % modulus != stateB) {
                stateA = 24;
                stateB = 89;
                if ((stateA + offset) * stateA % getStep() != stateB) {
                    stateA = getDefaultValue();
                    stateB = getDefaultValue();
                }
            }
            // Uses the stateA value read before the branch together with the current stateA, so
            // the order of the updates above changes this result.
            if ((localB + offset) * stateA % modulus != stateB) {
                stateA = 73;
                stateB = getDefaultValue();
                int next = getDefaultValue();
                switch (next * (offset + next) % modulus) {
                    case 0:
                        break;
                    default:
                        stateA = getDefaultValue();
                        stateB = 38;
                        break;
                }
            }
            stateA = getDefaultValue();
            stateB = 31;
        }
        target.applyFloat(view, value);
    }

    public static int queryState(View view) {
        int current = stateA;
        switch (current * (offset + current) % modulus) {
            case 0:
                break;
            default:
                stateA = getDefaultValue();
                stateB = getDefaultValue();
                break;
        }
        ViewDelegate target = delegate;
        int before = stateA;
        switch (before * (offset + before) % modulus) {
            case 0:
                break;
            default:
                stateA = 20;
                stateB = getDefaultValue();
                break;
        }
        int mixed = (before + offset) * stateA;
        if (mixed % modulus != stateB) {
            if ((stateA + offset) * stateA % modulus != getThreshold()) {
                stateA = 89;
                stateB = getDefaultValue();
            }
            int latest = stateA;
            switch (latest * (currentValue() + latest) % modulus) {
                case 0:
                    break;
                default:
                    stateA = getDefaultValue();
                    stateB = 96;
                    break;
            }
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
        // The delegate's result is returned unchanged; the counter work above does not alter it.
        return target.queryState(view);
    }

    public static void setFloatProperty(View view, float floatValue) {
        ViewDelegate target = delegate;
        if ((stateA + offset) * stateA % modulus != getThreshold()) {
            stateA = getDefaultValue();
            stateB = 56;
        }
        target.setFloatProperty(view, floatValue);
        // Mixes in currentValue() instead of offset, unlike the checks in the other methods.
        int mixed = (stateA + currentValue()) * stateA % modulus;
        if (mixed != stateB) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
    }

    public static void dispatchAccessibilityEvent2(View view, AccessibilityEvent event) {
        ViewDelegate target = delegate;
        int sum = stateA + offset;
        if (sum * stateA % modulus != stateB) {
            stateA = getDefaultValue();
            stateB = 73;
            int check = (stateA + offset) * stateA % modulus;
            int current = stateA;
            switch (current * (offset + current) % getStep()) {
                case 0:
                    break;
                default:
                    stateA = 94;
                    stateB = getDefaultValue();
                    break;
            }
            switch (current * (offset + current) % modulus) {
                case 0:
                    break;
                default:
                    stateA = getDefaultValue();
                    stateB = 11;
                    if ((stateA + offset) * stateA % modulus != stateB) {
                        stateA = getDefaultValue();
                        stateB = 47;
                    }
                    break;
            }
            // Compares stateB against the value computed before the switches reassigned stateA and
            // stateB.
            if (check != stateB) {
                stateA = 72;
                stateB = 27;
            }
        }
        target.dispatchAccessibilityEvent(view, event);
    }

}
