package com.priretec.fido.client.asm.protocol;

import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.protocol.Extension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * An ASM's answer: status code and response data. The data is read by the fields it carries:
 * Authenticators (GetInfo), appRegs (GetRegistrations), assertion (Register, Authenticate).
 */
public class ASMResponse {

	private short statusCode;
	private JsonObject responseData;
	private Extension[] exts;
	private transient String label;

	public ASMResponse(String label) {
		this.label = label;
	}

	public void parse(String json) throws UAFException {
		ASMResponse tmp;
		try {
			tmp = new GsonBuilder().create().fromJson(json, ASMResponse.class);
		} catch (RuntimeException e) {
			throw new UAFException(6, label);
		}
		if (tmp == null) {
			throw new UAFException(6, label);
		}
		this.statusCode = tmp.statusCode;
		this.responseData = tmp.responseData;
		this.exts = tmp.exts;
	}

	public short getStatusCode() {
		return statusCode;
	}

	public Object getResponseData() {
		if (responseData == null) {
			return null;
		}
		Gson gson = new GsonBuilder().create();
		if (responseData.has("Authenticators")) {
			return gson.fromJson(responseData, GetInfoOut.class);
		}
		if (responseData.has("appRegs")) {
			return gson.fromJson(responseData, GetRegistrationOut.class);
		}
		if (responseData.has("assertion")) {
			return gson.fromJson(responseData, AuthenticateOut.class);
		}
		return null;
	}
}
