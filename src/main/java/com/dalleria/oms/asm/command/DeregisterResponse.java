/*
 * Parses and prints a deregistration result that adds no fields of its own, so its JSON and text
 * come only from what ASMResponse holds. A JSON syntax error is rethrown as a plain Exception
 * whose message comes from the SDK helper's xorDecodeString, and null or empty input gives null.
 */
package com.dalleria.oms.asm.command;

import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.text.StringDecoderMessage;

public class DeregisterResponse extends ASMResponse {
	public static DeregisterResponse parse(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		DeregisterResponse dr = null;
		try {
			dr = gson.fromJson(json, DeregisterResponse.class);
		} catch (JsonSyntaxException e) {
			throw new Exception(ASMAccessDlgSDKHelper.xorDecodeString(""));
		}
		return dr;
	}
	
	@Override
	public String toJson() {
		return new GsonBuilder().create().toJson(this);
	}

	@Override
	public String toPrettyJson() {
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public String toString() {
		return new StringBuilder().insert(0, StringDecoderMessage.resolveString("")).append(super.toString()).append
                (ASMAccessDlgSDKHelper.xorDecodeString("")).toString();
	}
}
