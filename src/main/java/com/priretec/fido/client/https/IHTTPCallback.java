/*
 * Callback that receives either a response string or an error code with its message.
 */
package com.priretec.fido.client.https;

public interface IHTTPCallback {
	void onResult(String data);
	void onError(int iCode, String errMsg);
}
