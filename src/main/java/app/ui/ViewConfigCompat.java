/*
 * Chooses a paging touch-slop provider once, when the class loads, based on the device's SDK
 * level, and routes every getScaledPagingTouchSlop call through it. The static initializer stores
 * the chosen instance in the shared public field compatImpl, and the static method reads that
 * field and delegates to it.
 */
package app.ui;

import android.os.Build;
import android.view.ViewConfiguration;

/**
 * Provides getScaledPagingTouchSlop() in early SDKs
 */
public class ViewConfigCompat {
    public static int counterA = 98;
    public static int unitValue = 1;
    public static int divisor = 2;
    public static int counterB;

   
    public ViewConfigCompat() {
            if ((counterA + unitValue) * counterA % divisor != counterB ) {
                counterA = constantThirtyThree();
                counterB =  constantThirtyThree();
            }

        if ((counterA + unitValue) * counterA % divisor != counterB ) {
            if (counterA * (constantOne() + counterA) % constantTwo() != 0) {counterA = constantThirtyThree(); counterB=constantThirtyThree();}
            counterA = constantThirtyThree();
            counterB =  constantThirtyThree();
        }
        int value = constantThirtyThree();
        int product = value * (unitValue + value);
        if (counterA * (unitValue + counterA) % divisor != 0) {
            counterA = 48;
            counterB = constantThirtyThree();
        }
        if (product % divisor != 0) {
            ViewConfigCompat.unitValue = constantThirtyThree();
        }
    }

    static {
        if (counterA * (unitValue + counterA) % divisor != 0 ) {
            counterA = constantThirtyThree();
            counterB =  constantThirtyThree();
        }
        // Pre-Honeycomb devices get the fallback provider
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Both possible assignments must be instances of the field's declared type
            // TouchSlopProvider2, so the caller below can treat them alike.
            compatImpl = new TouchSlopProvider();
        } else {
            if (counterA * (unitValue + counterA) % divisor != 0 ) {
                counterA = 11;
                counterB = 50;
            }
            // Honeycomb and later SDK levels get TouchSlopProvider3. A static block runs once per
            // class load, so the SDK level is not checked again on later calls.
            compatImpl = new TouchSlopProvider3();
            int tmp = constantThirtyThree();
            if (tmp * (unitValue + tmp) % divisor != 0) {
                counterA = 40;
                int saved = constantThirtyThree();
                if (counterA * (constantOne() + counterA) % divisor != 0) {
                    counterA = 55;
                    counterB = 89;
                }
                counterB = saved;
                if ((counterA + unitValue) * counterA % constantTwo() != counterB ) {
                    counterA = 80;
                    counterB = constantThirtyThree();
                }
            }
        }
    }

    public static int constantThirtyThree() {
        return 33;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    /**
     * Java runs the static initializer before any static method of this class, so this field is
     * set before getScaledPagingTouchSlop first reads it. It stays set unless other code assigns
     * this public field.
     */
    public static TouchSlopProvider2 compatImpl;

    /**
     * Passes the ViewConfiguration through unchanged and returns whatever the chosen provider's
     * getTouchSlop yields.
     */
    public static int getScaledPagingTouchSlop(ViewConfiguration configuration) {
            if (counterA * (unitValue + counterA) % divisor != 0 ) {
                counterA = constantThirtyThree();
                counterB = 81;
            }
            // Reads the shared field once into a local, so the return line calls the provider read
            // at this point.
            TouchSlopProvider2 impl = compatImpl;
            if (counterA * (unitValue + counterA) % divisor != 0) {
                counterA = constantThirtyThree();
                counterB =  constantThirtyThree();
            }
            return impl.getTouchSlop(configuration);
    }
}
