package com.dalleria.touchen.onepass.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.dalleria.common.OPHandler;
import com.dalleria.common.http.RaonHttpRequest;

/**
 * Gets the FIDO client's result in the background screen: an error ends the request with the
 * client's UAF error code, a UAF response goes back to the server, whose answer ends it.
 */
class BackgroundHandler extends OPHandler {

	private final OPBackgroundActivity activity;

	BackgroundHandler(OPBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		BackgroundController controller = activity.backgroundController;
		if (controller == null) {
			return;
		}
		Bundle data = msg.getData();
		String response = data.getString(BackgroundController.EXTRA_MESSAGE);
		if (data.getInt("resultCode") != Activity.RESULT_OK || response == null) {
			Bundle result = new Bundle();
			result.putInt(OnePassManager.RESULT_CODE, data.getShort("errorCode"));
			OnePassManager.ResponseToApp(controller.requestId, result);
		} else {
			RaonHttpRequest.response(activity, controller.requestId, controller.responseUrl, response, new RequestHandler(null, true));
		}
		controller.release();
		activity.finish();
	}
}
