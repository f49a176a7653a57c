package com.dalleria.oms.auth.x;

import android.content.Context;

import com.dalleria.oms.auth.exec.TrustedExecutor;

/**
 * Hands an authenticator command (Deregister) to the ASM's own authenticator.
 */
public class AuthTextResolver {

	public byte[] process(Context context, byte[] command) {
		return new TrustedExecutor().send(context, command);
	}
}
