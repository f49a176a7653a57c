/*
 * Forwards each click to the serial-number util's remove().
 */
package com.melvivio.nfilter;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {
	private NFilterSerialNumUtil util;

	RemoveClickListener(NFilterSerialNumUtil serialNumUtil) {
		util = serialNumUtil;
	}

	@Override
	public final void onClick(View v) {
		util.remove();
	}
}
