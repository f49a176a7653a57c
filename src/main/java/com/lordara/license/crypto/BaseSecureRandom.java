package com.lordara.license.crypto;

/**
 * {@link SecureRandom} 이 위임하는 기본 난수 발생기 (플랫폼의 SecureRandom)
 */
public class BaseSecureRandom extends SecureRandom {
	private static final long serialVersionUID = 1L;
	private static BaseSecureRandom defaultRandom;

	private final java.security.SecureRandom random = new java.security.SecureRandom();

	public static synchronized SecureRandom getDefault() {
		if (defaultRandom == null)
			defaultRandom = new BaseSecureRandom();
		return defaultRandom;
	}

	public void nextBytes(byte[] bytes) {
		random.nextBytes(bytes);
	}

	public void setSeed(long seed) {
		if (random != null)
			random.setSeed(seed);
	}

	public void setSeed(byte[] seed) {
		random.setSeed(seed);
	}
}
