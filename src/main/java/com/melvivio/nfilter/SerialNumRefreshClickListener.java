package com.melvivio.nfilter;

import android.view.View;

/**
 * Rebuilds the serial-number keypad with a fresh shuffled key order.
 */
final class SerialNumRefreshClickListener implements View.OnClickListener {
	private NFilterSerialNumUtil util;
	SerialNumRefreshClickListener( NFilterSerialNumUtil serialNumUtil) { util = serialNumUtil; }

	@Override
	public final void onClick(View v) {
		util.applyKeyPad(util.shuffleKeys());
	}
}
