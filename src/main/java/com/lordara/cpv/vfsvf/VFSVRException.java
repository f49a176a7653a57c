package com.lordara.cpv.vfsvf;

/**
 * VFSVR 클라이언트 오류. 오류 코드는 VFSVRCode 의 값이거나 서버가 보낸 응답 코드이다.
 */
public class VFSVRException extends Exception {

	public VFSVRException(String message) {
		super(message);
	}

	public VFSVRException(String code, String message) {
		super("[" + code + "] " + message);
	}
}
