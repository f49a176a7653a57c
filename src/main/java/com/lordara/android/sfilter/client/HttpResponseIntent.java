package com.lordara.android.sfilter.client;

import android.content.Context;
import android.content.Intent;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class HttpResponseIntent extends Intent {

	public HttpResponseIntent(Context context, String requestUid, HttpResponse httpResponse) {
		super(INISAFEMobilianConstants.ACTION_SHTTP_RESPONSE_DISPATCH);

		/* request uid */
		putExtra("request.uid", requestUid);
		
		/* status line */
		putExtra("response.statusLineCode", httpResponse.getStatusLine().getStatusCode());
		putExtra("response.statusLineMsg", httpResponse.getStatusLine().getReasonPhrase());
        
        /* response headers */
		Header[] headers = httpResponse.getAllHeaders();
        String[] headerNames = new String[headers.length];
        String[] headerValues = new String[headers.length];
        String charset = null;
        int intcontentLen = -1;
        for (int i = 0; i < headers.length; i++) {
        	headerNames[i] = headers[i].getName();
        	headerValues[i]  = headers[i].getValue();
        	if("Content-Type".equalsIgnoreCase(headerNames[i]))
			{
				try
				{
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
	        		// An unparsable Content-Length is ignored and the length stays -1, which
	        		// leaves the size check to the entity length.
	        		intcontentLen = Integer.parseInt(headerValues[i]);
	        	}
	        	catch (Exception e)
	        	{

	        	}
        	}
        }
        putExtra("response.headerNames", headerNames);
        putExtra("response.headerValues", headerValues);

		/* response entity */
		try {
			HttpEntity entity = httpResponse.getEntity();
			byte[] data = null;
			// The entity is used here before any null check, so a response without an entity
			// throws and is caught below, leaving only the status and header extras. A body of
			// unknown length (-1) is buffered first, so its real length decides the check.
			if( entity.getContentLength() < 0 ) entity = new BufferedHttpEntity(entity);
			if( intcontentLen <= INISAFEMobilianConstants.MAX_COMM_DATA_LENGTH && entity.getContentLength() <= INISAFEMobilianConstants.MAX_COMM_DATA_LENGTH ) {
				data = (entity != null) ? EntityUtils.toByteArray(entity) : null;
				putExtra("response.entityData", data);
			} else {
				putExtra("response.altDataFile", INISAFEMobilianUtil.writeAltDataFile(context, entity.getContent(),charset));
			}
			putExtra("response.entityContentLength", entity.getContentLength());
			if( entity.getContentEncoding() != null ) {
				putExtra("response.entityContentEncoding", entity.getContentEncoding().getValue());
			}
			if( entity.getContentType() != null ) {
				putExtra("response.entityContentType", entity.getContentType().getValue());
			}
		} catch (Exception e) {
			// Failures while copying the entity are only printed; the intent is still built
			// without entity extras.
			System.out.println("HttpResponseIntent Exception : " +e.getMessage());
			e.printStackTrace();
		}
	}

}
