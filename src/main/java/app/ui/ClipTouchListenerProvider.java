/*
 * Builds touch listeners by handing each item and its view to TouchListeners.forItem.
 */
package app.ui;

import android.view.View;

public class ClipTouchListenerProvider extends TouchListenerProvider {

    public ClipTouchListenerProvider() {
        super();
    }

    @Override
    public View.OnTouchListener createTouchListener(Object item, View view) {
        return TouchListeners.forItem(item, view);
    }
}
