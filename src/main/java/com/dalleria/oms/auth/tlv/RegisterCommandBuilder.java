package com.dalleria.oms.auth.tlv;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * The authenticator Register command: authenticator index, app, final challenge hash, user name,
 * attestation type, KeyHandle access token, user verification token.
 */
public class RegisterCommandBuilder {

	private Byte version;
	private byte[] appId;
	private Short algorithm;
	private byte[] challenge;
	private byte[] khAccessToken;
	private byte[] username;
	private byte[] uvToken;

	// the index of the authenticator
	public void setVersion(Byte version) {
		this.version = version;
	}

	public void setAppId(byte[] appId) {
		this.appId = appId;
	}

	// the attestation type asked for
	public void setAlgorithm(Short algorithm) {
		this.algorithm = algorithm;
	}

	public void setChallenge(byte[] finalChallengeHash) {
		this.challenge = finalChallengeHash;
	}

	// the KeyHandle access token
	public void setAppIdHash(byte[] khAccessToken) {
		this.khAccessToken = khAccessToken;
	}

	public void setUsername(byte[] username) {
		this.username = username;
	}

	public void setUvToken(byte[] uvToken) {
		this.uvToken = uvToken;
	}

	public byte[] build() throws SymmetricCipherException {
		if (version == null || challenge == null || khAccessToken == null || username == null) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "Register command incomplete");
		}
		return Tlv.item(Tlv.TAG_UAFV1_REGISTER_CMD,
				Tlv.item(Tlv.TAG_AUTHENTICATOR_INDEX, new byte[] { version }),
				Tlv.optional(Tlv.TAG_APPID, appId),
				Tlv.item(Tlv.TAG_FINAL_CHALLENGE_HASH, challenge),
				Tlv.item(Tlv.TAG_USERNAME, username),
				algorithm == null ? null : Tlv.item(Tlv.TAG_ATTESTATION_TYPE, Tlv.shortValue(algorithm)),
				Tlv.item(Tlv.TAG_KEYHANDLE_ACCESS_TOKEN, khAccessToken),
				Tlv.optional(Tlv.TAG_USERVERIFY_TOKEN, uvToken));
	}
}
