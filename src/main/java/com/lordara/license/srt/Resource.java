package com.lordara.license.srt;

/**
 * 라이센스 모듈의 리소스(signCert.der 등)를 찾는 기준 클래스. 리소스는 이 패키지에 놓인다.
 */
public final class Resource {
	private Resource() {
	}
}
