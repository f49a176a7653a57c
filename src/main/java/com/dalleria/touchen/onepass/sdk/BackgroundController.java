package com.dalleria.touchen.onepass.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalleria.common.OPHandler;
import com.priretec.fido.client.process.UAFClient;

/**
 * Runs one UAF operation behind OPBackgroundActivity: hands the server's UAF message to the FIDO
 * client in process (UAFClient.launchRequest) and keeps the request it belongs to until the client
 * answers the handler.
 */
class BackgroundController {

	static final String EXTRA_REQUEST_ID = "requestId";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_RESPONSE_URL = "responseUrl";
	static final int UAF_REQUEST_CODE = 1;
	static final String FIDO_OPERATION = "org.fidoalliance.intent.FIDO_OPERATION";
	static final String UAF_CLIENT_TYPE = "application/fido.uaf_client+json";

	private OPHandler handler;
	private boolean running;
	String requestId;
	String responseUrl;

	void setHandler(OPHandler handler) {
		this.handler = handler;
	}

	void init(Intent intent, Activity activity) {
		requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
		responseUrl = intent.getStringExtra(EXTRA_RESPONSE_URL);
		Intent uafIntent = new Intent(FIDO_OPERATION);
		uafIntent.setType(UAF_CLIENT_TYPE);
		uafIntent.putExtra("UAFIntentType", "UAF_OPERATION");
		uafIntent.putExtra(EXTRA_MESSAGE, intent.getStringExtra(EXTRA_MESSAGE));
		running = true;
		UAFClient.getInstance().setResponseHandler(handler, UAF_REQUEST_CODE);
		UAFClient.getInstance().launchRequest(activity, uafIntent);
	}

	boolean isRunning() {
		return running;
	}

	/** The screen left the foreground (an authenticator's screen covers it): the client still answers the handler. */
	void suspend() {
	}

	/** The app went to the background while the client worked: the request ends as cancelled by the user. */
	void onBackground() {
		if (running) {
			Bundle result = new Bundle();
			result.putInt(OnePassManager.RESULT_CODE, 3);
			OnePassManager.ResponseToApp(requestId, result);
		}
		release();
	}

	void release() {
		running = false;
		handler = null;
	}
}
