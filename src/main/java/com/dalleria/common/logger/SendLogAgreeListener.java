package com.dalleria.common.logger;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * The user agreed to send the log: it is sent.
 */
class SendLogAgreeListener implements DialogInterface.OnClickListener {

	private final OPLoggerManager manager;
	private final Handler handler;

	SendLogAgreeListener(OPLoggerManager manager, Handler handler) {
		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.sendLog(handler);
	}
}
