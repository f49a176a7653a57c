/*
 * Holds the authenticators returned by a get-info call. It nests AuthenticatorInfo entries so that
 * one Gson pass parses or writes the whole tree.
 */
package com.dalleria.oms.asm.command;

import com.priretec.fido.core.text.FidoStringResolver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.auth.utility.crypto.CryptoTextResolver;

import java.util.Arrays;

public class GetInfoOut {
	/**
	 * The capitalised field name is also the JSON key, so input must use Authenticators with a
	 * capital A for Gson to fill it.
	 */
	private AuthenticatorInfo Authenticators[];
	
	public static GetInfoOut fromJson(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		GetInfoOut gio = null;
		try {
			gio = gson.fromJson(json, GetInfoOut.class);
		} catch (JsonSyntaxException e) {
			throw new Exception(CryptoTextResolver.resolveString(""));
		}
		return gio;
	}

	public AuthenticatorInfo[] getAuthenticators() {
		return Authenticators;
	}

	public void setAuthenticators(AuthenticatorInfo[] authenticators) {
		Authenticators = authenticators;
	}

	public String toJson() {
		return new GsonBuilder().create().toJson(this);
	}
	
	public String toPrettyJson() {
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

    @Override
    public String toString() {
        // Arrays.toString calls each entry's AuthenticatorInfo.toString and prints null for a null
        // array.
        return new StringBuilder().insert(0, CryptoTextResolver.resolveString("")).append(Arrays
                .toString(Authenticators)).append(FidoStringResolver.resolveString("")).toString();
    }
}
