package com.priretec.fido.client.asm.protocol;

import com.priretec.fido.client.com.UAFAPI;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Answer of an ASM GetInfo request: the authenticators the ASM offers.
 */
public class GetInfoOut implements UAFAPI {

	private AuthenticatorInfo[] Authenticators;

	public AuthenticatorInfo[] getAuthenticators() {
		return Authenticators;
	}

	@Override
	public String toJSON() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}

	@Override
	public void fromJSON(String json) throws Exception {
		Authenticators = new GsonBuilder().create().fromJson(json, GetInfoOut.class).Authenticators;
	}
}
