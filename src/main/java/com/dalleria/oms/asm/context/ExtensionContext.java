package com.dalleria.oms.asm.context;

import com.dalleria.common.context.data.ResponseMultiSignDataContext;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * One command of the custom challenge's extension: its name and the certificate or signed data it carries.
 */
public class ExtensionContext {

	private String command;
	private String certificate;
	private String signedData;
	private String[] signedDataList;
	private ResponseMultiSignDataContext[] multiSignedData;

	public void setCommand(String command) {
		this.command = command;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public void setSignedDataList(String[] signedDataList) {
		this.signedDataList = signedDataList;
	}

	public void setMultiSignedData(ResponseMultiSignDataContext[] multiSignedData) {
		this.multiSignedData = multiSignedData;
	}

	public JsonObject getObject() {
		return new Gson().toJsonTree(this).getAsJsonObject();
	}
}
