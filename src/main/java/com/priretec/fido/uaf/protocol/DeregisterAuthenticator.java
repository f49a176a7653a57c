package com.priretec.fido.uaf.protocol;

/**
 * One authenticator key to deregister: its AAID and the key ID.
 */
public class DeregisterAuthenticator {

	public String aaid;

	public String keyID;

	public String getAaid() {
		return aaid;
	}

	public String getKeyID() {
		return keyID;
	}
}
