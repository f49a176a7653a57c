package com.dalleria.oms;

import com.dalleria.oms.callback.IOPGetPinListener;
import com.dalleria.oms.validator.IOnePassPinValidator;

/**
 * PIN authenticator settings of the host app: its own PIN input and its own PIN rule check.
 */
public class OMSPinManager {

	private static IOPGetPinListener mGetPinListener = null;
	private static IOnePassPinValidator mValidator = null;

	public static IOPGetPinListener GetIOPGetPinListener() {
		return mGetPinListener;
	}

	public static IOnePassPinValidator GetValidator() {
		return mValidator;
	}
}
