package com.dalleria.common.context.data;

/**
 * The signature of one of several data: request id, sign type, signed data.
 */
public class ResponseMultiSignDataContext {

	private String signReqId;
	private String signType;
	private String signedData;

	public void setSignReqId(String signReqId) {
		this.signReqId = signReqId;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}
}
