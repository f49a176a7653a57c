/*
 * Checks the integrity of scripts fetched through the filtering HTTP client and reacts when a
 * script fails the check. After handShakeResult reads the server's settings and key,
 * doRequestFilter appends a configured query string to GET requests for .js paths.
 * doResponseFilter then looks for a signature line near the start of each .js or .vbs response and
 * verifies the rest of the body with the HMAC or RSA key that parseKey loaded. Failures route to
 * doErrorProc, which empties the response and, depending on the error mode, may also show a dialog
 * whose button stops the WebView.
 */
package com.lordara.android.sfilter.plugin.webcontent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.WebView;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SHTTPURLPatternChecker;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.URLDecoder;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Mac;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pki.util.Hex;
import com.lordara.provider.crypto.rsa.RSAPrivateCrtKeyImpl;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.RequestLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Settings from the handshake and the parsed key are kept in instance fields and read by the
 * request and response filters on every call.
 */
public class WebContentPlugin extends SHTTPClientPlugin {
	
	// 서버에서 받은 보안 모드 (2 일 때 플러그인 활성화)
	private int secureMode = 0;
	
	// 0 : none
	// 1 : 무결성 검증
	private int scriptVerifyMode = 0;
	
	// 요청 Parameter ( ex) a=1&b=2&c=3 )
	private String scriptRequestParam = "";
	
	// 스크립트 무결성 검증 실패시 처리 모드
	// -1 : 처리하지 않음 
	// 0 : js를 무력화 alert
	// 1 : 웹브라우저 alert 
	// 2 : 웹브라우저 confirm
	// 3 : 프로세스 alert
	// 4 : 프로세스 confirm
	private int errorProcessMode = 0;
	
	public String getPluginName( ) {
		return "WebContentPlugin";
	}

	/**
	 * Nothing is set up here; all configuration arrives later through handShakeResult.
	 */
	public void init(SHTTPClient client, SHTTPClientPlugin[] otherPlugins) {
	}
	
	/**
	 * Indexed by error mode, so valid indexes are 0 to 4; setErrorMessage replaces entries in
	 * place.
	 */
	private String[] errorMessages = 
		new String[] {
		"안전하지 못한 컨텐츠를 차단하였습니다.",
		"안전하지 못한 컨텐츠가 수신되어 보안 브라우저를 정지합니다.",
		"안전하지 못한 컨텐츠가 수신되었습니다. 보안 브라우저를 정지하시겠습니까?",
		"안전하지 못한 컨텐츠가 수신되어 프로그램을 종료합니다.",
		"안전하지 못한 컨텐츠가 수신되었습니다. 프로그램을 종료하시겠습니까?" };
	
	
	/**
	 * 알림창을 발생시킨다. 
	 */
	protected void alertAndAction(String msg, final DialogInterface.OnClickListener listener) {
		
		// The WebView's context is preferred over the Activity, so a dialog attaches to the view
		// that showed the content when both are set.
		Activity activity = (Activity)this.getParam( "Activity");
		Context context = activity;
		
		WebView webview = (WebView)getParam( "WebView");
		if( webview != null) {
			context = webview.getContext();
		}
		// With no context no dialog can be built, so the action runs at once with a null dialog
		// and button 0 and the caller's effect still happens.
		if( context == null) {
			// context 가 없는 경우에는 ..
			if( listener != null) {
				listener.onClick(null, 0);
			}
			return;
		}
		
		final Context a = context;
		final String message = msg;

		// The dialog cannot be dismissed by back or an outside tap, so the listener's action only
		// runs when the button is pressed.
		Runnable run = new Runnable() {
			public final void run() {
				AlertDialog dialog = new AlertDialog.Builder( a )
				.setMessage(message)
				.setPositiveButton("확인", listener)
				.setCancelable(false)
				.create();
				dialog.show();
			}
		};
		
		// Dialogs must be created on the UI thread, so the work is posted to the WebView's handler
		// or the Activity's UI thread; with neither, nothing is shown.
		if( webview != null) {
			webview.getHandler().post(run);
		}
		else if( activity != null) {
			activity.runOnUiThread(run);
		}
	}
	
	public String getDefErrorMessage(int errorMode) {
		return errorMessages[errorMode];
	}
	
	public void setErrorMessage(int errorMode, String message) {
		errorMessages[errorMode] = message;
	}
	
	public String getErrorMessage( int errorMode, HttpRequest request) {
		
		// For example, mode 0 and a request for "/a.js" gives the mode-0 message followed by a
		// blank line and "(/a.js)".
		StringBuffer sb = new StringBuffer( getDefErrorMessage( errorMode) );
		sb.append( "\n\n(").append( request.getRequestLine().getUri()).append(")");
		return sb.toString();
	}
	/**
	 * 확인창을 발생시키고, '예' 선택 시 listener 를 호출한다.  
	 */
	protected void confirmAndAction(String msg, final DialogInterface.OnClickListener listener) {

		// Context selection and the no-context fallback match alertAndAction, so without a context
		// the action runs as if "yes" had been chosen.
		Activity activity = (Activity)this.getParam( "Activity");
		Context context = activity;
		
		WebView webview = (WebView)getParam( "WebView");
		if( webview != null) {
			context = webview.getContext();
		}

		Logger.debug( "[v1.5.3]WebContentPlugIN", "confirmAndAction", msg +" "+ listener);
		if( context == null) {
			// context 가 없는 경우에는 ..
			if( listener != null) {
				listener.onClick(null, 0);
			}
			return;
		}
		
		final Context a = context;
		final String message = msg;

		Runnable run = new Runnable() {
			public final void run() {
				AlertDialog dialog = new AlertDialog.Builder( a )
				.setMessage(message)
				.setPositiveButton("예", listener)
				.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
		};
		
		if( webview != null) {
			webview.getHandler().post(run);
		}
		else if( activity != null) {
			activity.runOnUiThread(run);
		}
	}
	
	public void requestKillProcess( ) {
		// Without an Activity there is no package or system service to act on, so the request is
		// dropped.
		Activity activity = (Activity)getParam( "Activity");
		if( activity == null)	
			return;
		
		// 프로세스 죽여버리기
		if( Integer.parseInt(Build.VERSION.SDK) == 8 ) {
			// On SDK level 8 the package is restarted immediately through ActivityManager.
			ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage( activity.getPackageName() );
		}
		else {
			// SDK 8 이외의 경우: 프로세스가 백그라운드로 내려갈 때까지 기다린 후 종료
			final Activity rootActivity = activity;
			// On other levels a separate thread waits so the caller's UI thread is not blocked
			// while the process is still in front.
			new Thread( new Runnable() {
				public void run() {
					ActivityManager activityManager = (ActivityManager)rootActivity
					.getSystemService(Context.ACTIVITY_SERVICE);
					String packageName = rootActivity.getApplicationInfo().processName;
					
                    // Polls the running processes until this app's process reaches importance 400
                    // or higher, the platform's background level, then restarts the package;
                    // otherwise it yields and checks again.
                    while (true) {
                        List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
                        
                        for( ActivityManager.RunningAppProcessInfo app : apps) {
                        	if( app.processName.equals( packageName)) {
                        		// 찾았다.. 이제 기다림..
                        		if( app.importance >= 400) {
                        			activityManager.restartPackage( rootActivity.getPackageName() );
                        		}
                        		else {
                        			java.lang.Thread.yield();
                        		}
                        		break;
                        	}
                        }
                    }
				}
			}, "SFilterWebContentPlugin process killer").start();
		}
	}
	
	protected void doErrorProc( int errorMode, HttpRequest request, HttpResponse response) {
		
		final WebView webview = (WebView)getParam( "WebView");
		// Process-level modes 3 and 4 are mapped to browser-level modes 1 and 2 before the message
		// is built, so the browser-stop message and action are used for them.
		if( errorMode == ERRORMODE_CLOSEAPP_AND_ALERT)	// 프로세스 컨트롤
			errorMode = ERRORMODE_CLOSEBROWSER_AND_ALERT;
		else if( errorMode == ERRORMODE_CLOSEAPP_BY_CONFIRM)
			errorMode = ERRORMODE_CLOSEBROWSER_BY_CONFIRM;

		String errorMessage = getErrorMessage( errorMode, request);
		
		// Every handled mode empties the response; modes 1 and 2 also show a dialog whose button
		// stops loading, clears the view and makes the WebView unclickable. Any other value,
		// including -1, leaves the response untouched.
		switch( errorMode) {
		case ERRORMODE_BLOCKJS_AND_ALERT:
			disableResponse( response);
			break;
		case ERRORMODE_CLOSEBROWSER_AND_ALERT:
			alertAndAction( errorMessage, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						// Page 정지
						if( webview != null) {
							webview.stopLoading();
							webview.clearView();
							webview.setClickable( false);
						}
					}
			});
			// The response is disabled right away, because the dialog is only posted and the
			// user's answer comes later.
			disableResponse( response);
			break;
		case ERRORMODE_CLOSEBROWSER_BY_CONFIRM:
			confirmAndAction( errorMessage, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						// Page 정지
						if( webview != null) {
							webview.stopLoading();
							webview.clearView();
							webview.setClickable( false);
						}
					}
			});
			disableResponse( response);
			break;
		case ERRORMODE_CLOSEAPP_AND_ALERT:
			alertAndAction( errorMessage, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					requestKillProcess( );
				}
			});
			disableResponse( response);
			break;
		case ERRORMODE_CLOSEAPP_BY_CONFIRM:
			confirmAndAction( errorMessage, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					requestKillProcess( );
				}
			});
			disableResponse( response);
			break;
		default:
			break;
		}	
	}
	
	/**
	 * When not ERRORMODE_NONE this local setting overrides the mode sent by the server.
	 */
	private int forceErrorMode = ERRORMODE_NONE;
	
	public static final int ERRORMODE_NONE = -1; 
	public static final int ERRORMODE_BLOCKJS_AND_ALERT = 0;
	public static final int ERRORMODE_CLOSEBROWSER_AND_ALERT = 1;
	public static final int ERRORMODE_CLOSEBROWSER_BY_CONFIRM = 2;
	public static final int ERRORMODE_CLOSEAPP_AND_ALERT = 3;
	public static final int ERRORMODE_CLOSEAPP_BY_CONFIRM = 4;
	
	public void setForceErrorMode(int forceErrorMode) {
		this.forceErrorMode = forceErrorMode;
	}
	
	/**
	 * For example, with forceErrorMode -1 and a server mode of 2 the result is 2; after
	 * setForceErrorMode(0) it is 0 whatever the server sent.
	 */
	protected int getErrorMode( ) {
		
		if( forceErrorMode != ERRORMODE_NONE)
			return forceErrorMode;
		else
			return errorProcessMode;
	}
	
	/**
	 * Uses the effective mode; the filters use this path only when a signature does not match.
	 */
	protected void doErrorProc( HttpRequest request, HttpResponse response) {
		int errorMode = getErrorMode( );

		doErrorProc( errorMode, request, response);
	}
	
	/**
	 * Created as an empty entity during the handshake, so disabled responses carry no body.
	 */
	private StringEntity dummyEntity = null;
	
	protected HttpEntity getDummyEntity( ) {
		return dummyEntity;
	}
	
	public void disableResponse( HttpResponse response) {
		
		// js 에 대해서 에러 처리시 , 무력화한다.
		response.setStatusCode( HttpStatus.SC_INTERNAL_SERVER_ERROR);
		// A 500 status with an empty body means the browser gets no script content to run.
		response.setEntity( getDummyEntity( ));
	}

	/**
	 * script 의 무결성 검증정책을 가져올 수 있어야 한다. 
	 */
	public void handShakeResult(SHTTPClient client, List<NameValuePair> infoList) {
		
		// Starts false so any exception below leaves the plugin disabled.
		boolean enabled = false;
		String keyPrefix = null;
		
		try {
			byte[] keyData = null;
			try {
				for( int i = 0; i < infoList.size(); i ++ ) {
					NameValuePair item = infoList.get(i);
					String key = item.getName();
					String value = item.getValue();
					
					// Key names are matched exactly; unknown names are ignored and a later
					// duplicate overwrites an earlier value.
					if( key.equals( "WebContentSecureMode")) {
						secureMode = Integer.parseInt( value );
					}
					else if( key.equals("WebContentScriptVerify")) {
						scriptVerifyMode = Integer.parseInt( value );
					}
					else if( key.equals("WebContentScriptVerifyParam")) {
						keyPrefix = value;
					}
					else if( key.equals("WebContentScriptRequestParam")) {
						scriptRequestParam = value;
					}
	                else if( key.equals("WebContentErrorProcessMode")) {
	                    errorProcessMode = Integer.parseInt( value );
	                }
				}
				// The key parameter is URL-decoded first and then Base64-decoded into DER bytes
				// for parseKey.
				if( keyPrefix != null)
					keyData = UltraBase64.decode( URLDecoder.decode( keyPrefix ) );
			}
			catch( Exception e ) {
				// 설정값을 읽지 못한 경우 키 정보는 로그에 남기지 않는다.
				keyPrefix = "null";
				throw e;
			}
			if( keyPrefix == null)
				keyPrefix = "null";
			else {
				// Only a masked form is kept for the log, for example "abcdefghij" becomes
				// "ab...fghij".
				keyPrefix = keyPrefix.substring(0,2) + "..." +
					keyPrefix.substring( keyPrefix.length()-5, keyPrefix.length() );
				parseKey( keyData );
			}
			
			// 일단 js 에 대해서 검증만 하면된다...
            enabled = ( secureMode == 2) && 
                      (scriptVerifyMode == 1);
            
           // Built only after parsing succeeds, so an earlier exception skips it.
           dummyEntity = new StringEntity( "");

		}
		catch( Exception e ) {
			Logger.error("[v1.5.3]WebContentPlugin", "handShakeResult", "init error",e);
		}
		// Runs even after an error, so a failed handshake always turns the plugin off.
		setEnabled( enabled);
		Logger.info("[v1.5.3]WebContentPlugin", "handShakeResult", "$PluginEnabled=" + enabled +
			   ", WebContentSecureMode=" + this.secureMode + 
			   ", WebContentScriptVerify=" + this.scriptVerifyMode + 
			   ", WebContentScriptVerifyParam=" + keyPrefix +
			   ", WebContentScriptRequestParam=" + this.scriptRequestParam);
	}

	/**
	 * Marker that must appear within the first eleven bytes of a script; the Base64 signature
	 * follows it up to the first ']'.
	 */
	private static String prefixTag = "INISEAL:[";
	
	/**
	 * Matching is case-insensitive and covers only GET requests for paths ending in .js or .vbs.
	 */
	public boolean isTargetRequest( String uri, HttpRequest request) {
		
		RequestLine requestLine = request.getRequestLine();
		uri = uri.toLowerCase();
		if( requestLine.getMethod().equals("GET") && 
			(uri.endsWith(".js") || uri.endsWith(".vbs")) ) {
			return true;
		}
		else
			return false;
	}

	public PluginRequestFilterResult doRequestFilter(boolean isSSL, SHTTPClient client,
			HttpRequest request) {
		
		try {
			RequestLine requestLine = request.getRequestLine();
			String uri = requestLine.getUri();
			int pos = uri.indexOf("?");
			
			// The path is the URI without its query, and it decides whether the request is
			// rewritten.
			String path = (pos > 1) ? uri.substring(0, pos) : uri;
			
			StringBuffer reusltURL = new StringBuffer( uri );

			// 현재는 js 에 대해서만로 한정한다.
			if( requestLine.getMethod().equals("GET") && 
				path.toLowerCase().endsWith(".js") ) {

				// For example, "/a.js?x=1" gets "&" and "/a.js" gets "?" before the parameter;
				// "/a.js?" gets nothing, since the '?' is already last.
				if( pos != -1) {
					int equalPos = reusltURL.indexOf("=", pos);
					if( equalPos > pos || pos < reusltURL.length() - 1)
						reusltURL.append("&");
				}
				else
					reusltURL.append("?");
				
				reusltURL.append( scriptRequestParam);
				
				// The new request keeps every original header but always uses GET with no entity.
				HttpRequest newRequest = HttpUtils.newHttpReuqest( "GET", reusltURL.toString(), request.getAllHeaders(), null );
				return new BasicPluginActionResult( newRequest);
			}
		}
		catch( Exception e ) {
			Logger.error("[v1.5.3]WebContentPlugin", "doRequestFilter", "error", e);
		}
		return BasicPluginActionResult.NoneResult;
	}

	public void doResponseFilter( boolean isSSL, SHTTPClient client,
			HttpRequest request, HttpResponse response) {

		RequestLine requestLine = request.getRequestLine();
		String uri = requestLine.getUri();
		int pos = uri.indexOf("?");
		// The same path split as the request filter, so the query string added there does not
		// affect the extension check.
		String path = (pos > 1) ? uri.substring(0, pos) : uri;
		
		boolean isTargetReq 
			= isTargetRequest( path, request );
		
		try {
			if( isTargetReq ) {

				HttpEntity entity = response.getEntity();
				// A known length under 20 bytes cannot hold a marker and signature, so the script
				// is blocked with mode 0; an unknown length of -1 passes on.
				if( entity.getContentLength() >= 0 && entity.getContentLength() < 20 ) {
					/**
					 * 데이터가 너무 부족하다. 
					 */
					Logger.error("[v1.5.3]WebContentPlugin", "doResponseFilter", "Entity data is not enough" );
					doErrorProc( 0, request, response );
					return;
				}
				// Buffering lets the body be read here into a byte array and still be returned to
				// the browser when valid.
				BufferedHttpEntity bufferedEntity = new BufferedHttpEntity( entity);
				response.setEntity( bufferedEntity);
				byte[] data = EntityUtils.toByteArray( bufferedEntity );
				
				// Tries offsets 0 to 10; begin becomes the first byte after the marker.
				int begin = -1;
				int index = 0;
				// 이 js 의 서명 정보가 들어가 있는 위치를 찾는다. 
				while( index < data.length && index <= 10 ) {
					String marker = new String( data, index, prefixTag.length());
					if( prefixTag.equals( marker )) {
						begin = index + prefixTag.length( );
						break;
					}
					index ++ ;
				}

				if( begin == -1) {
					Logger.error("[v1.5.3]WebContentPlugin", "doResponseFilter", "Can't find INISEAL prefix tag" );
					doErrorProc( 0, request, response );
					return;
				}

				int bracePos = -1;
				index = begin;
				// Scans at most 601 bytes from begin for the first ']' and then the next '\n'
				// after it; the line break separates the signature line from the signed body.
				while( index < data.length && index <= begin+600 ) {
					
					if( data[index] == ']' && bracePos == -1 )
						bracePos = index;

					if( bracePos != -1 && data[index] == '\n')
						break;
					
					index ++ ;
				}
				// 범위 안에서 줄바꿈을 찾지 못한 경우
				if( index >= data.length || index > begin+600 )
					index = -1;

				// Structural errors always use mode 0, which only empties the response, not the
				// configured error mode.
				if( bracePos == -1 ) {
					Logger.error("[v1.5.3]WebContentPlugin", "doResponseFilter", "Can't find INISEAL suffix tag" );
					doErrorProc( 0, request, response );
					return;
				}
				
				if( index == -1 ) {
					Logger.error("[v1.5.3]WebContentPlugin", "doResponseFilter", "Can't find linefeed" );
					doErrorProc( 0, request, response );
					return;
				}
				
				// 인증부분을 찾음
				int sigLen = bracePos - begin;
				// For example, with begin at 11 and ']' at 39 the signature text is 28 bytes long.
				byte[] sigB64Data = new byte[ sigLen];
				System.arraycopy(data, begin, sigB64Data, 0, sigLen);
				byte[] sigData = UltraBase64.decode( URLDecoder.decode( new String( sigB64Data ) ) );
				
				Logger.debug("[v1.5.3]WebContentPlugin", "doResponseFilter.sealInfo", "'" + new String( sigB64Data )+"'" );
				
				// Only the bytes after the line break are verified, so the signature line itself
				// is not part of the signed data.
				boolean valid = verifyJSContent( sigData, data, index+1, data.length - index -1);

				Logger.debug("[v1.5.3]WebContentPlugin", "doResponseFilter.verify", String.valueOf(valid) );
				
				// Only a signature mismatch uses the configured or forced error mode.
				if( ! valid ) {
					doErrorProc( getErrorMode( ), request, response );
				}
			}
		}
		catch( Exception e ) {
			Logger.error("[v1.5.3]WebContentPlugin", "doResponseFilter", "error", e);
			// Any exception while checking a target script blocks it with mode 0.
			if( isTargetReq )
				doErrorProc( 0, request, response );
		}
		
		return;
	}

	/**
	 * 0 means no key loaded, 1 means HMAC and 2 means RSA; parseKey sets it.
	 */
	private int verifyType = 0;
	private SecretKeySpec hmacKeySpec = null;
	private RSAPrivateCrtKeyImpl rsaPrivateKey = null;
	
	protected void parseKey( byte[] keyData ) 
		throws StreamCorruptedException, ASN1Exception, IOException, 
			   ClassNotFoundException, InvalidKeyException {
		
		// key handling
		AlgorithmID algid = new AlgorithmID( );
		// The key data is a DER AlgorithmID whose OID chooses the method and whose parameter holds
		// the key bytes.
		algid.decode( new DERDecoder(keyData) );

		String algorithmOID = algid.getAlgName();
		byte[] keyParam = algid.getParameter();
		
		Logger.debug("[v1.5.3]WebContentPlugin", "parseKey", algid.getAlgName() );
		if( "1.2.840.113549.2.7".equals(algorithmOID) ) {
			verifyType = 1;
			// The HMAC key is 20 bytes taken after skipping the first two bytes of the parameter.
			hmacKeySpec 
				= new SecretKeySpec( keyParam, 2, 20, "HMACwithSHA1");
			Logger.debug("[v1.5.3]WebContentPlugin", "parseKey", algid.getAlgName() +" , HMAC key loaded" );
		}
		else if( "1.2.840.113549.1.1.5".equals(algorithmOID) ) {
			// The whole parameter is passed to the RSA key constructor; any other OID leaves
			// verifyType and the keys unchanged.
			verifyType = 2;
			rsaPrivateKey = new RSAPrivateCrtKeyImpl( algid.getParameter( ));
		}
	}
	
	private SHTTPURLPatternChecker urlPatternChecker = null;
	
	protected boolean verifyJSContent( byte[] sig, byte[] data, int offset, int length ) {
		try {
			// Both branches compute a value over the body and compare it byte by byte with the
			// decoded signature; a length difference fails at once.
			if( verifyType == 1 ) {
				Mac signer = Mac.getInstance("HMACwithSHA1", "Lordara");
				signer.init( hmacKeySpec );
				signer.update( data, offset, length );
				byte[] sign = signer.doFinal( );
				Logger.debug("[v1.5.3]WebContentPlugin", "verifyJSContent_type1", "\""+ Hex.dumpHex(sig)+"\" ==? \""+ Hex.dumpHex( sign)+"\"" );
				if( sign.length == sig.length ) {
					for( int i = 0; i < sign.length; i ++ ) {
						if( sign[i] != sig[i] )
							return false;
					}
					return true;
				}
				else
					return false;
			}
			else if( verifyType == 2 ) {

				// The stored key signs the body and the result is compared with the received
				// signature, which can match only because this signature scheme gives the same
				// output for the same key and data.
				Signature sign = Signature.getInstance("SHA1withRSA", "Lordara");
				sign.initSign( rsaPrivateKey );
				sign.update( data, offset, length );
				byte[] signedData = sign.sign();

				if( signedData.length == sig.length) {
					Logger.debug("[v1.5.3]WebContentPlugin", "verifyJSContent_type2", "\""+ Hex.dumpHex(sig)+"\" ==? \""+ Hex.dumpHex( signedData)+"\"" );
					for( int i = 0; i < signedData.length; i ++ ) {
						if( signedData[i] != sig[i] )
							return false;
					}
					return true;
				}
				else
					return false;
			}
			else {
				// With no key type loaded, every script is accepted.
				return true;
			}
		}
		catch( InvalidKeyException e) {
			Logger.debug("[v1.5.3]WebContentPlugin", "verifyJSContent", "err", e);
		}
		catch( NoSuchAlgorithmException e) {
			Logger.debug("[v1.5.3]WebContentPlugin", "verifyJSContent", "err", e);
		}
		catch( NoSuchProviderException e) {
			Logger.debug("[v1.5.3]WebContentPlugin", "verifyJSContent", "err", e);
		}
		catch( IllegalStateException e) {
			Logger.debug("[v1.5.3]WebContentPlugin", "verifyJSContent", "err", e);
		}
		catch( SignatureException e) {
			Logger.debug("[v1.5.3]WebContentPlugin", "verifyJSContent", "err", e);
			return false;
		}
		// Each caught exception ends here or returns false, so a verification error counts as a
		// mismatch.
		return false;
	}

}
