package com.dalleria.oms.auth.tlv;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * The authenticator GetInfo command (it has no arguments).
 */
public class TlvCommandBuilder {

	public static byte[] buildCommand() throws SymmetricCipherException {
		return Tlv.item(Tlv.TAG_UAFV1_GETINFO_CMD);
	}
}
