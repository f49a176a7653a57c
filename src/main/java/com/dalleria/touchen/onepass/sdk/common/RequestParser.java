package com.dalleria.touchen.onepass.sdk.common;

import com.dalleria.common.error.OPException;
import com.dalleria.touchen.onepass.sdk.structs.ServiceRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a QR request: a JSON object with the server address and the request data.
 */
public class RequestParser {

	public static final int ERROR_INVALID_REQUEST = 6028;

	public static ServiceRequestInfo parse(String requestInfo) throws OPException {
		try {
			JSONObject json = new JSONObject(requestInfo);
			ServiceRequestInfo info = new ServiceRequestInfo();
			info.topsUrl = json.getString("topsUrl");
			info.requestData = json.getString("requestData");
			return info;
		} catch (JSONException e) {
			throw new OPException(e.getMessage(), ERROR_INVALID_REQUEST);
		}
	}
}
