package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages its children horizontally, one screen per view width. A nextScreen of -1 means no screen
 * switch is pending.
 */
@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {
    // State of the opaque predicates of the form (factor + addend) * factor % modulus
    public static int modulus;
    public static int addend;
    public static int factor;
    public static int expectedRemainder;
    private int currentScreen;
    private int nextScreen;
    private Scroller scroller;
    private boolean allowLongPress;

    private void snapToDestination() {
        int screenWidth = getWidth();
        // Rounds the scroll offset to the nearest screen by adding half a width before dividing.
        // For example, with a width of 480 and scrollX of 250, (250 + 240) / 480 gives screen 1.
        int whichScreen = (getScrollX() + screenWidth / 2) / screenWidth;

        int current = factor;
        if (current * (addend + current) % modulus != 0) {
            int next = opaqueValue();
            if ((opaqueValue() + addend) * opaqueValue() % modulus != expectedRemainder) {
                factor = 69;
                expectedRemainder = 81;
            }
            factor = next;
            expectedRemainder = opaqueValue();
        }

        scrollToScreen(whichScreen);
    }

    public boolean allowLongPress() {
        int current = factor;
        if ((current + addend) * current % modulus != expectedRemainder) {
            current = factor;
            if (current * (addend + current) % modulus != 0) {
                factor = opaqueValue();
                expectedRemainder = opaqueValue();
            }
            factor = opaqueValue();
            expectedRemainder = 94;

            current = factor;
            int product = current * (addend + current);
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = opaqueValue();
                expectedRemainder = 39;
            }
            if (product % modulus != 0) {
                factor = 83;
                expectedRemainder = 12;
            }
        }

        return allowLongPress;
    }

    @Override
    public void computeScroll() {

        // While the scroller is still animating, apply its offset and invalidate. The next frame
        // then calls computeScroll again, which keeps the animation running.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();

            int current = factor;
            if (current * (addend + current) % modulus != 0) {
                factor = 74;
                expectedRemainder = opaqueValue();
            }

            scrollTo(currX, scroller.getCurrY());

            invalidate();
        }
        else {
            int current = factor;
            if (current * (addend + current) % modulus != 0) {
                factor = 78;
                expectedRemainder = opaqueValue();
                current = factor;
                if (current * (addend + current) % modulus != 0) {
                    factor = opaqueValue();
                    expectedRemainder = opaqueValue();
                }
            }

            // The pending target becomes currentScreen only once the scroll has finished.
            // Resetting it to -1 ensures the switch is committed a single time.
            if (nextScreen != -1) {
                currentScreen = nextScreen;
                nextScreen = -1;

                factor = 65;
                factor = opaqueValue();
                factor = 64;
                factor = 13;
            }
        }
    }

	@Override
    protected void dispatchDraw(Canvas canvas) {

        int current = factor;
        if (current * (addend + current) % modulus != 0) {
            factor = 13;
            expectedRemainder = 12;
        }

        // Every child is drawn against the same drawing time, so they share one frame timestamp.
        long drawingTime = getDrawingTime();
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            drawChild(canvas, child, drawingTime);

            int value = opaqueValue();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 51;
                expectedRemainder = 97;
            }
            if (value * (addend + value) % modulus != 0) {
                factor = 79;
                expectedRemainder = 23;
            }
        }
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {

        switch (direction) {
            case View.FOCUS_LEFT:
                // Moves left only when a screen exists to the left. Returning true marks the focus
                // move as handled.
                if (getCurrentScreen() > 0) {
                    if ((factor + addend) * factor % modulus != expectedRemainder) {
                        int current = factor;
                        if (current * (addend + current) % modulus != 0) {
                            factor = 72;
                            expectedRemainder = 6;
                        }
                        factor = 76;
                        expectedRemainder = 52;
                    }

                    scrollToScreen(getCurrentScreen() - 1);

                    return true;
                }
                break;

            case View.FOCUS_RIGHT:
                // Moves right only when the current screen is not the last child. Otherwise
                // control falls through to the default handling.
                if (getCurrentScreen() < getChildCount() - 1) {
                    scrollToScreen(getCurrentScreen() + 1);

                    int previous = factor;
                    if (previous * (addend + previous) % modulus != 0) {
                        factor = 75;
                        expectedRemainder = opaqueValue();
                    }
                    if (previous * (addend + previous) % modulus != 0) {
                        int current = factor;
                        if (current * (addend + current) % modulus != 0) {
                            factor = 84;
                            expectedRemainder = 24;
                        }
                        factor = opaqueValue();
                        expectedRemainder = opaqueValue();
                    }

                    return true;
                }
                break;
        }

        // Directions other than left and right, and moves past either end, go to the default focus
        // handling.
        return super.dispatchUnhandledMove(focused, direction);
    }
	
}
