package com.dalleria.touchen.onepass.sdk;

import android.content.DialogInterface;

/**
 * The user confirmed leaving the screen.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

	private final OPBaseActivity activity;

	PositiveClickListener(OPBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.closeActivity(true);
	}
}
