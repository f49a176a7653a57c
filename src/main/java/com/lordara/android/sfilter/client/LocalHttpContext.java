/*
 * Keeps HttpContext attributes in an unsynchronized HashMap keyed by attribute id; getAttribute
 * returns null for an absent id, and setAttribute replaces any earlier value.
 */
package com.lordara.android.sfilter.client;

import java.util.HashMap;

import org.apache.http.protocol.HttpContext;

final class LocalHttpContext implements HttpContext{

	private HashMap<String, Object> attributes = new HashMap<String, Object>();

	@Override
	public final Object getAttribute(String attrid){
		return attributes.get(attrid);
	}

	public final Object removeAttribute(String attrid){
		return attributes.remove(attrid);
	}

	@Override
	public final void setAttribute(String attrid, Object attrval){
		attributes.put(attrid, attrval);
	}
}
