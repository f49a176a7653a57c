package com.dalleria.touchen.onepass.sdk.common;

import org.json.JSONObject;

import java.util.Comparator;

/**
 * Orders JSON objects by the text of one of their keys.
 */
class JsonKeyComparator implements Comparator<JSONObject> {

	private final String key;

	JsonKeyComparator(String key) {
		this.key = key;
	}

	@Override
	public int compare(JSONObject a, JSONObject b) {
		return a.optString(key).compareTo(b.optString(key));
	}
}
