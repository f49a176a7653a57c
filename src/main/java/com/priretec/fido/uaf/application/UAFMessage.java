package com.priretec.fido.uaf.application;

/**
 * UAFMessage of the UAF application API: the UAF protocol message and additional data.
 */
public class UAFMessage {

	private String uafProtocolMessage;

	private Object additionalData;

	public static UAFMessage parse(String json) {
		return GJson.gson.fromJson(json, UAFMessage.class);
	}

	public String getMessage() {
		return uafProtocolMessage;
	}

	public void setUafProtocolMessage(String uafProtocolMessage) {
		this.uafProtocolMessage = uafProtocolMessage;
	}

	public String toJson() {
		return GJson.gson.toJson(this);
	}
}
