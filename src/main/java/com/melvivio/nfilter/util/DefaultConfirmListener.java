package com.melvivio.nfilter.util;

import android.content.DialogInterface;

/**
 * Confirm button of the open Wi-Fi warning: the user goes on, the warning closes.
 */
final class DefaultConfirmListener implements DialogInterface.OnClickListener {
	private NFilterAlert alert = null;

	DefaultConfirmListener(NFilterAlert alert) {
		this.alert = alert;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
