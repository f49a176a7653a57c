/*
 * Builds a View.OnTouchListener from a layout container object and a target view.
 */
package app.ui;

import android.view.View;

public interface TouchListenerFactory {
    View.OnTouchListener createOnTouchListener(Object LayoutContainer, View UI) ;
}
