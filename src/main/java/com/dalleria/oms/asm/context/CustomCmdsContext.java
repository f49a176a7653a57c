package com.dalleria.oms.asm.context;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The commands of a custom challenge's extension, as base64url JSON.
 */
public class CustomCmdsContext {

	private final JsonArray commands = new JsonArray();

	public void addCommand(JsonObject command) {
		commands.add(command);
	}

	public String toJSONB64() {
		JsonObject o = new JsonObject();
		o.add("cmds", commands);
		return Base64.encodeToString(o.toString().getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
