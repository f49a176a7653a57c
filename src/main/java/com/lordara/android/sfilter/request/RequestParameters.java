/*
 * Mutable holder for one string-to-string map, which is stored and returned exactly as given, with
 * no copy.
 */
package com.lordara.android.sfilter.request;

import java.util.Map;

public class RequestParameters
{
	private Map<String, String> parameters;
	
	public Map<String, String> getParameters() {
		return this.parameters;
	}
	
	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}	
}
