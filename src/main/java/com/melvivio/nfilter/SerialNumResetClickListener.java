package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends DONEFOCUS from the serial-number keypad's done key.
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
