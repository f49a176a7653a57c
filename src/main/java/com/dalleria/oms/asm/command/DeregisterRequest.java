/*
 * Wraps DeregisterIn as the args of an ASMRequest, so its JSON nests the app and key IDs under an
 * args key beside the superclass fields. parse builds it from JSON with Gson, and toJson and
 * toPrettyJson override the base versions to serialize this subclass.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.text.StringDecoderTag;
import com.dalleria.oms.auth.utility.crypto.AuthLogTextResolver;

public class DeregisterRequest extends ASMRequest {
	private DeregisterIn args;
	
	public static DeregisterRequest parse(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		DeregisterRequest dr = null;
		try {
			dr = gson.fromJson(json, DeregisterRequest.class);
		} catch (JsonSyntaxException e) {
			throw new Exception(AuthLogTextResolver.resolveString(""));
		}
		return dr;
	}
	
	/**
	 * Gson uses this no-argument constructor when parse builds an instance, so parsed and
	 * hand-built requests both run this setRequestType call.
	 */
	public DeregisterRequest(){
		setRequestType("");
	}
	
	public DeregisterIn getArgs() {
		return args;
	}
	
	public void setArgs(DeregisterIn args) {
		this.args = args;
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
		// Chains super.toString with args, whose own toString supplies the ID text; a null args
		// prints as null.
		return new StringBuilder().insert(0, StringDecoderTag.resolveString("")).append(super.toString()).append
                (AuthLogTextResolver.resolveString("")).append(args).append(StringDecoderTag.resolveString(""))
                .toString();
	}
}
