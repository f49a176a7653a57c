package com.priretec.fido.client.asm.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.priretec.fido.client.process.UAFClientActivity;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The ASMs found for the current operation, with the authenticators each reported (GetInfo) and
 * the keys registered on them (GetRegistrations). Ready once every ASM asked has answered.
 */
public class ASMManager {

	public static int availableASMCount = 0;
	public static int currentASMCount = 0;
	public static int availableAppRegisterCount = 0;
	public static int currentAppRegisterCount = 0;

	private static final Vector<ASM> asmList = new Vector<ASM>();

	/**
	 * The client's screen asks the ASM apps through activity results; otherwise the in-process
	 * ASM is asked directly.
	 */
	public static void initialize(Context context) throws UAFException {
		clear();
		ASMRequester.resetSendCounts();
		ASMResponder.reset();
		if (context instanceof UAFClientActivity) {
			ASMRequester.requestAsmInfo((Activity) context);
		} else {
			ASMRequester.fetchRegistrations(context);
		}
	}

	public static void putAsmIntent(int callNumber, Intent intent) {
		asmList.add(new ASM(intent));
	}

	public static boolean isAvailable() {
		return availableASMCount > 0;
	}

	public static boolean isReady() {
		return currentASMCount == availableASMCount
				&& currentAppRegisterCount == availableAppRegisterCount;
	}

	public static void resetState() {
		availableASMCount = 0;
		currentASMCount = 0;
		availableAppRegisterCount = 0;
		currentAppRegisterCount = 0;
	}

	public static void clear() {
		resetState();
		asmList.clear();
	}

	public static Vector<ASM> getAsmList() {
		return asmList;
	}

	public static ASM[] getAsmArray() {
		return asmList.toArray(new ASM[asmList.size()]);
	}

	public static ASM getAsmByAaid(String aaid) {
		for (ASM asm : asmList) {
			if (asm.hasAuthenticator(aaid)) {
				return asm;
			}
		}
		return null;
	}

	public static ASM getAsm(AuthenticatorInfo info) {
		for (ASM asm : asmList) {
			if (asm.getAuthenticatorInfos() != null && asm.getAuthenticatorInfos().contains(info)) {
				return asm;
			}
		}
		return getAsmByAaid(info.getAaid());
	}

	/**
	 * Every authenticator the ASMs reported; null when there is none.
	 */
	public static AuthenticatorInfo[] getAuthenticators() {
		ArrayList<AuthenticatorInfo> all = new ArrayList<AuthenticatorInfo>();
		for (ASM asm : asmList) {
			if (asm.getAuthenticatorInfos() != null) {
				all.addAll(asm.getAuthenticatorInfos());
			}
		}
		return all.isEmpty() ? null : all.toArray(new AuthenticatorInfo[all.size()]);
	}

	/**
	 * The authenticators that hold keys of this app, each with its key IDs; null when there is
	 * none. An authenticator whose ASM was not asked for registrations is kept as it is.
	 */
	public static AuthenticatorInfo[] getAuthenticatorsByAppId(String appId) {
		ArrayList<AuthenticatorInfo> found = new ArrayList<AuthenticatorInfo>();
		for (ASM asm : asmList) {
			Vector<AuthenticatorInfo> infos = asm.getAuthenticatorInfos();
			for (int i = 0; infos != null && i < infos.size(); i++) {
				String[] keyIDs = asm.getKeyIDs(i, appId);
				if (keyIDs == null) {
					found.add(infos.get(i));
				} else if (keyIDs.length > 0) {
					infos.get(i).setKeyID(keyIDs);
					found.add(infos.get(i));
				}
			}
		}
		return found.isEmpty() ? null : found.toArray(new AuthenticatorInfo[found.size()]);
	}

	public static AuthenticatorInfo[] getAuthenticatorsByFacetId(String facetId) {
		return getAuthenticatorsByAppId(facetId);
	}
}
