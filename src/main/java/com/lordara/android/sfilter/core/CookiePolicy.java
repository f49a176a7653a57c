/*
 * Mutable pair of switches saying whether cookies are enabled on outgoing requests and on incoming
 * responses. Both start from the constructor's arguments, and the setters change them in place.
 */
package com.lordara.android.sfilter.core;

public class CookiePolicy {
	private String name = null;
	private boolean requestCookieEnable = false;
	private boolean responseCookieEnable = false;


	public CookiePolicy(String name, boolean requestCookieEnable,
			boolean responseCookieEnable) {
		super();
		this.requestCookieEnable = requestCookieEnable;
		this.responseCookieEnable = responseCookieEnable;
	}

	public boolean isRequestCookieEnable() {
		return requestCookieEnable;
	}
	
	
	public boolean isResponseCookieEnable() {
		return responseCookieEnable;
	}
	
	
	public void setRequestCookieEnable(boolean state) {
		this.requestCookieEnable = state;
	}
	
	
	public void setResponseCookieEnable(boolean state) {
		this.responseCookieEnable = state;
	}

}
