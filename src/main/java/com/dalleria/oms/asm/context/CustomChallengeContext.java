package com.dalleria.oms.asm.context;

import com.google.gson.Gson;

/**
 * The server's custom challenge (JSON) with the extension the ASM adds to it.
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
