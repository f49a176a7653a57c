package com.dalleria.oms.asm.context;

import com.google.gson.Gson;

/**
 * The server's answer on a local verification failure: how many failures it allows, how many there
 * were, the lock status (0 = not locked) and the failure type.
 */
public class LockStatusContext {

	private int localFailAllowCnt;
	private int localFailCnt;
	private int lockStatus;
	private int localFailType;

	public static LockStatusContext fromJSON(String json) {
		return new Gson().fromJson(json, LockStatusContext.class);
	}

	public String toJSON() {
		return new Gson().toJson(this);
	}

	public byte[] getBytes() {
		return toJSON().getBytes();
	}

	public int getLocalFailAllowCnt() {
		return localFailAllowCnt;
	}

	public int getLocalFailCnt() {
		return localFailCnt;
	}

	public int getLockStatus() {
		return lockStatus;
	}

	public int getLocalFailType() {
		return localFailType;
	}

	// Hidden-string decoder hosted here by the obfuscator: decodes nothing.
	public static String decode(String text) {
		return text;
	}

	// Hidden-string decoder hosted here by the obfuscator: decodes nothing.
	public static String resolveString(String text) {
		return text;
	}
}
