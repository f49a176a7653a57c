package com.dalleria.oms.validator;

import android.os.Bundle;

/**
 * Result of a PIN check.
 */
public interface IOnePassPinValidateResultCallback {

	void onSuccess(Bundle extra);

	void onError(String errorCode, Bundle extra);
}
