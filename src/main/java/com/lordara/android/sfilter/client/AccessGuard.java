/*
 * Gates access behind a one-time URL token and a random access cookie. generateToken makes a
 * 12-byte hex token and a 20-byte hex cookie value. checkCookie sets accessGranted when an
 * SFPXACCESS cookie matches the stored value. handleAccess answers a request whose SFPXTOK query
 * value matches the token with a script redirect that drops that parameter and sets the cookie,
 * and answers any other request with 403. The three instance methods do nothing while enabled is
 * false.
 */
package com.lordara.android.sfilter.client;

import com.lordara.android.sfilter.core.SourceRequestCookies;
import com.lordara.android.sfilter.util.Hex;
import com.lordara.android.sfilter.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

final class AccessGuard{

	private boolean initialized = false;
	/**
	 * Counts denied requests up to 3; at 3 every request is denied without reading its token, and
	 * only a successful match resets it to 0.
	 */
	private int failedAttempts = 0;
	private String token = null;
	private String accessCookieValue = null;		
	
	boolean accessGranted= false;
	boolean enabled= false;
	
	protected final String generateToken() throws NoSuchAlgorithmException {
		if(!this.enabled){
			return "";
		}
		// Regenerating after a grant issues a fresh token and cookie on the next call, so the
		// previous cookie stops matching in checkCookie.
		if(this.accessGranted || this.token == null){
			byte[] tokenbyte = new byte[12];
			byte[] cookiebyte = new byte[20];
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.nextBytes(tokenbyte);
			this.token = Hex.dumpHex(tokenbyte);
			sr.nextBytes(cookiebyte);
			this.accessCookieValue = Hex.dumpHex(cookiebyte);
		}
		return this.token;
	}
	
	final void checkCookie(SourceRequestCookies srcCookies){
		if(!this.enabled){
			return;
		}
		
		String cookiestring[] = srcCookies.getCookie("SFPXACCESS");
		if(cookiestring != null){
			if(cookiestring.length > 0){
				for(int i=0;i<cookiestring.length;i++){
					if(cookiestring[i].equals(this.accessCookieValue)){
						this.accessGranted= true;
						return;
					}
				}
			}
		}
		// A missing cookie or one that matches no stored value revokes access, including before
		// any cookie value has been generated.
		this.accessGranted= false;
		return;
	}
	
	final void handleAccess(HttpRequest request, HttpResponse response) throws UnsupportedEncodingException{
		if(!this.enabled){
			return;
		}
		String uri = request.getRequestLine().getUri();
		String token = null;
		String originurl = null;
		int tkstartidx = uri.indexOf("?");
		// Example: for "/page?a=1&SFPXTOK=abc", originurl is "/page" and "a=1&SFPXTOK=abc" is
		// parsed into name/value pairs.
		if(tkstartidx != -1 && (this.failedAttempts < 3)){
			token = uri.substring(tkstartidx+1, uri.length());
			originurl = uri.substring(0, tkstartidx);
			List param = HttpUtils.rawParse(token);
			for(int i=0;i<param.size();i++){
				NameValuePair nvp = (NameValuePair)param.get(i);
				String name = nvp.getName();
				String value = nvp.getValue();
				if(name.equals("SFPXTOK")){
					if(value.equals(this.token)){
						StringBuffer redirecturi = new StringBuffer();
						redirecturi.append(originurl);
						boolean firstParam = true;
						for(int j=0;j<param.size();j++){
							NameValuePair nvp2= (NameValuePair)param.get(j);
							String name2= nvp2.getName();
							String value2= nvp2.getValue();
							if(!name2.equals("SFPXTOK")){
								// Rebuilds the query without SFPXTOK, so the example redirects to
								// "/page?a=1"; the other pairs keep their order.
								redirecturi.append(firstParam ? "?" : "&").append(name2).append("=").append(value2);
								firstParam = false;
							}
						}
						String content = "<html><script type=\"text/javascript\">location.href=\""+escapeJsString(redirecturi.toString())+"\";</script></html>";
						response.setStatusCode(HttpStatus.SC_OK);
						response.addHeader("Set-Cookie", "SFPXACCESS="+this.accessCookieValue+"; Path=/");
						StringEntity output = new StringEntity(content);
						response.setEntity(output);
						this.failedAttempts= 0;
						return;
					}
				}
			}
		}
		if(this.failedAttempts < 3){
			this.failedAttempts++;
		}
		response.setStatusCode(HttpStatus.SC_FORBIDDEN);
		StringEntity output = new StringEntity("403 : Access denied");
		response.setEntity(output);
		return;
	}

	// 스크립트 문자열 리터럴 안에 넣을 값의 특수 문자를 이스케이프한다.
	private static String escapeJsString(String value){
		// Backslashes and quotes are escaped so the value cannot end the script string, and '<'
		// and '>' become unicode escapes so "</script>" never appears in the output.
		StringBuffer escaped = new StringBuffer();
		for(int i=0;i<value.length();i++){
			char ch = value.charAt(i);
			switch(ch){
			case '\\': escaped.append("\\\\"); break;
			case '"': escaped.append("\\\""); break;
			case '\'': escaped.append("\\'"); break;
			case '<': escaped.append("\\u003c"); break;
			case '>': escaped.append("\\u003e"); break;
			case '\r': escaped.append("\\r"); break;
			case '\n': escaped.append("\\n"); break;
			default: escaped.append(ch);
			}
		}
		return escaped.toString();
	}
}
