/*
 * ActionMode callback for the serial-number layout that lets no action mode start.
 * onCreateActionMode returns false, which under the Android API aborts the mode, and the other
 * callbacks do nothing.
 */
package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class SerialNumActionCallback implements ActionMode.Callback {
    private NFilterSerialNumTopLayout owner;

    SerialNumActionCallback(NFilterSerialNumTopLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
