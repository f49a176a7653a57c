/*
 * On a long click, replaces any pending message 0 on the serial-number util's handler with a fresh
 * one. It returns true so the click is consumed.
 */
package com.melvivio.nfilter;

import android.view.View;

final class LongClickRepeatListener implements View.OnLongClickListener {
	private NFilterSerialNumUtil util;
	LongClickRepeatListener(NFilterSerialNumUtil serialNumUtil) { util = serialNumUtil; }
	
	@Override
	public final boolean onLongClick(View v) {
		util.mHandler.removeMessages(0);
		util.mHandler.sendEmptyMessage(0);
		return true;
	}
}
