/*
 * Turns a request-dispatch broadcast into an HTTP request and hands it to an idle pooled processor
 * of the owning proxy. The request's outcome goes back to the sender as a broadcast. onReceive
 * reads the method, URI, headers and optional body from the intent's extras and builds a GET/POST
 * or a generic request. For URI requests it registers an abort receiver. It then builds a result
 * handle that broadcasts the response or the error and unregisters that abort receiver. The
 * processor used is the one at the pool item's index in proxy.processors, so the pool threads and
 * the processors array share indices.
 */
package com.lordara.android.sfilter.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.thread.ThreadPoolItem;
import com.lordara.android.sfilter.util.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;

final class RequestDispatchReceiver extends BroadcastReceiver{
	
	/**
	 * Source of the acceptor port, the Android context, the thread pool and the processors array.
	 */
	final SHTTPClientProxy proxy;

	RequestDispatchReceiver(SHTTPClientProxy proxy){
		this.proxy = proxy;
	}
	
	@Override
	public final void onReceive(final Context context, Intent intent) {
		final String requestUid = intent.getStringExtra("request.uid");

		// A broadcast whose port extra differs from this proxy's port is dropped, and no response
		// broadcast is sent.
		if(proxy.acceptor.getPort() == intent.getIntExtra("SHTTPLocalProxyPort", -1)){
			final String method = intent.getStringExtra("request.requestLineMethod");
			final String uri = intent.getStringExtra("request.requestLineUri");

			String[] headerNames = intent.getStringArrayExtra("request.headerNames");
			String[] headerValues = intent.getStringArrayExtra("request.headerValues");

			String charsetStr = null;
			Header[] headers = new Header[headerNames.length];
			// The loop is bounded by the values array but also indexes the names array with the
			// same i, so both arrays must have equal length.
			for(int i = 0; i < headerValues.length; i++){
				headers[i] = new BasicHeader(headerNames[i], headerValues[i]);

				// Content-Type 헤더에 지정된 문자셋 추출
				if ("Content-Type".equalsIgnoreCase(headerNames[i])) {
					try {
						if (headerValues[i].indexOf("charset=") >= 0) {
							// Takes everything after the marker: "text/html; charset=euc-kr" finds
							// it at 11, so the substring starts at 19 and gives "euc-kr". A later
							// Content-Type header overwrites an earlier one.
							charsetStr = headerValues[i].substring(headerValues[i].indexOf("charset=") + 8, headerValues[i].length());
						}
					} catch (Exception ignored) {}
				}
			}

			BasicHttpEntity requestEntity = null;
			IOException altDataError = null;
			// A missing extra reads as -1 and means no body. Any value of 0 or more creates an
			// entity, even an empty one.
			final long contentLength = intent.getLongExtra("request.entityContentLength", -1);
			if(contentLength > -1){
				requestEntity = new BasicHttpEntity();
				
				if(intent.getStringExtra("request.entityContentEncoding") != null){
					requestEntity.setContentEncoding(intent.getStringExtra("request.entityContentEncoding"));
				}
				if(intent.getStringExtra("request.entityContentType") != null){
					requestEntity.setContentType(intent.getStringExtra("request.entityContentType"));
				}
				requestEntity.setContentLength(contentLength);
				
				if(intent.getStringExtra("request.altDataFile") != null){
					// A null result is stored rather than thrown, so it can be reported through
					// the result handle once that handle exists.
					byte[] body = INISAFEMobilianUtil.readAltDataFile(proxy.context, intent.getStringExtra("request.altDataFile"), charsetStr);
					if(body == null){
						altDataError = new IOException("alt data file unreadable");
					}
					else{
						requestEntity.setContent(new ByteArrayInputStream(body));
					}
				}
				else{
					byte[] body = intent.getByteArrayExtra("request.entityData");
					
					requestEntity.setContent(new ByteArrayInputStream(body));
				}
			}

			HttpRequest request = null;
			// In URI-based mode only GET and POST are built. Any other method returns here with no
			// response broadcast.
			if(intent.getBooleanExtra("request.isuribase",false)){
				if("GET".equals(method)){
					request = new HttpGet(uri);
				}
				else if("POST".equals(method)){
					request = new HttpPost(uri);
				}
				else return;
				
				request.setHeaders(headers);
			}
			else{
				request = HttpUtils.newHttpReuqest(method, uri, headers, requestEntity);
			}
			
			// The entity is attached only to requests that can carry one.
			if(requestEntity != null && request instanceof HttpEntityEnclosingRequest){
				((HttpEntityEnclosingRequest) request).setEntity(requestEntity);
			}
			// Marks the request as having arrived by broadcast, through its params.
			request.getParams().setBooleanParameter("IsBroadcastRequest", true);

			final RequestDispatchReceiver receiver = this;
			final HttpRequest requestCopy = request;
			final AbortReceiver abortReceiver = new AbortReceiver(this, requestUid, request);
			// Both handler methods test this same condition before unregistering, which keeps
			// registration and unregistration paired.
			if(request instanceof HttpUriRequest){
				// only the app's own abort broadcasts are taken where the platform allows it (Android 13 and later)
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
					context.registerReceiver(abortReceiver, new IntentFilter(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_ABORT), Context.RECEIVER_NOT_EXPORTED);
				}
				else{
					context.registerReceiver(abortReceiver, new IntentFilter(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_ABORT));
				}
			}
			SHTTPRequestProcessor.BroadcastResultHandle resultHandle = new SHTTPRequestProcessor.BroadcastResultHandle() {
				private RequestDispatchReceiver owner = receiver;
				
				@Override
				public final void handleResponse(HttpResponse response) {
					try {
						HttpResponseIntent responseIntent = new HttpResponseIntent(owner.proxy.context, requestUid, response);
						owner.proxy.context.sendBroadcast(responseIntent);
						
						if(requestCopy instanceof HttpUriRequest){
							owner.proxy.context.unregisterReceiver(abortReceiver);
						}
					}
					catch (Exception ex) {
						Logger.debug("[v1.5.23]SHTTPClientProxy", "proc.handleResponse", "err", ex);
						// A failure while building or sending the response intent is reported to
						// the requester as an error broadcast under the same uid.
						handleError(ex);
					}
				}

				@Override
				public final void handleError(Throwable th) {
					if(requestCopy instanceof HttpUriRequest){
						owner.proxy.context.unregisterReceiver(abortReceiver);
					}
					// 예외 처리(Event 응답)
					String msg = th.getMessage();
					StackTraceElement[] stack = th.getStackTrace();

					// Carries the uid, the exception flag, the exception class, the message when
					// present and the stack trace.
					Intent responseIntent = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_RESPONSE_DISPATCH);
					responseIntent.putExtra("request.uid", requestUid);
					responseIntent.putExtra("response.exception.flag", true);
					responseIntent.putExtra("response.exception.class", th.getClass());

					if (msg != null) {
						responseIntent.putExtra("response.exception.message", msg);
					}

					responseIntent.putExtra("response.exception.stack", stack);
					owner.proxy.context.sendBroadcast(responseIntent);
				}
			};
			
			// The error is sent only after the abort receiver was registered, so handleError's
			// unregistration has a receiver to remove.
			if(altDataError != null){
				resultHandle.handleError(altDataError);
				return;
			}
			
			// Up to 100 tries 50 ms apart, about 5 seconds. A null result becomes the "no idle
			// process" error.
			ThreadPoolItem poolItem = proxy.getIdleThread(100, 50L);
			
			if(poolItem == null) resultHandle.handleError(new IOException("no idle process"));
			else {
				SHTTPRequestProcessor proc = proxy.processors[poolItem.getIndex()];
				// These fields are set before awake() so the woken thread sees this request,
				// handle and broadcast mode.
				proc.request = request;
				proc.resultHandle = resultHandle;
				proc.broadcastMode = true;
				poolItem.setRunnable(proc);
				poolItem.awake();
			}
		}
	}
}
