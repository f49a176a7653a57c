package com.dalleria.oms.auth.internal;

import com.dalleria.oms.auth.tlv.Tlv;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * The authenticator OpenSettings command: the authenticator index.
 */
public class OpenSettingsCmdEncoder {

	private byte authenticatorIndex;

	public void set(byte authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public byte[] encode() throws SymmetricCipherException {
		return Tlv.item(Tlv.TAG_UAFV1_OPEN_SETTINGS_CMD, Tlv.item(Tlv.TAG_AUTHENTICATOR_INDEX, new byte[] { authenticatorIndex }));
	}
}
