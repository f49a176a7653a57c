/*
 * Connects WebViews to a PKI plugin through app-wide broadcasts. handle tags a WebView's user
 * agent with a generated SWVID, keeps the view under that id and exposes this object to page
 * scripts. validateCMPForm then rewrites forms whose action starts with s-http: into calls on that
 * interface. Each call reads the SWVID back from the user agent and sends a plugin-execute
 * broadcast with the view's local proxy port and the form values. The other way, a receiver
 * registered by the constructor until destroy finds the view by SWVID and stops it or loads a URL.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.INISAFEMobilianConstants;
import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.client.SHTTPClientProxyConfigListener;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.util.PolicyMap;

import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpHost;

/**
 * PKI 처리를 위해 브라우저와 연동하는 인터렉션을 담당한다.
 * 이 기능은 PKI Plugin을 호출하기 위해 사용된다.
 *
 */
public class BrowserHandlerForPKI {
	/**
	 * Built on first use and cached for the whole process, so the interfaceName of the first
	 * instance that asks is the one baked into the script.
	 */
	private static String convertShttpFuncScript = null;

	private Context context = null;

	/**
	 * SWVID를 키로 등록된 WebView 목록
	 */
	HashMap<String, WebView>	webViews = new HashMap<String, WebView>();

	/**
	 * javascript에서 AndroidBrowser와 통신을 위해 설정되는 namespace
	 */
	private String interfaceName = "shttpProtocolFunc";

	/**
	 * s-http를 위한 webview를 관리하는 receiver
	 */
	private BroadcastReceiver receiver = null;

	/**
	 * shttpProtocolFunc를 가지고 있다.
	 */
	public String getConvertShttpFuncScript() {
		if(convertShttpFuncScript==null) {
			StringBuffer sb = new StringBuffer();
			sb.append("for (var i=0; i<document.forms.length; i++ ) {\n");
			sb.append("	var actionUrl = document.forms[i].action;\n");
			// Actions shorter than ten characters are skipped, then any whose first seven
			// characters are not s-http:; the rest after the colon is taken as the function name.
			sb.append("	if( actionUrl.length < 10 ) continue;\n");
			sb.append("	var prefix = actionUrl.substring(0,7);\n");
			sb.append("	if( prefix != \"s-http:\" ) continue;\n");
			sb.append("	var funcName = actionUrl.substring(7,actionUrl.length);\n");
			sb.append("	var resolvedFuncName = funcName+\"()\";\n");
			sb.append("	if( funcName == \"IssueCertificate\" ) {\n");
			sb.append("		var frm = document.forms[i];\n");
			// The parameter expression is evaluated when the script runs, so the form field values
			// present at that moment are embedded as quoted arguments in the action string, not
			// read again on submit.
			sb.append("		resolvedFuncName = funcName+\"(\"+"+issueCertificateParams+"+\")\";\n");
			sb.append("	} else if ( funcName == \"UpdateCertificate\" ) {\n");
			sb.append("		var frm = document.forms[i];\n");
			sb.append("		resolvedFuncName = funcName+\"(\"+"+updateCertificateParams+"+\")\";\n");
			sb.append("	} else if ( funcName == \"DeleteCertificate\" ) {\n");
			sb.append("		var frm = document.forms[i];\n");
			sb.append("		resolvedFuncName = funcName+\"(\"+"+deleteCertificateParams+"+\")\";\n");
			// Any name starting with ManageCert passes only the user agent and skips the generic
			// rewrite below.
			sb.append("	} else if ( funcName.indexOf(\"ManageCert\") == 0 ) {\n");
			sb.append("		document.forms[i].action = \"javascript:window."+interfaceName+".ManageCert( navigator.userAgent )\";\n");
			sb.append("		continue;\n");
			sb.append("	}\n");
			// Names other than the three CMP actions keep the empty argument list, becoming a call
			// to a same-named interface method with no arguments.
			sb.append("	document.forms[i].action = \"javascript:window."+interfaceName+".\"+resolvedFuncName;\n");
			sb.append("}\n");
			convertShttpFuncScript = sb.toString();
		}
		return convertShttpFuncScript;
	}

	private static String issueCertificateParams = toJsParamList(new String[]{
		"navigator.userAgent",
		"frm.CAName.value",
		"frm.CMPServerAddr.value",
		"frm.CMPServerPort.value",
		"frm.IssueRefID.value",
		"frm.IssuePassword.value",
		"frm.SuccessURL.value"
	});

	private static String updateCertificateParams = toJsParamList(new String[]{
		"navigator.userAgent",
		"frm.CAName.value",
		"frm.CMPServerAddr.value",
		"frm.CMPServerPort.value",
		"frm.CertSubjectDN.value",
		"frm.CertIssuerDN.value",
		"frm.CertSerialNumber.value",
		"frm.SuccessURL.value"
	});

	private static String deleteCertificateParams = toJsParamList(new String[]{
		"navigator.userAgent",
		"frm.CAName.value",
		"frm.DeleteCertSerialNumber.value",
		"frm.SuccessURL.value"
	});

	/**
	 * Builds a JavaScript expression that yields the given expressions as a comma-separated list
	 * of double-quoted values; for {"a", "b"} it returns "\""+a+"\", "+"\""+b+"\"", which
	 * evaluates to "A", "B" when a and b hold A and B.
	 */
	private static String toJsParamList(String[] params) {
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<params.length; i++) {
			sb.append("\"\\\"\"+");
			sb.append(params[i]);
			if(i+1 < params.length)
				sb.append("+\"\\\", \"+");
			else
				sb.append("+\"\\\"\"");
		}
		return sb.toString();
	}

	/**
	 * The receiver is registered at once and stays registered until destroy; this context also
	 * sends every plugin broadcast in this class.
	 */
	public BrowserHandlerForPKI(Context ctx) {
		this.context = ctx;
		receiver = createBroadcastReceiver();
		IntentFilter filter = null;
		filter = new IntentFilter(INISAFEMobilianConstants.ACTION_SHTTP_BROWSER_CONTROL);
		ctx.registerReceiver(receiver, filter);
	}

	/**
	 * For a localhost URL the port is the URL's own port (-1 if none is written); for any other
	 * host the application context, which must implement SHTTPClientProxyConfigListener, maps host
	 * and port to a local port. Any exception, such as a null or malformed URL or an application
	 * context of another type, gives -1.
	 */
	private int getLocalProxyPort(WebView view) {
		int localProxyPort = -1;
		try{
			URL url = new URL(view.getUrl());
			String proxyHost = url.getHost();
			localProxyPort = url.getPort();
			if(!"localhost".equals(proxyHost)) {
				HttpHost server = null;
				if( proxyHost != null )
					server = new HttpHost(proxyHost, localProxyPort);
				localProxyPort = (server != null)
						? ((SHTTPClientProxyConfigListener) context.getApplicationContext()).getPort(server)
						: -1;
			}
		}catch(Exception e){
			Logger.error("[v1.5.42]BrowserHandlerForPKI",
					"getLocalProxyPort", view.getUrl()+", "+view.getOriginalUrl());
			localProxyPort = -1;
		}
		return localProxyPort;
	}

	/**
	 * The SWVID from the user agent picks a WebView registered by handle, whose proxy port is
	 * sent; with no view under that id the port is -1.
	 */
	protected Intent createCMPIntent(String userAgent) {
		Intent i = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
		String swvid = parseWVID(userAgent);
		WebView view = webViews.get(swvid);
		int localProxyPort = -1;
		if(view!=null) localProxyPort = getLocalProxyPort(view);
		i.putExtra("SHTTPLocalProxyPort", localProxyPort);
		i.putExtra("PluginName", "AndroidPKIPlugin");
		i.putExtra("SWVID", parseWVID(userAgent));
		i.putExtra("Param", "CMP");
		return i;
	}

	/**
	 * Returns the text between INISWVID/ and the next semicolon, e.g. "Mozilla/5.0
	 * INISWVID/123-45;" gives "123-45". A null agent, a missing key or a missing semicolon gives
	 * an empty string, which matches no id made by setSWVID.
	 */
	public static String parseWVID(String userAgent) {
		if( userAgent!=null ) {
			String findKey = "INISWVID/";
			int st = userAgent.indexOf(findKey);
			if( st != -1 ) {
				int ed = userAgent.indexOf(";", st);
				if( ed != -1 ) {
					String swvid = userAgent.substring(st+findKey.length(),ed);
					Logger.debug("[v1.5.42]BrowserHandlerForPKI", "parseWVID", swvid);
					return swvid;
				}
			}
		}
		return "";
	}

	/**
	 * Page script calls this with the form values in order; the password is masked in the log, and
	 * the values reach the plugin as a map under UrlPolicyMap with CMPAction naming the operation.
	 */
	@JavascriptInterface
	public void IssueCertificate(String userAgent, String CAName, String CMPServerAddr, String CMPServerPort, String IssueRefID, String IssuePassword, String SuccessURL){
		Logger.debug("[v1.5.42]BrowserHandlerForPKI", "IssueCertificate",CAName+", "+CMPServerAddr+", "+CMPServerPort+", "+IssueRefID+", "+"****"+", "+SuccessURL);
		Intent i = createCMPIntent(userAgent);
		i.putExtra("CMPAction", "IssueCertificate");
		PolicyMap policy = new PolicyMap();
		policy.put("CAName", CAName);
		policy.put("CMPServerAddr", CMPServerAddr);
		policy.put("CMPServerPort", CMPServerPort);
		policy.put("IssueRefID", IssueRefID);
		policy.put("IssuePassword", IssuePassword);
		policy.put("SuccessURL", SuccessURL);
		i.putExtra("UrlPolicyMap", policy.getHashMap());
		this.context.sendBroadcast(i);
	}

	@JavascriptInterface
	public void UpdateCertificate(String userAgent, String CAName, String CMPServerAddr, String CMPServerPort, String CertSubjectDN, String CertIssuerDN, String CertSerialNumber, String SuccessURL){
		Intent i = createCMPIntent(userAgent);
		i.putExtra("CMPAction", "UpdateCertificate");
		PolicyMap policy = new PolicyMap();
		policy.put("CAName", CAName);
		policy.put("CMPServerAddr", CMPServerAddr);
		policy.put("CMPServerPort", CMPServerPort);
		policy.put("CertSubjectDN", CertSubjectDN);
		policy.put("CertIssuerDN", CertIssuerDN);
		policy.put("CertSerialNumber", CertSerialNumber);
		policy.put("SuccessURL", SuccessURL);
		i.putExtra("UrlPolicyMap", policy.getHashMap());
		this.context.sendBroadcast(i);
	}

	@JavascriptInterface
	public void DeleteCertificate(String userAgent, String CAName, String DeleteCertSerialNumber, String SuccessURL){
		Intent i = createCMPIntent(userAgent);
		i.putExtra("CMPAction", "DeleteCertificate");
		PolicyMap policy = new PolicyMap();
		policy.put("CAName", CAName);
		policy.put("DeleteCertSerialNumber", DeleteCertSerialNumber);
		policy.put("SuccessURL", SuccessURL);
		i.putExtra("UrlPolicyMap", policy.getHashMap());
		this.context.sendBroadcast(i);
	}

	@JavascriptInterface
	public void ManageCert(String userAgent){
		Intent i = createCMPIntent(userAgent);
		// Overwrites the CMP Param set by createCMPIntent, so the plugin gets a CertManager
		// request with no CMPAction or policy map.
		i.putExtra("Param", "CertManager");
		this.context.sendBroadcast(i);
	}

	/**
	 * Appends " INISWVID/<id>;" to the user agent so page script can send the id back; the
	 * trailing semicolon is what parseWVID looks for.
	 */
	protected String setSWVID(WebView view) {
		String orignal = view.getSettings().getUserAgentString();
		StringBuffer sb = new StringBuffer();
		sb.append(orignal).append(" ");
		sb.append("INISWVID/");
		// The id is the current time in milliseconds without its first four digits, a dash, then
		// the view's hash code.
		String swvid = String.valueOf(System.currentTimeMillis()).substring(4)+"-"+view.hashCode();
		sb.append(swvid);
		sb.append(";");
		String userAgent = sb.toString();
		view.getSettings().setUserAgentString(userAgent);
		Logger.debug("[v1.5.42]BrowserHandlerForPKI", "setSWVID", userAgent);
		return swvid;
	}

	/**
	 * The rewritten actions call the interface that handle adds, so they only work in views passed
	 * to handle, and only forms present when this runs are changed.
	 */
	public void validateCMPForm(WebView view) {
		view.loadUrl("javascript:"+getConvertShttpFuncScript());
	}

	/**
	 * setSWVID must run before the view is stored, because its return value is the key the
	 * receiver and createCMPIntent use to find the view again.
	 */
	public void handle(WebView view) {
		String swvid = setSWVID(view);
		webViews.put(swvid, view);
		view.addJavascriptInterface(this, interfaceName);
	}

	/**
	 * Pairs with the registration in the constructor; the receiver keeps acting on views until
	 * this is called.
	 */
	public void destroy() {
		context.unregisterReceiver(receiver);
	}

	/**
	 * Control broadcasts name a view by SWVID: action 1 stops loading, 2 loads the loadurl extra,
	 * 3 stops and then loads. An unknown SWVID or another action value does nothing, and any
	 * exception is logged rather than thrown.
	 */
	protected BroadcastReceiver createBroadcastReceiver() {
		final BrowserHandlerForPKI handler = this;

		BroadcastReceiver receiver = new BroadcastReceiver(){
			@Override
			public final void onReceive(Context ctx, Intent intent){
				try{
					int action = intent.getIntExtra("action", -1);
					final String swvid = intent.getStringExtra("SWVID");
					if( swvid != null && handler.webViews.containsKey(swvid)) {
						Logger.debug("[v1.5.42]BrowserHandlerForPKI", "Finded target", swvid);
						final WebView view = handler.webViews.get(swvid);
						if( action == 1) {
							Logger.debug("[v1.5.42]SHTTPCommunicator", "receiveBroadCast(stopLoading)", "");
							// Posted at the front of the view's handler queue so the WebView is
							// touched on the thread that owns it, ahead of work already queued.
							view.getHandler().postAtFrontOfQueue(new Runnable(){
								@Override
								public final void run() {
									view.stopLoading();
								}
							});
						} else if( action == 2 ) {
							final String url = intent.getStringExtra("loadurl");
							Logger.debug("[v1.5.42]SHTTPCommunicator", "receiveBroadCast(loadUrl)", url);
							view.getHandler().postAtFrontOfQueue(new Runnable(){
								@Override
								public final void run() {
									view.loadUrl(url);
								}
							});
						} else if( action == 3 ) {
							final String url = intent.getStringExtra("loadurl");
							Logger.debug("[v1.5.42]SHTTPCommunicator", "receiveBroadCast(stopAndLoadUrl)", url);
							view.getHandler().postAtFrontOfQueue(new Runnable(){
								@Override
								public final void run() {
									view.stopLoading();
									view.loadUrl(url);
								}
							});
						}
					} else
						Logger.debug("[v1.5.42]BrowserHandlerForPKI", "There is not target", swvid);
				}catch(Exception e) {
					e.printStackTrace();
					Logger.error("[v1.5.42] BroadcastReceiver","onReceive",e.toString());
				}
			}
		};
		return receiver;
	}

	public String overrideUrl(WebView view, String url) {
		Logger.debug("[v1.5.42]DefaultSHTTPWebViewClient", "shouldOverrideUrlLoading", url);

		if( url != null ) {
			if( url.startsWith("s-http://") ){
				url = INISAFEMobilianUtil.toSHTTPURL(context, url.substring(2));
			}else if( url.startsWith("s-http:ManageCert") ) {
				int localProxyPort = getLocalProxyPort(view);
				// With no port (-1) nothing is sent, but the URL is still set to null below.
				if( localProxyPort != -1 ) {
					Intent i = new Intent();
					i.setAction(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
					i.putExtra("PluginName", "AndroidPKIPlugin");
					i.putExtra("SHTTPLocalProxyPort", localProxyPort);
					i.putExtra("Param", "CertManager");
					context.sendBroadcast(i);
					Logger.debug("[v1.5.42]BrowserHandlerForPKI", "overrideURL", url+", executedPlugin:"+localProxyPort);
				}
				url = null;
			}
		}

		return url;
	}
}
