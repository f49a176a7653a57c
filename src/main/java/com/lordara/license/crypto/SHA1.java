package com.lordara.license.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 해시
 */
public class SHA1 {
	private MessageDigest md;

	public SHA1() {
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public void engineUpdate(byte b) {
		md.update(b);
	}

	public void engineUpdate(byte[] input, int offset, int len) {
		md.update(input, offset, len);
	}

	/**
	 * 지금까지 입력된 데이터의 해시를 반환하고 초기화한다.
	 */
	public byte[] engineDigest() {
		return md.digest();
	}

	/**
	 * input 의 앞 len 바이트를 더해 해시를 반환하고 초기화한다.
	 */
	public byte[] engineDigest(byte[] input, int len) {
		md.update(input, 0, len);
		return md.digest();
	}

	public void engineReset() {
		md.reset();
	}
}
