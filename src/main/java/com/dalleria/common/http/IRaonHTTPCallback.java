package com.dalleria.common.http;

import android.os.Bundle;

/**
 * Gets the answer of a request sent by RaonHttpRequest.response (the bundle of responseToSync).
 */
public interface IRaonHTTPCallback {

	void onResponse(int opType, Bundle response);
}
