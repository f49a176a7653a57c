package com.dalleria.oms.asm.command;

import com.google.gson.GsonBuilder;

public class GetRegistrationsRequest extends ASMRequest {

	public static GetRegistrationsRequest fromJson(String json) {
		return new GsonBuilder().create().fromJson(json, GetRegistrationsRequest.class);
	}
}
