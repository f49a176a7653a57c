/*
 * ViewHelper forwards View operations (handle test, bounds, info lookup, paint drawing, alpha) to
 * the static ViewDelegate held in delegate. Around each forward it runs checks of the form (stateA
 * + offset) * stateA % modulus, comparing against stateB or zero, and on a mismatch overwrites
 * stateA and stateB with fixed numbers or with stateValue() results. The checks touch only these
 * shared statics and never alter the arguments passed or the value returned. delegate must be set
 * before any call, and modulus must be nonzero or the % throws ArithmeticException.
 */
package app.ui;

import android.graphics.Paint;
import android.view.View;

public class ViewHelper {
    public static int stateA, stateB, offset, modulus = 2;
    public static ViewDelegate delegate;

    // Each call first updates the shared check counters, then hands the work to the delegate.
    public static boolean canHandle(View v) {
        // Keeps the entry value so the later savedA test sees stateA as it was before any rewrite
        // here.
        int savedA = stateA;
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 52;
            stateB = 34;
        }
        // Example: with modulus 2 and offset 0, stateA 52 gives 52 * 52 % 2 = 0, which differs
        // from stateB 34, so this test also fails and stateA becomes 73.
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 73;
            stateB = stateValue();
        }
        int savedOffset = offset;
        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = 97;
            stateB = 78;
        }
        if (savedA * (savedOffset + savedA) % modulus != 0) {
            stateA = 69;
            stateB = 37;
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 57;
                stateB = stateValue();
            }
        }
        return delegate.canHandle(v);
    }

    public static void setViewBounds(View v, int l, int t, int r, int b) {
        int seed = stateValue();
        int savedOffset = offset;
        if ((stateA + offset) * stateA % modulus != expectedValue()) {
            stateA = 49;
            stateB = stateValue();
        }
        int check = (seed + savedOffset) * stateValue() % modulus;
        int next = stateValue();
        if (next * (offset + next) % modulus != 0) {
            stateA = 85;
            stateB = stateValue();
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 46;
                stateB = 90;
            }
        }
        if (check != stateB) {
            stateA = 37;
            stateB = 83;
        }
        // The delegate is read before the last check, and that reference receives the call.
        ViewDelegate d = delegate;
        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = 78;
            stateB = 44;
        }
        d.applyBounds(v, l, t, r, b);
    }

    public static ViewInfo getViewInfo(View v) {
        int check = (stateA + offset) * stateA % modulus;
        int savedB = stateB;
        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = stateValue();
            stateB = stateValue();
        }
        if (check != savedB) {
            stateA = 62;
            stateB = 12;
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = stateValue();
                stateB = 61;
            }
        }
        // The result is taken before the trailing checks, so they cannot change what is returned.
        ViewInfo ret = delegate.getViewInfo(v);
        if ((stateA + offset) * stateA % modulus != stateB) {
            // Whatever this inner branch stores, the assignments after it leave stateA 6 and
            // stateB 88.
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = stateValue();
                stateB = stateValue();
            }
            stateA = 6;
            stateB = 88;
        }
        return ret;
    }

    public static void drawWithPaint(View v, int l, Paint p) {
        // Drawing happens first, so a zero modulus throws only after the delegate has drawn.
        delegate.drawWithPaint(v, l, p);
        int sum = stateA + offsetValue();
        int savedA = stateA;
        if (stateA * (offset + stateA) % modulus != 0) {
            stateA = stateValue();
            stateB = 30;
        }
        if (sum * savedA % modulus != expectedValue()) {
            stateA = 78;
            stateB = 13;
        }
    }

    public static void setViewAlpha(View v, float a) {
        ViewDelegate d = delegate;
        int seed = stateValue();
        if (seed * (offset + seed) % modulus != 0) {
            stateA = stateValue();
            stateB = 25;
        }
        int check = (stateA + offset) * stateA;
        if (check % modulus != expectedValue()) {
            // This test divides by modulusValue() rather than the field, and its writes are
            // replaced by 81 and 88 just after.
            if (stateA * (offset + stateA) % modulusValue() != 0) {
                stateA = 35;
                stateB = 67;
            }
            stateA = 81;
            stateB = 88;
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = stateValue();
                stateB = stateValue();
            }
        }
        d.setViewAlpha(v, a);
    }
}
