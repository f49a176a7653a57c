/*
 * Static helpers pass View operations (transform by scale, paint, config, scale query) on to the
 * shared ViewRenderer in the static delegate field. Before passing them on, applyTransform and
 * applyConfig run modular checks over the static counters stateA, stateB, offset and modulus, and
 * reset the counters when a check fails. The renderer call runs whatever those checks decide. Any
 * Throwable raised in those methods and in getViewScale goes through rethrow$, and whatever that
 * returns is thrown.
 */
package app.ui;

import android.graphics.Paint;
import android.view.View;

public class ViewHelper {
    /**
     * Divisor for the parity-style checks; with 2, (stateA + offset) * stateA % 2 is 0 whenever
     * stateA is even, e.g. stateA 2, offset 0 gives 4 % 2 = 0.
     */
    public static int modulus = 2;
    public static int offset;
    public static int stateA;
    public static int stateB;
    public static ViewRenderer delegate;

    // Each call updates the shared counters before handing off to the delegate.
    public static void applyTransform(View view, float scale) {
        try {
            if ((ViewHelper.stateA + currentValue()) * ViewHelper.stateA % getStep() != ViewHelper.stateB) {
                ViewHelper.stateA = getDefaultValue();
                ViewHelper.stateB = getDefaultValue();
            }
            // The delegate is read once here, so the call at the end uses this renderer even if
            // the field changes meanwhile.
            ViewRenderer renderer = delegate;
            int op1 = ViewHelper.stateA;
            if (((op1 * (currentValue() + op1)) % modulus) != 0) {
                ViewHelper.stateA = getDefaultValue();
                ViewHelper.stateB = getDefaultValue();
            }
            // Uses op1 as captured before any reset above, not the possibly rewritten stateA.
            final int newVal1 = offset + op1;
            if ((ViewHelper.stateA + offset) * ViewHelper.stateA % modulus != ViewHelper.stateB) {
                ViewHelper.stateA = 93;
                ViewHelper.stateB = 92;
            }
            int mul = op1 * newVal1;
            int op2 = ViewHelper.stateA;
            if (((op2 * (currentValue() + op2)) % modulus) != 0) {
                ViewHelper.stateA = getDefaultValue();
                ViewHelper.stateB = 94;
            }
            // If getStep returns zero, this remainder throws ArithmeticException, which the catch
            // passes to rethrow$.
            if (mul % getStep() != 0) {
                ViewHelper.stateA = 2;
                ViewHelper.stateB = 65;
            }
            renderer.transform(view, scale);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * No try block here, so exceptions from the renderer reach the caller directly rather than
     * through rethrow$.
     */
    public static void applyPaint(View view, Paint paint) {
        delegate.setPaint(view, paint);
    }

    public static void applyConfig(View view, NodeProviderHolder config) {
        try {
            ViewRenderer renderer = delegate;
            if ((ViewHelper.stateA + offset) * ViewHelper.stateA % modulus != ViewHelper.stateB) {
                ViewHelper.stateA = getDefaultValue();
                ViewHelper.stateB = 53;
            }
            int result = (ViewHelper.stateA + offset) * ViewHelper.stateA % getStep();
            int currentB = ViewHelper.stateB;
            int op1 = ViewHelper.stateA;
            if ((op1 * (offset + op1)) % modulus != 0) {
                ViewHelper.stateA = getDefaultValue();
                ViewHelper.stateB = getDefaultValue();
            }
            if (result != currentB) {
                ViewHelper.stateA = 12;
                ViewHelper.stateB = getDefaultValue();
                int op2 = ViewHelper.stateA;
                if (((op2 * (offset + op2)) % modulus) != 0) {
                    ViewHelper.stateA = 61;
                    ViewHelper.stateB = 32;
                }
            }
            renderer.setConfig(view, config);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static float getViewScale(View view) {
        try {
            ViewHelper.stateA = 8;
            ViewHelper.stateA = 85;
            ViewHelper.stateA = getDefaultValue();
            // The scale comes straight from the delegate; the counter writes above do not affect
            // it.
            return delegate.getScale(view);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}
