package app.ui;

import android.view.MotionEvent;

/**
 * Reads per-pointer values from a MotionEvent; the int argument picks the pointer.
 */
public interface PointerAccessor {
    int getToolType(MotionEvent p0, int p1);

    float getPointerX(MotionEvent p0, int p1);

    int getPointerCount(MotionEvent p0);

    int getPointerId(MotionEvent p0, int p1);

    float getPointerY(MotionEvent p0, int p1);
}
