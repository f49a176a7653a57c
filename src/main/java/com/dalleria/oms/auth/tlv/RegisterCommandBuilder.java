package com.dalleria.oms.auth.tlv;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * The authenticator Register command: authenticator index, app, final challenge hash, user name,
 * attestation type, KeyHandle access token, user verification token.
 */
public class RegisterCommandBuilder {

	private Byte authenticatorIndex;
	private byte[] appId;
	private Short attestationType;
	private byte[] challenge;
	private byte[] khAccessToken;
	private byte[] username;
	private byte[] uvToken;

	public void setAuthenticatorIndex(Byte authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public void setAppId(byte[] appId) {
		this.appId = appId;
	}

	public void setAttestationType(Short attestationType) {
		this.attestationType = attestationType;
	}

	public void setChallenge(byte[] finalChallengeHash) {
		this.challenge = finalChallengeHash;
	}

	public void setKHAccessToken(byte[] khAccessToken) {
		this.khAccessToken = khAccessToken;
	}

	public void setUsername(byte[] username) {
		this.username = username;
	}

	public void setUvToken(byte[] uvToken) {
		this.uvToken = uvToken;
	}

	public byte[] build() throws SymmetricCipherException {
		if (authenticatorIndex == null || challenge == null || khAccessToken == null || username == null) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "Register command incomplete");
		}
		return Tlv.item(Tlv.TAG_UAFV1_REGISTER_CMD,
				Tlv.item(Tlv.TAG_AUTHENTICATOR_INDEX, new byte[] { authenticatorIndex }),
				Tlv.optional(Tlv.TAG_APPID, appId),
				Tlv.item(Tlv.TAG_FINAL_CHALLENGE_HASH, challenge),
				Tlv.item(Tlv.TAG_USERNAME, username),
				attestationType == null ? null : Tlv.item(Tlv.TAG_ATTESTATION_TYPE, Tlv.shortValue(attestationType)),
				Tlv.item(Tlv.TAG_KEYHANDLE_ACCESS_TOKEN, khAccessToken),
				Tlv.optional(Tlv.TAG_USERVERIFY_TOKEN, uvToken));
	}
}
