/*
 * Passes every touch to the shared gesture detector, except when nFilterViewTO's key mode is 2 or
 * no detector has been set; it always returns true, so the view consumes each touch itself.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class DynamicCharTouchListener2 implements View.OnTouchListener {
	private NFilterDynamicCharUtil dynamicCharUtil;
	DynamicCharTouchListener2(NFilterDynamicCharUtil util) {
		this.dynamicCharUtil = util;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if ((dynamicCharUtil.nFilterViewTO.getKeyMode() != 2) && (dynamicCharUtil.gestureDetector != null)) {
			dynamicCharUtil.gestureDetector.onTouchEvent(event);
		}
		
		return true;
	}
}
