/*
 * Once a touch lifts or is cancelled (actions 1 and 3 fall through together), removes any pending
 * message 0 from the shared handler; every action returns false, so the view still handles the
 * event.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class DynamicCharActionUpListener implements View.OnTouchListener {
	private NFilterDynamicCharUtil dynamicCharUtil;
	DynamicCharActionUpListener(NFilterDynamicCharUtil util){
		this.dynamicCharUtil = util;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case 1:
		case 3:
			dynamicCharUtil.mHandler.removeMessages(0);
		default:
			return false;
		}
	}
}
