package com.lordara.core.crypto;

import com.lordara.core.exception.INICoreException;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.MessageDigest;

/**
 * Message digests (SHA1, SHA256, HAS160, MD5 ...) of the Lordara provider.
 */
public class INIMessageDigest {

	private static final LordaraProvider PROVIDER = new LordaraProvider();

	public INIMessageDigest() {
	}

	/**
	 * @param data the message
	 * @param alg the digest name as the provider lists it, e.g. "SHA256"
	 * @return the digest of data
	 */
	public byte[] doDigest(byte[] data, String alg) throws INICoreException {
		try {
			return MessageDigest.getInstance(alg, PROVIDER).digest(data);
		} catch (Exception e) {
			throw new INICoreException(e);
		}
	}
}
