/*
 * Models an authentication response made of an "Auth" header, the raw fcParams string and a list
 * of sign assertions. Assertions can be added one at a time or in bulk. toJson and fromJson use a
 * one-element JSON array, as the request does. validate requires a valid header, a non-empty
 * fcParams and at least one assertion, and each assertion must pass its own validate.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.crypto.CryptoHelper;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;

import java.util.ArrayList;

/**
 * UAF authentication response carrying one or more authenticator sign assertions.
 */
public class AuthenticationResponse implements UAFObject{
	private OperationHeader header;
	private String fcParams;
	private ArrayList<AuthenticatorSignAssertion> assertions;
	
	public AuthenticationResponse(){
		header = new OperationHeader();
		header.setOp("Auth");
		assertions = new ArrayList<AuthenticatorSignAssertion>();
	}
	
	public AuthenticatorSignAssertion[] getAssertions() {
		// Returns a new array snapshot; changes to that array don't affect the list, unlike the
		// list returned by getAssertionList.
		return assertions.toArray(new AuthenticatorSignAssertion[assertions.size()]);
	}
	
	public ArrayList<AuthenticatorSignAssertion> getAssertionList(){
		return assertions;
	}
	
	public void addAssertions(AuthenticatorSignAssertion[] assertions){
		for(int i=0; i<assertions.length; i++){
			this.assertions.add(assertions[i]);
		}
	}
	
	public void addAssertion(AuthenticatorSignAssertion assertion){
		assertions.add(assertion);
	}

	public String getFcParamsRaw() {
		return fcParams;
	}

	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		
		oc.setObj(header);
		oc.checkNotNull();
		header.validate();
		
		oc.setObj(fcParams);
		oc.checkNotNull();
		oc.checkNotEmpty();
		
		// An empty assertion list is rejected with code -10 before the per-assertion loop runs.
		if(assertions.size() == 0)
			throw new InvalidException(-10, getClass().getName());
		
		for(int i=0; i<assertions.size(); i++){
			assertions.get(i).validate();
		}
	}
	
	public OperationHeader getHeader() {
		return header;
	}

	public void setHeader(OperationHeader header) {
		this.header = header;
	}

	public String getFcParams() {
		return fcParams;
	}

	public void setFcParams(String rawFcParams){
		this.fcParams = rawFcParams;
	}
	
	public void setHeaderAppId(String appId){
		this.header.setAppID(appId);
	}

	/**
	 * Hashes the platform-default-charset bytes of fcParams with CryptoHelper.hash; on
	 * AuthException it returns null, and a null fcParams throws NullPointerException.
	 */
	public byte[] getFcParamsHash(){
		try {
			return CryptoHelper.hash(fcParams.getBytes());
		} catch (AuthException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String toJson() {
		AuthenticationResponse[] authResponseList = {this};
		return Util.gson.toJson(authResponseList);
	}

	@Override
	public void fromJson(String authResponseJson) throws InvalidException {
		AuthenticationResponse[] authResponseList = Util.gson.fromJson(authResponseJson, AuthenticationResponse[].class);
		// As in the request, only element 0 is read, and its deserialized assertion list object
		// replaces the current one rather than being merged into it.
		AuthenticationResponse authResponse = authResponseList[0];
		
		this.header = authResponse.getHeader();
		this.fcParams = authResponse.getFcParams();
		this.assertions = authResponse.getAssertionList();
	}
}
