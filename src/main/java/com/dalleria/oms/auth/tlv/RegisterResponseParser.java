package com.dalleria.oms.auth.tlv;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

import java.util.List;
import java.util.Map;

/**
 * An authenticator's Register response: status, the registration assertion (TAG_UAFV1_REG_ASSERTION),
 * and from its key registration data the KeyID and the public key.
 */
public class RegisterResponseParser {

	private Short statusCode;
	private Assertion attestation;
	private byte[] keyId;
	private byte[] publicKey;

	public static RegisterResponseParser parse(byte[] tlv) throws SymmetricCipherException {
		RegisterResponseParser r = new RegisterResponseParser();
		Map<Short, List<byte[]>> items = ResponseReader.items(tlv, Tlv.TAG_UAFV1_REGISTER_CMD_RESPONSE);
		r.statusCode = ResponseReader.status(items);
		byte[] assertion = Tlv.first(items, Tlv.TAG_UAFV1_REG_ASSERTION);
		if (r.statusCode == Tlv.STATUS_OK) {
			if (assertion == null) {
				throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "no registration assertion");
			}
			try {
				byte[] krd = Tlv.first(Tlv.children(assertion), Tlv.TAG_UAFV1_KRD);
				Map<Short, List<byte[]>> krdItems = Tlv.children(krd);
				r.keyId = Tlv.first(krdItems, Tlv.TAG_KEYID);
				r.publicKey = Tlv.first(krdItems, Tlv.TAG_PUB_KEY);
			} catch (RuntimeException e) {
				throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "damaged registration assertion");
			}
			r.attestation = new Assertion(Tlv.item(Tlv.TAG_UAFV1_REG_ASSERTION, assertion));
		}
		return r;
	}

	public Short getStatusCode() {
		return statusCode;
	}

	public byte[] getKeyId() {
		return keyId;
	}

	public byte[] getPublicKey() {
		return publicKey;
	}

	public Assertion getAttestation() {
		return attestation;
	}

	/** The registration assertion as sent to the server. */
	public static class Assertion {

		private final byte[] encoded;

		Assertion(byte[] encoded) {
			this.encoded = encoded;
		}

		public byte[] getEncodedBytes() {
			return encoded;
		}
	}

	// Hidden-string decoders hosted here by the obfuscator: they decode nothing.
	public static String decode(String text) {
		return text;
	}

	public static String decodeString(String text) {
		return text;
	}
}
