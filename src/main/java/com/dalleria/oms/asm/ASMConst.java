package com.dalleria.oms.asm;

/**
 * ASM constants: the handler kind of a key-chain (TEE) authenticator and the AAID groups.
 */
public class ASMConst {

	// ASMAuthenticateHandler.handlerType of the TEE key-chain authenticator
	public static final int TEE_HANDLER = 1;

	// AAIDs of the authenticators built into this ASM, one for each kind ASMRegisterHandler picks a dialog
	// helper for: OS fingerprint, TEE fingerprint, PIN, Samsung Pass finger and iris, silent (hidden, so blank)
	public static final String[] aaidsInAuthnr = { "", "", "", "", "", "" };

	// AAIDs of the Android key store authenticators that hold a private certificate: OS and TEE fingerprint
	// (hidden, so blank)
	public static final String[] aaidsPrivAuthnr = { "", "" };
}
