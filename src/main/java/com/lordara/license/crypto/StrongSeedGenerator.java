package com.lordara.license.crypto;

/**
 * 난수 발생기의 시드를 만든다.
 */
public class StrongSeedGenerator {
	private static final java.security.SecureRandom seeder = new java.security.SecureRandom();

	/**
	 * 시드 한 바이트(하위 8비트)
	 */
	public static int genSeed() {
		return seeder.generateSeed(1)[0] & 0xff;
	}
}
