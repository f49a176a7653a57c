package com.dalleria.common.context.data;

import com.google.gson.Gson;

/**
 * What the ASM hands back to the client beside the UAF response (JSON): the final challenge, the
 * server auth token, a new custom challenge, signed data, a private certificate.
 */
public class ResponseDataFromASMContext {

	private String finalchallenge;
	private String authToken;
	private String newcustomchallenge;
	private String p7SignedData;
	private String[] p7SignedDataList;
	private ResponseMultiSignDataContext[] multiSignedData;
	private byte[] privateCertificate;
	private byte[] privatePublickey;
	private byte[] privateSequencePubkeyInfo;

	public static ResponseDataFromASMContext fromJSON(String json) {
		return new Gson().fromJson(json, ResponseDataFromASMContext.class);
	}

	public String toJSON() {
		return new Gson().toJson(this);
	}

	public String getFinalchallenge() {
		return finalchallenge;
	}

	public void setFinalchallenge(String finalchallenge) {
		this.finalchallenge = finalchallenge;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setNewcustomchallenge(String newcustomchallenge) {
		this.newcustomchallenge = newcustomchallenge;
	}

	public void setP7SignedData(String p7SignedData) {
		this.p7SignedData = p7SignedData;
	}

	public void setP7SignedDataList(String[] p7SignedDataList) {
		this.p7SignedDataList = p7SignedDataList;
	}

	public void setMultiSignedData(ResponseMultiSignDataContext[] multiSignedData) {
		this.multiSignedData = multiSignedData;
	}

	public void setPrivateCertificate(byte[] privateCertificate) {
		this.privateCertificate = privateCertificate;
	}

	public void setPrivatePublickey(byte[] privatePublickey) {
		this.privatePublickey = privatePublickey;
	}

	public void setPrivateSequencePubkeyInfo(byte[] privateSequencePubkeyInfo) {
		this.privateSequencePubkeyInfo = privateSequencePubkeyInfo;
	}
}
