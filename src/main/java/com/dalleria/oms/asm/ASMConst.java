package com.dalleria.oms.asm;

/**
 * ASM constants: the handler kind of a key-chain (TEE) authenticator and the AAID groups.
 */
public class ASMConst {

	// ASMAuthenticateHandler.handlerType of the TEE key-chain authenticator
	public static final int TEE_HANDLER = 1;

	// AAIDs of the authenticators built into this ASM (hidden in this build: none named)
	public static final String[] aaidsInAuthnr = {};

	// AAIDs of the authenticators that hold a private certificate (hidden in this build: none named)
	public static final String[] aaidsPrivAuthnr = {};
}
