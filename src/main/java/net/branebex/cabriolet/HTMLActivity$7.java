/*
 * Moves focus to a view when the user presses or releases a finger on it. The listener never
 * consumes the touch. The static state, offset and expected fields are shared by every instance
 * and are rewritten by arithmetic tests in the constructor and in onTouch.
 */
package net.branebex.cabriolet;

import android.view.MotionEvent;
import android.view.View;

public class HTMLActivity$7 implements View.OnTouchListener {
    // Values mixed by the guard checks below; they do not change what the listener does.
    public static int modulus = 2;
    public static int offset = 1;
    public static int state = 41;
    public static int expected;
    public final HTMLActivity owner;

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getConstant74() {
        return 74;
    }

    public static int getTwo() {
        return 2;
    }

    public HTMLActivity$7(final HTMLActivity owner) {
        // At the defaults this is skipped: 41 * (1 + 41) = 1722, and 1722 % 2 = 0.
        if (HTMLActivity$7.state * (HTMLActivity$7.offset + HTMLActivity$7.state) % HTMLActivity$7.modulus != 0) {
            int previousState = HTMLActivity$7.state;
            if (HTMLActivity$7.state * (HTMLActivity$7.offset + HTMLActivity$7.state) % HTMLActivity$7.modulus != 0) {
                HTMLActivity$7.state = getConstant74();
                HTMLActivity$7.expected = 83;
            }
            if ((previousState + HTMLActivity$7.offset) * HTMLActivity$7.state % HTMLActivity$7.modulus != HTMLActivity$7.expected) {
                HTMLActivity$7.state = getConstant74();
                HTMLActivity$7.expected = getConstant74();
            }
            HTMLActivity$7.state = getConstant74();
            // Inside this block offset becomes 74, which changes every later test that uses
            // offset, including those in onTouch.
            HTMLActivity$7.offset = getConstant74();
            if ((HTMLActivity$7.state + HTMLActivity$7.offset) * HTMLActivity$7.state % HTMLActivity$7.modulus != HTMLActivity$7.expected) {
                HTMLActivity$7.state = 91;
                HTMLActivity$7.expected = getConstant74();
            }
        }
        this.owner = owner;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Codes 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Any other action, such as a
        // move, goes straight to the return.
        switch (event.getAction()) {
            case 0:
            case 1: {
                if ((HTMLActivity$7.state + HTMLActivity$7.offset) * HTMLActivity$7.state % HTMLActivity$7.modulus != getZero()) {
                    HTMLActivity$7.state = getConstant74();
                    HTMLActivity$7.expected = getConstant74();
                }
                // This test uses only constants apart from offset. With offset 1 it computes 75 *
                // 74 = 5550, and 5550 % 2 = 0.
                if ((getConstant74() + HTMLActivity$7.offset) * getConstant74() % getTwo() != HTMLActivity$7.expected) {
                    HTMLActivity$7.state = getConstant74();
                    HTMLActivity$7.expected = 75;
                    if (HTMLActivity$7.state * (HTMLActivity$7.offset + HTMLActivity$7.state) % HTMLActivity$7.modulus != 0) {
                        HTMLActivity$7.state = getConstant74();
                        HTMLActivity$7.expected = 12;
                    }
                }
                // The hasFocus check avoids a repeat request, because the view already holds focus
                // after the press.
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the focus change.
        return false;
    }
}
