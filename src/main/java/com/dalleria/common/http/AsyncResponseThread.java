package com.dalleria.common.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Posts to a URL off the main thread and hands the answer bundle to the handler.
 */
class AsyncResponseThread extends Thread {

	private final Context context;
	private final String commandId;
	private final String requestUrl;
	private final String postData;
	private final Handler callback;

	AsyncResponseThread(Context context, String commandId, String requestUrl, String postData, Handler callback) {
		this.context = context;
		this.commandId = commandId;
		this.requestUrl = requestUrl;
		this.postData = postData;
		this.callback = callback;
	}

	@Override
	public void run() {
		Bundle response = RaonHttpRequest.responseToSync(context, requestUrl, commandId, postData);
		if (callback != null) {
			Message message = callback.obtainMessage();
			message.setData(response);
			callback.sendMessage(message);
		}
	}
}
