package com.dalleria.oms.auth.i;

import com.dalleria.oms.auth.tlv.Tlv;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * The authenticator Deregister command: authenticator index, app, KeyID, KeyHandle access token.
 */
public class DeregisterCmdBuilder {

	private byte authenticatorIndex;
	private byte[] appId;
	private byte[] keyId;
	private byte[] accessToken;

	public void setAuthenticatorIndex(byte authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public void setAppId(byte[] appId) {
		this.appId = appId;
	}

	public void setKeyId(byte[] keyId) {
		this.keyId = keyId;
	}

	public void setAccessToken(byte[] accessToken) {
		this.accessToken = accessToken;
	}

	public byte[] build() throws SymmetricCipherException {
		if (appId == null || keyId == null) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "Deregister command incomplete");
		}
		return Tlv.item(Tlv.TAG_UAFV1_DEREGISTER_CMD,
				Tlv.item(Tlv.TAG_AUTHENTICATOR_INDEX, new byte[] { authenticatorIndex }),
				Tlv.item(Tlv.TAG_APPID, appId),
				Tlv.item(Tlv.TAG_KEYID, keyId),
				Tlv.optional(Tlv.TAG_KEYHANDLE_ACCESS_TOKEN, accessToken));
	}
}
