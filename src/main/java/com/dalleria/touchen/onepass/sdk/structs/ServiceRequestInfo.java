package com.dalleria.touchen.onepass.sdk.structs;

/**
 * A request handed over by QR code or push: the server (TOPS) address and the request data.
 */
public class ServiceRequestInfo {

	public String topsUrl;
	public String requestData;
}
