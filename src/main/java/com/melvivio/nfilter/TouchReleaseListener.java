/*
 * Removes pending message 0 from the serial-number util's handler when a touch is released or
 * cancelled, ending what LongClickRepeatListener queued. It returns false so the view still
 * handles the event.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

final class TouchReleaseListener implements View.OnTouchListener {
	private NFilterSerialNumUtil util;
	TouchReleaseListener( NFilterSerialNumUtil serialNumUtil) { util = serialNumUtil;	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			util.mHandler.removeMessages(0);
			break;
		default:
			break;
		}
		return false;
	}
}
