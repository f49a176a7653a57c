package com.lordara.cpv.vfsvf;

/**
 * VFSVR 클라이언트 쪽 오류 코드 (서버 응답 코드 "000" 과 겹치지 않는 9xx 값)
 */
public class VFSVRCode {
	public static final String ERR_DERtoPEM = "901";
	public static final String ERR_PEMtoDER = "902";
	public static final String ERR_X509CERT = "903";
	public static final String ERR_NULLPOINTER = "904";
	public static final String ERR_Socket = "905";
	public static final String ERR_SocketIO = "906";
	public static final String ERR_SocketRequest = "907";
	public static final String ERR_SocketResponse = "908";
}
