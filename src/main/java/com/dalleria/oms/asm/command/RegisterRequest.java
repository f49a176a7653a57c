package com.dalleria.oms.asm.command;

import com.google.gson.GsonBuilder;

public class RegisterRequest extends ASMRequest {

	private RegisterIn args;

	public static RegisterRequest parse(String json) throws Exception {
		return new GsonBuilder().create().fromJson(json, RegisterRequest.class);
	}

	public RegisterIn getArgs() {
		return args;
	}
}
