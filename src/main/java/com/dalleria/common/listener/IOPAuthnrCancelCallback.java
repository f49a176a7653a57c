package com.dalleria.common.listener;

/**
 * Cancels an authenticator screen in progress.
 */
public interface IOPAuthnrCancelCallback {

	void onAuthnrCancel();
}
