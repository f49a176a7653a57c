/*
 * Splits a URI string into scheme, optional host and port, path and query by scanning for
 * separator characters, keeping the raw text for toString. The public constructor calls init,
 * which records the text and runs parse; the no-argument constructor leaves the fields at their
 * defaults until init is called.
 */
package com.lordara.cpv.util;

import java.net.MalformedURLException;

public class Uri {
	protected boolean hasAuthority;
	protected String host = null;
	protected String path;
	/**
	 * -1 means no port was given.
	 */
	protected int port = -1;
	/**
	 * When set, includes the leading '?'.
	 */
	protected String query = null;
	protected String scheme;
	protected String uri;

	protected Uri() {
	}

	public Uri(String uri) throws MalformedURLException {

		init(uri);

	}

	private void parse(String uri) throws MalformedURLException {
		int index = uri.indexOf(':');
		if (index < 0) {
			throw new MalformedURLException("Invalid URI: " + uri);
		}
		scheme = uri.substring(0, index);
		index++;
		// An authority is parsed only when "//" follows the scheme; otherwise host stays null and
		// port -1, and "mailto:x" gives path "x".
		hasAuthority = uri.startsWith("//", index);
		if (hasAuthority) {
			index += 2;
			int index2 = uri.indexOf('/', index);
			// The authority ends at the next '/' or at the end of the text.
			if (index2 < 0) {
				index2 = uri.length();
			}
			int index3;
			if (uri.startsWith("[", index)) {
				index3 = uri.indexOf(']', index + 1);
				if ((index3 < 0) || (index3 > index2)) {
					throw new MalformedURLException("Invalid URI: " + uri);
				}
				host = uri.substring(index, index3 + 1);
				index = index3 + 1;
			} else {
				index3 = uri.indexOf(':', index);
				// A colon past the authority's end belongs to the path and is not read as a port
				// separator.
				if ((index3 < 0) || (index3 > index2)) {
					index3 = index2;
				}
				if (index < index3) {
					host = uri.substring(index, index3);
				}
				index = index3;
			}
			// A trailing ':' with no digits leaves port at -1; non-digit text there throws
			// NumberFormatException rather than MalformedURLException.
			if (index + 1 < index2) {
				if (uri.startsWith(":", index)) {
					index++;
					port = Integer.parseInt(uri.substring(index, index2));
				}
			}
			index = index2;
		}
		int index2 = uri.indexOf('?', index);
		if (index2 < 0) {
			path = uri.substring(index);
		} else {
			path = uri.substring(index, index2);
			query = uri.substring(index2);
		}
	}

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
	}

	public int getPort() {
		return port;
	}

	public String getQuery() {
		return query;
	}

	public String getScheme() {
		return scheme;
	}

	protected void init(String uri) throws MalformedURLException {

		this.uri = uri;
		parse(uri);
	}

	@Override
	public String toString() {
		return uri;
	}
}
