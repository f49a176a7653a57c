package com.priretec.fido.uaf.metadata;

/**
 * Status of an authenticator model in the metadata service (UAF metadata).
 */
public enum AuthenticatorStatus {
	NOT_FIDO_CERTIFIED,
	FIDO_CERTIFIED,
	USER_VERIFICATION_BYPASS,
	ATTESTATION_KEY_COMPROMISE,
	USER_KEY_REMOTE_COMPROMISE,
	USER_KEY_PHYSICAL_COMPROMISE,
	UPDATE_AVAILABLE,
	REVOKED
}
