/*
 * Wraps an HTTP request body so that extra form parameters can be added to it before it is sent.
 * Callers add pairs with addParameter and then call build. build either keeps the source entity or
 * replaces it with a URL-encoded form body that holds the added pairs, preceded in append mode by
 * the pairs parsed from the source. The HttpEntity methods delegate to whichever entity is
 * current, so before build they expose the source body unchanged. getOriginal still returns the
 * source after a rebuild.
 */
package com.lordara.android.sfilter.core;

import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class DynamicParamEntity implements HttpEntity {
	private String charset = null;
	/**
	 * Pairs added through addParameter, kept in call order. The list stays null until the first
	 * add, and while it is null or empty the getters return null rather than an empty array.
	 */
	private ArrayList parameters = null;
	private HttpEntity originalEntity = null;
	/**
	 * Set only after a form body is built successfully. Once it is set, later build calls return
	 * at once, so pairs added or replaced afterwards never reach the body.
	 */
	private boolean built = false;
	private boolean appendMode = false;
	private HttpEntity entity = null;
	
	public DynamicParamEntity(HttpEntity sourceEntity, boolean appendMode, String charset) {
		this.charset = charset;
		this.entity = sourceEntity;
		this.originalEntity = sourceEntity;
		this.appendMode = appendMode;
		// Append mode needs a source body to read existing pairs from, so a null source forces it
		// off.
		if (this.originalEntity == null) {
			if (this.appendMode) {
				Logger.warn("[v1.5.29]DynamicParamEntity", "RebuildPost", "sourceEntity is null. can't accept append mode");
			}
			this.appendMode = false;
		}
	}
	public void addParameter(NameValuePair pair) {
		if (parameters == null) parameters = new ArrayList();
		parameters.add(pair);
	}
	public void build() {
		if (this.built) {
			return;
		}
		ArrayList params = new ArrayList();
		if (this.appendMode) {
			// Parsing reads the source content, and only a buffered entity is expected to be
			// readable again afterwards. Other entity types are logged here but still parsed.
			if (!(this.originalEntity instanceof BufferedHttpEntity)) {
				Logger.warn("[v1.5.29]DynamicParamEntity", "build", "sourceEntity is not buffered entity");
			}
			try {
				params.addAll(HttpUtils.parse(false, this.originalEntity, this.charset));
			} catch (Exception ex) {
				Logger.warn("[v1.5.29]DynamicParamEntity", "build", "sourceEntity parse error.", ex);
			}
		}
		if (this.parameters != null && this.parameters.size() > 0) {
			params.addAll(this.parameters);
			
			// The charset declared by the source wins over the constructor charset. For example, a
			// source typed "application/x-www-form-urlencoded; charset=UTF-8" is encoded as UTF-8
			// whatever charset the constructor received.
			String targetCharset = null;
			if (originalEntity != null) {
				targetCharset = EntityUtils.getContentCharSet(originalEntity);
				
			}
			if (targetCharset == null) targetCharset = this.charset;

			Logger.debug("[v1.5.29]DynamicParamEntity", "Charset", targetCharset);
			
			try {
				UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(params, targetCharset);
				entity = urlEntity;
				built = true;
			} catch (UnsupportedEncodingException e) {
				Logger.error("[v1.5.29]DynamicParamEntity", "build", "encoding error", e);
			} catch (ParseException e) {
				Logger.error("[v1.5.29]DynamicParamEntity", "build", "parse error", e);
			}
		} else {
			// With no pairs added, the source is used as is and built stays false.
			entity = this.originalEntity;
		}
	}
	// from HttpEntity interface
	public void consumeContent() throws IOException {
	}
	public InputStream getContent() throws IOException, IllegalStateException {
		if (entity != null) return entity.getContent();
		return null;
	}

	public Header getContentEncoding() {
		if (entity != null) return entity.getContentEncoding();
		return null;
	}

	public long getContentLength() {
		if (entity != null) return entity.getContentLength();
		// Zero, not -1, is reported when there is no entity.
		return 0;
	}

	public Header getContentType() {
		if (entity != null) return entity.getContentType();
		return null;
	}

	public boolean isChunked() {
		return false;
	}

	public boolean isRepeatable() {
		return true;
	}

	public boolean isStreaming() {
		return false;
	}

	public void writeTo(OutputStream outstream) throws IOException {
		if (entity != null) {
			IOUtils.copy(entity.getContent(), outstream);
		}
	}
	public HttpEntity getOriginal() {
		return this.originalEntity;
	}
	public NameValuePair[] getParameter(String name) {
		if (parameters == null) return null;
		ArrayList result = new ArrayList();
		for (int i = 0; i < parameters.size(); i++) {
			NameValuePair temp = (NameValuePair)parameters.get(i);
			if (temp.getName().equals(name)) {
				result.add(temp);
			}
		}
		if (result.size() <= 0) return null;
		NameValuePair[] paramsResult = new NameValuePair[result.size()];
		paramsResult = (NameValuePair[]) result.toArray(paramsResult);
		return paramsResult;		
	}
	public NameValuePair[] getParameters() {
		if (parameters == null || parameters.size() <= 0) return null;
		NameValuePair[] paramsResult = new NameValuePair[parameters.size()];
		paramsResult = (NameValuePair[]) parameters.toArray(paramsResult);
		return paramsResult;
	}
	/**
	 * Replaces an added pair by its index. It needs at least one earlier addParameter call and an
	 * index below their count. It only affects the body if called before a successful build.
	 */
	public void setParameter(int i, NameValuePair pair) {
		this.parameters.set(i, pair);
	}
}
