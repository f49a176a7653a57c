/*
 * Reads the Cookie and Cookie2 headers of one HttpRequest once, when the object is built, into two
 * lists of name/value pairs. Lookups then match names exactly and case-sensitively, against either
 * list or both. Changes made to the request's headers afterwards are not seen.
 */
package com.lordara.android.sfilter.core;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SourceRequestCookies {

	private HttpRequest request = null;
	private ArrayList<NameValuePair> cookies = new ArrayList<NameValuePair>();
	private ArrayList<NameValuePair> cookies2 = new ArrayList<NameValuePair>();

	public SourceRequestCookies(HttpRequest request) {
		this.request = request;

		Header[] hCookie = this.request.getHeaders("Cookie");
		Header[] hCookie2 = this.request.getHeaders("Cookie2");

		if (hCookie != null) {
			parseCookies(hCookie, cookies);
		}
		if (hCookie2 != null) {
			parseCookies(hCookie2, cookies2);
		}
	}

	/**
	 * Each header value is split on ";" and each piece on its first "=", so "a=1; b=x=y" gives a=1
	 * and b=x=y. Names and values are trimmed, pieces without "=" are dropped, and repeated names
	 * are all kept.
	 */
	private static void parseCookies(Header[] headers, ArrayList<NameValuePair> container) {
		for (int ii = 0; ii < headers.length; ii++) {
			String[] values = headers[ii].getValue().split(";");
			for (int jj = 0; jj < values.length; jj++) {
				int position = values[jj].indexOf("=");
				if (position != -1) {
					String key = values[jj].substring(0, position);
					String value = values[jj].substring(position + 1, values[jj].length());
					container.add(new BasicNameValuePair(key.trim(), value.trim()));
				}
			}
		}
	}

	/**
	 * Values come in list order, all of the first container before the second. No match gives an
	 * empty array, never null.
	 */
	private static String[] collectValues(String key, ArrayList<NameValuePair>[] containers) {
		ArrayList values = new ArrayList();

		for (int c = 0; c < containers.length; c++) {
			ArrayList<NameValuePair> container = containers[c];

			for (int ii = 0; ii < container.size(); ii++) {
				NameValuePair nvp = container.get(ii);
				if (nvp.getName().equals(key)) {
					values.add(nvp.getValue());
				}
			}
		}

		return (String[]) values.toArray(new String[values.size()]);
	}

	/**
	 * Combines both headers: Cookie values come first, then Cookie2 values.
	 */
	public final String[] getCookie(String key) {
		return collectValues(key, new ArrayList[] { this.cookies, this.cookies2 });
	}

	public final String[] getCookie1(String key) {
		return collectValues(key, new ArrayList[] { this.cookies });
	}

	public final String[] getCookie2(String key) {
		return collectValues(key, new ArrayList[] { this.cookies2 });
	}

	/**
	 * Cookie2 pairs follow the Cookie pairs under the single "cook1:" label, with no separator
	 * between the two groups.
	 */
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("cook1:");
		for (int ii = 0; ii < this.cookies.size(); ii++) {
			NameValuePair nvp = this.cookies.get(ii);
			sb.append(nvp.getName() + "=" + nvp.getValue() + ", ");
		}

		for (int ii = 0; ii < this.cookies2.size(); ii++) {
			NameValuePair nvp = this.cookies2.get(ii);
			sb.append(nvp.getName() + "=" + nvp.getValue() + ", ");
		}
		return sb.toString();
	}

}
