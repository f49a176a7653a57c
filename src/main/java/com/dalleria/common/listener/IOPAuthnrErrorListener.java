package com.dalleria.common.listener;

import android.os.Bundle;

/**
 * Tells the host app of an authenticator's error.
 */
public interface IOPAuthnrErrorListener {

	void onAuthnrError(String errorCode, String description, int authnrType, Bundle extra);
}
