package com.melvivio.nfilter;

import android.view.View;

final class CharDoneClickListener implements View.OnClickListener {
	private NFilterCharUtil charUtil;

	CharDoneClickListener(NFilterCharUtil charUtil) {
		this.charUtil = charUtil;
	}

	@Override
	public final void onClick(View v) {
		charUtil.notifyListeners(NFilter.DONEFOCUS);
	}
}
