package com.priretec.fido.common;

public class FidoConfig {

	// Logs the values of the FIDO messages too
	public static boolean verboseLog = false;
}
