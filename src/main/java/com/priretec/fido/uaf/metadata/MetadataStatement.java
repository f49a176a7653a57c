package com.priretec.fido.uaf.metadata;

/**
 * Metadata statement of an authenticator model, kept per AAID by the response processors.
 */
public class MetadataStatement {

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decode(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decodeString(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String m_12(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String unmaskString(String text) {
		return text;
	}
}
