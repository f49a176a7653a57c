package com.dalleria.oms.asm.api.dialog.ui.mfinger;

/**
 * The fingerprint screen the fingerprint dialog reports to.
 */
public interface FingerPrintInterface {

	void onOk();

	void onCancel();

	void passError(int resultCode);

	void onLockout();

	int getResourceId(String type, String resourceName);
}
