package com.dalleria.oms.auth.command;

import com.dalleria.oms.auth.tlv.Tlv;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

import java.util.List;
import java.util.Map;

/**
 * An authenticator's Sign response: status, and either the assertion or, when several keys
 * matched, the user names to choose from.
 */
public class SignResponse {

	private short statusCode;
	private byte[] assertion;
	private String[] usernames;

	public static SignResponse parse(byte[] tlv) throws SymmetricCipherException {
		SignResponse r = new SignResponse();
		try {
			if (tlv == null || Tlv.tagOf(tlv) != Tlv.TAG_UAFV1_SIGN_CMD_RESPONSE) {
				throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "not a Sign response");
			}
			Map<Short, List<byte[]>> items = Tlv.children(Tlv.valueOf(tlv));
			byte[] status = Tlv.first(items, Tlv.TAG_STATUS_CODE);
			if (status == null) {
				throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "no status in Sign response");
			}
			r.statusCode = Tlv.toShort(status);
			byte[] assertion = Tlv.first(items, Tlv.TAG_UAFV1_AUTH_ASSERTION);
			if (assertion != null) {
				r.assertion = Tlv.item(Tlv.TAG_UAFV1_AUTH_ASSERTION, assertion);
			}
			List<byte[]> names = items.get(Tlv.TAG_USERNAME);
			if (names != null) {
				r.usernames = new String[names.size()];
				for (int i = 0; i < names.size(); i++) {
					r.usernames[i] = new String(names.get(i), "UTF-8");
				}
			}
		} catch (SymmetricCipherException e) {
			throw e;
		} catch (Exception e) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "damaged Sign response");
		}
		return r;
	}

	public short getStatusCode() {
		return statusCode;
	}

	public byte[] getAssertion() {
		return assertion;
	}

	public String[] getUsernames() {
		return usernames;
	}
}
