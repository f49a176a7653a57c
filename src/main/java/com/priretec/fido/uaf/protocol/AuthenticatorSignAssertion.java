/*
 * Carries one signed authentication assertion from JSON: its scheme, the base64url assertion text
 * and extensions. parseAssertion decodes the text into an AuthAssertion. The getters for the AAID,
 * key ID, challenge hash, version, counter and signature algorithm read that parsed value, so they
 * need a successful parse first. The setters for the key, format, algorithm and hashes fill
 * transient fields that Gson never writes.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.auth.assertion.AuthAssertion;
import com.priretec.fido.uaf.auth.assertion.AuthAssertionDecoder;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;

/**
 * This data type represents an authenticator signed assertion.
 */
public class AuthenticatorSignAssertion implements UAFObject{
	
	/**
	 * Sign assertion: only the scheme, assertion and exts are copied by fromJson; authAssertion
	 * is not transient, so Gson also serializes it once it is set.
	 */
	private String assertionScheme; //The value MUST be "UAFV1TLV".
	private String assertion; // Base64url-encoded signed authentication assertion.
	private Extension[] exts;
	
	
	private transient byte[] fchHash;
	private transient byte[] publicKey;
	private transient short publicKeyFormat;
	private transient short signAlgorithm;
	/**
	 * Transient like the four fields above it, so none of them survive a toJson and fromJson round
	 * trip.
	 */
	private transient byte[][] cachedTRHashList;
	private AuthAssertion authAssertion;
	
	/**
	 * validate compares this limit with the length of the base64url string, not with the number of
	 * decoded bytes.
	 */
	private final int assertionMaxSize = 4096;
	private final String assertionSchemeName = "UAFV1TLV";
	
	public AuthenticatorSignAssertion(){
		
	}
	
	public Extension[] getExts() {
		return exts;
	}
	
	public void setExts(Extension[] exts){
		this.exts = exts;
	}
	
	@Override
	public String toJson() {
		return Util.gson.toJson(this);
	}

	@Override
	public void fromJson(String assertionJson) throws InvalidException{
		// The JSON is parsed into a temporary object, and the authAssertion read from the JSON is
		// not copied, so this instance keeps its own parsed form until parseAssertion runs again.
		AuthenticatorSignAssertion assertion = Util.gson.fromJson(assertionJson, this.getClass());
		this.assertionScheme = assertion.getAssertionScheme();
		this.assertion = assertion.getAssertion();
		this.exts = assertion.getExts();
	}

	@Override
	public void validate() throws InvalidException{
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		
		oc.setObj(assertionScheme);
		oc.checkNotNull();
		oc.checkNotEmpty();
		oc.checkEquals(assertionSchemeName);
		
		oc.setObj(assertion);
		oc.checkNotNull();
		oc.checkNotEmpty();
		oc.checkMaxLength(assertionMaxSize);
	}

	public String getAssertionScheme(){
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

	public void setFchHash(byte[] fchHash){
		this.fchHash = fchHash;
	}
	
	public void setCachedTRHashList(byte[][] cachedTRHashList){
		this.cachedTRHashList = cachedTRHashList;
	}
	
	public void setPublicKey(String publicKeyStr){
		// The key is stored as bytes produced by Base64URLHelper.decodeUrlSafe from the given
		// string.
		this.publicKey = Base64URLHelper.decodeUrlSafe(publicKeyStr);
	}
	
	public void setPublicKeyFormat(short publicKeyFormat){
		this.publicKeyFormat = publicKeyFormat;
	}
	
	public void setSignAlgorithm(short signAlgorithm){
		this.signAlgorithm = signAlgorithm;
	}
	
	public String getAaid(){
		// Decodes the AAID bytes with the platform default charset; it throws NullPointerException
		// while authAssertion is unset.
		return new String(authAssertion.getAAID());
	}
	
	public String getEncodedKeyId(){
		return Base64URLHelper.encodeUrlSafeToString(authAssertion.getKeyId());
	}
	
	public byte[] getFinalChallengeHash(){
		return authAssertion.getFinalChallengeHash();
	}
	
	public String getAuthenticatorVersionString(){
		return String.valueOf(authAssertion.getAuthenticatorVersion());
	}
	
	public int getSignCounter(){
		return authAssertion.getSignCounter();
	}
	
	public short getSignatureAlgAndEncoding(){
		return authAssertion.getSignatureAlgAndEncoding();
	}
	
	/**
	 * A linear search by content, not by reference: {{1,2},{3}} contains {3} because bytesEqual
	 * compares the bytes one by one.
	 */
	private boolean containsBytes(byte[][] byteList, byte[] item){
		for(int i=0; i<byteList.length; i++){
			if(bytesEqual(byteList[i], item)){
				return true;
			}
		}
		return false;
	}
	
	private boolean bytesEqual(byte[] b1, byte[] b2){
		// A length mismatch returns false at once; two empty arrays compare equal, and a null
		// argument throws NullPointerException.
		if(b1.length != b2.length)
			return false;

		for(int i=0; i<b1.length; i++){
			if(b1[i] != b2[i]){
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Any decoding exception yields false and leaves authAssertion at its previous value; true
	 * means authAssertion holds the new result.
	 */
	public boolean parseAssertion(){
		byte[] assertionBytes;
		try{
			assertionBytes = Base64URLHelper.decodeUrlSafe(assertion);
			authAssertion = new AuthAssertionDecoder().decode(assertionBytes);
		} catch(Exception e) {
			return false;
		}

		return true;
	}
}
