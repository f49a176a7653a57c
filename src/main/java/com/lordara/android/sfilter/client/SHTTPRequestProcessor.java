/*
 * Serves one local HTTP exchange by forwarding it through an SHTTPClient and returning the
 * upstream answer. In socket mode run() binds the socket to a server connection and lets
 * HttpService read the request; lookup() resolves every URI to this object, so handle() does the
 * forwarding and fills the local response. In broadcast mode run() calls handle() on the preset
 * request and passes the stored result to resultHandle. handle() and run() share currentUri,
 * upstreamResponse and broadcastResponse. The socket, request, resultHandle and broadcastMode
 * fields are not set by the constructor, so they must be assigned before run().
 */
package com.lordara.android.sfilter.client;

import com.lordara.android.sfilter.core.DelegateDefaultFunction;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SourceRequestCookies;
import com.lordara.android.sfilter.core.UnsupportedException;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import org.apache.http.ConnectionClosedException;
import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseFactory;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerResolver;
import org.apache.http.protocol.HttpService;

final class SHTTPRequestProcessor  
	implements Runnable, 
	HttpRequestHandler, HttpRequestHandlerResolver
{
	
	private HttpContext httpContext= null;
	/**
	 * Decides from the incoming cookies whether a request may be forwarded; when it is enabled and
	 * access is not granted, it writes the response itself.
	 */
	private AccessGuard accessGuard= null;
	
	private HttpParams params = null; 
	private HttpProcessor processor = null; 
	private ConnectionReuseStrategy reuseStrategy = null; 
	private HttpResponseFactory responseFactory = null;
	private SHTTPClient client = null;
	
	Socket socket = null;
	private DefaultHttpServerConnection serverConnection = null; 
	private HttpService httpService = null;
	private SHTTPClientProxyConfig proxyConfig= null;
	
	private String currentUri = null;	
	
	HttpRequest request= null;
	/**
	 * Set by handle() only in broadcast mode and read by run() right after handle() returns.
	 */
	private HttpResponse broadcastResponse= null;
	BroadcastResultHandle resultHandle= null;
	
	boolean broadcastMode= false;
	
	public static interface BroadcastResultHandle{
		public void handleResponse(HttpResponse httpResponse);
		public void handleError(Throwable e);		
	}
	
	/** S-HTTP 클라이언트로부터 받은 응답 */
	private HttpResponse upstreamResponse= null;
	

	public SHTTPRequestProcessor(SHTTPClientProxyConfig proxyConfig , 
			AccessGuard accessGuard , 
			HttpContext httpContext, 
			HttpParams params, 
			HttpProcessor processor, 
			ConnectionReuseStrategy reuseStrategy, 
			HttpResponseFactory responseFactory, 
			SHTTPClient client){
		
		this.proxyConfig= proxyConfig;
		this.accessGuard= accessGuard;
		
		this.httpContext= httpContext;
		this.params = params;
		this.processor = processor;
		this.reuseStrategy = reuseStrategy;
		this.responseFactory = responseFactory;
		this.client = client; 
		
		// Each processor gets its own connection and service, so one instance serves one socket.
		serverConnection = new DefaultHttpServerConnection();
		httpService = new HttpService(processor, reuseStrategy, responseFactory);
		httpService.setHandlerResolver(this);
		
	}
	
	private String rewriteToLocalUrl(String sourceUrl){
		try{
			StringBuffer httpUrl= new StringBuffer();
			
			String base= "localhost:"+proxyConfig.getLocalServerPort();
			// Only the all-upper and all-lower scheme spellings are converted.
			String urlWithoutSText= sourceUrl.replace("S-HTTP://", "http://").replace("s-http://", "http://");
			if(client.getTargetHost().getPort() != -1 && client.getTargetHost().getPort() != 80){
				urlWithoutSText= urlWithoutSText.replaceAll(client.getTargetHost().getHostName()+":"+client.getTargetHost().getPort(), base);
			}else{
				String host= client.getTargetHost().getHostName();
				// "host:80" is replaced before the bare host; in the other order "example.com:80"
				// would become "localhost:9000:80".
				urlWithoutSText= urlWithoutSText.replaceAll(host+":80", base);
				urlWithoutSText= urlWithoutSText.replaceAll(host, base);				
			}			
			httpUrl.append(urlWithoutSText);
			sourceUrl= httpUrl.toString();
		}catch (Exception e) {			
			Logger.error("[v1.5.23]SHTTPClientProxy", "toShttpUrl", sourceUrl, e);
		}

		return sourceUrl;
	}
	
	/**
	 * Webserver application 쪽에서 최초 Client 접속시 일어날 HttpResponse 제작과 
	 * s-http Client와 통신하여 response 받는 메소드 
	 * */
	public final void handle (
			final HttpRequest request, final HttpResponse response, final HttpContext context) 
	throws HttpException, IOException{
		
		// Kept so run() can name the URI in its log messages.
		currentUri = request.getRequestLine().getUri();
		try{			

			// Cookies are captured before the Cookie headers are stripped from the forwarded
			// request; the copy is used later to avoid re-sending values the caller already has.
			SourceRequestCookies srcCookies= new SourceRequestCookies(request);
			request.removeHeaders("Cookie");
			request.removeHeaders("Cookie2");
			
			accessGuard.checkCookie(srcCookies);			
			if(accessGuard.enabled && !accessGuard.accessGranted){
				accessGuard.handleAccess(request, response);
			}else{				
				// Blocks until the upstream answer arrives; its entity is released in run()'s
				// finally block.
				upstreamResponse = client.executeSHTTP(request, null);

				//Content-Encoding 헤더 값이 securemsg인 경우 보안 메시지 응답으로 판단.
				boolean isCepUse= false;
				try{
					// A missing Content-Encoding header throws here, and the exception is
					// swallowed, so isCepUse stays false.
					isCepUse= upstreamResponse.getFirstHeader("Content-Encoding").getValue().equals("securemsg");
				}catch (Exception e) {
					//NPE
				}				
				
				if(proxyConfig.isCookieEnabled()){
					// The cast assumes the client is a DefaultHttpClient; otherwise the
					// ClassCastException reaches the generic catch below.
					CookieStore cookieStore= ((DefaultHttpClient)client).getCookieStore();
					// Only for secure-message responses are the upstream Set-Cookie headers
					// replaced by ones rebuilt from the client's cookie store.
					if(cookieStore != null && isCepUse){
						upstreamResponse.removeHeaders("Set-Cookie");
						upstreamResponse.removeHeaders("Set-Cookie2");
						
						List cookies= cookieStore.getCookies();
						for(int i=0; i<cookies.size(); i++){
							Cookie cookie= (Cookie)cookies.get(i);				
	
							String domain= cookie.getDomain();
							cookie.getExpiryDate();
							String name= cookie.getName();
							String value= cookie.getValue();
							int version= cookie.getVersion();
							String path= cookie.getPath();
							
							HttpHost targetHost= client.getTargetHost();							
							// A cookie applies if it has no domain, or if its domain equals the
							// target host name with or without ":port".
							if(domain == null ||
									domain.equals(targetHost.getHostName()) || 
									domain.equals(targetHost.getHostName()+":"+targetHost.getPort())){
								// Path matching is a plain prefix test against the request URI.
								if(path == null || request.getRequestLine().getUri().startsWith(path)){								
									String[] srcCookieValue;
		
									if(version == 2){
										srcCookieValue= srcCookies.getCookie2(name);
									}else{
										srcCookieValue= srcCookies.getCookie1(name);										
									}									
									
									boolean repeat= false;
									// repeat becomes true when the caller already sent this exact
									// name and value, so the cookie is not sent back.
									for(int k=0; k<srcCookieValue.length; k++){
										if(srcCookieValue[k].equals(value)){
											repeat= true;
										}
									}													
												
									if(!repeat){
										// Example: name "sid", value "abc", path "/app" gives
										// "sid=abc; path=/app".
										StringBuffer cookieStr= new StringBuffer();
										cookieStr.append(name)
										.append("=")
										.append(value);
										
										if(path != null){
											cookieStr.append("; path=").append(path);
										}								
										if(version == 2){										
											Logger.debug("[v1.5.23]SHTTPRequestProcessor", "Set-Cookie2", cookieStr.toString());
											upstreamResponse.addHeader("Set-Cookie2", cookieStr.toString());
										}else{
											Logger.debug("[v1.5.23]SHTTPRequestProcessor", "Set-Cookie", cookieStr.toString());
											upstreamResponse.addHeader("Set-Cookie", cookieStr.toString());
										}							
									}							
								}
							}
						}
					}
				}				

				// In broadcast mode the response argument is null, so the result is stored for
				// run() instead of being copied.
				if(broadcastMode){					
					broadcastResponse= upstreamResponse;
				}else{
					//set Status Line
					response.setStatusLine(upstreamResponse.getStatusLine());
					//set Headers
					response.setHeaders(upstreamResponse.getAllHeaders());
					
					// Location 헤더 값을 로컬 프록시 주소로 대체한다.
					if( response.getFirstHeader("Location") != null &&		
						 response.getFirstHeader("Location").getValue() != null){
						try{
							String sourceLoc= response.getFirstHeader("Location").getValue();
							String shttpUrl= rewriteToLocalUrl(sourceLoc);
							
							Logger.debug("sourceLoc:" + sourceLoc );
							Logger.debug("shttpUrl:" + shttpUrl);
							
							// The header is rewritten only when the rewrite changed something.
							if(!sourceLoc.equals(shttpUrl)){
								response.setHeader("Location", shttpUrl);
								Logger.info("[v1.5.23]SHTTPRequestProcess", "locationReplaced", sourceLoc +" -> "+ shttpUrl);
							}
						}catch (Exception e) {
							Logger.debug("[v1.5.23]SHTTPRequestProcessor", "handle", "Location replace error : ", e);
						}
					}
					//set Connection Close
					response.setHeader("Connection", "close");
					//set Entity
					response.setEntity(upstreamResponse.getEntity());
				}
			}
		}catch(HttpException e){
			e.printStackTrace();
			throw e;
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}catch (UnsupportedException e) {			
			// In broadcast mode failures become an HttpException without logging; run() then
			// passes it to resultHandle.handleError.
			if(broadcastMode){
				throw new HttpException(e.toString());
			}
			Logger.error("[v1.5.23]" + request.getRequestLine().toString(),
				"SHTTPRequestProcessor.handle",
				"handling error1", e);
			throw new HttpException(e.toString(), e);
		}catch (DelegateDefaultFunction e) {
			if(broadcastMode){
				throw new HttpException(e.toString());
			}
			
			Logger.error("[v1.5.23]" + request.getRequestLine().toString(),
				"SHTTPRequestProcessor.handle",
				"handling error2", e);
		}catch (Exception e) {
			if(broadcastMode){
				throw new HttpException(e.toString());
			}
			
			Logger.error("[v1.5.23]" + request.getRequestLine().toString(),
				"SHTTPRequestProcessor.handle",
				"handling error?", e);
			throw new HttpException(e.toString(), e);
		}
	}

	/**
	 * Every URI is handled by this same processor.
	 */
	public final HttpRequestHandler lookup(String requesturi) {
		return this;
	}
	
	
	public final void run(){
		// Cleared so that values from an earlier run are not reported or returned.
		currentUri = null;
		broadcastResponse= null;

		if(broadcastMode){
			
			try{
				handle(request, null, null); //결과는 broadcastResponse에 저장됨
				// If accessGuard handled the request, broadcastResponse is still null, and null is
				// what gets passed here.
				resultHandle.handleResponse(broadcastResponse);
			}catch(Throwable e){
				resultHandle.handleError(e);
			}
			finally{
				// The entity is consumed after handleResponse returns, so the handler must read
				// the body before it returns.
				if(upstreamResponse != null && upstreamResponse.getEntity() != null){
					try{
						upstreamResponse.getEntity().consumeContent();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}else{
			
			//socket connection mode
			try{
				// Requires the socket field to be set; params configure the server connection.
				serverConnection.bind(socket, params);
				
				// Reads one request, dispatches it through lookup() to handle(), and writes the
				// response.
				httpService.handleRequest(serverConnection, this.httpContext);
				
				
			}catch(org.apache.http.ConnectionClosedException cce){
				
				Logger.info("[v1.5.23] " + currentUri +" Connection closed : " + cce.getMessage() );
				
			}catch(IOException ioe){
				Logger.debug("[" + this + "]" +
						currentUri +" I/O error: " + ioe.getMessage(), ioe);	
			}catch(HttpException he){
				Logger.debug("[" + this + "]" +
						currentUri +" Unrecoverable HTTP dispatched.", he);
			}finally{
				
				// Consuming the entity releases the upstream resources once the local response has
				// been written.
				if(upstreamResponse != null && upstreamResponse.getEntity() != null){
					try{
						Logger.debug("[" + this + "] mShttpResp.getEntity().consumeContent()");
						upstreamResponse.getEntity().consumeContent();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				try{					
					Logger.debug("["+ this +"] serverConn.shutdown()");					
					serverConnection.shutdown();
				}catch(Exception e){
					Logger.debug("["+ this +"] serverConn.shutdown(), Exception:"+e.getMessage() );
					e.printStackTrace();
				}
				
				// Closed only if the socket is still connected; the shutdown above may already
				// have closed it.
				if(socket.isConnected())
				{
					try{
						Logger.debug("[" + this + "] socks.close()");
						socket.close();
					}catch(Exception e){
						Logger.debug("["+ this +"] socks.close(), Exception:"+e.getMessage() );
						e.printStackTrace();
					}
				}
				Logger.debug("SHTTPRequestProcessor", "run", "Response OK : " + socket.toString());
			}
			
		}

		Logger.debug("[" + this + "] SHTTPRequestProcessor.run(), done");
	}

}
