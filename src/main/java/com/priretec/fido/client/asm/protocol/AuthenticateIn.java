package com.priretec.fido.client.asm.protocol;

import com.priretec.fido.client.com.UAFAPI;
import com.priretec.fido.uaf.protocol.Transaction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Args of an ASM Authenticate request.
 */
public class AuthenticateIn implements UAFAPI {

	private String appID;
	private String[] keyIDs;
	private String finalChallenge;
	private Transaction[] transaction;

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setKeyIDs(String[] keyIDs) {
		this.keyIDs = keyIDs;
	}

	public void setFinalChallenge(String finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setTransactions(Transaction[] transaction) {
		this.transaction = transaction;
	}

	@Override
	public String toJSON() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}

	@Override
	public void fromJSON(String json) throws Exception {
		AuthenticateIn data = new GsonBuilder().create().fromJson(json, AuthenticateIn.class);
		appID = data.appID;
		keyIDs = data.keyIDs;
		finalChallenge = data.finalChallenge;
		transaction = data.transaction;
	}
}
