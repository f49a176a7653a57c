package com.dalleria.oms.auth.command;

import com.dalleria.oms.auth.tlv.Tlv;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * The authenticator Sign command: authenticator index, app, final challenge hash, transaction
 * content, KeyHandle access token, user verification token, key handles.
 */
public class SignCommand {

	private byte authenticatorIndex;
	private byte[] appId;
	private byte[] khAccessToken;
	private byte[][] keyHandles;
	private byte[] finalChallengeHash;
	private byte[] transactionContent;
	private byte[] uvToken;

	public void setAuthenticatorIndex(byte authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public void setAppId(byte[] appId) {
		this.appId = appId;
	}

	public void setKHAccessToken(byte[] khAccessToken) {
		this.khAccessToken = khAccessToken;
	}

	public void setKeyHandles(byte[][] keyHandles) {
		this.keyHandles = keyHandles;
	}

	public void setFinalChallengeHash(byte[] finalChallengeHash) {
		this.finalChallengeHash = finalChallengeHash;
	}

	public void setTransactionContent(byte[] transactionContent) {
		this.transactionContent = transactionContent;
	}

	public void setUvToken(byte[] uvToken) {
		this.uvToken = uvToken;
	}

	public byte[] toTLV() throws SymmetricCipherException {
		if (finalChallengeHash == null || khAccessToken == null) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "Sign command incomplete");
		}
		int n = keyHandles == null ? 0 : keyHandles.length;
		byte[][] parts = new byte[6 + n][];
		parts[0] = Tlv.item(Tlv.TAG_AUTHENTICATOR_INDEX, new byte[] { authenticatorIndex });
		parts[1] = Tlv.optional(Tlv.TAG_APPID, appId);
		parts[2] = Tlv.item(Tlv.TAG_FINAL_CHALLENGE_HASH, finalChallengeHash);
		parts[3] = Tlv.optional(Tlv.TAG_TRANSACTION_CONTENT, transactionContent);
		parts[4] = Tlv.item(Tlv.TAG_KEYHANDLE_ACCESS_TOKEN, khAccessToken);
		parts[5] = Tlv.optional(Tlv.TAG_USERVERIFY_TOKEN, uvToken);
		for (int i = 0; i < n; i++) {
			parts[6 + i] = Tlv.item(Tlv.TAG_KEYHANDLE, keyHandles[i]);
		}
		return Tlv.item(Tlv.TAG_UAFV1_SIGN_CMD, parts);
	}
}
