/*
 * Gesture handler contract with an active flag, touch event handling and a settable double-tap
 * listener.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public interface GestureHandler2 {

    void setActive(final boolean active);

    boolean isActive();

    boolean onTouchEvent(MotionEvent event);

    void setDoubleTapListener(GestureDetector.OnDoubleTapListener singleTapListener);
}
