/*
 * Extends HttpCore's default request factory so that both of its request-building methods return
 * one of the Abortable request types instead of the stock classes. Both newHttpRequest overloads
 * sort the method name, ignoring case, into three fixed groups. GET, HEAD, OPTIONS, DELETE and
 * TRACE become AbortableBasicRequest, and POST and PUT become AbortableEntityEnclosingRequest. Any
 * other name raises MethodNotSupportedException. One overload takes the method and URI as strings
 * and the other a parsed RequestLine; only that one rejects a null argument up front.
 */
package com.lordara.android.sfilter.core;

import org.apache.http.HttpRequest;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.RequestLine;
import org.apache.http.impl.DefaultHttpRequestFactory;

public class AbortableHttpRequestFactory extends DefaultHttpRequestFactory {

	/**
	 * The three tables share no names, so each known method lands in exactly one group; a name
	 * found in none is rejected.
	 */
	private static final String[] getMethodNames = new String[] {
		"GET"
	};

	private static final String[] entityMethodNames = new String[] {
		"POST",
		"PUT"
	};

	private static final String[] otherMethodNames = new String[] {
		"HEAD",
		"OPTIONS",
		"DELETE",
		"TRACE"
	};

	/**
	 * Linear scan that ignores case and stops at the first match; a null method never matches,
	 * because equalsIgnoreCase(null) is false.
	 */
	private static boolean containsMethod(String[] methodNames, String method) {
		boolean found = false;
		for (int i = 0; !found && i < methodNames.length; i++) {
			if (methodNames[i].equalsIgnoreCase(method)) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Same grouping as the RequestLine overload, written as inline loops. For example "post"
	 * matches POST and yields an entity-enclosing request, while "PATCH" or a null method ends in
	 * MethodNotSupportedException.
	 */
	public HttpRequest newHttpRequest (String method, String uri) throws MethodNotSupportedException {
		// See if this is one of the methods we know for certain has no entity
		boolean found = false;
		for(int i = 0;i < getMethodNames.length;i++){
			if(getMethodNames[i].equalsIgnoreCase(method)){
				found = true;
				break;
			}
		}
		if (found){
			// Inject the extended version here
			return new AbortableBasicRequest(method, uri);
		} else {
			// See if this is a method that encloses entity
			found = false;
			for(int i = 0;i < entityMethodNames.length;i++){
				if(entityMethodNames[i].equalsIgnoreCase(method)){
					found = true;
					break;
				}
			}

			if(found){
	            // Inject the extended version here
				return new AbortableEntityEnclosingRequest(method, uri);
			} else {
				// OK, see if this one of not hard-coded unsupported methods
				boolean supportedMethod = false;
				for(int i = 0;i < otherMethodNames.length;i++){
					if(otherMethodNames[i].equalsIgnoreCase(method)){
						supportedMethod = true;
						break;
					}
				}

				if(supportedMethod){
					return new AbortableBasicRequest(method, uri);
				} else {
					throw new MethodNotSupportedException(method + " method not supported");
				}
			}
		}
	}

	/**
	 * Rejects a null RequestLine before reading its method, then passes the whole line, not just
	 * the method and URI, to the chosen request type.
	 */
	public HttpRequest newHttpRequest(RequestLine requestline)
			throws MethodNotSupportedException {

		if (requestline == null) {
			throw new IllegalArgumentException("Request line may not be null");
		}
		String method = requestline.getMethod();
		if (containsMethod(getMethodNames, method)) {
			return new AbortableBasicRequest(requestline);
		} else if (containsMethod(entityMethodNames, method)) {
			return new AbortableEntityEnclosingRequest(requestline);
		} else if (containsMethod(otherMethodNames, method)) {
			return new AbortableBasicRequest(requestline);
		} else {
			throw new MethodNotSupportedException(method + " method not supported");
		}
	}

}
