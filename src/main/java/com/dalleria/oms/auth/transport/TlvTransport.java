package com.dalleria.oms.auth.transport;

import android.content.Context;

import com.dalleria.oms.auth.exec.TrustedExecutor;

/**
 * Carries a command to the ASM's own authenticator (in process) and its response back.
 */
public class TlvTransport {

	public byte[] send(Context context, byte[] command) {
		return new TrustedExecutor().send(context, command);
	}
}
