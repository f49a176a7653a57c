package com.dalleria.oms.asm.context;

import com.google.gson.Gson;

/**
 * The additional data Samsung Pass returns with a result (JSON): the certificate's subject DN.
 */
public class SPassAdditionalDataContext {

	private String subjectDN;

	public static SPassAdditionalDataContext fromJSON(String json) {
		return new Gson().fromJson(json, SPassAdditionalDataContext.class);
	}

	public String getSubjectDN() {
		return subjectDN;
	}
}
