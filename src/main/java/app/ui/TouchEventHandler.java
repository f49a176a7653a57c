/*
 * Callbacks for the down, move and up stages of a touch on a View.
 */
package app.ui;

import android.view.View;

public interface TouchEventHandler {
    void onTouchDown(View target);
    void onTouchMove(View target);
    void onTouchUp(View target);
}
