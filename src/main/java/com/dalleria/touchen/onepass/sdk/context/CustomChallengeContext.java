package com.dalleria.touchen.onepass.sdk.context;

import com.google.gson.Gson;

/**
 * The server's custom challenge that travels with a UAF message (JSON context of the OnePass server messages).
 */
public class CustomChallengeContext {

	private String customChallenge;
	private String extension;

	public static CustomChallengeContext fromJSON(String json) {
		return new Gson().fromJson(json, CustomChallengeContext.class);
	}

	public String toJSON() {
		return new Gson().toJson(this);
	}

	public String getCustomChallenge() {
		return customChallenge;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
