/*
 * Carries the two arguments of a deregistration, an app ID and a key ID, which Gson reads through
 * fromJson and writes through toJson and toPrettyJson. The class also holds two static string
 * helpers: decodeString applies a two-key character XOR, and decodeText returns its input.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.utility.AsmUtilityStringResolver;

public class DeregisterIn {
	private String appID;
	private String keyID;
	
	/**
	 * Null or empty input gives null, not an object. A syntax error is rethrown with only the
	 * resolver's message.
	 */
	public static DeregisterIn fromJson(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		DeregisterIn d = null;
		try {
			d = gson.fromJson(json, DeregisterIn.class);
		} catch (JsonSyntaxException e) {
			throw new Exception(AsmUtilityStringResolver.resolveString(""));
		}
		
		return d;
	}
	
	public String getAppID() {
		return this.appID;
	}
	
	public String getKeyID() {
		return this.keyID;
	}
	
	public void setAppID(String appID) {
		this.appID = appID;
	}
	
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	public String toJson() {
		return new GsonBuilder().create().toJson(this);
	}
	
	public String toPrettyJson() {
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public String toString() {
		// Extension.decodeString supplies the outer text and the resolver supplies the separator
		// between appID and keyID; null IDs print as null.
		return new StringBuilder().insert(0, Extension.decodeString(""))
                .append(appID).append(AsmUtilityStringResolver.resolveString("")).append(keyID).append(Extension
                .decodeString("")).toString();
	}

	// Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys
	public static String decodeString(String encoded) {
        // Walks down from the last index in steps of two: that index and every second one below it
        // use key 4, and the others use 0x4e. For length 4, indexes 3 and 1 use 4 and 2 and 0 use
        // 0x4e. For length 3, indexes 2 and 0 use 4 and 1 uses 0x4e. Empty input skips the loop
        // and returns an empty string.
        int length = encoded.length();
        char[] decoded = new char[length];
        int pos = length - 1;

        while (pos >= 0) {
            char current = encoded.charAt(pos);
            int next = pos - 1;
            decoded[pos] = (char) (current ^ 4);
            if (next < 0) {
                break;
            }
            pos = next - 1;
            decoded[next] = (char) (encoded.charAt(next) ^ 0x4e);
        }

        return new String(decoded);
    }

	// Hidden-string decoder hosted here by the obfuscator: decodes nothing.
	public static String decodeText(String text) {
		return text;
	}
}
