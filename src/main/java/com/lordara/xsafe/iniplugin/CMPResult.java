package com.lordara.xsafe.iniplugin;

/**
 * Result of a CMP issue, reissue or update request of INIPluginCertHandler: on success the
 * issued certificate(s) and the private key(s) encrypted under the caller's password, on
 * failure the message, the CMP codes and the exception.
 */
public class CMPResult {

	private boolean success;
	private byte[] userCert;
	private byte[] encPrivateKey;
	private byte[] userKmCert;
	private byte[] kmEncPrivateKey;
	private String errorMsg;
	private int errorCode;
	private int classCode;
	private int methodCode;
	private Exception ex;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public byte[] getUserCert() {
		return userCert;
	}

	public void setUserCert(byte[] userCert) {
		this.userCert = userCert;
	}

	public byte[] getEncPrivateKey() {
		return encPrivateKey;
	}

	public void setEncPrivateKey(byte[] encPrivateKey) {
		this.encPrivateKey = encPrivateKey;
	}

	public byte[] getUserKmCert() {
		return userKmCert;
	}

	public void setUserKmCert(byte[] userKmCert) {
		this.userKmCert = userKmCert;
	}

	public byte[] getKmEncPrivateKey() {
		return kmEncPrivateKey;
	}

	public void setKmEncPrivateKey(byte[] kmEncPrivateKey) {
		this.kmEncPrivateKey = kmEncPrivateKey;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getClassCode() {
		return classCode;
	}

	public void setClassCode(int classCode) {
		this.classCode = classCode;
	}

	public int getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(int methodCode) {
		this.methodCode = methodCode;
	}

	public Exception getEx() {
		return ex;
	}

	public void setEx(Exception ex) {
		this.ex = ex;
	}
}
