/*
 * Describes one authenticator's capabilities and display data as a flat JSON object. toJson prints
 * the fields with a pretty-printing Gson, and fromJson parses into a temporary instance and copies
 * each field across, so an existing object can be refilled in place. validate accepts any state.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.google.gson.GsonBuilder;

public class AuthenticatorInfo implements UAFObject {
	
	/**
	 * Each entry is a Version object; the field stays null when none is set.
	 */
	private Version[] asmVersions;

	/**
	 * Gson names JSON keys after fields, so this appears as "isUserEnrolled", not "userEnrolled"
	 * as the setter name might suggest.
	 */
	private boolean isUserEnrolled;
	
	private boolean hasSettings;

	/*
	 * The AAID of the Authenticator
	 */
	private String aaid;

	private String assertionScheme;
	
	/**
	 * A boxed Short rather than short, so an unset value stays null and Gson leaves it out of the
	 * JSON instead of writing 0.
	 */
	private Short authenticationAlgorithm;
	
	private Short[] attestationTypes;
	
	/**
	 * An Integer, like attachmentHint, so a missing value is told apart from 0 and is omitted from
	 * the output.
	 */
	private Integer userVerification;
	
	private Short keyProtection;
	
	private Short matcherProtection;
	
	private Integer attachmentHint;
	
	/**
	 * A primitive, so Gson always writes it, under the key "isSecondFactorOnly", with false as its
	 * default.
	 */
	private boolean isSecondFactorOnly;
	
	private boolean isRoamingAuthenticator;
	
	/**
	 * Written as a JSON array of strings; it is null, and omitted, when never set.
	 */
	private String[] supportedExtensionIDs;
	
	private Short tcDisplay;
	private String tcDisplayContentType;
	private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
	
	private String title;
	private String description;
	private String icon;
	
	/**
	 * An array even when it holds one key, so the JSON form is always a list such as ["abc"].
	 */
	private String[] keyID;
	
	/**
	 * Boxed so that an unset index is omitted rather than written as 0.
	 */
	private Short authenticatorIndex;
		
	public String[] getKeyID() {
		return keyID;
	}

	public void setKeyID(String[] keyID) {
		this.keyID = keyID;
	}
	
	public Short getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public void setAuthenticatorIndex(Short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public Version[] getAsmVersions() {
		return asmVersions;
	}

	public void setAsmVersions(Version[] asmVersions){
		this.asmVersions = asmVersions;
	}
	
	public boolean isUserEnrolled() {
		return isUserEnrolled;
	}

	public void setUserEnrolled(boolean isUserEnrolled){
		this.isUserEnrolled = isUserEnrolled;
	}

	/**
	 * The getter is named isHasSettings, but the JSON key follows the field and stays
	 * "hasSettings".
	 */
	public boolean isHasSettings() {
		return hasSettings;
	}

	public void setHasSettings(boolean hasSettings){
		this.hasSettings = hasSettings;
	}

	public String getAaid() {
		return aaid;
	}

	public void setAaid(String aaid){
		this.aaid = aaid;
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	public void setAssertionScheme(String assertionScheme){
		this.assertionScheme = assertionScheme;
	}

	public Short getAuthenticationAlgorithm(){
		return authenticationAlgorithm;
	}
	
	public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
		this.authenticationAlgorithm = authenticationAlgorithm;
	}
	
	public Short[] getAttestationTypes() {
		return attestationTypes;
	}

	public void setAttestationTypes(Short[] attestationTypes){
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

	public void setKeyProtection(Short keyProtection){
		this.keyProtection = keyProtection;
	}

	public Short getMatcherProtection() {
		return matcherProtection;
	}

	public void setMatcherProtection(Short matcherProtection){
		this.matcherProtection = matcherProtection;
	}

	public Integer getAttachmentHint() {
		return attachmentHint;
	}

	public void setAttachmentHint(Integer attachmentHint){
		this.attachmentHint = attachmentHint;
	}

	public boolean isSecondFactorOnly() {
		return isSecondFactorOnly;
	}

	public void setSecondFactorOnly(boolean isSecondFactorOnly){
		this.isSecondFactorOnly = isSecondFactorOnly;
	}
	
	public boolean isRoamingAuthenticator() {
		return isRoamingAuthenticator;
	}

	public void setRoamingAuthenticator(boolean isRoamingAuthenticator) {
		this.isRoamingAuthenticator = isRoamingAuthenticator;
	}

	public String[] getSupportedExtensionIDs() {
		return supportedExtensionIDs;
	}

	public void setSupportedExtensionIDs(String[] supportedExtensionIDs){
		this.supportedExtensionIDs = supportedExtensionIDs;
	}
	
	public Short getTcDisplay() {
		return tcDisplay;
	}

	public void setTcDisplay(Short tcDisplay){
		this.tcDisplay = tcDisplay;
	}

	public String getTcDisplayContentType() {
		return tcDisplayContentType;
	}

	public void setTcDisplayContentType(String tcDisplayContentType){
		this.tcDisplayContentType = tcDisplayContentType;
	}

	public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics(){
		return tcDisplayPNGCharacteristics;
	}
	
	public void setTcDisplayPNGCharacteristics(DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics){
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description){
		this.description = description;
	}
	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon){
		this.icon = icon;
	}

	@Override
	public void validate() {
		// no checks for this object
	}

	@Override
	public String toJson() {
		// A new builder is made on each call and set to pretty printing, so the output is
		// multi-line, indented JSON.
		GsonBuilder gb = new GsonBuilder();
		gb.setPrettyPrinting();

		return gb.
				create().
				toJson(this);
	}
	
	@Override
	public void fromJson(String authenticatorInfoJson) {
		GsonBuilder gb = new GsonBuilder();
		// Pretty printing affects only output; parsing reads the same input with or without it.
		gb.setPrettyPrinting();

		// The JSON is parsed into a separate instance, because a method cannot replace this; the
		// values are copied field by field below.
		AuthenticatorInfo authenticatorInfo = gb.
				create().
				fromJson(authenticatorInfoJson, this.getClass());

		// Every field from the class must be listed here.
		this.authenticatorIndex = authenticatorInfo.getAuthenticatorIndex(); 
		// Keys absent from the JSON arrive as null for objects and arrays and false for booleans,
		// and they overwrite whatever this instance held before.
		this.asmVersions = authenticatorInfo.getAsmVersions();
		this.isUserEnrolled = authenticatorInfo.isUserEnrolled();
		this.hasSettings = authenticatorInfo.isHasSettings();
		this.aaid = authenticatorInfo.getAaid();
		this.assertionScheme = authenticatorInfo.getAssertionScheme();
		this.authenticationAlgorithm = authenticatorInfo.getAuthenticationAlgorithm();
		this.attestationTypes = authenticatorInfo.getAttestationTypes();
		this.userVerification = authenticatorInfo.getUserVerification();
		this.keyProtection = authenticatorInfo.getKeyProtection();
		this.matcherProtection = authenticatorInfo.getMatcherProtection();
		this.attachmentHint = authenticatorInfo.getAttachmentHint();
		this.isSecondFactorOnly = authenticatorInfo.isSecondFactorOnly();
		this.isRoamingAuthenticator = authenticatorInfo.isRoamingAuthenticator();
		this.supportedExtensionIDs = authenticatorInfo.getSupportedExtensionIDs();
		this.tcDisplay = authenticatorInfo.getTcDisplay();
		this.tcDisplayContentType = authenticatorInfo.getTcDisplayContentType();
		this.tcDisplayPNGCharacteristics = authenticatorInfo.getTcDisplayPNGCharacteristics();
		this.title = authenticatorInfo.getTitle();
		this.description = authenticatorInfo.getDescription();
		this.icon = authenticatorInfo.getIcon();
		this.keyID = authenticatorInfo.getKeyID();
	}
}
