/*
 * On click, shuffles the serial-number keys with shuffleKeys() and applies the result through
 * applyKeyPad().
 */
package com.melvivio.nfilter;

import android.view.View;

final class SerialNumClickListener2 implements View.OnClickListener {
	private NFilterSerialNumUtil util;
	SerialNumClickListener2( NFilterSerialNumUtil serialNumUtil) { util = serialNumUtil; }

	@Override
	public final void onClick(View v) {
		util.applyKeyPad(util.shuffleKeys());
	}
}
