package com.dalleria.common.context.data;

/**
 * A certificate the server knows for this user: the authenticator (AAID) it belongs to, its PEM/base64 text, serial number and status.
 */
public class AdditionalCertInfoContext {

	private String aaid;
	private String certificate;
	private String serialNumber;
	private String statusCode;

	public String getAaid() {
		return aaid;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getStatusCode() {
		return statusCode;
	}
}
