package com.lordara.license.textpattern;

import java.util.regex.Pattern;

/**
 * 정규식을 처리하기 위한 유틸리티
 */
public class PatternUtil {
	/**
	 * 테스트할 데이터가 패턴과 매치되는지 확인한다. Pattern.matches 와 다른점은 정규식의 변경을 함축하고 있다는 점이다.<br/>
	 * 첫 문자가 아닌 '*' 앞의 문자가 '.' 이 아니면 '*'를 '.*'로 변경한 후 매치한다.
	 * 
	 * @param pattern 
	 * 				정규식.
	 * @param target 
	 * 				정규식과 매치되어야 하는 문자열.
	 * @return 
	 * 				테스트할 문자열이 정규식과 매치되는 경우 true를 리턴한다.
	 * 				그렇지 않으면 false를 리턴한다.
	 */
	public synchronized static boolean isPatternMatch(String pattern,String target){
		pattern = replace(pattern);
		
		return Pattern.matches(pattern,target);
	}
	
	/**
	 * 설정한 스트링패턴이 유효한 패턴인지를 검사한다.
	 * @param pattern
	 * 			정규식.
	 * @return 
	 * 			패턴이 유효한지의 여부.
	 */
	public synchronized static boolean isRightPattern(String pattern){
		// Any exception counts as an invalid pattern, including one thrown by replace, such as on
		// a null pattern.
		try{
			 pattern = replace(pattern);
			 Pattern.compile(pattern);
			 return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false; 
		}

	}
	/**
	 * Test.
	 */
	public static void main(String[] args) {
		
		System.out.println(PatternUtil.isPatternMatch("127.0.0.1*","127.0.0.1"));
		System.out.println(PatternUtil.isPatternMatch("127.*.0.1","127.0.0.1"));
		System.out.println(PatternUtil.isPatternMatch(".*","all.127.0.0.1"));
		System.out.println(PatternUtil.isPatternMatch("com.lordara.ra.RASERVER.*","com.lordara.ra.RASERVERTs"));

		String test = PatternUtil.replace("127.0.0.1*");
		System.out.println(test);
		test = PatternUtil.replace("127.0.0.1.*");
		System.out.println(test);
		test = PatternUtil.replace("127*.0.0.1.*tttttt*ffff.*");
		System.out.println(test);
	}
	
	
	
	
	
	/**
	 * The search starts at index 1, so a '*' at position 0 is never rewritten and charAt(index-1)
	 * is always in range. For example "127*.0.0.1.*" becomes "127.*.0.0.1.*".
	 */
	private static String replace(String pattern){
		StringBuffer sb = null;
		int start = 0;
		int index = 0;
		while(true){
			// Moves past the last '*' found so the next indexOf looks beyond it. On the first pass
			// this skips position 0.
			index++;
			index= pattern.indexOf((int)'*',index);
			if(index == -1){
				break;
			}
			if(sb == null)
				sb = new StringBuffer();
	
			//바로 전의 문자가  '.' 이 아니면, '*'문자를 '.*'로 변경한다.
			if( pattern.charAt(index-1) != '.'){
				sb.append(pattern.substring(start,index));
				sb.append(".*");
			}else{
				if(sb == null)
					sb = new StringBuffer();
				sb.append(pattern.substring(start,index+1));
			}
			
			start = index+1;

		}
		
		// sb stays null when no '*' appears after position 0, and the pattern is then returned
		// unchanged.
		if(sb != null){
	  		sb.append(pattern.substring(start,pattern.length()));
	  		return sb.toString();
		}
		else
			return pattern;
	}
}
