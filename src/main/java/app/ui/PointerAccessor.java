/*
 * Declares per-pointer reads of a MotionEvent: the pointer count, plus the tool type, id and X/Y
 * position at a given pointer index.
 */
package app.ui;

import android.view.MotionEvent;

public interface PointerAccessor {
    int getToolType(MotionEvent event, int pointerIndex);

    float getPointerX(MotionEvent event, int pointerIndex);

    int getPointerCount(MotionEvent event);

    int getPointerId(MotionEvent event, int pointerIndex);

    float getPointerY(MotionEvent event, int pointerIndex);
}
