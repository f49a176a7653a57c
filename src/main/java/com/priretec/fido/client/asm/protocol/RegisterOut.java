/*
 * Holds the result of a registration, an assertion string and the name of its scheme, and converts
 * both to and from JSON with Gson.
 */
package com.priretec.fido.client.asm.protocol;

import com.priretec.fido.client.com.UAFAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class RegisterOut implements UAFAPI {
	
	private String assertionScheme;
	private String assertion;
	

	public String getAssertion() {
		return assertion;
	}

	public void setAssertion(String assertion) {
		this.assertion = assertion;
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}

	@Override
	public String toJSON() {
	    Gson gson = new GsonBuilder().create();
	    return gson.toJson(this);
	}

	@Override
	public void fromJSON(String intent) throws Exception {
	    Gson gson = new GsonBuilder().create();
	    // Parsing into a separate instance first means that a parse failure leaves both current
	    // fields untouched.
	    RegisterOut data = gson.fromJson(intent, this.getClass());
	    
	    assertionScheme = data.getAssertionScheme();
	    assertion = data.getAssertion();
	}
	
	
}
