/*
 * Models an authentication request whose header starts with op "Auth" and which carries a
 * challenge, optional transactions and a policy. toJson wraps the object in a one-element JSON
 * array, and fromJson reads the first element of such an array back into this instance, so the two
 * round-trip. validate requires a header that passes its own validate, a non-empty challenge and a
 * policy; transaction is not checked.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.crypto.CryptoHelper;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;

/**
 * UAF authentication request message.
 */
public class AuthenticationRequest implements UAFObject{
	private OperationHeader header;
	private String challenge;
	private Transaction[] transaction;
	private Policy policy;
	
	public AuthenticationRequest(){
		this.header = new OperationHeader();
		this.header.setOp("Auth");
	}
	
	@Override
	public String toJson() {
		// The wire form is a JSON array, so a single request is serialized as [ {...} ].
		AuthenticationRequest[] authRequestList = {this};
		return Util.gson.toJson(authRequestList);
	}

	@Override
	public void fromJson(String authRequestJson) throws InvalidException {
		AuthenticationRequest[] authRequestList = Util.gson.fromJson(authRequestJson, AuthenticationRequest[].class);
		// Only the first element is used: an empty array throws ArrayIndexOutOfBoundsException,
		// and extra elements are ignored.
		AuthenticationRequest authRequest = authRequestList[0];
		
		this.header = authRequest.getHeader();
		this.challenge = authRequest.getChallenge();
		this.transaction = authRequest.getTransaction();
		this.policy = authRequest.getPolicy();
	}

	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		
		oc.setObj(header);
		oc.checkNotNull();
		header.validate();
		
		oc.setObj(challenge);
		oc.checkNotNull();
		oc.checkNotEmpty();
		
		oc.setObj(policy);
		oc.checkNotNull();
	}
	
	
	public OperationHeader getHeader() {
		return header;
	}
	public void setHeader(OperationHeader header) {
		this.header = header;
	}
	
	public String getChallenge() {
		return challenge;
	}

	// A null argument generates a fresh random 32-byte challenge.
	public void setChallenge(byte[] prevChallenge) {
		if(prevChallenge == null){
			byte[] challenge = new byte[32];
			
			try {
				CryptoHelper.generateRandom(challenge);
			} catch (AuthException e) {
				e.printStackTrace();
			}
			// The challenge is stored as base64url text, so getChallenge returns a String rather
			// than the bytes that were passed in.
			this.challenge = Base64URLHelper.encodeUrlSafeToString(challenge);
		}else{
			this.challenge = Base64URLHelper.encodeUrlSafeToString(prevChallenge);
		}
	}

	public Transaction[] getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction[] transaction) {
		this.transaction = transaction;
	}

	public Policy getPolicy() {
		return policy;
	}
	public void setPolicy(Policy policy) {
		this.policy = policy;
	}
	
	/**
	 * Writes into the existing header object; if fromJson or setHeader has left header null, this
	 * call throws NullPointerException.
	 */
	public void setHeaderAppId(String appId){
		this.header.setAppID(appId);
	}
}
