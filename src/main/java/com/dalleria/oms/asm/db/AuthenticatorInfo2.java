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
	private long attachmentHint;
	private String attestationTypesJson;
	private String title;
	private String description;
	private boolean hasSettings;
	private String icon;
	private int keyProtection;
	private int matcherProtection;
	private boolean roamingAuthenticator;
	private boolean secondFactorOnly;
	private String supportedExtensionIDsJson;
	private int tcDisplay;
	private String tcDisplayContentType;
	private String tcDisplayPngJson;
	private int authenticationAlgorithm;
	private boolean userEnrolled;
	private long userVerification;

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

	public long getAttachmentHintValue() {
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

	public int getKeyProtection() {
		return keyProtection;
	}

	public int getMatcherProtection() {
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

	public int getTcDisplay() {
		return tcDisplay;
	}

	public String getTcDisplayContentType() {
		return tcDisplayContentType;
	}

	public String getTcDisplayPngJson() {
		return tcDisplayPngJson;
	}

	public int getAuthenticationAlgorithm() {
		return authenticationAlgorithm;
	}

	public boolean isUserEnrolled() {
		return userEnrolled;
	}

	public void setUserEnrolled(boolean userEnrolled) {
		this.userEnrolled = userEnrolled;
	}

	public long getUserVerification() {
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
