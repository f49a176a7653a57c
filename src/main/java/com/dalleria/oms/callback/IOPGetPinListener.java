package com.dalleria.oms.callback;

import android.os.Bundle;

/**
 * The host app's own PIN input: asked for a PIN, it answers through the callback.
 */
public interface IOPGetPinListener {

	void onSendPin(Bundle extraBundle, IOPGetPinListenerResultCallBack callback);
}
