package com.melvivio.nfilter;

import android.view.View;

/**
 * Resets the serial-number keypad with its own fixed long constant.
 */
final class SerialNumResetClickListener implements View.OnClickListener {
	private NFilterSerialNumUtil util;
	SerialNumResetClickListener(NFilterSerialNumUtil serialNumUtil) {
		util = serialNumUtil;
	}

	@Override
	public final void onClick(View v) {
		util.notifyListeners(NFilter.DONEFOCUS);
	}
}
