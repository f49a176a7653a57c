package com.priretec.fido.client.asm.protocol;

import com.priretec.fido.client.com.UAFAPI;
import com.priretec.fido.uaf.protocol.Version;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A request the client sends to an ASM: type, ASM version, authenticator index and its args.
 */
public class ASMRequest {

	private Request requestType;
	private Version asmVersion;
	private Short authenticatorIndex;
	private UAFAPI args;

	/**
	 * The text given names the request in the SDK's log only.
	 */
	public ASMRequest(String label) {
	}

	public void setRequestType(Request requestType) {
		this.requestType = requestType;
	}

	public void setAsmVersion(Version asmVersion) {
		this.asmVersion = asmVersion;
	}

	public void setAuthenticatorIndex(Short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public void setArgs(UAFAPI args) {
		this.args = args;
	}

	public String toJSON() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}
}
