/*
 * Models a registration response: a header with op fixed to Reg, the facet parameters string and a
 * list of authenticator registration assertions. Like the request, it is serialized as a
 * one-element JSON array. validate requires a header that validates itself, non-empty fcParams and
 * at least one assertion, then validates each assertion in list order.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.crypto.CryptoHelper;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;
import com.dalleria.common.logger.OnePassLogger;

import java.util.ArrayList;

public class RegistrationResponse implements UAFObject {

	private OperationHeader header;
	
	private String fcParams; /* FacetParams dictionary */

	private ArrayList<AuthenticatorRegistrationAssertion> assertions; /* Array of Authenticator Assertion */
	

	private static final String CLASS_NAME = "RegistrationResponse";
	
	public RegistrationResponse(){
		this.header = new OperationHeader();
		this.header.setOp("Reg");
		// Starting with an empty list lets the add methods append without a null check.
		this.assertions = new ArrayList<AuthenticatorRegistrationAssertion>();
	}
	
	@Override
	public String toJson() {
		RegistrationResponse[] arr = {this};
		return Util.gson.toJson(arr);
	}

	@Override
	public void fromJson(String json) throws InvalidException {
		RegistrationResponse[] arr = Util.gson.fromJson(json, RegistrationResponse[].class);
		RegistrationResponse tmp = arr[0];
		this.header = tmp.getHeader();
		this.fcParams = tmp.getFcParams();
		this.assertions = tmp.getAssertions();
	}

	/**
	 * Returns a new array copied from the list, so changing the array does not change this
	 * response.
	 */
	public AuthenticatorRegistrationAssertion[] getAssertionArray(){
		return this.assertions.toArray(new AuthenticatorRegistrationAssertion[0]);
	}
	
	
	public ArrayList<AuthenticatorRegistrationAssertion> getAssertions() {
		return assertions;
	}

	/**
	 * Appends every element in order; duplicates are kept, and a null array throws
	 * NullPointerException.
	 */
	public void addAssertions(AuthenticatorRegistrationAssertion[] assertions) {
		for(int i=0;i<assertions.length;i++){
			this.assertions.add(assertions[i]);
		}
	}
	
	public void addAssertion(AuthenticatorRegistrationAssertion assertion){
		this.assertions.add(assertion);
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

	/**
	 * Hashes the fcParams text encoded in the platform default charset; if CryptoHelper.digest
	 * fails, the error is logged and null is returned.
	 */
	public byte[] digestFcParams(){
		byte[] digestBytes = null;
		try {
			digestBytes = CryptoHelper.digest(fcParams.getBytes());
		} catch (AuthException e) {
			OnePassLogger.e(CLASS_NAME, StatusCode.xorChars(""), e.getMessage());
		}
		return digestBytes;
	}
	
	public void setFcParams(String fcParams) {
		this.fcParams = fcParams;
	}

	@Override
	public void validate() throws InvalidException{
		ObjectCheck oc = new ObjectCheck(this.getClass().getName());
		oc.setObj(this.header);
		oc.checkNotNull();
		this.header.validate();
		
		oc.setObj(this.fcParams);
		oc.checkNotNull();
		oc.checkNotEmpty();
		// An empty list is rejected with code -10 before any assertion is checked.
		if(this.assertions.size() == 0){
			throw new InvalidException(-10,this.getClass().getName());
		}
		for(int i=0;i<this.assertions.size();i++){
			this.assertions.get(i).validate();
		}
	}

	public void setAppID(String appID) {
		this.header.setAppID(appID);
		
	}
}
