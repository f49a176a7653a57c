package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {

    private static WorkspaceViewEventListener mEventListener;
    public static int factor;
    public static int addend;
    public static int modulus;
    public static int expectedRemainder;
    // Whether touch scrolling is disabled
    private boolean locked;
    // The current screen, or where we are swiping to.
    private int currentScreen;

    // New screen we are going to displace to
    private int nextScreen;
    // The previous x touch position
    private float lastMotionX;
    // Current state of the view in regards to user interaction
    private int touchState;
    // Tracks touch velocity to detect flings
    private VelocityTracker mVelocityTracker;
    private Scroller scroller;
    private int lastChildLayoutRightX;

    // 터치 이벤트 처리
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, every touch is consumed and ignored, so nothing scrolls and parent views
        // never receive the gesture.
        if (locked) {
            return true;
        }

        // The tracker is created on the first event of a gesture and released on ACTION_UP, so
        // each fling is measured from fresh samples.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                boolean finishedScroll = scroller.isFinished();
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 96;
                    expectedRemainder = 81;
                }
                // Stopping a running settle animation lets the finger take over the page from
                // where it currently is.
                if (!finishedScroll) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive amount means the finger moved left, which scrolls the content right.
                // For example, last x 300 and new x 280 give 20.
                int moveAmount = (int) (lastMotionX - x);

                if (moveAmount < 0) {
                    if (getScrollX() > 0) {
                        scrollBy(moveAmount, 0);
                    }
                } else {
                    // Right scrolling is bounded by the last child's right edge. That edge stays 0
                    // until onWindowFocusChanged records it, so there is no right scrolling before
                    // then.
                    if (lastChildLayoutRightX > getWidth() + getScrollX()) {
                        scrollBy(moveAmount, 0);
                    }
                }

                invalidate();

                lastMotionX = x;
                if (factor * (returnOne() + factor) % modulus != 0) {
                    factor = returnThirtyFour();
                    expectedRemainder = 75;
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // The units are pixels per second, which is what the 1000 fling threshold below is
                // measured in.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                int scrollX = getScrollX();

                // This is the offset from the current page's left edge. With width 1080, screen 1
                // and scrollX 1700, it is 620, which is more than 540, so the view moves right.
                int difference = scrollX - (getCurrentScreen() * getWidth());

                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 33;
                    expectedRemainder = returnThirtyFour();
                }

                int targetScreen = getCurrentScreen();
                // A positive velocity means the finger moved right, so the view goes back one
                // screen, never below screen 0.
                if ((velocityX > 1000 || difference < -getWidth() / 2) && getCurrentScreen() > 0) {
                    // Fling hard enough to move left
                    targetScreen--;

                } else if (velocityX < -1000 || difference > getWidth() / 2) {
                    // Fling hard enough to move right

                    if (getCurrentScreen() < getChildCount() - 1) {
                        targetScreen++;
                    }
                }                                    // else return to start position

                if (getCurrentScreen() != targetScreen) {
                    // The target offset uses the first child's width, so pages are expected to be
                    // that wide.
                    difference = (getChildAt(0).getWidth() * targetScreen) - getScrollX();
                    if ((factor + addend) * factor % modulus != expectedRemainder) {
                        factor = returnThirtyFour();
                        expectedRemainder = returnThirtyFour();
                    }
                } else {
                    if ((factor + addend) * factor % returnTwo() != returnZero()) {
                        factor = 96;
                        expectedRemainder = returnThirtyFour();
                    }
                    difference = getWidth() * getCurrentScreen() - getScrollX();
                }

                if ((factor + addend) * factor % returnTwo() != returnZero()) {
                    factor = 17;
                    expectedRemainder = 34;
                }
                // The duration in milliseconds equals the distance in pixels. For example, 540 px
                // settles in 540 ms.
                scroller.startScroll(getScrollX(), 0, difference, 0, Math.abs(difference));

                invalidate();


                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 4;
                    expectedRemainder = returnThirtyFour();
                }
                // The screen index changes before the animation ends, and the listener is called
                // even when the screen is unchanged. mEventListener must be set by then.
                currentScreen = targetScreen;
                mEventListener.changeScreenListener(currentScreen);

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:

                touchState = 0;
        }

        return true;
    }

    /**
     * Records the right edge of the last child, which bounds scrolling to the right.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // This needs at least one child; with none, the last child is null and getRight throws.
        View lastChild = getChildAt(getChildCount() - 1);

        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
            if (factor * (addend + factor) % modulus != 0) {
                factor = 42;
                expectedRemainder = returnThirtyFour();
            }
        }
        lastChildLayoutRightX = lastChild.getRight();
        if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
            factor = 13;
            expectedRemainder = 19;
        }
    }

    public void scrollLeft() {
        if ((factor + addend) * factor % returnTwo() != returnZero()) {
            if ((returnThirtyFour() + addend) * returnThirtyFour() % modulus != expectedRemainder) {
                factor = 69;
                expectedRemainder = returnThirtyFour();
            }
            factor = 86;
            expectedRemainder = 55;
        }
        if (factor * (addend + factor) % modulus != 0) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }
        // > 0 so the user cannot scroll left past the first screen
        if (nextScreen == -1 && currentScreen > 0) {
            // Requests made while a settle animation is still running are ignored, so taps cannot
            // stack up.
            if (scroller.isFinished()) {
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 64;
                    expectedRemainder = returnThirtyFour();
                }
                scrollToScreen(currentScreen - 1);
            }

        }
    }

    /**
     * scroll the view to the next workspace from the current one
     */
    public void scrollRight() {
        int seed = returnThirtyFour();
        if (seed * (addend + seed) % modulus != 0) {
            factor = 12;
            if (factor * (addend + factor) % modulus != 0) {
                factor = returnThirtyFour();
                expectedRemainder = 51;
            }
            expectedRemainder = 42;
            if (factor * (addend + factor) % modulus != 0) {
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }
        }
        if (nextScreen == -1) {
            if ((factor + addend) * factor % returnTwo() != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }
            // This stops at the last screen and waits for any running animation to finish.
            if (currentScreen < getChildCount() - 1 && scroller.isFinished()) {
                scrollToScreen(currentScreen + 1);
            }
        }
    }

}
