/*
 * Supplies a touch slop by reading it from the given ViewConfiguration, which Android scales to
 * the display density. The constructor and getTouchSlop first run parity tests that rewrite the
 * static cursor and pending fields, but the returned value comes only from getScaledTouchSlop.
 */
package app.ui;

import android.view.ViewConfiguration;

public class TouchSlopProvider implements TouchSlopProvider2
{
    // Shared counters that every member updates on the side; the results never depend on them.
    public static int pending;
    public static int step;
    public static int modulus;
    public static int cursor;
    static {
        // With modulus 2 and pending 0, each test of the form n * (n + 1) % modulus compares 0
        // with 0, because one of two consecutive ints is even and overflow keeps parity. For
        // example, cursor 27 gives 27 * 28 % 2 = 0, so the constructor's branches are skipped.
        modulus = 2;
        cursor = 27;
        step = 1;
        pending = 0;
    }
    
    public TouchSlopProvider() {
        final int cursor = TouchSlopProvider.cursor;
        if (cursor * (TouchSlopProvider.step + cursor) % TouchSlopProvider.modulus != 0) {
            TouchSlopProvider.cursor = 31;
            TouchSlopProvider.pending = 99;
        }
        if ((TouchSlopProvider.cursor + TouchSlopProvider.step) * TouchSlopProvider.cursor % TouchSlopProvider.modulus != TouchSlopProvider.pending) {
            TouchSlopProvider.cursor = getOffset();
            TouchSlopProvider.pending = getOffset();
        }
        // getOffset returns 36 and getOne 1, so (36 + 1) * 36 % 2 = 0, which matches pending while
        // it is 0.
        if ((getOffset() + getOne()) * getOffset() % getDivisor() != TouchSlopProvider.pending) {
            TouchSlopProvider.pending = 97;
        }
        if ((TouchSlopProvider.cursor + TouchSlopProvider.step) * TouchSlopProvider.cursor % TouchSlopProvider.modulus != TouchSlopProvider.pending) {
            TouchSlopProvider.cursor = 15;
            TouchSlopProvider.pending = 85;
        }
    }
    
    public static int getDivisor() {
        return 2;
    }
    
    public static int getOffset() {
        return 36;
    }
    
    public static int getZero() {
        return 0;
    }
    
    public static int getOne() {
        return 1;
    }
    
    @Override
    public int getTouchSlop(final ViewConfiguration viewConfiguration) {
        // check is computed before the possible reassignment below, so the test that follows
        // compares pending with the parity of cursor as it was on entry.
        final int check = (TouchSlopProvider.cursor + TouchSlopProvider.step) * TouchSlopProvider.cursor % TouchSlopProvider.modulus;
        final int cursor = TouchSlopProvider.cursor;
        if (cursor * (getOne() + cursor) % TouchSlopProvider.modulus != 0) {
            TouchSlopProvider.cursor = getOffset();
            TouchSlopProvider.pending = 8;
        }
        if (check != TouchSlopProvider.pending) {
            if ((TouchSlopProvider.cursor + TouchSlopProvider.step) * TouchSlopProvider.cursor % getDivisor() != getZero()) {
                TouchSlopProvider.cursor = 68;
                TouchSlopProvider.pending = 87;
            }
            final int offset = getOffset();
            // offset is always 36 here, and 36 * 37 % 2 = 0, so this inner block never runs while
            // modulus is 2.
            if (offset * (TouchSlopProvider.step + offset) % TouchSlopProvider.modulus != 0) {
                if ((TouchSlopProvider.cursor + TouchSlopProvider.step) * TouchSlopProvider.cursor % TouchSlopProvider.modulus != TouchSlopProvider.pending) {
                    TouchSlopProvider.cursor = getOffset();
                    TouchSlopProvider.pending = getOffset();
                }
                TouchSlopProvider.cursor = 81;
                TouchSlopProvider.pending = 99;
            }
            TouchSlopProvider.cursor = 63;
            TouchSlopProvider.pending = getOffset();
        }
        // The result depends only on viewConfiguration; a null argument throws
        // NullPointerException here, after the counter updates above have run.
        return viewConfiguration.getScaledTouchSlop();
    }
}
