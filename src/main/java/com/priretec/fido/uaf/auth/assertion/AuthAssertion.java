package com.priretec.fido.uaf.auth.assertion;

/**
 * A decoded UAF authentication assertion (TAG_UAFV1_AUTH_ASSERTION): the fields of its signed
 * data, the signature and the raw signed data bytes. The decoder sets each field by its tag.
 */
public class AuthAssertion {

	private byte[] signedData;          // 0x3E04 TAG_UAFV1_SIGNED_DATA, tag and length included

	private byte[] AAID;                // 0x2E0B

	private Short authenticatorVersion; // 0x2E0E TAG_ASSERTION_INFO
	private Byte authenticationMode;
	private Short signatureAlgAndEncoding;

	private byte[] authenticatorNonce;  // 0x2E0F

	private byte[] finalChallengeHash;  // 0x2E0A

	private byte[] keyId;               // 0x2E09

	private byte[] transactionContentHash; // 0x2E10

	private Integer signCounter;        // 0x2E0D

	private byte[] signature;           // 0x2E06

	private byte[] vendorData;          // 0x01A5 inside 0x11A4

	private byte[] attestation;

	private int assertionType;

	public void setField15876(byte[] value) {
		this.signedData = value;
	}

	public void setField11787(byte[] value) {
		this.AAID = value;
	}

	public void setField11790(Short value) {
		this.authenticatorVersion = value;
	}

	public void setField11790Byte(Byte value) {
		this.authenticationMode = value;
	}

	public void setField11790Short(Short value) {
		this.signatureAlgAndEncoding = value;
	}

	public void setField11791(byte[] value) {
		this.authenticatorNonce = value;
	}

	public void setField11786(byte[] value) {
		this.finalChallengeHash = value;
	}

	public void setField11785(byte[] value) {
		this.keyId = value;
	}

	public void setField11792(byte[] value) {
		this.transactionContentHash = value;
	}

	public void setField11789(Integer value) {
		this.signCounter = value;
	}

	public void setField11782(byte[] value) {
		this.signature = value;
	}

	public void setField421(byte[] value) {
		this.vendorData = value;
	}

	public byte[] getAAID() {
		return AAID;
	}

	public Short getAuthenticatorVersion() {
		return authenticatorVersion;
	}

	public Short getSignatureAlgAndEncoding() {
		return signatureAlgAndEncoding;
	}

	public byte[] getFinalChallengeHash() {
		return finalChallengeHash;
	}

	public byte[] getKeyId() {
		return keyId;
	}

	public Integer getSignCounter() {
		return signCounter;
	}

	public byte[] getAttestation() {
		return attestation;
	}

	public int getAssertionType() {
		return assertionType;
	}
}
