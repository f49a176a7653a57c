package com.lordara.license.crypto;

/**
 * 라이센스 모듈의 키
 */
public interface Key {
	public String getAlgorithm();
}
