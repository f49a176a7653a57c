/*
 * Forwards view operations (delayed and immediate posting, translation, float properties, width,
 * state, accessibility events, offset, alpha and scale) to the ViewDelegate held in the static
 * delegate field, passing arguments and return values through unchanged. Around each forwarded
 * call, the methods test products of the form x * (x + offset) % modulus or (x + offset) * x %
 * modulus against stateB, zero or a helper result. When a test fails, they overwrite stateA and
 * stateB with literals or helper results. These counters are static and shared by the static and
 * instance methods alike, so one call's writes decide which branches the next call takes. The
 * delegate must be set before any method runs, or the forwarding call throws NullPointerException.
 */
package ui;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class ViewHelper {

    /** Implementation that the calls are forwarded to. */
    public static ViewDelegate delegate;

    // Shared counters updated by the state checks around each delegate call.
    public static int modulus = 2;

    /**
     * Starts at 0, so x * (x + offset) % 2 equals x * x % 2, which is 1 for odd x: for example, 75
     * * 75 = 5625 gives 1. With modulus 2, an odd offset makes x * (x + offset) always even, so
     * those checks give 0.
     */
    public static int offset;

    // Counters that every call mixes before it forwards to the delegate.
    public static int stateA;

    /**
     * Compared against the (x + offset) * x % modulus results. Java's % keeps the sign of the
     * dividend, so a negative product gives a negative remainder that cannot match any of the
     * positive literals assigned here.
     */
    public static int stateB;

    /**
     * Captures the delegate and the entry value of stateA before any check. The call therefore
     * goes to the delegate present on entry, and the last test multiplies that entry value by
     * currentValue() + current rather than by the updated counter.
     */
    public static void postDelayed(View target, Runnable r, long delay) {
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

    /**
     * Queries the delegate first, so a null delegate throws before any counter changes, and width
     * is returned unchanged whatever the checks below do.
     */
    public static int getViewWidth(View target) {
        ViewDelegate delegateValue = delegate;
        int width = delegateValue.getViewWidth(target);

        // sum and current hold the entry value of stateA, so the getExpectedValue() test below
        // still uses it even when the first branch has rewritten stateA.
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


        // Re-read here, so this final pair of checks sees whatever the earlier branches wrote.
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

    /**
     * Runs its checks before reading the delegate. The second check divides by getStep() instead
     * of modulus, so its outcome depends on that helper's result and would throw if that result
     * were zero.
     */
    public static void applyTranslationX(View target, float value) {
        int int3 = stateA;
        if ((int3 * (offset + int3)) % modulus != 0) {

            stateA = 3;
            stateB = getDefaultValue();

        }

        int int4 = stateA;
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
        // Computed before the next branch may overwrite stateA, so the final test uses the value
        // from before that overwrite.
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

    /**
     * The nested block runs only when the first test fails. Inside it, stateA is reset
     * unconditionally and stateB always ends at 36, whatever the inner branches set.
     */
    public static void applyTranslationY(View view, float value) {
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
        // Runs on every call and compares against getExpectedValue() rather than stateB.
        if (((stateA + offset) * stateA) % modulus != getExpectedValue()) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }

        delegate1.applyTranslationY(view, value);
    }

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
        ViewDelegate target = delegate;
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 94;
            stateB = getDefaultValue();
        }
        target.post(view, action);
        // Runs after the action has been handed to the delegate's post, so these writes cannot
        // affect that call; they only shape the next call's branches.
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 97;
            stateB = 96;
        }
    }

    public static void applyFloat(View view, float value) {
        ViewDelegate target = delegate;
        // Compares against getThreshold() instead of stateB. When the test fails, the nested
        // branches run, but stateA and stateB end as getDefaultValue() and 31 regardless.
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
            // localB holds stateA from before the nested writes, so this product mixes the old
            // counter with the new one.
            if ((localB + offset) * stateA % modulus != stateB) {
                stateA = 73;
                stateB = getDefaultValue();
                int next = getDefaultValue();
                // Equivalent to a nonzero test: only a remainder other than 0 rewrites the
                // counters.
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
        // Combines before (stateA after the first switch) with stateA after the second. For
        // example, with before = 3, offset 0 and modulus 2, 9 % 2 = 1 sets stateA to 20, so mixed
        // = 3 * 20 = 60, which leaves remainder 0.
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
        return target.queryState(view);
    }

    public static void setFloatProperty(View view, float floatValue) {
        ViewDelegate target = delegate;
        if ((stateA + offset) * stateA % modulus != getThreshold()) {
            stateA = getDefaultValue();
            stateB = 56;
        }
        target.setFloatProperty(view, floatValue);
        // Uses currentValue() where the other checks use offset, and runs only after the property
        // has been forwarded.
        int mixed = (stateA + currentValue()) * stateA % modulus;
        if (mixed != stateB) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
    }

    /**
     * Forwards to the delegate's dispatchAccessibilityEvent even though this method's name carries
     * a suffix.
     */
    public static void dispatchAccessibilityEvent2(View view, AccessibilityEvent event) {
        ViewDelegate target = delegate;
        int sum = stateA + offset;
        if (sum * stateA % modulus != stateB) {
            stateA = getDefaultValue();
            stateB = 73;
            // check and current are taken right after stateA is reset. Both switches and the final
            // comparison test that value even though the switches may overwrite stateA; the first
            // switch divides by getStep().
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
            if (check != stateB) {
                stateA = 72;
                stateB = 27;
            }
        }
        target.dispatchAccessibilityEvent(view, event);
    }

    /**
     * Instance method that touches only static state, so calls through any instance share counters
     * with the static methods.
     */
    public void applyOffset(View view, float amount) {
        ViewDelegate target = delegate;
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
            // Assigns the value captured before the preceding check, discarding any stateA that
            // check wrote.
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
        target.applyOffset(view, amount);
    }

    public float getOffset(View view) {
        // Overwritten before anything is read, so the caller's earlier stateA never influences
        // this call's checks.
        stateA = 74;
        ViewDelegate target = delegate;
        if ((stateA + getCurrentOrStep()) * stateA % modulus != stateB) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
        float f = target.getOffset(view);
        // Divides by getStep(), so it runs after the delegate has produced f and cannot change the
        // returned offset.
        if (stateA * (offset + stateA) % getStep() != 0) {
            stateA = getDefaultValue();
            stateB = 69;
        }
        return f;
    }

    public float getAlpha(View view) {
        ViewDelegate target = delegate;
        // When this test fails, the counters end at 80 and 4 regardless of the inner branch. With
        // offset 0 and modulus 2, (80 + 0) * 80 = 6400 % 2 = 0, which differs from 4, so the next
        // call enters the branch again unless another method changes stateB.
        if ((stateA + offset) * stateA % modulus != stateB) {
            int current = stateA;
            if (current * (offset + current) % modulus != 0) {
                stateA = 56;
                stateB = 1;
            }
            stateA = 80;
            stateB = 4;
        }
        return target.getAlpha(view);
    }

    public float getScale(View view) {
        ViewDelegate target = delegate;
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
        // product uses current and sum captured before the first branch, so later writes to stateA
        // do not affect this getStep() test.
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
            // These literals replace anything the inner branch wrote. With offset 0 and modulus 2,
            // 13 * 13 = 169 % 2 = 1, so a following x * (x + offset) check takes its branch.
            stateA = 13;
            stateB = 19;
        }
        return target.getScale(view);
    }
}
