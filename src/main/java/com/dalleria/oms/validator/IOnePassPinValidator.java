package com.dalleria.oms.validator;

/**
 * The host app's own PIN rule check; it answers through the callback.
 */
public interface IOnePassPinValidator {

	void onValidate(byte[] pin, IOnePassPinValidateResultCallback callback);
}
