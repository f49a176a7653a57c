package com.melvivio.nfilter;

import android.view.View;

/**
 * Click listener that delegates straight to remove().
 */
final class DynamicCharRemoveClickListener implements View.OnClickListener {
	private NFilterDynamicCharUtil dynamicCharUtil;
	DynamicCharRemoveClickListener(NFilterDynamicCharUtil util) {
		this.dynamicCharUtil = util;
	}
	
	@Override
	public void onClick(View view) {
		dynamicCharUtil.remove();
	}
}
