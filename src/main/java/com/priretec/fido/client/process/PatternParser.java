/*
 * Pulls single values out of an input message with two case-insensitive regular expressions, one
 * for the app ID and one for the operation. Each extractor logs its input, runs find() on the
 * message and returns the first capture group, trimmed. It returns null when the input is null or
 * nothing matches.
 */
package com.priretec.fido.client.process;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.tokenmanager.TextDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternParser {
	
    private static final String CLASS_NAME = "";
	/**
	 * Both patterns are compiled once, when the class loads, and are shared by every call, while
	 * each call creates its own Matcher.
	 */
	private static Pattern PTN_APPID = Pattern.compile(TextDecoder.decode(""), Pattern.CASE_INSENSITIVE);
	private static Pattern PTN_OP = Pattern.compile(StatusCode.xorChars(""), Pattern.CASE_INSENSITIVE);

	/**
	 * 입력 메시지의 appID 정보를 추출
	 */
	public static String extractAppId(String inputStr) {
        final String METHOD_NAME = TextDecoder.decode("");
        OnePassLogger.d(CLASS_NAME, METHOD_NAME, StatusCode.xorChars(""));
        OnePassLogger.i(CLASS_NAME, METHOD_NAME, StatusCode.xorChars("") + inputStr);
        
        String appID = null;
        if(inputStr != null) {
        	Matcher m = PTN_APPID.matcher(inputStr);
            if(m.find()) {
            	// If group 1 does not exist or took no part in the match, group() or trim()
            	// throws. The catch logs the error, and appID stays null.
            	try {
            		appID = m.group(1).trim();
            	} catch (Exception e) {
            		OnePassLogger.e(CLASS_NAME, METHOD_NAME, StatusCode.xorChars("") + e.getMessage());
                    System.out.println(TextDecoder.decode("") + inputStr);
            	}
            } 
        }
        
        OnePassLogger.d(CLASS_NAME, StatusCode.xorChars(""), METHOD_NAME);
        return appID;
    }
    
	/**
	 * 입력 메시지의 op 정보를 추출
	 */
	public static String extractOperation(String inputStr) {
        final String METHOD_NAME = StatusCode.xorChars("");
        OnePassLogger.d(CLASS_NAME, METHOD_NAME, TextDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, METHOD_NAME, TextDecoder.decode("") + inputStr);
        
        String op = null;
        if(inputStr != null) {
        	Matcher m = PTN_OP.matcher(inputStr);
            if(m.find()) {
            	// Handled the same way as extractAppId: only the first match counts, and any
            	// failure here returns null.
            	try {
            		op = m.group(1).trim();
            	} catch (Exception e) {
            		OnePassLogger.e(CLASS_NAME, METHOD_NAME, TextDecoder.decode("") + e.getMessage());
                    System.out.println(StatusCode.xorChars("") + inputStr);
            	}
            } 
        }
        
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), METHOD_NAME);
        return op;
    }
	
}
