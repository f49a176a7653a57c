/*
 * Sends an HTTP GET to a URI with the Apache HttpClient and hands back the response body stream.
 * Each call builds a fresh client. A malformed URI or a protocol or I/O failure prints the stack
 * trace and returns null, and so does a response with no entity.
 */
package com.melvivio.nfilter.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpConnection {
	/**
	 * Milliseconds; setTimeout replaces it and must be called before getInputStream to take part.
	 */
	private int timeout = 300000;

	public InputStream getInputStream(String sURI) {
		InputStream stream = null;
		try {
			URI nsURI = new URI(sURI);

			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 300000);

			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpConnectionParams.setConnectionTimeout(httpParams, this.timeout);

			HttpResponse response = httpClient.execute(new HttpGet(nsURI));
			HttpEntity entity = response.getEntity();

			if (entity != null){
				stream = entity.getContent();
			}

		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The caller owns the returned stream and must close it; null means there is no body to
		// read.
		return stream;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
