package com.priretec.fido.client.asm.protocol;

/**
 * ASM request types (requestType of an ASM request).
 */
public enum Request {
	GetInfo,
	Register,
	Authenticate,
	Deregister,
	GetRegistrations,
	OpenSettings
}
