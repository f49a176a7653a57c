package com.melvivio.nfilter;

import android.view.View;

/**
 * Sends PREFOCUS from the dynamic serial-number keypad's previous button.
 */
final class DynamicSerialNumClickListener2 implements View.OnClickListener {
	private NFilterDynamicSerialNumUtil dynamicUtil;
	DynamicSerialNumClickListener2(NFilterDynamicSerialNumUtil dynamicSerialNumUtil) { 
		dynamicUtil = dynamicSerialNumUtil; 
	}

	@Override
	public final void onClick(View v) {
		// The constant is passed through as-is and must match what notifyListeners expects.
		dynamicUtil.notifyListeners(NFilter.PREFOCUS);
	}
}
