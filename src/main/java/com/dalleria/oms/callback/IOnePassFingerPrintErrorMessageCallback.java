package com.dalleria.oms.callback;

/**
 * Lets the host app word the fingerprint error shown (status, the platform's text, failures so far).
 */
public interface IOnePassFingerPrintErrorMessageCallback {

	String onAuthenticationError(int status, String message, int failCount);
}
