package com.lordara.android.sfilter.core;

/**
 * 핸드쉐이크로 맺어진 SHTTP 세션. 세션 ID 와 속성(EnvSetup, CryptoModule, Sequence)을 갖는다.
 */
public interface SHTTPSession {

	public Object getAttribute(Object key);

	public String getId();

	public void invalidate();

	public Object removeAttribute(Object key);

	public void setAttribute(Object key, Object value);
}
