package com.lordara.xsafe.iniplugin;

import javax.crypto.SecretKey;

/**
 * State INIPluginDataHandler keeps per session id: the verification mode, and either the
 * session key (protocol versions below 100) or the pre-master secret and protocol version it
 * derives its keys from; for vf21 the secret the server sent back.
 */
public class Session {

	private final String sid;
	private String vf;
	private SecretKey secretKey;
	private byte[] preMasterSecret;
	private int iVer;
	private boolean vf21;
	private byte[] vf21Key;

	public Session(String sid, String vf, SecretKey secretKey) {
		this.sid = sid;
		this.vf = vf;
		this.secretKey = secretKey;
	}

	public Session(String sid, String vf, byte[] preMasterSecret, int iVer) {
		this.sid = sid;
		this.vf = vf;
		this.preMasterSecret = preMasterSecret;
		this.iVer = iVer;
	}

	public String getVf() {
		return vf;
	}

	public void setVf(String vf) {
		this.vf = vf;
	}

	public SecretKey getSecretKey() {
		return secretKey;
	}

	public byte[] getPreMasterSecret() {
		return preMasterSecret;
	}

	public void setPreMasterSecret(byte[] preMasterSecret) {
		this.preMasterSecret = preMasterSecret;
	}

	public int getIVer() {
		return iVer;
	}

	public void setIVer(int iVer) {
		this.iVer = iVer;
	}

	public boolean isVF21() {
		return vf21;
	}

	public void setVF21(boolean vf21) {
		this.vf21 = vf21;
	}

	public byte[] getVF21Key() {
		return vf21Key;
	}

	public void setVF21Key(byte[] vf21Key) {
		this.vf21Key = vf21Key;
	}
}
