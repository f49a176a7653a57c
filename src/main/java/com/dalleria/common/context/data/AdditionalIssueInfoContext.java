package com.dalleria.common.context.data;

/**
 * How to issue a private certificate: issue type, the CA and its reference number / auth code.
 */
public class AdditionalIssueInfoContext {

	private String issueType;
	private String caAddress;
	private String caCode;
	private String refNumber;
	private String authCode;
	private String rlCode;
	private String rlAddress;

	public String getIssueType() {
		return issueType;
	}

	public String getCaAddress() {
		return caAddress;
	}

	public String getCaCode() {
		return caCode;
	}

	public String getRefNumber() {
		return refNumber;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getRlCode() {
		return rlCode;
	}

	public String getRlAddress() {
		return rlAddress;
	}
}
