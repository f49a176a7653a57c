/*
 * Click listener that makes NFilterDynamicCharUtil notify its listeners with NFilter.DONEFOCUS on
 * any click, ignoring which view fired it.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicCharClickListener implements View.OnClickListener {
	private NFilterDynamicCharUtil dynamicCharUtil;

	DynamicCharClickListener(NFilterDynamicCharUtil dynamicCharUtil) {
		this.dynamicCharUtil = dynamicCharUtil;
	}

	@Override
	public final void onClick(View v) {
		dynamicCharUtil.notifyListeners(NFilter.DONEFOCUS);
	}
}
