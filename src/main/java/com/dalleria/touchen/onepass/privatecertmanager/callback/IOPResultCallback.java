package com.dalleria.touchen.onepass.privatecertmanager.callback;

import android.os.Bundle;

/**
 * Result of a private certificate request: code (1200 = done), message, data ("certificate").
 */
public interface IOPResultCallback {

	void onResult(int resultCode, String resultMessage, Bundle result);
}
