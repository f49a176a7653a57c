/*
 * A get-info request carries no arguments, so the class only sets the request type in its
 * constructor and serializes the ASMRequest fields.
 */
package com.dalleria.oms.asm.command;

import com.priretec.fido.core.text.FidoStringResolver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.internal.AsmStringResolver;

public class GetInfoRequest extends ASMRequest {
	public static GetInfoRequest parse(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		GetInfoRequest gir = null;
		try {
			gir = gson.fromJson(json, GetInfoRequest.class);
		} catch (JsonSyntaxException e) {
			throw new Exception(FidoStringResolver.resolveString(""));
		}
		
		return gir;
	}
	
	/**
	 * Gson uses this no-argument constructor when parse builds an instance, so parsed and
	 * hand-built requests both start from this request type.
	 */
	public GetInfoRequest() {
		setRequestType("");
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
		// Only super.toString sits between the two resolver strings, since there are no own
		// fields.
		return new StringBuilder().insert(0, FidoStringResolver.resolveString("")).append(super.toString()).append
                (AsmStringResolver.resolveString("")).toString();
	}
}
