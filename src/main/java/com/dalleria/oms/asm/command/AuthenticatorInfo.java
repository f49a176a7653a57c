/*
 * Holds one authenticator's description as exchanged in JSON: fromJson, toJson and toPrettyJson
 * map each private field to a JSON key of the same name through a default Gson, and the getters
 * and setters read and write those fields. Numeric and flag fields are boxed wrappers, so a parsed
 * object leaves them null when the JSON omits them. Most accessors take or return primitives and
 * convert at that boundary. toString lays the fields out in a fixed order, joined by separators
 * from two string resolvers.
 */
package com.dalleria.oms.asm.command;

import com.priretec.fido.uaf.protocol.Version;
import com.priretec.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.internal.AsmStringResolver;
import com.dalleria.oms.auth.utility.crypto.CryptoStringResolver;

import java.util.Arrays;

public class AuthenticatorInfo {
	private String			    aaid;
	private Version[]		    asmVersions;
	private String				assertionScheme;
	private Short				authenticationAlgorithm;
	/**
	 * C-style array declaration; the type is Short[], matching getAttestationTypes and
	 * setAttestationTypes.
	 */
	private Short 			    attestationTypes[];
	private Integer				userVerification;
	private Short				keyProtection;
	private Short				matcherProtection;
	private Integer				attachmentHint;
	/**
	 * Gson uses field names as JSON keys, so this is read and written under isSecondFactorOnly,
	 * not the secondFactorOnly that the accessor names suggest; the same goes for
	 * isRoamingAuthenticator and isUserEnrolled.
	 */
	private Boolean				isSecondFactorOnly;
	private Boolean				isRoamingAuthenticator;
	private String[]			supportedExtensionIDs;
	private Short				tcDisplay;
	private String				tcDisplayContentType;
	private DisplayPNGCharacteristicsDescriptor[]		tcDisplayPNGCharacteristics;

	private String				title;
	private String				icon;
	private String				description;

	private Short               authenticatorIndex;
	private Boolean				isUserEnrolled;
	private Boolean				hasSettings;

	/**
	 * Gson returns null for null or empty input, ignores unknown keys and leaves missing ones
	 * null, so callers must check both the result and its fields. Malformed JSON becomes a plain
	 * Exception whose message comes from the resolver, without the Gson exception as its cause.
	 */
	public static AuthenticatorInfo fromJson(String json) throws Exception {
		Gson gson = new GsonBuilder().create();
		AuthenticatorInfo a = null;
		try {
			a = gson.fromJson(json, AuthenticatorInfo.class);
		} catch (JsonSyntaxException e) {
			throw new Exception(AsmStringResolver.resolveString(""));
		}

		return a;
	}

	public String getAaid() {
		return aaid;
	}

	public Version[] getAsmVersions() {
		return asmVersions;
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	/**
	 * Auto-unboxes the Integer field, so it throws NullPointerException when attachmentHint is
	 * null, for example after fromJson on JSON without that key. The same holds for every getter
	 * here that returns a primitive.
	 */
	public int getAttachmentHint() {
		return attachmentHint;
	}

	/**
	 * Returns the field's own array, so changing its elements changes this object and its later
	 * JSON.
	 */
	public Short[] getAttestationTypes() {
		return attestationTypes;
	}

	public short getAuthenticationAlgorithm() {
		return authenticationAlgorithm;
	}
	public short getAuthenticatorIndex() {
		return authenticatorIndex;
	}
	
	public String getDescription() {
		return description;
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

	public String[] getSupportedExtensionIDs() {
		return supportedExtensionIDs;
	}

	public short getTcDisplay() {
		return tcDisplay;
	}

	public String getTcDisplayContentType() {
		return tcDisplayContentType;
	}

	public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
		return tcDisplayPNGCharacteristics;
	}

	public String getTitle() {
		return title;
	}

	public int getUserVerification() {
		return userVerification;
	}

	public boolean getHasSettings() {
		return hasSettings;
	}
	
	public boolean isRoamingAuthenticator() {
		return isRoamingAuthenticator;
	}

	public boolean isSecondFactorOnly() {
		return isSecondFactorOnly;
	}

	public boolean isUserEnrolled() {
		return isUserEnrolled;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public void setAsmVersions(Version[] asmVersions) {
		this.asmVersions = asmVersions;
	}

	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}

	/**
	 * Boxes the argument. Once a primitive setter has run, its field is non-null, and the matching
	 * getter can no longer throw on unboxing.
	 */
	public void setAttachmentHint(int attachmentHint) {
		this.attachmentHint = attachmentHint;
	}

	public void setAttestationTypes(Short[] attestationTypes) {
		this.attestationTypes = attestationTypes;
	}

	public void setAuthenticationAlgorithm(short authenticationAlgorithm) {
		this.authenticationAlgorithm = authenticationAlgorithm;
	}
	public void setAuthenticatorIndex(short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHasSettings(boolean hasSettings) {
		this.hasSettings = hasSettings;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setKeyProtection(short keyProtection) {
		this.keyProtection = keyProtection;
	}

	public void setMatcherProtection(short matcherProtection) {
		this.matcherProtection = matcherProtection;
	}

	public void setRoamingAuthenticator(boolean isRoamingAuthenticator) {
		this.isRoamingAuthenticator = isRoamingAuthenticator;
	}

	public void setSecondFactorOnly(boolean isSecondFactorOnly) {
		this.isSecondFactorOnly = isSecondFactorOnly;
	}

	public void setSupportedExtensionIDs(String[] supportedExtensionIDs) {
		this.supportedExtensionIDs = supportedExtensionIDs;
	}

	public void setTcDisplay(short tcDisplay) {
		this.tcDisplay = tcDisplay;
	}

	public void setTcDisplayContentType(String tcDisplayContentType) {
		this.tcDisplayContentType = tcDisplayContentType;
	}

	public void setTcDisplayPNGCharacteristics(
			DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) {
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserEnrolled(boolean isUserEnrolled) {
		this.isUserEnrolled = isUserEnrolled;
	}

	public void setUserVerification(int userVerification) {
		this.userVerification = userVerification;
	}

	/**
	 * Default Gson skips null fields, so unset wrappers and arrays are left out of the output
	 * rather than written as null.
	 */
	public String toJson() {
		return new GsonBuilder().create().toJson(this);
	}

	public String toPrettyJson() {
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public String toString() {
		// Output order is index, versions, enrollment and settings first, then aaid through
		// tcDisplayPNGCharacteristics, and last title, description and icon. Separators alternate
		// between the two resolvers. Arrays go through Arrays.toString and null wrappers append as
		// null, so unlike the getters this never throws on unset fields.
		return new StringBuilder().insert(0, AsmStringResolver.resolveString("")).append(authenticatorIndex).append(CryptoStringResolver.resolveString(""))
                .append(Arrays.toString(asmVersions)).append(AsmStringResolver.resolveString("")).append(isUserEnrolled).append(CryptoStringResolver.resolveString
                        ("")).append(hasSettings).append(AsmStringResolver.resolveString("")).append(aaid).append(CryptoStringResolver.resolveString("")).append
                (assertionScheme).append(AsmStringResolver.resolveString("")).append(authenticationAlgorithm).append(CryptoStringResolver.resolveString("")).append
                (Arrays.toString(attestationTypes)).append(AsmStringResolver.resolveString("")).append(userVerification).append(CryptoStringResolver
                .resolveString("")).append(keyProtection).append(AsmStringResolver.resolveString("")).append(matcherProtection).append(CryptoStringResolver
                .resolveString("")).append(attachmentHint).append(AsmStringResolver.resolveString("")).append(isSecondFactorOnly).append(CryptoStringResolver.resolveString
                        ("")).append(isRoamingAuthenticator).append(AsmStringResolver.resolveString("")).append(Arrays.toString(supportedExtensionIDs)).append
                (CryptoStringResolver.resolveString("")).append(tcDisplay).append(AsmStringResolver.resolveString("")).append(tcDisplayContentType).append
                (CryptoStringResolver.resolveString("")).append(Arrays.toString(tcDisplayPNGCharacteristics)).append(AsmStringResolver.resolveString("")).append(title)
                .append(CryptoStringResolver.resolveString("")).append(description).append(AsmStringResolver.resolveString("")).append(icon).append(CryptoStringResolver
                .resolveString("")).toString();
	}
}
