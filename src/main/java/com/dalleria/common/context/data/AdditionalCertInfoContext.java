package com.dalleria.common.context.data;

/**
 * A certificate the server knows for this user: its PEM/base64 text, serial number and status.
 */
public class AdditionalCertInfoContext {

	private String certificate;
	private String serialNumber;
	private String statusCode;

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
