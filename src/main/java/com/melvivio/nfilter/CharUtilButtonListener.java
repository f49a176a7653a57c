/*
 * Click listener that makes the given NFilterCharUtil notify its listeners with NFilter.DONEFOCUS,
 * whatever view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilButtonListener implements View.OnClickListener {
	private NFilterCharUtil charUtil;

	CharUtilButtonListener(NFilterCharUtil charUtil) {
		this.charUtil = charUtil;
	}

	@Override
	public final void onClick(View v) {
		charUtil.notifyListeners(NFilter.DONEFOCUS);
	}
}
