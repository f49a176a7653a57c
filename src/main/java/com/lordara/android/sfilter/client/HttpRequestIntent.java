/*
 * Builds a request-dispatch Intent that carries an Apache HTTP request as extras so a receiver can
 * rebuild it. The extras are the uid and local proxy port from the request params, the request
 * line, parallel header name and value arrays, and whether the request is an HttpUriRequest. For
 * entity-enclosing requests they also hold the entity's type, encoding, length and body. A small
 * body travels inline as bytes; a larger one is handed to INISAFEMobilianUtil.writeAltDataFile and
 * that call's result is sent instead.
 */
package com.lordara.android.sfilter.client;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.Logger;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class HttpRequestIntent extends Intent {

	/**
	 * Throws IOException when buffering or reading the entity body fails; parse errors in the
	 * header loop are swallowed.
	 */
	public HttpRequestIntent(Context context, HttpRequest httpRequest) throws IOException {
		super(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_DISPATCH);
		
		/* build http request intent */
		if(Logger.getLevel() == 4){
			// At logger level 4 the action, uid, proxy port, method and URI are printed to
			// standard output before any extras are set.
			System.out.println(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_DISPATCH);
			System.out.println((String)httpRequest.getParams().getParameter("request.uid"));
			System.out.println(httpRequest.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
			System.out.println(httpRequest.getRequestLine().getMethod());
			System.out.println(httpRequest.getRequestLine().getUri());
			System.out.println();
		}
		
		/* request uid */
		putExtra("request.uid", (String)httpRequest.getParams().getParameter("request.uid"));
		/* local proxy port */
		putExtra("SHTTPLocalProxyPort", httpRequest.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
		
		/* request line */
		putExtra("request.requestLineVersion", httpRequest.getRequestLine().getProtocolVersion());
        putExtra("request.requestLineMethod", httpRequest.getRequestLine().getMethod());
        putExtra("request.requestLineUri", httpRequest.getRequestLine().getUri());
        
        /* request headers */
		Header[] headers = httpRequest.getAllHeaders();
        // The two arrays share indexes, so slot i in each belongs to the same header, and repeated
        // headers keep separate slots.
        String[] headerNames = new String[headers.length];
        String[] headerValues = new String[headers.length];
        String charset = null;

        // Stays -1 when no Content-Length header is present or its value does not parse, so the
        // size check below then rests on the entity length alone.
        int intcontentLen = -1;
        for (int i = 0; i < headers.length; i++) {
        	headerNames[i] = headers[i].getName();
        	headerValues[i] = headers[i].getValue();
        	if("Content-Type".equalsIgnoreCase(headerNames[i]))
			{
				try
				{
					// Takes everything after "charset=" to the end of the value, so "text/html;
					// charset=UTF-8" gives "UTF-8", and any parameter after the charset is kept
					// too; with several Content-Type headers, the last one holding a charset wins.
					if(headerValues[i].indexOf("charset=")>=0)
						charset = headerValues[i].substring(headerValues[i].indexOf("charset=")+8, headerValues[i].length());
				}
				catch(Exception e)
				{

				}
			}
        	if("Content-Length".equalsIgnoreCase(headerNames[i]))
        	{
        		try
        		{
	        		intcontentLen = Integer.parseInt(headerValues[i]);
	        	}
	        	catch (Exception e)
	        	{

	        	}
        	}
        }
        putExtra("request.headerNames", headerNames);
        putExtra("request.headerValues", headerValues);
        
        /* request base uri */
        putExtra("request.isuribase", httpRequest instanceof HttpUriRequest ? true : false);
        
		/* request entity */
        if(httpRequest instanceof HttpEntityEnclosingRequest) {
			HttpEntity entity = ((HttpEntityEnclosingRequest)httpRequest).getEntity();
			if( entity != null ) {
				// A body of unknown length (-1) is buffered first, so its real length is sent and
				// decides below whether it goes inline or to a file.
				if( entity.getContentLength() < 0 ) entity = new BufferedHttpEntity(entity);
				if( entity.getContentType() != null ) putExtra("request.entityContentType", entity.getContentType().getValue());
				if( entity.getContentEncoding() != null ) putExtra("request.entityContentEncoding", entity.getContentEncoding().getValue());
				putExtra("request.entityContentLength", entity.getContentLength());
				
				// Both lengths must be at most MAX_COMM_DATA_LENGTH (600*1024 = 614400 bytes) for
				// the body to go inline; a 700000-byte body, or a header claiming that size, sends
				// it to a file instead.
				if( intcontentLen <= INISAFEMobilianConstants.MAX_COMM_DATA_LENGTH && entity.getContentLength() <= INISAFEMobilianConstants.MAX_COMM_DATA_LENGTH) {
					byte[] data = EntityUtils.toByteArray(entity);
					putExtra("request.entityData", data);
				} else {
					// The charset from Content-Type is passed along and is null when no header
					// named one.
					putExtra("request.altDataFile", INISAFEMobilianUtil.writeAltDataFile(context, entity.getContent(),charset));
				}
			}
        }
	}

}
