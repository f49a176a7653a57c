package com.dalleria.common.http;

import android.content.Context;
import android.os.Bundle;

/**
 * Sends one UAF operation (or its completion) to the server named by the command id and hands the
 * answer to the callback.
 */
class ResponseThread extends Thread {

	private final String commandId;
	private final int opType;
	private final String postData;
	private final Context context;
	private final IRaonHTTPCallback callback;

	ResponseThread(String commandId, int opType, String postData, Context context, IRaonHTTPCallback callback) {
		this.commandId = commandId;
		this.opType = opType;
		this.postData = postData;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		Bundle response;
		if (opType != RaonHttpRequest.UAF_Operation && opType != RaonHttpRequest.UAF_Operation_Completion) {
			response = new Bundle();
			response.putBoolean(RaonHttpRequest.RESULT, false);
			response.putString(RaonHttpRequest.COMMAND_ID, commandId);
			response.putInt(RaonHttpRequest.ERRORCODE, RaonHttpRequest.ERROR_OPTYPE);
		} else {
			response = RaonHttpRequest.responseToSync(context, commandId, commandId, postData);
		}
		if (callback != null) {
			callback.onResponse(opType, response);
		}
	}
}
