/*
 * ActionMode callback that lets an action mode be created but handles no item clicks and reports
 * no menu changes on prepare.
 */
package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class TopLayoutActionCallback implements ActionMode.Callback {

	@SuppressWarnings("unused")
	private NFilterCharTopLayout topLayout;

	TopLayoutActionCallback(NFilterCharTopLayout topLayout) {
		this.topLayout = topLayout;
	}
	
	/**
	 * Returning false leaves item clicks to other handlers.
	 */
	public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
		return false;
	}

	/**
	 * Returning true lets the action mode start, with the menu left as passed in.
	 */
	public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		return true;
	}

	public final void onDestroyActionMode(ActionMode actionMode) {

	}

	public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		return false;
	}
}
