package com.dalleria.oms.auth.tlv;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * An authenticator's GetInfo response: its status code.
 */
public class TlvResponse {

	private Short statusCode;

	public static TlvResponse parse(byte[] tlv) throws SymmetricCipherException {
		TlvResponse r = new TlvResponse();
		r.statusCode = ResponseReader.status(ResponseReader.items(tlv, Tlv.TAG_UAFV1_GETINFO_CMD_RESPONSE));
		return r;
	}

	public Short getStatusCode() {
		return statusCode;
	}
}
