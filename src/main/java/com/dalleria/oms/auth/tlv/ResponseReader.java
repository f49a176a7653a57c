package com.dalleria.oms.auth.tlv;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

import java.util.List;
import java.util.Map;

/**
 * Reads an authenticator response of the expected tag; a damaged one is a SymmetricCipherException.
 */
class ResponseReader {

	static Map<Short, List<byte[]>> items(byte[] tlv, short expectedTag) throws SymmetricCipherException {
		try {
			if (tlv == null || Tlv.tagOf(tlv) != expectedTag) {
				throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "unexpected authenticator response");
			}
			return Tlv.children(Tlv.valueOf(tlv));
		} catch (RuntimeException e) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "damaged authenticator response: " + e.getMessage());
		}
	}

	static Short status(Map<Short, List<byte[]>> items) throws SymmetricCipherException {
		byte[] status = Tlv.first(items, Tlv.TAG_STATUS_CODE);
		if (status == null) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "no status in authenticator response");
		}
		return Tlv.toShort(status);
	}
}
