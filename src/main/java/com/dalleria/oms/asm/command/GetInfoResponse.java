/*
 * Pairs the ASMResponse fields with a GetInfoOut under the responseData key, so parse fills the
 * whole authenticator list in the same Gson pass. toString chains through super.toString and
 * GetInfoOut.toString down to each AuthenticatorInfo.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.auth.utility.crypto.CryptoMessageResolver;
import com.dalleria.oms.bioserver.context.BioContextStringResolver;

public class GetInfoResponse extends ASMResponse {
	/**
	 * Null when the JSON has no responseData key, so check it before calling getAuthenticators.
	 */
	private GetInfoOut responseData;
	
	public static GetInfoResponse parse(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		GetInfoResponse gir = null;
		try {
			gir = gson.fromJson(json, GetInfoResponse.class);
		} catch (JsonSyntaxException e) {
			// Only JsonSyntaxException is wrapped; null or empty input returns null instead of
			// throwing.
			throw new Exception(CryptoMessageResolver.resolveString(""));
		}
		
		return gir;
	}

	public GetInfoOut getResponseData() {
		return responseData;
	}
	
	public void setResponseData(GetInfoOut responseData) {
		this.responseData = responseData;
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
		return new StringBuilder().insert(0, BioContextStringResolver.resolveString("")).append(super.toString())
                .append(CryptoMessageResolver.resolveString("")).append(responseData).append(BioContextStringResolver.resolveString(""))
                .toString();
	}
}
