package com.dalleria.oms.auth.i;

import com.dalleria.oms.auth.tlv.Tlv;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * An authenticator's Deregister response: its status.
 */
public class DeregisterResult {

	private short resultCode;

	public static DeregisterResult parse(byte[] tlv) throws SymmetricCipherException {
		DeregisterResult r = new DeregisterResult();
		try {
			if (tlv == null || Tlv.tagOf(tlv) != Tlv.TAG_UAFV1_DEREGISTER_CMD_RESPONSE) {
				throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "not a Deregister response");
			}
			r.resultCode = Tlv.toShort(Tlv.first(Tlv.children(Tlv.valueOf(tlv)), Tlv.TAG_STATUS_CODE));
		} catch (RuntimeException e) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "damaged Deregister response");
		}
		return r;
	}

	public short getResultCode() {
		return resultCode;
	}
}
