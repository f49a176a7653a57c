package com.dalleria.touchen.onepass.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.dalleria.common.OPHandler;
import com.dalleria.common.http.RaonHttpRequest;
import com.dalleria.touchen.onepass.sdk.v.OPPermissionPolicy;

/**
 * Gets the OnePass server's answers to the manager's requests (the command id is the request id).
 * A failed exchange ends the request with the error; a UAF message goes on to the FIDO client in
 * the background screen.
 */
class RequestHandler extends OPHandler {

	private final OnePassManager manager;
	private final boolean completion;

	RequestHandler(OnePassManager manager) {
		this(manager, false);
	}

	/** completion: the answer to the UAF response, which ends the request. */
	RequestHandler(OnePassManager manager, boolean completion) {
		this.manager = manager;
		this.completion = completion;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle answer = msg.getData();
		String requestId = answer.getString(RaonHttpRequest.COMMAND_ID);
		if (!answer.getBoolean(RaonHttpRequest.RESULT, false)) {
			Bundle result = new Bundle();
			result.putInt(OnePassManager.RESULT_CODE, answer.getInt(RaonHttpRequest.ERRORCODE, RaonHttpRequest.ERROR_PROTOCOL_NORECVDATA));
			result.putString(OnePassManager.RESULT_MSG, answer.getString(RaonHttpRequest.ERRORMSG));
			OnePassManager.ResponseToApp(requestId, result);
			return;
		}
		if (completion || manager == null || manager.context == null) {
			Bundle result = new Bundle();
			result.putInt(OnePassManager.RESULT_CODE, OnePassManager.RESULT_OK);
			result.putString(OnePassManager.RESULT_DATA, answer.getString(RaonHttpRequest.DATA));
			OnePassManager.ResponseToApp(requestId, result);
			return;
		}
		Context context = manager.context;
		Intent intent = new Intent(context, OPBackgroundActivity.class);
		intent.putExtra(BackgroundController.EXTRA_REQUEST_ID, requestId);
		intent.putExtra(BackgroundController.EXTRA_MESSAGE, answer.getString(RaonHttpRequest.DATA));
		intent.putExtra(BackgroundController.EXTRA_RESPONSE_URL, manager.serverUrl + OPPermissionPolicy.getUafResponsePath());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
