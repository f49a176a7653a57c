package com.dalleria.touchen.onepass.sdk.structs;

import com.priretec.fido.uaf.protocol.AuthenticatorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The authenticators offered to the user, grouped into items by user verification kind, read one
 * item after the other.
 */
public class AuthenticatorList {

	private final List<AuthenticatorItem> items = new ArrayList<AuthenticatorItem>();
	private int position;

	public void clear() {
		items.clear();
		position = 0;
	}

	public void add(AuthenticatorInfo info) {
		if (info == null) {
			return;
		}
		for (AuthenticatorItem item : items) {
			AuthenticatorInfo first = item.getAuthenticator(0);
			if (first.getUserVerification() != null && first.getUserVerification().equals(info.getUserVerification())) {
				item.authenticators.add(info);
				return;
			}
		}
		AuthenticatorItem item = new AuthenticatorItem();
		item.authenticators.add(info);
		items.add(item);
	}

	public int getCount() {
		return items.size();
	}

	public void resetPosition() {
		position = 0;
	}

	public AuthenticatorItem nextItem() {
		return position < items.size() ? items.get(position++) : null;
	}
}
