/*
 * ActionMode callback that blocks action modes: onCreateActionMode returns false, which makes
 * Android cancel the mode before it is shown, and the other callbacks do nothing.
 */
package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class NumActionModeCallback  implements ActionMode.Callback {
	private NFilterNumTopLayout layout;

	NumActionModeCallback(NFilterNumTopLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode,
			Menu menu) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode actionMode) {
	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionMode,
			Menu menu) {
		return false;
	}
	
}
