/*
 * Detects the soft keyboard appearing or disappearing by comparing the window's visible display
 * frame height across global layout passes and reporting through the subclass's onEvent. set
 * registers a listener on the decor view's ViewTreeObserver; unset removes the listener stored by
 * the latest set, and only on API 16 or later.
 */
package com.telsarix.enginesdk.secureview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * IME(Input Method Editor) listener using global layout.
 */
abstract class IMEListener {
    /**
     * A height change must exceed this many pixels to count: 1800 to 1000 reports shown, 1000 to
     * 1800 reports hidden, 1800 to 1750 reports nothing.
     */
    private static final int KEYBOARD_MIN_PX = 150;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Set on IME listener.
     *
     * @param activity target activity
     */
    void set(final Activity activity) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect displayFrame = new Rect();
            // The decor view may not be laid out yet, giving 0; the first layout pass then only
            // records the frame height.
            private int lastDecorViewHeight = activity.getWindow().getDecorView().getHeight();

            @Override
            public void onGlobalLayout() {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);

                final int frameHeight = displayFrame.height();

                if (lastDecorViewHeight == 0) {
                    lastDecorViewHeight = frameHeight;

                    return;
                }

                if (lastDecorViewHeight > frameHeight + KEYBOARD_MIN_PX) {
                    onEvent(true);
                } else if (lastDecorViewHeight + KEYBOARD_MIN_PX < frameHeight) {
                    onEvent(false);
                }

                // Updated on every pass, so each comparison is between consecutive layouts.
                lastDecorViewHeight = frameHeight;
            }
        };

        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Unset IME listener.
     *
     * @param activity target activity
     */
    void unset(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Event depends whether the IME is shown.
     *
     * @param shown IME shown status
     */
    abstract void onEvent(boolean shown);
}
