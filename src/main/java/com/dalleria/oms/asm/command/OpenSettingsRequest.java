package com.dalleria.oms.asm.command;

import com.google.gson.GsonBuilder;

public class OpenSettingsRequest extends ASMRequest {

	public static OpenSettingsRequest parse(String json) throws Exception {
		return new GsonBuilder().create().fromJson(json, OpenSettingsRequest.class);
	}
}
