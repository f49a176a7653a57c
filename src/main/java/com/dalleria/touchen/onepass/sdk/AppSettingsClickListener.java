package com.dalleria.touchen.onepass.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * A permission was refused for good: opens the app's settings page so the user can allow it, and
 * leaves the screen.
 */
class AppSettingsClickListener implements DialogInterface.OnClickListener {

	private final OPBaseActivity activity;

	AppSettingsClickListener(OPBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
		activity.closeActivity(false);
	}
}
