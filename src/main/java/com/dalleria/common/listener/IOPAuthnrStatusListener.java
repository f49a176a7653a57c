package com.dalleria.common.listener;

import android.os.Bundle;
import android.view.View;

/**
 * Tells the host app when an authenticator's custom view starts and finishes.
 */
public interface IOPAuthnrStatusListener {

	void onAuthnrStart(View view, int authnrType, IOPAuthnrCancelCallback cancelCallback, Bundle extra);

	void onAuthnrFinish(View view, int authnrType, Bundle extra);
}
