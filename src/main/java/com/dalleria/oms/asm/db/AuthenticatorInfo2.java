package com.dalleria.oms.asm.db;

/**
 * An authenticator as the ASM keeps it: its index, AAID and the metadata GetInfo reports
 * (the list fields as JSON).
 */
public class AuthenticatorInfo2 {

	private short authenticatorIndex;
	private String aaid;
	private String asmVersionsJson;
	private String assertionScheme;
	private int attachmentHint;
	private String attestationTypesJson;
	private String title;
	private String description;
	private boolean hasSettings;
	private String icon;
	private short keyProtection;
	private short matcherProtection;
	private boolean roamingAuthenticator;
	private boolean secondFactorOnly;
	private String supportedExtensionIDsJson;
	private short tcDisplay;
	private String tcDisplayContentType;
	private String tcDisplayPngJson;
	private short authenticationAlgorithm;
	private boolean userEnrolled;
	private int userVerification;

	public AuthenticatorInfo2() {
	}

	// One of the ASM's own authenticators: UAF v1 TLV assertions with surrogate attestation, EC P-256
	// DER signatures, keys in software on the device, transaction text shown.
	public AuthenticatorInfo2(short authenticatorIndex, String aaid) {
		this.authenticatorIndex = authenticatorIndex;
		this.aaid = aaid;
		this.asmVersionsJson = "[{\"major\":1,\"minor\":0}]";
		this.assertionScheme = "UAFV1TLV";
		this.attachmentHint = 0x01;
		this.attestationTypesJson = "[15880]";
		this.keyProtection = 0x01;
		this.matcherProtection = 0x01;
		this.supportedExtensionIDsJson = "[]";
		this.tcDisplay = 0x01;
		this.tcDisplayContentType = "text/plain";
		this.tcDisplayPngJson = "[]";
		this.authenticationAlgorithm = 0x02;
	}

	public short getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public void setAuthenticatorIndex(short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	// the ASM's id of the authenticator: its AAID
	public String getAuthenticatorId() {
		return aaid;
	}

	public String getAaid() {
		return aaid;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public String getAsmVersionsJson() {
		return asmVersionsJson;
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	public int getAttachmentHintValue() {
		return attachmentHint;
	}

	public String getAttestationTypesJson() {
		return attestationTypesJson;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public boolean getHasSettings() {
		return hasSettings;
	}

	public String getIcon() {
		return icon;
	}

	public short getKeyProtection() {
		return keyProtection;
	}

	public short getMatcherProtection() {
		return matcherProtection;
	}

	public boolean isRoamingAuthenticator() {
		return roamingAuthenticator;
	}

	public boolean isSecondFactorOnly() {
		return secondFactorOnly;
	}

	public String getSupportedExtensionIDsJson() {
		return supportedExtensionIDsJson;
	}

	public short getTcDisplay() {
		return tcDisplay;
	}

	public String getTcDisplayContentType() {
		return tcDisplayContentType;
	}

	public String getTcDisplayPngJson() {
		return tcDisplayPngJson;
	}

	public short getAuthenticationAlgorithm() {
		return authenticationAlgorithm;
	}

	public boolean isUserEnrolled() {
		return userEnrolled;
	}

	public void setUserEnrolled(boolean userEnrolled) {
		this.userEnrolled = userEnrolled;
	}

	public int getUserVerification() {
		return userVerification;
	}

	// Hidden-string decoders hosted here by the obfuscator: they decode nothing.
	public static String decode(String text) {
		return text;
	}

	public static String decodeString(String text) {
		return text;
	}
}
