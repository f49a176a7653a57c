package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;

/**
 * UAF deregistration request message; serialized as a one-element JSON array, header op "Dereg".
 */
public class DeregistrationRequest implements UAFObject {

	private OperationHeader header;

	private DeregisterAuthenticator[] authenticators;

	public DeregistrationRequest() {
		this.header = new OperationHeader();
		this.header.setOp("Dereg");
	}

	public OperationHeader getHeader() {
		return header;
	}

	public DeregisterAuthenticator[] getAuthenticators() {
		return authenticators;
	}

	@Override
	public String toJson() {
		DeregistrationRequest[] arr = {this};
		return Util.gson.toJson(arr);
	}

	@Override
	public void fromJson(String json) throws InvalidException {
		DeregistrationRequest tmp = Util.gson.fromJson(json, DeregistrationRequest[].class)[0];
		this.header = tmp.getHeader();
		this.authenticators = tmp.getAuthenticators();
	}

	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		oc.setObj(header);
		oc.checkNotNull();
		header.validate();
		oc.setObj(authenticators);
		oc.checkNotNull();
		oc.checkNotEmpty();
		for (DeregisterAuthenticator authenticator : authenticators) {
			oc.setObj(authenticator.aaid);
			oc.checkNotNull();
			oc.setObj(authenticator.keyID);
			oc.checkNotNull();
		}
	}
}
