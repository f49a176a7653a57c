package ui;
import android.view.View;

/**
 * Static front for a ViewDelegate: each method forwards to the delegate and also rewrites stateA
 * and stateB, which never changes the arguments passed on.
 */
public class ViewHelper {

    /**
     * Must be set before any method runs, or the call on it throws NullPointerException.
     */
    public static ViewDelegate delegate;

    /**
     * Every state check takes this modulus, so zero makes them throw ArithmeticException before
     * the delegate call.
     */
    public static int modulus = 2;

    /**
     * With an odd offset, x * (x + offset) is always even, so the "% modulus != 0" checks never
     * fire for modulus 2, e.g. 3 * (3 + 1) = 12.
     */
    public static int offset;

    public static int stateA;

    public static int stateB;

    public static void postDelayed(View target, Runnable r, long delay) {
        // The delegate is read before the state updates, so this call uses the delegate as it was
        // on entry.
        ViewDelegate selected = delegate;
        int current = stateA;
        int defaultValue = getDefaultValue();
        if (defaultValue * (offset + defaultValue) % modulus != 0) {
            stateA = getDefaultValue();
            stateB = 47;
        }
        int int1 = currentValue();
        int1 += current;
        if ((getDefaultValue() + offset) * getDefaultValue() % modulus != stateB) {
            stateA = 75;
            stateB = 23;
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = getDefaultValue();
                stateB = 83;
            }
        }
        if (current * int1 % modulus != 0) {
            stateA = 1;
            stateB = getDefaultValue();
        }
        selected.postDelayed(target, r, delay);
    }

    public static int getViewWidth(View target) {
        ViewDelegate delegateValue = delegate;
        // The width is taken first and returned unchanged; the state updates after it cannot alter
        // the result.
        int width = delegateValue.getViewWidth(target);

        int sum = stateA + offset;
        int current = stateA;
        if ((stateA + offset) * stateA % modulus != stateB) {

            stateA = getDefaultValue();
            stateB = getDefaultValue();

        }

        if (sum * current % modulus != getExpectedValue()) {

            stateA = getDefaultValue();
            stateB = 56;

            int defaultValue = getDefaultValue();
            if (defaultValue * (offset + defaultValue) % modulus != 0) {

                stateA = getDefaultValue();
                stateB = 24;

            }
        }


        int int1 = stateA;
        if ((stateA + offset) * stateA % modulus != stateB) {

            stateA = getDefaultValue();
            stateB = getDefaultValue();

        }
        if ((int1 * (offset + int1)) % modulus != 0) {

            stateA = getDefaultValue();
            stateB = 90;

        }

        return width;
    }

    public static void applyTranslationX(View target, float value) {
        int int3 = stateA;
        if ((int3 * (offset + int3)) % modulus != 0) {

            stateA = 3;
            stateB = getDefaultValue();

        }

        int int4 = stateA;
        // Divides by getStep() rather than modulus, so this check follows a different divisor.
        if ((getDefaultValue() + offset) * getDefaultValue() % getStep() != stateB) {

            stateA = 44;
            stateB = 64;

        }
        if (int4 * (currentValue() + int4) % modulus != 0) {

            stateA = 0;
            stateB = getDefaultValue();

        }
        ViewDelegate delegate1 = delegate;
        int int1 = stateA;
        int check = int1 * (offset + int1) % modulus;

        if ((stateA + offset) * stateA % modulus != stateB) {

            stateA = getDefaultValue();
            stateB = getDefaultValue();

        }
        if (check != 0) {

            stateA = 2;
            stateB = getDefaultValue();

        }

        delegate1.applyTranslationX(target, value);
    }

    public static void applyTranslationY(View view, float value) {
        // Captured on entry; the later state changes do not pick a different delegate.
        ViewDelegate delegate1 = delegate;
        int int1 = stateA;
        if (((int1 + offset) * stateA) % modulus != stateB) {

            int int2 = stateA;
            if (int2 * (offset + int2) % modulus != 0) {

                stateA = getDefaultValue();
                stateB = getDefaultValue();

            }
            stateA = getDefaultValue();
            if ((stateA + offset) * stateA % modulus != stateB) {

                stateA = getDefaultValue();
                stateB = getDefaultValue();

            }
            int int3 = stateA;
            if (int3 * (offset + int3) % modulus != 0) {
                stateA = 79;
                stateB = getDefaultValue();
            }
            stateB = 36;
        }
        if (((stateA + offset) * stateA) % modulus != getExpectedValue()) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }

        delegate1.applyTranslationY(view, value);
    }
}
