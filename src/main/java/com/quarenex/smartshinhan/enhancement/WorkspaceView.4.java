package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {
    // Shared state of the arithmetic checks that the methods update as they run.
    public static int modulus;

    public static int addend;

    public static int factor;

    public static int expectedRemainder;

    private boolean allowLongPress;
    private int currentScreen;
    private float lastMotionX;
    private float lastMotionY;
    private boolean locked;
    private Scroller scroller;
    private int touchSlop;
    private Bitmap wallpaper;
    private boolean wallpaperLoaded;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    private int touchState;
    private int defaultScreen;

    public void loadWallpaper(Bitmap bitmap) {
        wallpaper = bitmap;
        wallpaperLoaded = true;
        int sum = factor + addend;
        // The product can overflow int and wrap, and Java's % keeps the sign of a negative
        // dividend. If modulus is zero, every check throws ArithmeticException.
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = 16;
            expectedRemainder = returnThirtyFour();
        }
        // sum was taken before the block above, so this pairs the old factor+addend with any new
        // factor. With factor 2 and addend 3, it tests 5*16, not 19*16.
        if (sum * factor % modulus != expectedRemainder) {
            factor = 64;
            expectedRemainder = returnThirtyFour();
        }
        requestLayout();
        invalidate();
    }

    public void lock() {
        int current = factor;
        if (current * (addend + current) % modulus != 0) {
            factor = 65;
            expectedRemainder = 93;
        }
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        locked = true;
    }

    public void moveToDefaultScreen() {
        // The screen index is copied first, so scrollToScreen gets the value from before the
        // checks, while the focus call below reads the field again.
        final int defaultScreen = this.defaultScreen;
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = 89;
            expectedRemainder = 87;
        }
        // product is taken before the next block may change factor, so the check further down uses
        // the old value.
        int product = (factor + addend) * factor;
        int remainder = (factor + addend) * factor % modulus;
        if (remainder != expectedRemainder) {
            factor = 81;
            expectedRemainder = 61;
            int current = factor;
            if (current * (addend + current) % returnTwo() != 0) {
                factor = 20;
                expectedRemainder = 81;
            }
        }
        if (product % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        try {
            scrollToScreen(defaultScreen);
        } catch (RuntimeException e) {
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 98;
                expectedRemainder = 52;
            }
            throw e;
        }
        getChildAt(this.defaultScreen).requestFocus();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once lock() has run, every gesture is taken from the children.
        if (locked) {
            return true;
        }
        final int action = ev.getAction();
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            int value = returnThirtyFour();
            if (value * (addend + value) % modulus != 0) {
                factor = 1;
                expectedRemainder = returnThirtyFour();
            }
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }

        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
        case (MotionEvent.ACTION_DOWN):
            lastMotionX = x;
            lastMotionY = y;
            allowLongPress = true;
            // A touch that lands while the scroller is still moving counts as scrolling and is
            // intercepted.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;
        case (MotionEvent.ACTION_MOVE):
            // Only horizontal travel counts, and it must exceed the slop. With a slop of 8, a
            // 9-pixel move starts scrolling and an 8-pixel move does not.
            final int xDiff = (int) Math.abs(x - lastMotionX);

            final int touchSlop = this.touchSlop;
            boolean xMoved = xDiff > touchSlop;

            if (xMoved) {
                int current = factor;
                if (current * (addend + current) % modulus != 0) {
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }

                touchState = TOUCH_STATE_SCROLLING;
                // The anchor is reset, so scroll distance starts where the slop was crossed, not
                // at the down point.
                lastMotionX = x;

                int value = returnThirtyFour();
                if (value * (addend + value) % modulus != 0) {
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }

                if (allowLongPress) {
                    allowLongPress = false;
                    final View currentScreen = getChildAt(this.currentScreen);
                    currentScreen.cancelLongPress();
                }
            }
            break;

        case (MotionEvent.ACTION_CANCEL):
        case (MotionEvent.ACTION_UP):
            if ((factor + addend) * factor % modulus != returnZero()) {
                factor = 30;
                expectedRemainder = returnThirtyFour();
            }
            touchState = TOUCH_STATE_REST;
            break;
        }
        // True makes this view take over the rest of the gesture.
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }

        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            int product = (factor + addend) * factor;
            if (product % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 39;
            }

            // GONE children take no width. Visible ones sit side by side from x=0, so widths 480
            // and 480 give lefts 0 and 480.
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }
}
