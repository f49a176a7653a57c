package com.dalleria.oms.asm.command;

public class GetRegistrationsResponse extends ASMResponse {

	private GetRegistrationsOut responseData;

	public void setResponseData(GetRegistrationsOut responseData) {
		this.responseData = responseData;
	}
}
