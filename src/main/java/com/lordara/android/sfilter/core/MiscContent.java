/*
 * Value object that pairs a name and a content type with a byte payload. The payload is either
 * given directly or read whole from a classpath resource.
 */
package com.lordara.android.sfilter.core;

import com.lordara.android.sfilter.util.IOUtils;

import java.io.IOException;

public class MiscContent {
	private String name = null;
	private byte[] content = null;
	private String contentType = null;
	
	public MiscContent(String name, String filepath, String contentType) throws IOException {
		this.name = name;
		// The resource is looked up through the system class loader and read fully into memory.
		this.content = IOUtils.toByteArray(ClassLoader.getSystemClassLoader().getResourceAsStream(filepath));
		this.contentType = contentType;
	}
	public MiscContent(String name, byte[] content, String contentType) {
		this.name = name;
		this.content = content;
		this.contentType = contentType;
	}
	public byte[] getContent() {
		return this.content;
	}
	public String getContentType() {
		return this.contentType;
	}
}
