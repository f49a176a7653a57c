package com.melvivio.nfilter;

import android.view.View;

final class CharUtilClickListener implements View.OnClickListener {
	private NFilterCharUtil charUtil;

	CharUtilClickListener(NFilterCharUtil charUtil) {
		this.charUtil = charUtil;
	}

	@Override
	public final void onClick(View v) {
		this.charUtil.notifyListeners(-5743565934200411539L);
	}
}
