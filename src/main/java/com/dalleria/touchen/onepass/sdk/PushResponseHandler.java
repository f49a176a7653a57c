package com.dalleria.touchen.onepass.sdk;

import android.os.Message;

import com.dalleria.common.OPHandler;

/**
 * Hands the server's answer to a push registration (OnePassManager.RegistrationPush) to the
 * handler the app gave, under the push type as message code.
 */
class PushResponseHandler extends OPHandler {

	@Override
	public void handleMessage(Message msg) {
		if (OnePassManager.pushHandler == null) {
			return;
		}
		Message message = OnePassManager.pushHandler.obtainMessage();
		message.what = OnePassManager.pushType;
		message.setData(msg.getData());
		OnePassManager.pushHandler.sendMessage(message);
	}
}
