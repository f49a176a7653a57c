package com.dalleria.common.logger;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * The user refused to send the log: that is remembered and the handler hears that nothing was sent.
 */
class SendLogRefuseListener implements DialogInterface.OnClickListener {

	private final OPLoggerManager manager;
	private final Handler handler;

	SendLogRefuseListener(OPLoggerManager manager, Handler handler) {
		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.setLogSendSucceed();
		Bundle bundle = new Bundle();
		bundle.putBoolean("sendResult", false);
		Message message = handler.obtainMessage();
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
