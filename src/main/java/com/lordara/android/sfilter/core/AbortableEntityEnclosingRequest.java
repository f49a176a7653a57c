/*
 * An abortable counterpart of BasicHttpEntityEnclosingRequest, so unlike the plain variant it can
 * carry a request body. The connection request and release trigger given by the client are kept
 * locally. They are passed on to an optional delegate request as well. abort only logs a warning
 * and does not touch either stored object or the delegate.
 */
package com.lordara.android.sfilter.core;

import java.io.IOException;

import org.apache.http.RequestLine;
import org.apache.http.client.methods.AbortableHttpRequest;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;

final class AbortableEntityEnclosingRequest extends BasicHttpEntityEnclosingRequest implements AbortableHttpRequest {

	/**
	 * Package-visible and null by default; when it is null, the setters store their argument and
	 * forward nothing.
	 */
	AbortableHttpRequest delegate = null;
	private ClientConnectionRequest connectionRequest = null;
	private ConnectionReleaseTrigger releaseTrigger = null;

	public AbortableEntityEnclosingRequest(final String method, final String uri) {
		super(method, uri);
	}

	public AbortableEntityEnclosingRequest(final RequestLine requestLine) {
		super(requestLine);
	}

	public final void abort() {
		Logger.warn("[v1.5.29]AbortableShttpRequestFactory", "abort", "this method can't support");
	}

	public final void setConnectionRequest(ClientConnectionRequest connRequest) throws IOException {
		this.connectionRequest = connRequest;
		if (delegate != null && connRequest != null) {
			delegate.setConnectionRequest(connRequest);
		}
	}

	/**
	 * Both the delegate and the new trigger must be non-null before anything is forwarded, so a
	 * null argument overwrites only the local field.
	 */
	public final void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) throws IOException {
		this.releaseTrigger = releaseTrigger;
		if (delegate != null && releaseTrigger != null) {
			delegate.setReleaseTrigger(releaseTrigger);
		}
	}
}
