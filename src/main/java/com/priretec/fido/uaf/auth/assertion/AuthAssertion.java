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

	public void setSignedData(byte[] value) {
		this.signedData = value;
	}

	public void setAAID(byte[] value) {
		this.AAID = value;
	}

	public void setAuthenticatorVersion(Short value) {
		this.authenticatorVersion = value;
	}

	public void setAuthenticationMode(Byte value) {
		this.authenticationMode = value;
	}

	public void setSignatureAlgAndEncoding(Short value) {
		this.signatureAlgAndEncoding = value;
	}

	public void setAuthenticatorNonce(byte[] value) {
		this.authenticatorNonce = value;
	}

	public void setFinalChallengeHash(byte[] value) {
		this.finalChallengeHash = value;
	}

	public void setKeyId(byte[] value) {
		this.keyId = value;
	}

	public void setTransactionContentHash(byte[] value) {
		this.transactionContentHash = value;
	}

	public void setSignCounter(Integer value) {
		this.signCounter = value;
	}

	public void setSignature(byte[] value) {
		this.signature = value;
	}

	public void setVendorData(byte[] value) {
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
