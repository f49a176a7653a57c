/*
 * Restarts message 0 on the shared handler: earlier copies are removed before a fresh one is sent,
 * and returning true consumes the long press so no ordinary click follows.
 * DynamicCharActionUpListener removes the same message when a touch ends.
 */
package com.melvivio.nfilter;

import android.view.View;

final class DynamicCharLongClickListener implements View.OnLongClickListener {
	private NFilterDynamicCharUtil dynamicCharUtil;
	DynamicCharLongClickListener(NFilterDynamicCharUtil util) {
		this.dynamicCharUtil = util;
	}
	
	@Override
	public boolean onLongClick(View view) {
		dynamicCharUtil.mHandler.removeMessages(0);
		dynamicCharUtil.mHandler.sendEmptyMessage(0);
		return true;
	}
}
