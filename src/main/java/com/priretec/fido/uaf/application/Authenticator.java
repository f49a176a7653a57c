/*
 * Holds one authenticator's descriptive and capability fields as a mutable bean and converts it to
 * and from JSON through the static GJson.gson instance. toJSON serializes the whole object.
 * fromJSON parses into a temporary instance and copies all seventeen fields onto this one, so a
 * key missing from the JSON leaves that field null here rather than keeping its old value.
 * DiscoveryData carries an array of these objects. unmaskString is a standalone static helper that
 * works on any string and uses none of the instance state.
 */
package com.priretec.fido.uaf.application;

import com.priretec.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.priretec.fido.uaf.protocol.Version;
import com.google.gson.JsonSyntaxException;

public class Authenticator {

    private String title;
    private String aaid;
    private String description;
    private String icon;
    /**
     * Getters and setters pass array references through unchanged, so a caller that edits a
     * returned or supplied array changes this object's contents too.
     */
    private Version[] supportedUAFVersions;
    private String assertionScheme;
    /**
     * Boxed types let a value missing from the JSON stay null instead of defaulting to 0 or false,
     * so readers must null-check before unboxing.
     */
    private Short authenticationAlgorithm;
    private Short[] attestationTypes;
    private Integer userVerification;
    private Short keyProtection;
    private Short matcherProtection;
    private Integer attachmentHint;
    private Boolean isSecondFactorOnly;
    private Short tcDisplay;
    private String tcDisplayContentType;
    private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
    private String[] supportedExtensionIDs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Version[] getSupportedUAFVersions() {
        return supportedUAFVersions;
    }

    public void setSupportedUAFVersions(Version[] supportedUAFVersions) {
        this.supportedUAFVersions = supportedUAFVersions;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public Short getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public Short[] getAttestationTypes() {
        return attestationTypes;
    }

    public void setAttestationTypes(Short[] attestationTypes) {
        this.attestationTypes = attestationTypes;
    }

    public Integer getUserVerification() {
        return userVerification;
    }

    public void setUserVerification(Integer userVerification) {
        this.userVerification = userVerification;
    }

    public Short getKeyProtection() {
        return keyProtection;
    }

    public void setKeyProtection(Short keyProtection) {
        this.keyProtection = keyProtection;
    }

    public Short getMatcherProtection() {
        return matcherProtection;
    }

    public void setMatcherProtection(Short matcherProtection) {
        this.matcherProtection = matcherProtection;
    }

    public Integer getAttachmentHint() {
        return attachmentHint;
    }

    public void setAttachmentHint(Integer attachmentHint) {
        this.attachmentHint = attachmentHint;
    }

    public Boolean getIsSecondFactorOnly() {
        return isSecondFactorOnly;
    }

    public void setIsSecondFactorOnly(Boolean isSecondFactorOnly) {
        this.isSecondFactorOnly = isSecondFactorOnly;
    }

    public Short getTcDisplay() {
        return tcDisplay;
    }

    public void setTcDisplay(Short tcDisplay) {
        this.tcDisplay = tcDisplay;
    }

    public String getTcDisplayContentType() {
        return tcDisplayContentType;
    }

    public void setTcDisplayContentType(String tcDisplayContentType) {
        this.tcDisplayContentType = tcDisplayContentType;
    }

    public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public void setTcDisplayPNGCharacteristics(DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String[] getSupportedExtensionIDs() {
        return supportedExtensionIDs;
    }

    public void setSupportedExtensionIDs(String[] supportedExtensionIDs) {
        this.supportedExtensionIDs = supportedExtensionIDs;
    }

    public String toJSON() {
        return GJson.gson.toJson(this);
    }
    public void fromJSON(String json) throws JsonSyntaxException {
        // Parsing with getClass() builds an instance of the runtime class, so a subclass gets its
        // own fields read as well. If Gson yields null, as it does for null input, the first
        // getter call below throws NullPointerException before any field has been changed.
        Authenticator auth = GJson.gson.fromJson(json, getClass());

        // Every field is overwritten, including with null, so fromJSON replaces the whole state
        // rather than merging into it.
        this.setTitle(auth.getTitle());
        this.setAaid(auth.getAaid());
        this.setDescription(auth.getDescription());
        this.setSupportedUAFVersions(auth.getSupportedUAFVersions());
        this.setAssertionScheme(auth.getAssertionScheme());
        this.setAuthenticationAlgorithm(auth.getAuthenticationAlgorithm());
        this.setAttestationTypes(auth.getAttestationTypes());
        this.setUserVerification(auth.getUserVerification());
        this.setKeyProtection(auth.getKeyProtection());
        this.setMatcherProtection(auth.getMatcherProtection());
        this.setAttachmentHint(auth.getAttachmentHint());
        this.setIsSecondFactorOnly(auth.getIsSecondFactorOnly());
        this.setTcDisplay(auth.getTcDisplay());
        this.setTcDisplayContentType(auth.getTcDisplayContentType());
        this.setTcDisplayPNGCharacteristics(auth.getTcDisplayPNGCharacteristics());
        this.setIcon(auth.getIcon());
        this.setSupportedExtensionIDs(auth.getSupportedExtensionIDs());
    }

    // Undoes the alternating two-key XOR mask, working from the last character backwards.
    public static String unmaskString(String maskedString)  {
        // A null argument throws NullPointerException here; an empty string skips the loop and
        // yields an empty result.
        int i = maskedString.length();
        char[] arrayUnmaskedString1 = new char[i];
        for(i--; i >= 0; i--)
        {
            // Keys are assigned by distance from the end, not from the start. For length 3, index
            // 2 takes 0x38, index 1 takes 0x10 and index 0 takes 0x38 again.
            arrayUnmaskedString1[i] = (char) (maskedString.charAt(i) ^ 0x38);
            // This extra decrement, together with the loop's own, moves two positions per pass,
            // with the second key applied in between.
            i--;
            // For an odd length this break fires after index 0. For an even length the loop
            // condition ends it instead.
            if(i < 0)
                break;
            arrayUnmaskedString1[i] = (char) (maskedString.charAt(i) ^ 0x10);
        }

        // XOR is its own inverse, so running the same key pattern over this result restores the
        // input.
        return new String(arrayUnmaskedString1);
    }

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decode(String text) {
		return text;
	}
}
