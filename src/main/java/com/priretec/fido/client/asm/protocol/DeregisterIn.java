package com.priretec.fido.client.asm.protocol;

import com.priretec.fido.client.com.UAFAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Args of an ASM Deregister request.
 */
public class DeregisterIn implements UAFAPI {

	private String appID;
	private String keyID;

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	@Override
	public String toJSON() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}

	@Override
	public void fromJSON(String json) throws Exception {
		DeregisterIn data = new GsonBuilder().create().fromJson(json, DeregisterIn.class);
		appID = data.appID;
		keyID = data.keyID;
	}
}
