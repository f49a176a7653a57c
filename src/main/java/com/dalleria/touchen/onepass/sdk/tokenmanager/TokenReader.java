package com.dalleria.touchen.onepass.sdk.tokenmanager;

import android.content.Context;

/**
 * Reads a token that TokenStore saved (its stored form), or null.
 */
public class TokenReader {

	private final TokenStore store;

	public TokenReader(Context context) {
		store = new TokenStore(context);
	}

	public String readToken(String name) {
		return store.prefs().getString(name, null);
	}
}
