package com.dalleria.oms.auth.core;

import android.content.Context;

import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.context.data.ResponseMultiSignDataContext;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.tee.TEE;
import com.dalleria.oms.auth.exec.TrustedExecutor;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * Runs a Sign command on the ASM's authenticator under the user's wrap key.
 */
public class AuthenticateHelper {

	private AdditionalInfoContext mAdditionalInfo;
	private byte[] mPublicKey;
	private byte[] mPopSign;

	public void setAdditionalInfo(AdditionalInfoContext additionalInfo) {
		mAdditionalInfo = additionalInfo;
	}

	public byte[] processCommand(Context context, byte[] command, byte[] wrapKey) throws SymmetricCipherException {
		TrustedExecutor executor = new TrustedExecutor();
		byte[] response = executor.sign(context, command, wrapKey);
		mPopSign = executor.getSignature();
		return response;
	}

	// Keys held in the device's key chain sign in the fingerprint screen, not here.
	public byte[] processCommandWithKeyChain(Context context, byte[] command, TEE keyChain, byte[][] keyId) throws SymmetricCipherException {
		throw new SymmetricCipherException(6, "key chain signing runs in the fingerprint screen");
	}

	public byte[] processCommandWithRsaKeyChain(Context context, byte[] command, TEE keyChain, byte[][] keyId) throws SymmetricCipherException {
		throw new SymmetricCipherException(6, "key chain signing runs in the fingerprint screen");
	}

	// No data of several signatures and no private certificate keys come from this authenticator.
	public ResponseMultiSignDataContext[] getMultiSignedData() {
		return null;
	}

	public byte[] getPublicKey() {
		return mPublicKey;
	}

	public byte[] getProtectionSign() {
		return null;
	}

	public byte[] getPopSign() {
		return mPopSign;
	}
}
