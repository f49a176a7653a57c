/*
 * Models a registration request: a header whose op is fixed to Reg at construction, a base64url
 * challenge, a username and an acceptance policy. Its JSON form is a one-element array, both
 * written and read that way. validate checks the header first, then bounds the challenge to 8 to
 * 64 characters and the username to 128, and requires a policy.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.crypto.CryptoHelper;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;
import com.dalleria.common.logger.OnePassLogger;

public class RegistrationRequest implements UAFObject{

	private OperationHeader header; //protocol header, op = “Reg”.
	
	private String challenge; /*challenge presented to client for utilization by authenticator algorithms*/

	private String username; /*Username of registration being performed*/
	
	private Policy policy; /*Describes what constitutes an acceptable authenticator or authenticator combination*/
	
	private static final String CLASS_NAME = "RegistrationRequest";
	
	private final int userNameSize = 128;

	private final int challengeMaxSize = 64;

	private final int challengeMinSize = 8;
	
	public RegistrationRequest(){
		this.header = new OperationHeader();
		this.header.setOp("Reg");
	}
	
	@Override
	public String toJson() {
		// Wrapped in a one-element array, the form fromJson expects back.
		RegistrationRequest[] arr = {this};
		return Util.gson.toJson(arr);
	}

	@Override
	public void fromJson(String json) throws InvalidException {
		// Only the first array element is used, and its fields replace this instance's.
		RegistrationRequest[] arr = Util.gson.fromJson(json, RegistrationRequest[].class);
		RegistrationRequest tmp = arr[0];
		this.header = tmp.getHeader();
		this.username = tmp.getUsername();
		this.challenge = tmp.getChallenge();
		this.policy = tmp.getPolicy();
	}

	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(this.getClass().getName());
		oc.setObj(this.header);
		oc.checkNotNull();
		this.header.validate();
		
		oc.setObj(this.challenge);
		oc.checkNotNull();
		oc.checkNotEmpty();
		oc.checkMaxLength(challengeMaxSize);
		oc.checkMinLength(challengeMinSize);
		
		oc.setObj(this.username);
		oc.checkNotNull();
		oc.checkNotEmpty();
		oc.checkMaxLength(userNameSize);
		
		oc.setObj(this.policy);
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

	/**
	 * Stores the challenge base64url-encoded, and a null argument makes it generate 32 random
	 * bytes instead. Encoding yields about 4 characters per 3 bytes, so 32 bytes give 43 or 44
	 * characters. Up to 48 bytes stays within the 64-character limit validate applies, while a
	 * very short input such as 3 bytes (4 characters) falls under the 8-character minimum.
	 */
	public void setChallenge(byte[] challenge) {
		
		String challengeBase64URL = null;
		
		if(challenge == null){
			challenge = new byte[32];
			try {
				CryptoHelper.generateRandom(challenge);
			} catch (AuthException e) {
				OnePassLogger.e(CLASS_NAME,Operation.decode(""), e.getMessage());
			}
			challengeBase64URL = Base64URLHelper.encodeUrlSafeToString(challenge);
		}
		else{
			challengeBase64URL = Base64URLHelper.encodeUrlSafeToString(challenge);
		}
		
		
		this.challenge = challengeBase64URL;
		
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setAppID(String appID) {
		this.header.setAppID(appID);
	}
	
	
}
