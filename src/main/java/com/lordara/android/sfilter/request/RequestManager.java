/*
 * Holds one lazily created RequestManager whose only state is one RequestParameters slot:
 * addParameters replaces it and getAppendParameters reads it back.
 */
package com.lordara.android.sfilter.request;

public class RequestManager
{
	// singleton instance
	private static RequestManager instance = null;
	
	// Member Variables
	private RequestParameters appendParameters;
	
	private RequestManager() {
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static RequestManager getInstance() {
		if (RequestManager.instance == null)
			RequestManager.instance = new RequestManager();
		
		return RequestManager.instance;
	}
	
	public void addParameters(RequestParameters parameters) {
		// Writes through the static instance instead of this. These are the same object, because
		// the constructor is private and only getInstance creates one.
		RequestManager.instance.appendParameters = parameters;
	}
	
	public RequestParameters getAppendParameters() {
		return RequestManager.instance.appendParameters;
	}
}
