package com.dalleria.touchen.onepass.sdk;

import android.os.Handler;

/**
 * A request waiting for its result: the caller's handler and the message code to answer with.
 */
class PendingRequest {

	final Handler handler;
	final int what;

	PendingRequest(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}
}
