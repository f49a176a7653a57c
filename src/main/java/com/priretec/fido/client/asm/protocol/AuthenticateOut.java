package com.priretec.fido.client.asm.protocol;

/**
 * Answer of an ASM Authenticate request. It carries the same fields as RegisterOut (assertion
 * and its scheme), so an answer read by its fields serves as either.
 */
public class AuthenticateOut extends RegisterOut {
}
