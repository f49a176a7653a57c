/*
 * Keeps one store per domain in a static map, created on first request and reused afterwards. Each
 * store holds at most one session, which putSession replaces and removeSession clears.
 */
package com.lordara.android.sfilter.core;

import java.util.HashMap;

public final class DomainSingleSessionStore implements SessionStore {

	private String domain = null;
	private SHTTPSession session = null;
	
	
	/**
	 * SessionStore 에 대한 domain 별 단일 인스턴스 관리 hash map 사용함.
	 * */
	private static HashMap<String, SessionStore> instances = new HashMap<String, SessionStore>();
	
	protected DomainSingleSessionStore (String domain) {
		this.domain = domain;
	}
	
	
	public static SessionStore getInstance(String domain) {
		// The cast holds because only this method adds to the map; a null domain is a valid
		// HashMap key and gets its own store.
		DomainSingleSessionStore store = (DomainSingleSessionStore)instances.get(domain); 
		if (store == null) {
			store = new DomainSingleSessionStore(domain);
			instances.put(domain, store);
		} 
		return store;
	}
	

	public final SHTTPSession getSession() {
		return session;
	}
	
	
	public final void putSession(SHTTPSession session) {
		this.session = session;
	}
	
	
	public final void removeSession() {
		this.session = null;
	}
}
