package com.dalleria.common.context.data;

import com.google.gson.Gson;

/**
 * Additional information the OnePass SDK hands the ASM with a request (JSON): the job, the
 * transaction, device and service ids, the screens to show, certificate issue/sign data.
 */
public class AdditionalInfoContext {

	private String job;
	private String jobType;
	private String trId;
	private String deviceId;
	private String[] onScreen;
	private String packageNm;
	private String serviceURL;
	private String serviceAppId;
	private String serviceUserId;
	private String serviceEventId;
	private String customChallenge;
	private String transaction;
	private String[] transactionList;
	private MultiSignDataContext[] multiSignData;
	private AdditionalIssueInfoContext issueInfoContext;
	private AdditionalCertInfoContext[] certInfoContext;

	public static AdditionalInfoContext fromJSON(String json) {
		return new Gson().fromJson(json, AdditionalInfoContext.class);
	}

	public String toJSON() {
		return new Gson().toJson(this);
	}

	public String getJob() {
		return job;
	}

	public String getJobType() {
		return jobType;
	}

	public String getTrId() {
		return trId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String[] getOnScreen() {
		return onScreen;
	}

	public String getPackageNm() {
		return packageNm;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public String getServiceAppId() {
		return serviceAppId;
	}

	public String getServiceUserId() {
		return serviceUserId;
	}

	public String getServiceEventId() {
		return serviceEventId;
	}

	public String getCustomChallenge() {
		return customChallenge;
	}

	public String getTransaction() {
		return transaction;
	}

	public String[] getTransactionList() {
		return transactionList;
	}

	public MultiSignDataContext[] getMultiSignData() {
		return multiSignData;
	}

	public AdditionalIssueInfoContext getIssueInfoContext() {
		return issueInfoContext;
	}

	public AdditionalCertInfoContext[] getCertInfoContext() {
		return certInfoContext;
	}
}
