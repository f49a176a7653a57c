package com.lordara.core.crypto;

import com.lordara.core.exception.INICoreException;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.SecureRandom;

/**
 * Random bytes from the Lordara provider's FIPS 186-2 generator.
 */
public class INISecureRandom {

	public INISecureRandom() {
	}

	/**
	 * @param size the number of bytes
	 * @return size random bytes
	 */
	public byte[] doSecureRandom(int size) throws INICoreException {
		try {
			LordaraProvider.addAsProvider();
			byte[] random = new byte[size];
			SecureRandom.getInstance("FIPS186-2Appendix3", LordaraProvider.NAME).nextBytes(random);
			return random;
		} catch (Exception e) {
			throw new INICoreException(e);
		}
	}
}
