/*
 * Supplies pointer data from a MotionEvent through the PointerInput methods: X, Y, count and id
 * come from TouchEventHelper, and tool type comes from the event itself. Around each delegated
 * call, arithmetic checks read and reassign the static fields multiplier, offset, modulus and
 * expectedValue. Because these fields are shared by all instances and calls, the writes made by
 * one call decide which branches the next call takes.
 */
package app.ui;

import android.view.MotionEvent;

public class TouchGestureHandler implements PointerInput {
    // Shared state changed by the checks below; the returned values never depend on it.
    public static int multiplier = 27;
    public static int modulus = 2;
    /**
     * Starts at 0 as an unassigned static int. Later writes store values such as 46 or 83, which a
     * remainder modulo 2 (always in -1..1) can never equal, so after such a write the comparisons
     * against it fail on every call.
     */
    public static int expectedValue;
    public static int offset = 1;

    /**
     * With the initial offset 1 and modulus 2, current*(offset+current) multiplies consecutive
     * integers and is even (for example 27*28=756), so both branches are skipped unless those
     * statics were changed first.
     */
    public TouchGestureHandler() {
        int current = multiplier;
        if (current * (offset + current) % modulus != 0) {
            multiplier = getTwentyThree();
            expectedValue = getTwentyThree();
        }
        current = multiplier;
        if (current * (offset + current) % modulus != 0) {
            multiplier = 30;
            offset = getTwentyThree();
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getTwentyThree() {
        return 23;
    }

    public static int getOne() {
        return 1;
    }

    @Override
    public float getPointerX(final MotionEvent event, final int pointerIndex) {
        // Keeps the value from before the possible reassignment below, so the second check
        // combines the old multiplier with the possibly updated one.
        final int previous = multiplier;
        final int parity = (multiplier + offset) * multiplier % getTwo();
        if (parity != expectedValue) {
            multiplier = getTwentyThree();
            expectedValue = 46;
        }
        if ((previous + offset) * multiplier % modulus != expectedValue) {
            if ((multiplier + offset) * multiplier % modulus != expectedValue) {
                multiplier = getTwentyThree();
                expectedValue = 76;
            }
            if ((getTwentyThree() + offset) * getTwentyThree() % modulus != expectedValue) {
                multiplier = 88;
                expectedValue = getTwentyThree();
            }
            final int value = getTwentyThree();
            if (value * (offset + value) % modulus != 0) {
                multiplier = 6;
                expectedValue = getTwentyThree();
            }
            // These final writes overwrite whatever the inner branches set, so leaving this branch
            // always gives multiplier 92 and expectedValue 83.
            multiplier = 92;
            expectedValue = 83;
        }
        return TouchEventHelper.getPointerX(event, pointerIndex);
    }

    @Override
    public int getPointerCount(final MotionEvent event) {
        int current = multiplier;
        if (current * (offset + current) % modulus != 0) {
            multiplier = getTwentyThree();
            expectedValue = getTwentyThree();
        }
        if ((multiplier + offset) * multiplier % getTwo() != expectedValue) {
            multiplier = 52;
            expectedValue = getTwentyThree();
        }
        // The count is read between the two checks and returned unchanged, so the state writes
        // after it cannot alter the result.
        final int count = TouchEventHelper.getPointerCount(event);
        if ((multiplier + offset) * multiplier % getTwo() != expectedValue) {
            current = multiplier;
            if (current * (offset + current) % modulus != 0) {
                multiplier = 24;
                expectedValue = getTwentyThree();
            }
            multiplier = getTwentyThree();
            expectedValue = 49;
        }
        return count;
    }

    @Override
    public int getPointerId(final MotionEvent event, final int pointerIndex) {
        int current;
        if ((multiplier + offset) * multiplier % modulus != expectedValue) {
            multiplier = getTwentyThree();
            expectedValue = 1;
            current = multiplier;
            if (current * (offset + current) % modulus != 0) {
                multiplier = 88;
                expectedValue = 73;
            }
        }
        // The id is fixed before the trailing check runs, so the reassignments that follow do not
        // touch it.
        final int id = TouchEventHelper.getPointerId(event, pointerIndex);
        current = multiplier;
        if (current * (offset + current) % modulus != 0) {
            multiplier = getTwentyThree();
            expectedValue = 98;
        }
        return id;
    }

    @Override
    public int getToolType(final MotionEvent event, final int pointerIndex) {
        int current = multiplier;
        if (current * (offset + current) % modulus != 0) {
            multiplier = 6;
            expectedValue = getTwentyThree();
        }
        current = multiplier;
        if (current * (getOne() + current) % modulus != 0) {
            multiplier = 37;
            expectedValue = getTwentyThree();
        }
        // With the initial offset 1 and modulus 2, (23+1)*23=552 leaves remainder 0, so this runs
        // whenever expectedValue is nonzero. Inside, 79*78 is even and never equals 2, so the
        // fields always end as 11 and 23.
        if ((getTwentyThree() + offset) * getTwentyThree() % modulus != expectedValue) {
            multiplier = 78;
            expectedValue = 2;
            if ((multiplier + offset) * multiplier % modulus != expectedValue) {
                multiplier = 11;
                expectedValue = getTwentyThree();
            }
        }
        // Tool type is read directly from the event instead of through TouchEventHelper.
        return event.getToolType(pointerIndex);
    }

    @Override
    public float getPointerY(final MotionEvent event, final int pointerIndex) {
        int current = multiplier;
        if (current * (offset + current) % modulus != 0) {
            if ((multiplier + offset) * multiplier % modulus != expectedValue) {
                multiplier = getTwentyThree();
                expectedValue = 61;
            }
            multiplier = getTwentyThree();
            expectedValue = getTwentyThree();
        }
        current = multiplier;
        if (current * (offset + current) % modulus != 0) {
            final int inner = multiplier;
            if (inner * (offset + inner) % getTwo() != 0) {
                multiplier = getTwentyThree();
                expectedValue = 63;
            }
            if ((multiplier + offset) * multiplier % modulus != expectedValue) {
                multiplier = 92;
                expectedValue = 52;
            }
            // Whatever the inner checks set, leaving this branch sets both fields to 23.
            multiplier = getTwentyThree();
            expectedValue = getTwentyThree();
        }
        return TouchEventHelper.getPointerY(event, pointerIndex);
    }
}
