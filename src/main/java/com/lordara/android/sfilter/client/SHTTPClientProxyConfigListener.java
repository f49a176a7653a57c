/*
 * Maps a remote host to the local proxy port that serves it.
 */
package com.lordara.android.sfilter.client;

import org.apache.http.HttpHost;

public interface SHTTPClientProxyConfigListener {
	int getPort(HttpHost connHost);
}
