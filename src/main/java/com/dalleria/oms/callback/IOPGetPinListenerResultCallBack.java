package com.dalleria.oms.callback;

import android.os.Bundle;

/**
 * Answer of the host app's own PIN input: the PIN it read.
 */
public interface IOPGetPinListenerResultCallBack {

	void onSendPinData(byte[] pindata, Bundle extraBundle);
}
