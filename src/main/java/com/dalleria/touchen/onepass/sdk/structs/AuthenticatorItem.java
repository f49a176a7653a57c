package com.dalleria.touchen.onepass.sdk.structs;

import com.priretec.fido.uaf.protocol.AuthenticatorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One button of the authenticator list: the authenticators of one user verification kind.
 */
public class AuthenticatorItem {

	public int iconResId;
	public final List<AuthenticatorInfo> authenticators = new ArrayList<AuthenticatorInfo>();

	public int getAuthenticatorCount() {
		return authenticators.size();
	}

	public AuthenticatorInfo getAuthenticator(int index) {
		return authenticators.get(index);
	}
}
