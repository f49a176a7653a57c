package com.lordara.android.sfilter.core;

/**
 * SHTTP 세션 저장소.
 */
public interface SessionStore {

	public SHTTPSession getSession();

	public void putSession(SHTTPSession session);

	public void removeSession();
}
