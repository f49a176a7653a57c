package ui;
import android.view.View;

public class ViewHelper {

    // Shared counters updated by the state checks around each delegate call.
    public static int modulus = 2;
    public static int offset;
    public static int stateA;
    public static int stateB;
    public static ViewDelegate delegate;

    public void applyOffset(View view, float amount) {
        ViewDelegate localDelegate = delegate;
        // The counter checks only rewrite stateA and stateB. The value returned or applied always
        // comes from the delegate. A modulus of zero makes every check throw ArithmeticException.
        if (stateA * (offset + stateA) % modulus != 0) {
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 43;
                stateB = getDefaultValue();
            }
            int value = getDefaultValue();
            if (stateA * (offset + stateA) % modulus != 0) {
                stateA = getDefaultValue();
                stateB = getDefaultValue();
            }
            stateA = value;
            stateB = getDefaultValue();
            int current = stateA;
            if (current * (getCurrentOrStep() + current) % modulus != 0) {
                stateA = getDefaultValue();
                stateB = getDefaultValue();
            }
            if (current * (offset + current) % modulus != 0) {
                stateA = getDefaultValue();
                stateB = getDefaultValue();
            }
        }
        // The delegate was read into a local before the counter updates, so this call uses that
        // instance even if the static field changes meanwhile. A null delegate throws here.
        localDelegate.applyOffset(view, amount);
    }

    public float getOffset(View paramView) {
        stateA = 74;
        ViewDelegate localDelegate = delegate;
        if ((stateA + getCurrentOrStep()) * stateA % modulus != stateB) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
        float f = localDelegate.getOffset(paramView);
        // This check divides by getStep() rather than modulus, so a zero step throws after the
        // delegate has already answered.
        if (stateA * (offset + stateA) % getStep() != 0) {
            stateA = getDefaultValue();
            stateB = 69;
        }
        return f;
    }

    public float getAlpha(View view) {
        ViewDelegate localDelegate = delegate;
        // The products are int and may wrap. Java's % keeps the dividend's sign, so a negative
        // remainder never equals a non-negative stateB.
        if ((stateA + offset) * stateA % modulus != stateB) {
            int current = stateA;
            if (current * (offset + current) % modulus != 0) {
                stateA = 56;
                stateB = 1;
            }
            stateA = 80;
            stateB = 4;
        }
        return localDelegate.getAlpha(view);
    }

    public float getScale(View view) {
        ViewDelegate localDelegate = delegate;
        int current = stateA;
        int sum = offset + current;
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 41;
            stateB = getDefaultValue();
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = getDefaultValue();
                stateB = 75;
            }
        }
        // This product uses stateA as read on entry, before the reassignments above.
        int product = current * sum;
        int step = getStep();
        if (product % step != 0) {
            stateA = 72;
            stateB = getDefaultValue();
        }
        current = stateA;
        if (current * (offset + current) % modulus != 0) {
            current = stateA;
            if (current * (offset + current) % getStep() != 0) {
                stateA = getDefaultValue();
                stateB = getDefaultValue();
            }
            stateA = 13;
            stateB = 19;
        }
        return localDelegate.getScale(view);
    }
}
