/*
 * Maps a CA type (YESSIGN, SIGNKOREA, SIGNGATE, CROSSCERT) and a mode (REAL or TEST) to the host
 * IP and port of that CA server, and maps a type to an RA host and port. The four lookup methods
 * are plain switches over the constants in this class. They keep no state and can be called in any
 * order.
 */
package com.selvetra.ks;

public class KSAddress {

	/**
	 * Mode selector passed as the second argument of getCaIp and getCaPort; any value other than
	 * REAL picks the TEST entry, so a mode of 7 behaves like TEST.
	 */
	public static final int REAL = 0;
	public static final int TEST = 1;

	/**
	 * CA type codes matched by the switches; they are not contiguous, so callers must pass these
	 * constants rather than an index.
	 */
	public static final int YESSIGN	= 200;
	public static final int SIGNKOREA	= 300;
	public static final int SIGNGATE	= 400;
	public static final int CROSSCERT   = 500;

	// RA - YesSign
	public static final String RA_YESSIGN_IP		= "210.124.178.77";
	public static final int RA_YESSIGN_PORT		= 19610;


	// 실인증 - YesSign
	public static final String CA_YESSIGN_IP_REAL	= "203.233.91.71";
	public static final int CA_YESSIGN_PORT_REAL	= 4512;
	// 테스트 - YesSign
	public static final String CA_YESSIGN_IP_TEST	= "203.233.91.231";				
	public static final int CA_YESSIGN_PORT_TEST   = 4512;
	// CA 종류와 모드에 따른 IP 반환
	public static String getCaIp(int caType, int mode) {
		// Starts empty so an unrecognised caType returns an empty string rather than null.
		String caIp = "";

		switch ( caType ) {
		case YESSIGN :
			caIp = mode==REAL ? CA_YESSIGN_IP_REAL : CA_YESSIGN_IP_TEST;
			break;
		case SIGNKOREA :
			caIp = mode==REAL ? CA_SIGNKOREA_IP_REAL : CA_SIGNKOREA_IP_TEST;
			break;
		case SIGNGATE :
			caIp = mode==REAL ? CA_SIGNGATE_IP_REAL : CA_SIGNGATE_IP_TEST;
			break;
		case CROSSCERT :
			caIp = mode==REAL ? CA_CROSSCERT_IP_REAL : CA_CROSSCERT_IP_TEST;
			break;
		}

		return caIp;
	}

	public static int getCaPort(int caType, int mode) {
		// An unrecognised caType leaves this at 0, which is what the method then returns.
		int caPort = 0;

		switch ( caType ) {
		case YESSIGN	:
		case CROSSCERT	:
			caPort = mode==REAL ? CA_YESSIGN_PORT_REAL : CA_YESSIGN_PORT_TEST;
			break;
		case SIGNKOREA  :
			caPort = mode==REAL ? CA_SIGNKOREA_PORT_REAL : CA_SIGNKOREA_PORT_TEST;
			break;
		case SIGNGATE	:
			caPort = mode==REAL ? CA_SIGNGATE_PORT_REAL : CA_SIGNGATE_PORT_TEST;
			break;
		}

		return caPort;
	}

	public static String getRaIp(int type) {
		// Only YESSIGN has an RA entry; every other type skips the switch and gets the empty
		// string here, or 0 from getRaPort.
		String raIp = "";

		switch ( type ) {
		case YESSIGN :
			raIp = RA_YESSIGN_IP;
			break;
		}

		return raIp;
	}

	public static int getRaPort(int type) {
		int raPort = 0;

		switch ( type ) {
		case YESSIGN :
			raPort = RA_YESSIGN_PORT;
			break;
		}

		return raPort;
	}


	// 실인증 - SignKorea
	public static final String CA_SIGNKOREA_IP_REAL		= "210.207.195.100";
	public static final int CA_SIGNKOREA_PORT_REAL			= 4099;		
	// 테스트 - SignKorea
	public static final String CA_SIGNKOREA_IP_TEST		= "211.175.81.101";
	public static final int CA_SIGNKOREA_PORT_TEST			= 4099;
	// 실인증 - SignGate
	public static final String CA_SIGNGATE_IP_REAL			= "61.72.247.152";
	public static final int CA_SIGNGATE_PORT_REAL			= 4502;
	// 테스트 - SignGate
	public static final String CA_SIGNGATE_IP_TEST			= "61.72.247.152";
	public static final int CA_SIGNGATE_PORT_TEST			= 4502;
	// 실인증 - CrossCert
	public static final String CA_CROSSCERT_IP_REAL		= "203.248.34.28";
	public static final int CA_CROSSCERT_PORT_REAL			= 4512;		

	// 테스트 - CrossCert
	public static final String CA_CROSSCERT_IP_TEST		= "203.248.34.28";
	public static final int CA_CROSSCERT_PORT_TEST			= 4512;

}
