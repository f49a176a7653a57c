package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends DONEFOCUS from the serial-number keypad's done key.
 */
final class SerialNumDoneKeyClickListener implements View.OnClickListener {
	private NFilterSerialNumUtil util;
	SerialNumDoneKeyClickListener(NFilterSerialNumUtil serialNumUtil) {
		util = serialNumUtil;
	}

	@Override
	public final void onClick(View v) {
		util.notifyListeners(NFilter.DONEFOCUS);
	}
}
