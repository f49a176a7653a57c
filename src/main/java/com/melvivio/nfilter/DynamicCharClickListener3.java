/*
 * Forwards every click on the attached view to the shared NFilterDynamicCharUtil's remove method.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicCharClickListener3 implements View.OnClickListener {
	private NFilterDynamicCharUtil dynamicCharUtil;
	DynamicCharClickListener3(NFilterDynamicCharUtil util) {
		this.dynamicCharUtil = util;
	}
	
	@Override
	public void onClick(View view) {
		dynamicCharUtil.remove();
	}
}
