package com.lordara.xsafe.iniplugin;

/**
 * Result of INIPluginCertHandler.makePKCS10RequestMessage: the Base64 PKCS#10 request, the new
 * private key encrypted under the password, and the password array itself (kept by reference);
 * or the exception that stopped it.
 */
public class PKCS10Result {

	private final String pkcs10Message;
	private final byte[] encryptedKey;
	private final char[] password;
	private final Exception ex;

	public PKCS10Result(String pkcs10Message, byte[] encryptedKey, char[] password) {
		this.pkcs10Message = pkcs10Message;
		this.encryptedKey = encryptedKey;
		this.password = password;
		this.ex = null;
	}

	public PKCS10Result(Exception ex) {
		this.pkcs10Message = null;
		this.encryptedKey = null;
		this.password = null;
		this.ex = ex;
	}

	public boolean isSuccess() {
		return ex == null;
	}

	public String getPkcs10Message() {
		return pkcs10Message;
	}

	public byte[] getEncryptedKey() {
		return encryptedKey;
	}

	public char[] getPassword() {
		return password;
	}

	public Exception getEx() {
		return ex;
	}
}
