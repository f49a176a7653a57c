package com.dalleria.common.context.data;

import android.util.Base64;

/**
 * One of several data to sign: request id, sign type and the data (base64).
 */
public class MultiSignDataContext {

	private String signReqId;
	private String signType;
	private String tranData;

	public String getSignReqId() {
		return signReqId;
	}

	public String getSignType() {
		return signType;
	}

	public byte[] getTranDataToByte() {
		return tranData == null ? null : Base64.decode(tranData, Base64.NO_WRAP);
	}
}
