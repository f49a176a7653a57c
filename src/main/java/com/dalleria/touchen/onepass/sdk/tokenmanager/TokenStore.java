package com.dalleria.touchen.onepass.sdk.tokenmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalleria.common.error.OPException;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's tokens kept on the device under their names, in the SDK's private preferences, with the
 * form (text or bytes) each was saved in.
 */
public class TokenStore {

	public static final String charset = "UTF-8";
	static final String PREFS = "onepass_token";

	private static final Map<String, Integer> tokenTypes = new HashMap<String, Integer>();

	private final Context context;

	public TokenStore(Context context) {
		this.context = context;
	}

	public static void setTokenType(String name, int type) {
		tokenTypes.put(name, type);
	}


	public void saveToken(String name, byte[] token) throws OPException {
		boolean saved = prefs().edit().putString(name, Base64.encodeToString(token, Base64.NO_WRAP)).commit();
		if (!saved) {
			throw new OPException(name, OPException.ERROR_UNKNOWN);
		}
	}

	public void deleteToken(String name) {
		prefs().edit().remove(name).commit();
		tokenTypes.remove(name);
	}

	SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
