package com.melvivio.nfilter;

import android.view.View;

final class DynamicCharEnterClickListener implements View.OnClickListener {
	private NFilterDynamicCharUtil dynamicCharUtil;

	DynamicCharEnterClickListener(NFilterDynamicCharUtil dynamicCharUtil) {
		this.dynamicCharUtil = dynamicCharUtil;
	}

	@Override
	public final void onClick(View v) {
		dynamicCharUtil.notifyListeners(NFilter.DONEFOCUS);
	}
}
