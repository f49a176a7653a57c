/*
 * In-memory session holding an id fixed at construction and a HashMap of attributes, so null keys
 * and values are accepted.
 */
package com.lordara.android.sfilter.core;

import java.util.HashMap;

public class DefaultSHTTPSession implements SHTTPSession {

	private HashMap<Object, Object> attributes = null;
	private String id = null;
	
	public DefaultSHTTPSession (String id) {
		this.id = id;
		attributes = new HashMap<Object, Object>();
	}
	
	public Object getAttribute(Object key) {
		return attributes.get(key);
	}
	
	public String getId() {
		return id;
	}

	public void invalidate() {
	}

	/**
	 * Returns the removed value, or null if the key was absent.
	 */
	public Object removeAttribute(Object key) {
		return attributes.remove(key);
	}

	public void setAttribute(Object key, Object value) {
		attributes.put(key, value);
	}

}
