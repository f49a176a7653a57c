package com.melvivio.nfilter.util;

import android.content.DialogInterface;

/**
 * Cancel button of the open Wi-Fi warning: the warning closes.
 */
final class DefaultCancelListener implements DialogInterface.OnClickListener {
	private NFilterAlert alert = null;

	DefaultCancelListener(NFilterAlert alert) {
		this.alert = alert;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
