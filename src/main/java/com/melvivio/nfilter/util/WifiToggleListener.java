package com.melvivio.nfilter.util;

import android.view.View;
import android.widget.ToggleButton;

/**
 * The Wi-Fi warning toggle: keeps its state in the alert until the confirm button saves it.
 */
final class WifiToggleListener implements View.OnClickListener {
	private NFilterAlert alert = null;

	WifiToggleListener(NFilterAlert alert) {
		this.alert = alert;
	}

	@Override
	public final void onClick(View view) {
		this.alert.wifiEnabled = ((ToggleButton) view).isChecked();
	}
}
