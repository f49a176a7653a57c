/*
 * Carries a registration assertion as received in JSON: its scheme, the base64url assertion text,
 * optional PNG display descriptors and extensions. parseAssertion decodes the text into a
 * RegAssertion kept in a transient field. Accessors such as getAaid, getSignCounter and
 * getCertChainJson read that parsed form, so they need a successful parseAssertion first. validate
 * checks only the scheme and the assertion text, and fromJson copies only the four JSON fields.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.auth.assertion.RegAssertion;
import com.priretec.fido.uaf.auth.assertion.RegAssertionDecoder;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;

/**
 * This data type represents an authenticator registration assertion.
 */
public class AuthenticatorRegistrationAssertion implements UAFObject{
	
	private String assertionScheme; // The value MUST be "UAFV1TLV".
	private String assertion; // Base64url-encoded registration assertion.
	private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
	private Extension[] exts;
	
	/**
	 * Gson skips transient fields, so the hash and the parsed assertion never reach the JSON and
	 * are lost across toJson and fromJson.
	 */
	private transient byte[] fchHash;
	
	private transient RegAssertion regAssertion;
	
	/**
	 * Limits the length of the base64url assertion string checked in validate, not the number of
	 * decoded bytes.
	 */
	private final int assertionMaxSize = 4096;
	private final int highRegCounter = 1000;
	
	public AuthenticatorRegistrationAssertion(){
	}

	/**
	 * Returns false on any exception during base64url or assertion decoding, leaving regAssertion
	 * as it was; true means regAssertion now holds the new decoded result.
	 */
	public boolean parseAssertion(){
		try{
			byte[] assertionBytes = Base64URLHelper.decodeUrlSafe(assertion);
			regAssertion = new RegAssertionDecoder().decode(assertionBytes);
		} catch(Exception e) {
			return false;
		}

		return true;
	}
	
	private boolean arraysEqual(byte[] arr1, byte[] arr2){
		if(arr1.length != arr2.length)
			return false;
		else{
			for(int i=0; i< arr1.length; i++){
				if(arr1[i] != arr2[i])
					return false;
			}
		}
		
		return true;
	}
	
	@Override
	public void validate() throws InvalidException{
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		
		oc.setObj(assertionScheme);
		oc.checkNotNull();
		oc.checkNotEmpty();
		oc.checkEquals("UAFV1TLV");
		
		oc.setObj(assertion);
		oc.checkNotNull();
		oc.checkNotEmpty();
		oc.checkMaxLength(assertionMaxSize);
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	public void setAssertionScheme(String assertionScheme){
		this.assertionScheme = assertionScheme;
	}

	public String getAssertion(){
		return assertion;
	}

	public void setAssertion(String assertion){
		this.assertion = assertion;
	}

	public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics(){
		return tcDisplayPNGCharacteristics;
	}
	
	/**
	 * Returns null when no descriptors are set; otherwise it wraps them in
	 * DisplayPNGCharacteristicsDescriptors and returns that object's JSON.
	 */
	public String getTcDisplayPNGDescription(){
		if(tcDisplayPNGCharacteristics == null)
			return null;
		DisplayPNGCharacteristicsDescriptors pngCharacteristics = new DisplayPNGCharacteristicsDescriptors();
		pngCharacteristics.setDescriptors(tcDisplayPNGCharacteristics);
		return pngCharacteristics.toJson();
	}
	
	public void setTcDisplayPNGCharacteristics(DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics){
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}

	public String getAaid(){
		// Turns the AAID bytes into a String with the platform default charset; it throws
		// NullPointerException if parseAssertion has not yet succeeded.
		return new String(regAssertion.getAAID());
	}
	
	public String getAuthenticatorVersionString(){
		return String.valueOf(regAssertion.getAuthenticatorVersion());
	}
	
	public String getEncodedKeyId(){
		return Base64URLHelper.encodeUrlSafeToString(regAssertion.getKeyId());
	}
	
	public byte[] getBioId(){
		return regAssertion.getBioId();
	}
	
	public short getAttestationTag(){
		return regAssertion.getAttestationTag();
	}
	
	public int getSignCounter(){
		return regAssertion.getSignCounter();
	}
	
	public int getRegCounter(){
		return regAssertion.getRegCounter();
	}

	public short getPublicKeyAlgAndEncoding(){
		return regAssertion.getPublicKeyAlgAndEncoding();
	}
	
	public short getSignatureAlgAndEncoding(){
		return regAssertion.getSignatureAlgAndEncoding();
	}
	
	public String getEncodedRegKey(){
		return Base64URLHelper.encodeUrlSafeToString(regAssertion.getPublicKey());
	}
	
	/**
	 * AttestationCertificateChain base64url-encodes each certificate, so three certificates yield
	 * JSON whose attCerts array holds three strings.
	 */
	public String getCertChainJson(){
		byte[][] certificates = regAssertion.getCertificates();
		AttestationCertificateChain acc = new AttestationCertificateChain(certificates);
		return acc.toJson();
	}
	
	public byte[][] getCertChainBytes(){
		return regAssertion.getCertificates();
	}
	
	public Extension[] getExts() {
		return exts;
	}

	public void setExts(Extension[] exts) {
		this.exts = exts;
	}

	public void setFchHash(byte[] fchHash){
		this.fchHash = fchHash;
	}

	@Override
	public String toJson() {
		return Util.gson.toJson(this);
	}

	@Override
	public void fromJson(String assertionJson) throws InvalidException {
		// The local regAssertion shadows the field, so the parsed RegAssertion field is untouched,
		// and the transient fields keep their current values.
		AuthenticatorRegistrationAssertion regAssertion = Util.gson.fromJson(assertionJson, this.getClass());
		
		this.assertionScheme = regAssertion.getAssertionScheme();
		this.assertion = regAssertion.getAssertion();
		this.tcDisplayPNGCharacteristics = regAssertion.getTcDisplayPNGCharacteristics();
		this.exts = regAssertion.getExts();
	}
}
