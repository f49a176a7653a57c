/*
 * Declares four callbacks that each take an integer id plus Rect and int arguments;
 * implementations supply the behaviour, and only computeOffset returns a value.
 */
package app.ui;

import android.graphics.Rect;

public interface LayoutCallback {
    void applyBounds(int layoutId, Rect bounds, Rect contentRect, int layoutDirection);

    int computeOffset(int layoutId, int timeOffset);

    void measureRects(int layoutId, int boundsLeft, int boundsTop, Rect bounds, Rect contentRect, int layoutDirection);

    void applyLayout(int layoutId, int boundsLeft, int boundsTop, Rect newRect, int childState, int layoutDirection, Rect displayRect, int timeOffset);
}
