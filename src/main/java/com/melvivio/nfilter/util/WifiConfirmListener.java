/*
 * Saves the dialog's Wi-Fi toggle value when the positive button is pressed. If the value is on
 * and Wi-Fi is connected or connecting, it opens the default alert with the map from
 * NFilterConnectivityManager.
 */
package com.melvivio.nfilter.util;

import android.content.DialogInterface;

import java.util.Map;

final class WifiConfirmListener implements DialogInterface.OnClickListener {
	private NFilterAlert alert = null;
	WifiConfirmListener(NFilterAlert alert) {
		this.alert = alert;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NFilterDataBase db = new NFilterDataBase(this.alert.context);
		db.setFileValue(this.alert.wifiEnabled);

		if (this.alert.wifiEnabled) {
			Map<String, String> r = new NFilterConnectivityManager().wifiConnectivity(this.alert.context);
			// A null map means Wi-Fi is not up, so no second alert is shown.
			if(r != null){
				this.alert.defaultCreate(r);
			}
		}
	}

}
