package com.dalleria.touchen.onepass.sdk;

import android.content.DialogInterface;

/**
 * The user stays on the screen.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

	private final OPBaseActivity activity;

	NegativeClickListener(OPBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
