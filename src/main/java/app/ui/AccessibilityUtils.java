/*
 * Static facade that picks one platform-specific AccessibilityEventListener when the class loads
 * and forwards every event query or update to it. Items passed in or returned are wrapped in
 * StateMachine4 objects. The class also exposes bit-mask constants and a few fixed-value helpers.
 */
package app.ui;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

/**
 * <p>Helper for some standard accessibility event functionality, delegating
 * to an {@link AccessibilityEventListener} chosen for the running platform.</p>
 */
public class AccessibilityUtils {
    /**
     * Minus one in two's complement has all 32 bits set, so masking with it keeps every bit.
     */
    public static final int ALL_BITS = -1;
    /**
     * Each BIT_n constant has only bit n set (counting from zero), so it equals 1 << n.
     */
    public static final int BIT_18 = 0b1000000000000000000; //262144
    public static final int BIT_19 = 0b10000000000000000000; //524288
    public static final int BIT_20 = 0b100000000000000000000; //1048576
    public static final int BIT_21 = 0b1000000000000000000000; //2097152
    public static final int BIT_10 = 0b10000000000; //1024
    public static final int BIT_11 = 0b100000000000; //2048
    public static final int BIT_12 = 0b1000000000000; //4096
    public static final int BIT_13 = 0b10000000000000; //8192
    public static final int BIT_14 = 0b100000000000000; //16384

    public static final int BIT_16 = 0b10000000000000000; //65536
    public static final int BIT_17 = 0b100000000000000000; //131072
    public static final int BIT_15 = 0b1000000000000000; //32768
    public static final int BIT_7 = 0b10000000; //128
    public static final int BIT_8 = 0b100000000; //256
    public static final int BIT_9 = 0b1000000000; //512
    /**
     * These public mutable statics are only assigned in the static block below: state ends as 15
     * on API 14 and above, and 82 otherwise.
     */
    public static int modulus;
    public static int state;
    public static int unit;
    /**
     * Assigned once at class load, and every forwarding method relies on it being non-null.
     */
    private static AccessibilityEventListener delegate;
    public static int expected;

    static {
        state = 82;
        unit = 1;
        modulus = 2;
        // API level 14 and above get the full delegate, older platforms the fallback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            state = getFifteen();
            delegate = new AccessibilityEventDelegate();
        } else {
            delegate = new AccessibilityDelegate3();
        }
    }

    private AccessibilityUtils() {
    }

    public static void forwardEvent(AccessibilityEvent event,
                                    StateMachine4 wrapper) {
        // Unwraps the payload from the wrapper, so the wrapper must not be null.
        delegate.setEventItem(event, wrapper.getPayload());
    }

    /**
     * Fixed-value helpers; getFifteen also supplies the value of state during class
     * initialisation.
     */
    public static int getOne() {
        return 1;
    }

    public static int queryEvent(AccessibilityEvent event) {
        return delegate.getEventType(event);
    }

    public static StateMachine4 wrapEvent(
            AccessibilityEvent event) {
        return new StateMachine4(event);
    }

    public static int getZero() {
        return 0;
    }

    public static int getFifteen() {
        return 15;
    }

    public static int getTwo() {
        return 2;
    }

    public static StateMachine4 obtainWrapper(AccessibilityEvent event,
                                              int index) {
        // Whatever the delegate returns for this index is wrapped as is, with no check.
        Object object = delegate.getEventItem(event, index);
        return new StateMachine4(object);
    }

}
