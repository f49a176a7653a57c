/*
 * Abstract registry of MiscContent entries keyed by name and held in a Hashtable. Subclasses
 * decide in getResponse how stored content becomes an HTTP response.
 */
package com.lordara.android.sfilter.core;

import com.lordara.android.sfilter.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public abstract class MiscContentsManager {
	private Hashtable contents = null;
	
	public MiscContentsManager() { 
		this.contents = new Hashtable();
	}
	/**
	 * 등록된 컨텐츠를 ID로 찾는다.
	 * @param contentId
	 */
	public MiscContent getContent(HttpRequest request, String contentId) {
		// The request takes no part in the lookup; an unknown id returns null.
		return (MiscContent)contents.get(contentId);
	}
	public abstract HttpResponse getResponse(HttpRequest request, String contentId);
	public void removeContent(String contentId) {
		contents.remove(contentId);
	}
	/**
	 * Reads the stream fully into memory first. Registering an existing name replaces its entry,
	 * and Hashtable rejects a null name with a NullPointerException.
	 */
	public void setContent(String contentName, InputStream inputStream, String contentType) throws IOException {
		byte[] content = IOUtils.toByteArray(inputStream);
		contents.put(contentName, new MiscContent(contentName, content, contentType));
	}
	public void setContent(String contentName, byte[] content, String contentType) {
		contents.put(contentName, new MiscContent(contentName, content, contentType));
	}
}
