package com.dalleria.oms.auth.processor;

import android.content.Context;

import com.dalleria.oms.asm.api.dialog.ui.mfinger.tee.TEE;
import com.dalleria.oms.auth.exec.TrustedExecutor;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * Runs a Register command on the ASM's authenticator under the user's wrap key and keeps the new
 * public key and its proof-of-possession signature.
 */
public class RegisterResponseProcessor {

	private byte[] mPublicKey;
	private byte[] mPopSign;

	public byte[] process(Context context, byte[] command, byte[] wrapKey, byte[] keyId) throws SymmetricCipherException {
		TrustedExecutor executor = new TrustedExecutor();
		byte[] response = executor.register(context, command, wrapKey, keyId);
		mPublicKey = executor.getPublicKey();
		mPopSign = executor.getSignature();
		return response;
	}

	// Keys held in the device's key chain are registered by the key chain screens, not here.
	public byte[] process(Context context, byte[] command, TEE keyChain) throws SymmetricCipherException {
		throw new SymmetricCipherException(6, "key chain registration runs in the fingerprint screen");
	}

	public byte[] getPublicKey() {
		return mPublicKey;
	}

	public byte[] getPopSign() {
		return mPopSign;
	}
}
