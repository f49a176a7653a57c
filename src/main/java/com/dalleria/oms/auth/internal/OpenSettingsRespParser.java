package com.dalleria.oms.auth.internal;

import com.dalleria.oms.auth.tlv.Tlv;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * An authenticator's OpenSettings response: its status.
 */
public class OpenSettingsRespParser {

	private short statusCode;

	public static OpenSettingsRespParser parse(byte[] tlv) throws SymmetricCipherException {
		OpenSettingsRespParser r = new OpenSettingsRespParser();
		try {
			if (tlv == null || Tlv.tagOf(tlv) != Tlv.TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE) {
				throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "not an OpenSettings response");
			}
			r.statusCode = Tlv.toShort(Tlv.first(Tlv.children(Tlv.valueOf(tlv)), Tlv.TAG_STATUS_CODE));
		} catch (RuntimeException e) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "damaged OpenSettings response");
		}
		return r;
	}

	public short getStatusCode() {
		return statusCode;
	}
}
