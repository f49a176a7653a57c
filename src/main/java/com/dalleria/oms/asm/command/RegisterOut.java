package com.dalleria.oms.asm.command;

public class RegisterOut {

	private String assertion;
	private String assertionScheme;

	public void setAssertion(String assertion) {
		this.assertion = assertion;
	}

	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}
}
