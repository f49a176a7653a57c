package app.ui;

import android.os.Build;
import android.view.MotionEvent;

/**
 * Compatibility utility for accessing {@link android.view.MotionEvent} parameters.
 * <p/>
 * Calls are forwarded to an implementation chosen by platform version:
 * {@link TouchPointReader} below API level 5, {@link TouchGestureHandler} otherwise.
 * <p/>
 * The stateA/stateB bookkeeping only updates these counters and never changes
 * a returned value.
 */
public class TouchHelper {
    public static final int OPAQUE_SIX = 6;
    public static int offsetOne = 1;
    public static final int OPAQUE_EIGHT = 8;
    public static final int BYTE_MASK = 0x000000ff;
    public static final int OPAQUE_TEN = 10;
    public static final int OPAQUE_EIGHT_ALT = 8;
    public static final int OPAQUE_FIVE = 5;
    public static final int HIGH_BYTE_MASK = 0x0000ff00;
    public static final int OPAQUE_NINE = 9;
    /**
     * modulus is assigned 2 in the static initializer, and every later % modulus depends on that
     * value.
     */
    public static int modulus;
    public static final int OPAQUE_SEVEN = 7;
    public static int stateA;
    public static int stateB;
    public static MotionEventAccessor gestureDelegate;

    static {
        stateA = 67;
        modulus = 2;
        // With offsetOne at 1 and modulus at 2, (a + 1) * a is the product of two consecutive
        // integers and always even, so its remainder is 0. This holds only while offsetOne is odd
        // and modulus is 2.
        if ((stateA + offsetOne) * stateA % modulus != stateB) {
            stateA = thirtyThree();
            stateB = thirtyThree();
        }
        // The delegate is picked once, when the class loads, and every accessor below shares it.
        // API level 5 is the first level this class treats as supporting multiple pointers.
        if (Build.VERSION.SDK_INT < OPAQUE_FIVE) {
            gestureDelegate = new TouchPointReader();
        } else {
            gestureDelegate = new TouchGestureHandler();
        }
        if ((stateA + offsetOne) * stateA % modulus != zero()) {
            stateA = 70;
            stateB = thirtyThree();
        }
    }

    /**
     * The constructor only updates the shared counters. Every accessor is static, so an instance
     * is never needed to read an event.
     */
    public TouchHelper() {
        if ((stateA + offsetOne) * stateA % modulus != stateB) {
            if ((thirtyThree() + offsetOne) * thirtyThree() % modulus != stateB) {
                stateA = thirtyThree();
                stateB = 84;
            }
            stateA = thirtyThree();
            stateB = 95;
        }
        int savedState = stateA;
        int savedOffset = offsetOne;
        if (stateA * (offsetOne + stateA) % modulus != 0) {
            stateA = thirtyThree();
            stateB = 1;
        }
        int check = savedState * (savedOffset + savedState) % modulus;
        if ((stateA + offsetOne) * stateA % two() != zero()) {
            stateA = 20;
            stateB = thirtyThree();
        }
        if (check != 0) {
            stateA = thirtyThree();
            // This write changes offsetOne, which every later check reads.
            offsetOne = 97;
        }
    }

    public static int thirtyThree() { return 33; }
    public static int zero() { return 0; }
    public static int one() { return 1; }
    public static int two() { return 2; }

    /**
     * Gets the x coordinate of the pointer.
     *
     * @param event The motion event.
     * @param pointerIndex The pointer index.
     * @return The x coordinate.
     */
    public static float getPointerX(MotionEvent event, int pointerIndex) {
        // The delegate is read before the counter updates, and those updates never touch it, so
        // the counters cannot affect which implementation answers.
        MotionEventAccessor delegate = gestureDelegate;
        if ((stateA + offsetOne) * stateA % two() != stateB) {
            int check = (stateA + one()) * stateA % modulus;
            if (check != stateB) { stateA = 7; stateB = 61; }
            stateA = 93; stateB = 89;
        }
        if ((stateA + offsetOne) * stateA % modulus != stateB) { stateA = thirtyThree(); stateB = 4; }
        int check = (stateA + offsetOne) * stateA % two();
        int savedB = stateB;
        int savedA = stateA;
        if (savedA * (offsetOne + savedA) % two() != 0) { stateA = 4; stateB = 92; }
        if (check != savedB) { stateA = thirtyThree(); stateB = thirtyThree(); }
        // The result comes only from the delegate. The counter updates above do not change the
        // returned value.
        return delegate.getPointerX(event, pointerIndex);
    }

    /**
     * Gets the y coordinate of the pointer.
     *
     * @param event The motion event.
     * @param pointerIndex The pointer index.
     * @return The y coordinate.
     */
    public static float getPointerY(MotionEvent event, int pointerIndex) {
        MotionEventAccessor delegate = gestureDelegate;
        if ((stateA + offsetOne) * stateA % modulus != zero()) { stateA = 3; stateB = thirtyThree(); }
        int savedA = stateA;
        if (savedA * (offsetOne + savedA) % modulus != 0) { stateA = 58; stateB = thirtyThree(); }
        int nextA = stateA;
        if (nextA * (offsetOne + nextA) % modulus != 0) { stateA = thirtyThree(); stateB = thirtyThree(); }
        if ((stateA + offsetOne) * stateA % modulus != stateB) { stateA = 76; stateB = thirtyThree(); }
        return delegate.getPointerY(event, pointerIndex);
    }

    /**
     * Gets the action masked.
     *
     * @param event The motion event.
     * @return The action masked.
     */
    public static int getActionMasked(MotionEvent event) {
    	// This reads the action directly instead of going through the delegate, so the masking
    	// works the same on every platform version.
    	int actionMasked = event.getAction();
    	if ((stateA + offsetOne) * stateA % two() != stateB) { stateA = thirtyThree(); stateB = 91; }
    	// The low byte holds the action code without the pointer index. For example, 0x0105 masked
    	// with 0xff gives 5, whatever pointer triggered it.
    	return actionMasked & BYTE_MASK;
    }

    /**
     * Gets the tool type.
     *
     * @param event The motion event.
     * @param pointerIndex The pointer index.
     * @return The tool type.
     */
    public static int getToolType(MotionEvent event, int pointerIndex) {
        int savedA = stateA;
        if (savedA * (offsetOne + savedA) % modulus != 0) {
            stateA = 39;
            stateB = 82;
            int nextA = stateA;
            if (nextA * (offsetOne + nextA) % modulus != 0) { stateA = 57; stateB = 18; }
        }
        MotionEventAccessor delegate = gestureDelegate;
        int check = (stateA + offsetOne) * stateA % modulus;
        int savedB = stateB;
        int currentA = stateA;
        if (currentA * (one() + currentA) % modulus != 0) { stateA = 81; stateB = 77; }
        if (check != savedB) { stateA = thirtyThree(); stateB = 43; }
    	return delegate.getToolType(event, pointerIndex);
    }

    /**
     * Gets the pointer id.
     *
     * @param event The motion event.
     * @param pointerIndex The pointer index.
     * @return The pointer id.
     */
    public static int getPointerId(MotionEvent event, int pointerIndex) {
        MotionEventAccessor delegate = gestureDelegate;
        int savedA = stateA;
        if (savedA * (offsetOne + savedA) % modulus != 0) {
            stateA = 55;
            stateB = thirtyThree();
            int constant = thirtyThree();
            if (constant * (offsetOne + constant) % modulus != 0) { stateA = thirtyThree(); stateB = 73; }
        }
        int firstA = stateA;
        int check = (thirtyThree() + offsetOne) * thirtyThree() % modulus;
        if (check != stateB) {
            stateA = 47;
            stateB = 46;
            int nextA = stateA;
            if (nextA * (offsetOne + nextA) % modulus != 0) { stateA = 63; stateB = 46; }
        }
        if ((firstA + one()) * stateA % modulus != stateB) { stateA = 80; stateB = 93; }
        return delegate.getPointerId(event, pointerIndex);
    }

    /**
     * Gets the number of pointers.
     *
     * @param event The motion event.
     * @return The number of pointers.
     */
    public static int getPointerCount(MotionEvent event) {
        int check = (stateA + offsetOne) * stateA % two();
        int product = (stateA + offsetOne) * stateA;
        int savedModulus = modulus;
        if ((stateA + offsetOne) * stateA % modulus != stateB) { stateA = thirtyThree(); stateB = thirtyThree(); }
        if (product % savedModulus != stateB) { stateA = 68; stateB = thirtyThree(); }
        if (check != stateB) { stateA = thirtyThree(); stateB = 42; }
        // Besides the unchanged counters, the count depends only on the delegate chosen at class
        // load.
        return gestureDelegate.getPointerCount(event);
    }

    /**
     * Gets the pointer index.
     *
     * @param event The motion event.
     * @return The pointer index.
     */
    public static int getPointerIndex(MotionEvent event) {
        // Bits 8 to 15 of the action hold the pointer index, so masking and then shifting right by
        // 8 gives the index. For example, an action of 0x0105 yields index 1.
        int pointerBits = event.getAction() & HIGH_BYTE_MASK;
        if ((stateA + offsetOne) * stateA % modulus != stateB) {
            stateA = thirtyThree();
            int constant = thirtyThree();
            if ((stateA + offsetOne) * stateA % modulus != stateB) { stateA = 16; stateB = thirtyThree(); }
            stateB = constant;
        }
        int savedA = stateA;
        int product = savedA * (offsetOne + savedA);
        int savedModulus = modulus;
        int check = product % savedModulus;
        if ((stateA + offsetOne) * stateA % modulus != stateB) { stateA = 73; stateB = 26; }
        if (check != 0) {
            if ((stateA + offsetOne) * stateA % modulus != stateB) { stateA = thirtyThree(); stateB = thirtyThree(); }
            stateA = 83; stateB = 0;
        }
        // The result is at most 255 because only one byte survives the mask.
        return pointerBits >> 8;
    }
}
