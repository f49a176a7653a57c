/*
 * Models one extension entry with an id, a data string and a fail-if-unknown flag, converted to
 * and from JSON by a default Gson. The class also hosts static string helpers that other classes
 * call, as DeregisterIn.toString does with decodeString.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.auth.common.AuthLogStrings;
import com.dalleria.oms.auth.text.AuthTextResolver;

public class Extension {
	private String id;
	private String data;
	/**
	 * Gson keeps this snake_case name as the JSON key, while the accessors are named
	 * isFailIfUnknown and setFailIfUnknown. Being a primitive, it reads false when the key is
	 * absent, and toJson always writes it.
	 */
	private boolean fail_if_unknown;
	
	public static Extension fromJson(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		Extension e = null;
		try {
			e = gson.fromJson(json, Extension.class);
		} catch (JsonSyntaxException ex) {
			// Only syntax errors are wrapped; the thrown Exception carries just the resolver text.
			throw new Exception(AuthLogStrings.resolveString(""));
		}

		return e;
	}
	
	public String getData() {
		return data;
	}
	
	public String getId() {
		return id;
	}
	
	public boolean isFailIfUnknown() {
		return fail_if_unknown;
	}
	
	public void setData(String data) {
		this.data = data;
	}
	
	public void setFailIfUnknown(boolean fail_if_unknown) {
		this.fail_if_unknown = fail_if_unknown;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String toJson() {
		return new GsonBuilder().create().toJson(this);
	}
	
	public String toPrettyJson() {
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

    @Override
    public String toString() {
        return new StringBuilder().insert(0, AuthTextResolver.resolveString("")).append(id).append
                (AuthLogStrings.resolveString("")).append(data).append(AuthTextResolver.resolveString
                (""))
                .append(fail_if_unknown).append(AuthLogStrings.resolveString("")).toString();
    }

	// Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys
	public static String decodeString(String encoded) {
        // Same walk as DeregisterIn.decodeString, but with keys 0x77 and 0x0a. The last index and
        // every second one below it use 0x77, so for length 2, index 1 uses 0x77 and index 0 uses
        // 0x0a.
        int length = encoded.length();
        char[] decoded = new char[length];
        int pos = length - 1;

        while (pos >= 0) {
            char current = encoded.charAt(pos);
            int next = pos - 1;
            decoded[pos] = (char) (current ^ 0x77);
            if (next < 0) {
                break;
            }
            pos = next - 1;
            decoded[next] = (char) (encoded.charAt(next) ^ 0x0a);
        }

        return new String(decoded);
    }

	// Hidden-string decoders hosted here by the obfuscator: they decode nothing.
	public static String decode(String text) {
		return text;
	}

	public static String getString(String text) {
		return text;
	}
}
