/*
 * Holds shared constants: preference file names, intent action strings for request and response
 * dispatch, abort, plugin and control messages, browser flag bits, and the size limit the request
 * and response intents use to choose inline data or a file.
 */
package com.lordara.android.sfilter.client;

/**
 * 공통 상수 클래스
 */
public class INISAFEMobilianConstants {

	public static final String PREF_HOSTS = "SFilterHosts"; //Host Cache
	public static final String PREF_ENV = "SFilterEnv"; //환경 설정 Cache
	public static final String PREF_LANGS = "SFilterLangs"; //다국어 지원
	public static INISAFEMobilianConstants CONSTANT = null;
	
	public static String ACTION_SHTTP_REQUEST_DISPATCH = "ACTION_SHTTP_REQUEST_DISPATCH";
	public static String ACTION_SHTTP_RESPONSE_DISPATCH = "ACTION_SHTTP_RESPONSE_DISPATCH";
	public static String ACTION_SHTTP_REQUEST_ABORT = "ACTION_SHTTP_REQUEST_ABORT";
	public static String ACTION_SHTTP_PLUGIN_EXECUTE = "ACTION_SHTTP_PLUGIN_EXECUTE";
	public static String ACTION_SHTTP_BROWSER_CONTROL = "ACTION_SHTTP_BROWSER_CONTROL";
	public static String ACTION_SHTTP_PROXY_CONTROL = "ACTION_SHTTP_PROXY_CONTROL";
	
	// flags
	public static final int FLAG_BROWSER_STOPLOADING = 1 << 0; 
	public static final int FLAG_BROWSER_LOADURL = 1 << 1;
	/**
	 * Equals 3 (bit 0 | bit 1), asking to stop loading and load a URL.
	 */
	public static final int FLAG_BROWSER_STOPLOADING_AND_LOADURL = FLAG_BROWSER_STOPLOADING | FLAG_BROWSER_LOADURL;
	public static final int FLAG_PKIACTIVITY_LAUNCH = 1 << 2;
	
	/**
	 * Not final, so it can be changed at run time and affects later intents.
	 */
	public static long MAX_COMM_DATA_LENGTH = 600*1024; //600KB, ALT_* enable when data size over MAX_COMM_DATA_LENGTH
	public static final boolean ALTDATA_ENABLED = true;
	
	/**
	 * Creates the instance on the first call and returns that same one afterward.
	 */
	public static INISAFEMobilianConstants getInstace(){
		if(CONSTANT == null){
			CONSTANT = new INISAFEMobilianConstants();
		}
		return CONSTANT;
	}
}
