/*
 * Relays window focus changes to the given FocusReceiver, calling handleFocusGained when focus
 * arrives and handleFocusLost when it leaves.
 */
package app.ui;

import android.view.ViewTreeObserver;

public class WindowFocusWatcher implements ViewTreeObserver.OnWindowFocusChangeListener {
    private final FocusReceiver owner;

    public WindowFocusWatcher(FocusReceiver target) {
        owner = target;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // No filtering here, so repeated events with the same value reach the same handler again.
        if (hasFocus) {
            owner.handleFocusGained();
        } else {
            owner.handleFocusLost();
        }
    }
}
