package com.priretec.fido.uaf.protocol;

/**
 * UAF extension: an id, base64url data and whether an unknown one must make the operation fail.
 */
public class Extension {

	private String id;

	private String data;

	private boolean fail_if_unknown;

	public String getId() {
		return id;
	}

	public String getData() {
		return data;
	}

	public boolean isFailIfUnknown() {
		return fail_if_unknown;
	}
}
