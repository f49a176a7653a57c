package com.dalleria.oms.asm.command;

public class RegisterResponse extends ASMResponse {

	private RegisterOut responseData;

	public void setRegisterOut(RegisterOut registerOut) {
		this.responseData = registerOut;
	}
}
