/*
 * Click listener with the same effect as CharUtilButtonListener: any click sends NFilter.DONEFOCUS
 * to the NFilterCharUtil's listeners.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharUtilClickListener implements View.OnClickListener {
	private NFilterCharUtil charUtil;

	CharUtilClickListener(NFilterCharUtil charUtil) {
		this.charUtil = charUtil;
	}

	@Override
	public final void onClick(View v) {
		this.charUtil.notifyListeners(NFilter.DONEFOCUS);
	}
}
