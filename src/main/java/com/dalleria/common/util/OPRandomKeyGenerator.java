package com.dalleria.common.util;

import java.security.SecureRandom;

public class OPRandomKeyGenerator {

	private final SecureRandom random = new SecureRandom();

	// a random string of the given number of digits
	public String nextNumberKey(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append((char) ('0' + random.nextInt(10)));
		}
		return sb.toString();
	}
}
