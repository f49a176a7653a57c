package com.melvivio.nfilter.util;

import android.content.DialogInterface;

/**
 * Cancel button of the Wi-Fi warning setting: the setting is not saved, the dialog closes.
 */
final class WifiCancelListener implements DialogInterface.OnClickListener {
	private NFilterAlert alert = null;

	WifiCancelListener(NFilterAlert alert) {
		this.alert = alert;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
