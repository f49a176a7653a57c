package com.priretec.fido.client.asm.process;

import android.content.Intent;

import com.priretec.fido.client.asm.protocol.AppRegistration;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;

import java.util.HashMap;
import java.util.Vector;

/**
 * One ASM the client talks to: the intent that reaches it, the authenticators it reported
 * (GetInfo) and, per authenticator, the apps registered on it (GetRegistrations).
 */
public class ASM {

	private final Intent intent;

	private Vector<AuthenticatorInfo> authenticatorInfos;

	private AuthenticatorInfo authenticatorInfo;

	private final HashMap<Integer, AppRegistration[]> appRegistrations = new HashMap<Integer, AppRegistration[]>();

	public ASM(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}

	public Vector<AuthenticatorInfo> getAuthenticatorInfos() {
		return authenticatorInfos;
	}

	public void setAuthenticatorInfos(AuthenticatorInfo[] infos) {
		authenticatorInfos = new Vector<AuthenticatorInfo>();
		if (infos != null) {
			for (AuthenticatorInfo info : infos) {
				if (info != null) {
					authenticatorInfos.add(info);
				}
			}
		}
	}

	/**
	 * The authenticator the current operation runs on.
	 */
	public void setAuthenticatorInfo(AuthenticatorInfo authenticatorInfo) {
		this.authenticatorInfo = authenticatorInfo;
	}

	public boolean hasAuthenticator(String aaid) {
		return getAuthenticatorIndex(aaid) != -1;
	}

	/**
	 * The ASM's index of the authenticator with this AAID, -1 when it has none.
	 */
	public Short getAuthenticatorIndex(String aaid) {
		if (authenticatorInfos != null) {
			for (AuthenticatorInfo info : authenticatorInfos) {
				if (info.getAaid() != null && info.getAaid().equals(aaid)) {
					return info.getAuthenticatorIndex();
				}
			}
		}
		return (short) -1;
	}

	public void clearRegistrations() {
		appRegistrations.clear();
	}

	public void setAppRegistrations(int appIndex, AppRegistration[] regs) {
		appRegistrations.put(appIndex, regs);
	}

	/**
	 * The key IDs the app has registered on the authenticator at this position; null when the
	 * ASM was not asked (an in-process ASM keeps its own), empty when it has none.
	 */
	public String[] getKeyIDs(int position, String appID) {
		AppRegistration[] regs = appRegistrations.get(position);
		if (regs == null) {
			return null;
		}
		for (AppRegistration reg : regs) {
			if (reg.getAppID() != null && reg.getAppID().equals(appID)) {
				return reg.getKeyIDs();
			}
		}
		return new String[0];
	}
}
