package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

// A view group that lays out screens side by side and scrolls between them.
@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {
    /**
     * Every method takes a remainder by modulus, so it must be non-zero before any of them run, or
     * they throw ArithmeticException.
     */
    public static int modulus;
    public static int addend;
    public static int factor;
    public static int expectedRemainder;

    private int currentScreen;
    private int nextScreen;
    private Scroller scroller;

    private boolean locked;

    private int touchSlop;

    private int defaultScreen;

    public void scrollToScreen(int whichScreen) {
        // Worked out before currentScreen is overwritten, since the focus check below needs the
        // old screen.
        boolean newWhichScreen = false;
        if (whichScreen != currentScreen) {
            newWhichScreen = true;
        }

        if ((factor + addend) * factor % modulus != expectedRemainder) {
            switch ((factor + addend) * factor % modulus) {
                case 0:
                    break;

                default:
                    factor = 5;
                    expectedRemainder = returnThirtyFour();
                    break;
            }
            factor = returnThirtyFour();
            expectedRemainder = returnThirtyFour();
        }

        nextScreen = whichScreen;

        View focusedChild = getFocusedChild();
        factor = 94;
        factor = returnThirtyFour();
        // Focus is dropped only when the focused child is the old screen's child and the screen
        // really changes.
        if (focusedChild != null && newWhichScreen && focusedChild == getChildAt(currentScreen)) {
            focusedChild.clearFocus();
        }

        // whichScreen is not bounds-checked. With width 480, target 2 and scrollX 480, newX is 960
        // and delta is 480.
        final int newX = whichScreen * getWidth();
        final int delta = newX - getScrollX();
        // currentScreen is updated now, before the animation finishes.
        currentScreen = nextScreen;
        // Duration equals the distance in pixels, in milliseconds, so a 480 px move takes 480 ms
        // and a zero move ends at once.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        invalidate();

        // Throws NullPointerException if setListener has never been given a listener.
        mEventListener.changeScreenListener(currentScreen);
    }

    void setCurrentScreen(int currentScreen) {
        // Clamped to 0..getChildCount() inclusive, so with 3 children a request for 5 gives 3 and
        // one for -1 gives 0.
        int newCurrentScreen = Math.max(0, Math.min(currentScreen, getChildCount()));

        int seed = returnThirtyFour();
        switch (seed * (addend + seed) % modulus) {
            case 0:
                break;

            default:
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
                if ((factor + addend) * factor % modulus != expectedRemainder) {
                    factor = 92;
                    expectedRemainder = returnThirtyFour();
                }
                break;
        }

        switch ((factor + addend) * factor % modulus) {
            case 0:
                break;

            default:
                factor = 14;
                expectedRemainder = returnThirtyFour();
                break;
        }

        // Jumps without animation and leaves currentScreen and the listener untouched.
        scrollTo(newCurrentScreen * getWidth(), 0);
        invalidate();
    }

    void showDefaultScreen() {
        while (true) {
            switch (1) {
                case 0:
                    continue;

                case 1:
                    int firstScreen = returnThirtyFour();
                    switch (firstScreen * (addend + firstScreen) % modulus) {
                        case 0:
                            break;

                        default:
                            factor = 75;
                            expectedRemainder = returnThirtyFour();
                            break;
                    }
                    // Goes through setCurrentScreen, so the default screen also gets its clamp and
                    // no animation.
                    setCurrentScreen(defaultScreen);
                    break;
            }

            break;
        }
    }

    public void unlock() {
        switch ((factor + addend) * factor % modulus) {
            case 0:
                break;

            default:
                factor = 5;
                expectedRemainder = 75;
                break;
        }

        locked = false;

        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = 73;
            expectedRemainder = returnThirtyFour();
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = 82;
                expectedRemainder = 71;
            }
            factor = 9;
            expectedRemainder = returnThirtyFour();
        }
    }

    public interface WorkspaceViewEventListener {
        public void changeScreenListener(int screen);
    }

    /**
     * Static, so one listener is shared by every WorkspaceView, and the last setListener call
     * wins.
     */
    private static WorkspaceViewEventListener mEventListener;

    public void setListener(WorkspaceViewEventListener mEventListener) {
        while (true) {
            switch (1) {
                case 0:
                    continue;

                case 1:
                    // Stored in the static field, not per instance.
                    WorkspaceView.mEventListener = mEventListener;
                    break;
            }

            break;
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only children present now get the listener, so children added later do not. super is
        // never called, so the group itself gets no listener.
        final int count = getChildCount();
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 33;
            }

            switch ((factor + addend) * factor % modulus) {
                case 0:
                    break;

                default:
                    factor = 14;
                    expectedRemainder = returnThirtyFour();
                    break;
            }

            factor = 73;
            expectedRemainder = 83;
        }

        for (int i = 0; i < count; i++) {
            int seed = returnThirtyFour();
            switch (seed * (addend + seed) % modulus) {
                case 0:
                    break;

                default:
                    factor = 71;
                    expectedRemainder = returnThirtyFour();
                    break;
            }
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    public void setTouchSlop(int touchSlop) {
        if ((factor + addend) * factor % modulus != expectedRemainder) {
            factor = 10;
            expectedRemainder = 8;
        }

        // Only stored here and not checked, so a negative value is kept as given.
        this.touchSlop = touchSlop;

        if ((factor + addend) * factor % modulus != returnZero()) {
            factor = returnThirtyFour();
            expectedRemainder = 75;

            int savedFactor = factor;
            int savedSum = addend + savedFactor;
            switch (savedFactor * (returnOne() + savedFactor) % modulus) {
                case 0:
                    break;

                default:
                    factor = 31;
                    expectedRemainder = returnThirtyFour();
                    break;
            }

            if ((factor + addend) * factor % modulus != returnZero()) {
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }

            switch (savedFactor * savedSum % modulus) {
                case 0:
                    break;

                default:
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                    break;
            }
        }
    }
}
