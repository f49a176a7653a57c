package com.lordara.android.sfilter.util;

import android.content.Intent;
import android.os.Bundle;

import com.lordara.android.sfilter.core.Logger;

import java.util.StringTokenizer;

public class UsefulUtil {

	/**
	 * 키워드를 파라미터로 받아 해당 문자열에서 키워드의 위치를 리턴한다.
	 * 
	 * 설정 : 
	 * <pre>
	 * - 없음.
	 * </pre>
	 * 
	 * @param org (String) 검색할 대상 문자열
	 * @param key (String) 검색할 키워드 문자열
	 * @return String 키워드의 위치를 반환한다.
	 */
	public static String charactorAt(String org, String key){
		// Positions are 1-based, and only single-character keys can match because each character
		// is compared alone; for example org "a,b,c" with key "," gives "2, 4".
		String result = "";
		for(int i=0; i < org.length(); i++) {
			String dbfLine = org.substring(i, i+1);
			if(dbfLine.equals(key)) { result += (i+1) + ", "; }
		}
		// With no match the empty string is returned, which also keeps the trailing-separator cut
		// below from going out of range.
		if(result.length() == 0) { return result; }
		return result.substring(0, result.length()-2);
	}

	/**
	 * 키워드를 파라미터로 받아 해당 문자열에서 키워드의 위치를 리턴한다.
	 * 
	 * 설정 : 
	 * <pre>
	 * - 없음.
	 * </pre>
	 * 
	 * @param org (String) 검색할 대상 문자열
	 */
	public static String charactorAt(String org, String key, String symbol, String l1Symbol){
		String result = "";
		int i = 0;
		for(i=0; i < org.length(); i++) {
			String dbfLine = org.substring(i, i+1);
			// Each hit is wrapped as l1Symbol + position + symbol plus a space, and the trailing
			// space is kept; for example with "[" and "]", "a,b,c" with key "," gives "[2] [4] ".
			if(dbfLine.equals(key)) { result += l1Symbol + (i+1)+symbol+" "; }
		}
		return result;
	}

	/**
	 * String type의 숫자를 integer type의 숫자로 바꾼다
	 * 
	 * 설정 :
	 * <pre>
	 *  - 없음
	 * </pre>
	 * @param numStr (String) String type의 숫자.
	 * @return int 변환된 숫자(integer)를 반환한다.
	 */
	public static int convNumberFormat(String numStr){
		if(numStr != null) {
			numStr = numStr.trim();
		}
		int num=0;
		try {
			// Null, non-numeric and out-of-int-range input all throw NumberFormatException here,
			// so they all yield 0.
			num = Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
			num=0;
		}
		return num;
	}


	/**
	 * String type의 숫자를 integer type의 숫자로 바꾼다
	 * 
	 * 설명 :
	 * <pre>
	 * - 형변환을 실패한 경우 디폴트 값을 반환한다.
	 *  
	 * 설정 :
	 *  - 없음
	 * </pre>
	 * @param numStr (String) String type의 숫자.
	 * @param defaultValue (integer) 기본값 숫자.
	 * @return int 변환된 숫자(integer)를 반환한다.
	 */
	public static int convNumberFormat(String numStr, int defaultValue){
		numStr = numStr != null ? numStr.trim() : numStr;
		int num=0;
		try {
			// Null, non-numeric and out-of-int-range input fall back to defaultValue.
			num = Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
			num = defaultValue;
		}
		return num;
	}

	/**
	 * 문자열에서 특정 문자열을 찾아서 해당 문자열의 갯수를 반환한다.
	 * 
	 * 설명 :
	 * <pre>
	 * - 해당 메서드는 키워드들의 갯수를 파악하기 위해 사용
	 * - 설정 : 없음
	 * </pre>
	 * 
	 * @param org (String) 검색할 대상의 문자열
	 * @param key (String) 검색할 키워드 문자열
	 * @return int 키워드의 갯수를 반환한다. 
	 */
	public static int countCharactor(String org, String key){
		int count=0;
		// Compares one character at a time, so a key longer than one character always counts 0.
		for(int i=0; i < org.length(); i++) {
			String dbfLine = org.substring(i, i+1);
			if(dbfLine.equals(key)) { count++; }
		}
		return count;
	}

	/**
	 * 문자열을 구분자로 나누었을 때의 토큰 갯수를 반환한다
	 * 
	 * 설정 :
	 * <pre>
	 * - 없음
	 * </pre>
	 * 
	 * @param org (String) 검색할 대상의 문자열
	 * @param divisionWord (String) 구분자 문자열
	 * @return int 토큰의 갯수를 반환한다. 
	 */
	public static int countTokens(String org, String divisionWord){
		// Each character of divisionWord is a delimiter on its own, and empty tokens between
		// adjacent delimiters are not counted.
		StringTokenizer st = new StringTokenizer(org,divisionWord);
		return st.countTokens();
	}

	/**
	 * 파라미터로 받은 파일의 확장자를 추출한다.
	 * 
	 * 설정 : 
	 * <pre>
	 * - 없음
	 * </pre>	
	 * @param fileName (String) 파일명	
	 * @return fileName에서 확장자만 반환한다.
	 */
	public static String getExtension(String fileName){
		String ext="";

		if(fileName!=null){
			if(fileName.indexOf(".") >= 0){
				if(fileName.lastIndexOf(".") < fileName.length()){
					// Takes the text after the last dot; for example "a.tar.gz" gives "gz" and
					// "a." gives "".
					ext = fileName.substring(fileName.lastIndexOf(".")+1);
				}
			}
		}
		return ext ;
	}

	/**
	 * 파라미터로 받은 파일의 확장자를 추출한 후, GIF, JPG, JPEG, BMP 확장자 인지 확인한다.
	 * 
	 * 설정 : 
	 * <pre>
	 * - 없음
	 * </pre>	
	 * @param ImageName (String) Image 파일명	
	 * @return 파일명에서 이미지 확장자만 반환한다.
	 */
	public static String getImageExtension(String ImageName){
		// A name with no dot yields the whole name, which then must itself equal one of the listed
		// extensions to be kept.
		String ex = ImageName.substring(ImageName.lastIndexOf(".")+1);
		String imageEx = ex.toUpperCase();
		// The check ignores case, but the extension is returned in its original case.
		if(!imageEx.equals("GIF") && !imageEx.equals("JPG") && !imageEx.equals("JPEG") && !imageEx.equals("BMP")) {
			ex = "";
		}
		return ex;
	}

	/**
	 * Intent 의 내용을 디버그 로그로 출력한다.
	 * 
	 * @param i (Intent) 출력할 Intent
	 */
	public static void intentInfo(Intent i){
		try{
			Logger.debug( i.toString());
			Bundle b = i.getExtras();
			// When the intent has no extras, this line fails and the catch below logs it, so the
			// action, package and scheme lines are not printed.
			for(String s:b.keySet()) Logger.debug(s+" : "+b.get(s).toString());
			Logger.debug("getAction:"+i.getAction());
			Logger.debug("getPackage:"+i.getPackage());
			Logger.debug("getScheme:"+i.getScheme());
		} catch (Exception e){
			Logger.error("==========" + e.getMessage());
			e.printStackTrace();
			Logger.error("==========");
		}
	}

	/**
	 * text 에서 공백을 제거 한다.
	 * 
	 * 설정 : 
	 * <pre>
	 * - 없음
	 * </pre>
	 * @param text (String)
	 * @return text String의 모든 공백을 제거한다.
	 */
	public static String removeAllSpace(String text){
		// Only the plain space character is removed; tabs and other whitespace stay.
		return text.replaceAll(" ", "");
	}

	/**
	 * 배열에서 빈 값(null, "null", "")인 항목을 제거 한다.
	 * 
	 * 설정 :
	 * <pre>
	 * - 없음
	 * </pre>
	 * @param text (String[])
	 * @return 빈 값인 항목을 제외한 배열을 반환한다.
	 */
	public static String[] removeAllSpaceArray(String[] text){
		// The first pass counts the entries that will be kept so the result array can be sized
		// exactly.
		int leng = 0;
		for(int j=0; j < text.length; j++) {
			// Entries that are null, "null", empty or whitespace-only are all dropped, since
			// removeNULL maps them to "".
			if(!"".equals(UsefulUtil.removeNULL(text[j]))) { leng++; }
		}

		String[] ret = new String[leng];
		int k = 0;
		for(int i=0; i < text.length; i++) {
			if(!"".equals(UsefulUtil.removeNULL(text[i]))){
				// Kept entries are copied as they are, not trimmed.
				ret[k] = text[i]; k++;
			}
		} 		
		return ret;
	}

	/**
	 * 입력 값이 null 인 경우 0 을 반환한다.
	 * 
	 * 설명 :
	 * <pre>	
	 * - null 값 처리를 위해서 사용한다.
	 * 설정 : 
	 * - 없음
	 * </pre>
	 * @param inValue (Float)
	 * @return 초기값이 null 인 경우 0 을 반환한다.
	 */
	public static float removeFloatNULL(Float inValue){
		if(inValue!=null) { return inValue.floatValue(); }
		else { return 0; }

	}

	/**
	 * 입력 값이 null 인 경우 defaultValue 을 반환한다.
	 * 
	 * 설명 :
	 * <pre>	
	 * - null 값 처리를 위해서 사용한다.
	 * 설정 : 
	 * - 없음
	 * </pre>
	 * @param inValue (Float)
	 * @return 초기값 null 인경우 defaultValue 을 반환한다..
	 */
	public static float removeFloatNULL(Float inValue, float defaultValue){
		if(inValue!=null) { return inValue.floatValue(); }
		else{ return defaultValue; }
	}

	/**
	 * 입력 값이 null 인 경우 0 을 반환한다.
	 * 
	 * 설명 :
	 * <pre>	
	 * - null 값 처리를 위해서 사용한다.
	 * 설정 : 
	 * - 없음
	 * </pre>
	 * @param inValue (Integer)
	 * @return  초기값 null 인 경우 0 을 반환한다.
	 */
	public static int removeIntNULL(Integer inValue){
		if(inValue!=null) { return inValue.intValue(); }
		else { return 0; }

	}

	/**
	 * 입력 값이 null 인 경우 defaultValue 을 반환한다.
	 * 
	 * 설명 :
	 * <pre>
	 * - null 값 처리를 위해서 사용한다.
	 * 설정 : 
	 * - 없음
	 * </pre>
	 * @param inValue (Integer)
	 * @return 초기값 null 인 경우 defaultValue 를 반환한다.
	 */	
	public static int removeIntNULL(Integer inValue, int defaultValue){
		if(inValue!=null) { return inValue.intValue(); }
		else { return defaultValue; }
	}

	/**
	 * 입력 값이 null 인 경우 blank String("") 을 반환한다.
	 * 
	 * 설명 :
	 * <pre>	
	 * - null 값 처리를 위해서 사용한다.
	 * 설정 : 
	 * - 없음
	 * </pre>
	 * @param inValue (String)
	 * @return 초기값이 null 인 경우 blank String("") 을 반환한다.
	 */
	public static String removeNULL(String inValue){
		String retVal="";
		// The "null" comparison happens before trimming, so " null " comes back as "null", while
		// whitespace-only input comes back as "".
		if(inValue!=null && !inValue.equals("null") && !inValue.equals("")) retVal = inValue.trim();
		return retVal;
	}

	/**
	 * 입력 값이 null 인 경우 defaultValue String("defaultValue") 을 반환한다.
	 * 
	 * 설명 :
	 * <pre>	
	 * - null 값 처리를 위해서 사용한다.
	 * 설정 : 
	 * - 없음
	 * </pre>
	 * @param inValue (String)
	 * @return 초기값이 null 인 경우 defaultValue String("defaultValue") 을 반환한다.
	 */
	public static String removeNULL(String inValue, String defaultValue){
		String retVal=defaultValue;
		// Same rules as the one-argument form, but empty input yields defaultValue;
		// whitespace-only input is still trimmed to "".
		if(inValue!=null && !inValue.equals("null") && !inValue.equals("")) retVal = inValue.trim();
		return retVal;
	}
	
	/**
	 * String 값이 null 일 경우 "" 스트링을 반환
	 * 
	 * 설정 : 
	 * <pre>
	 * - 없음
	 * </pre>
	 * @param inValue
	 * @return 값이 null 일 경우 "" 스트링을 반환, 단 trim 하지 않음.
	 */
	public static String removeNULLwithoutTrim(String inValue){
		String retVal="";
		if(inValue!=null) retVal = inValue;
		return retVal;
	}
	
	
}
