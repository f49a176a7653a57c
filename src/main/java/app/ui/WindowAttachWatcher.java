/*
 * Forwards window attach and detach callbacks from a view tree to the given FocusReceiver's
 * handleAttached and handleDetached methods, keeping no state of its own.
 */
package app.ui;

import android.view.ViewTreeObserver;

public class WindowAttachWatcher implements ViewTreeObserver.OnWindowAttachListener {
    private final FocusReceiver owner;

    public WindowAttachWatcher(FocusReceiver target) {
        owner = target;
    }

    @Override
    public void onWindowAttached() {
        owner.handleAttached();
    }

    @Override
    public void onWindowDetached() {
        owner.handleDetached();
    }
}
