package com.dalleria.oms.asm.api.dialog.samsungpass;

/**
 * Samsung Pass certificate settings: the address of the CA that revokes certificates (set by the host app).
 */
public class SPassConfig {

	public static String CA_INFO_ADDRESS = null;
}
