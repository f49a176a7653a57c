package com.dalleria.oms.asm.api.dialog.ui.mfinger.tee;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;

/**
 * A key chain in the device's trusted environment (Android key store), its keys unlocked by the
 * user's fingerprint: create, look up, sign with, remove.
 */
public interface TEE {

	void createKey(byte[] keyId) throws SymmetricCipherException;

	PrivateKey getPrivateKey(byte[] keyId) throws SymmetricCipherException;

	PublicKey getPublicKey(byte[] keyId);

	byte[] getLastKey();

	void readyToSign(byte[] keyId) throws SymmetricCipherException;

	byte[] Sign(byte[] toSign) throws SignatureException;

	void removeKey(byte[] keyId);
}
