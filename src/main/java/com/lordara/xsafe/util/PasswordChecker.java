/*
 * Checks a password held as a char array against policy rules: length bounds, how many character
 * types it contains, runs of repeated characters and runs of consecutive letters or digits. The
 * constructors take plain or keypad-encrypted input, which is decrypted through KeyPadCipher.
 * Every check reads the shared password field and returns true when the password passes. Only the
 * two length checks read minLength and maxLength. clearPassword wipes the field and belongs last,
 * since any later check throws NullPointerException.
 */
package com.lordara.xsafe.util;

import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.util.Arrays;

public class PasswordChecker {
	public static final int CONTINOUSE_LETTER_ALPHA = 0x1;
	public static final int CONTINOUSE_LETTER_NUMBER = 0x2;
	public static final int CONTINOUSE_DIRECTION_FORWARD = 0x1;
	public static final int CONTINOUSE_DIRECTION_REVERSE = 0x2;
	
	public char[] password;
	/**
	 * Both bounds are inclusive: with the defaults, 8 to 30 characters pass.
	 */
	public int minLength = 8;
	public int maxLength = 30;

	@Deprecated
	public PasswordChecker(String password){
		this(password.toCharArray());
	}
	@Deprecated
	public PasswordChecker(String password, int passwordMode) throws Exception {
		this(password.toCharArray(), passwordMode);
	}
	
	@Deprecated
	public PasswordChecker(String password, boolean is_null) throws Exception{
		// With the flag false, the string is used as given; with it true, it must be hex
		// ciphertext for the MODE_NFILTER key.
		String nsdecrpted_str = KeyPadCipher.decryptIfEnabled(password,is_null);
		this.password = nsdecrpted_str.toCharArray(); 
	}
	
	public PasswordChecker(char[] password){
		// Cloned so that the caller can wipe its own array without affecting the checker.
		this.password = password.clone();
	}

	public PasswordChecker(char[] password, int passwordMode) throws Exception {
		// For modes that decryptByMode passes through, this stores the caller's own array, so
		// clearPassword also wipes the caller's copy.
		this.password = KeyPadCipher.decryptByMode(password, passwordMode);
	}
	
	public boolean checkMinLength(){
		return password.length >= minLength;
	}
	
	public boolean checkMaxLength(){
		return password.length <= maxLength;
	}
	
	public void setMinLength(int minLength){
		this.minLength = minLength;
	}
	public void setMaxLength(int maxLength){
		this.maxLength = maxLength;
	}
	
	/**
	 * A type counts when at least one character of it is present; "abc123" with typeCount 2
	 * matches 2 and passes. The special-character check can throw instead of returning false.
	 */
	public boolean checkUsedCharTypeCount(int typeCount, String specialCharList) throws INIXSAFEException{
		IniSafeLog.debug("[checkUsedCharTypeCount typeCount : " + typeCount + ", specialCharList : " + specialCharList + "]");
		boolean isAlpha = this.checkAlphabetType();
		boolean isNumber = this.checkNumberType();
		boolean isSpecialChar = this.checkSpecialCharType(specialCharList);
		int matchCount = 0;
		if(isAlpha) matchCount++;
		if(isNumber) matchCount++;
		if(isSpecialChar) matchCount++;
		IniSafeLog.debug("- typeCount : "+typeCount+" , matchCount " + matchCount);
		if(matchCount >= typeCount)
		{
			IniSafeLog.debug("[checkUsedCharTypeCount >> ture]");
			return true;
		}
		else
		{
			IniSafeLog.debug("[checkUsedCharTypeCount >> false]");
			return false;
		}
	}
	
	/**
	 * 문자열 중에서 알파벳이 포함되었는지 체크한다.
	 * @return 알파벳 문자 포함 여부
	 */
	public boolean checkAlphabetType(){
		boolean hasAlphabetType = false;
		
		for( char c : password) {
			if ( ( c >= 'A' && c <= 'Z' )  || ( c >= 'a' && c <= 'z' ) ) {
				hasAlphabetType = true;
				break;
			}
		}
		
		IniSafeLog.debug("[checkAlphabetType >> ]"+hasAlphabetType);
		return hasAlphabetType;
	}
	
	/**
	 * 문자열 중에서 숫자가 포함되었는지 체크한다.
	 * @return 숫자 문자 포함 여부
	 */
	public boolean checkNumberType(){		
		
		boolean hasNumberType = false;
		
		for( char c : password ) {
			if ( ( c >= '0' && c <= '9' ) ) {
				hasNumberType = true;
				break;
			}
		}
				
		IniSafeLog.debug("[checkNumberType >> ]"+hasNumberType);
		
		return hasNumberType;
	}
	
	
	/**
	 * 문자열 중에서 특수문자가 포함되었는지 체크한다.
	 * @param specialCharList 허용된 특수문자 조합 String
	 * @return 특수문자 포함 여부
	 * @throws INIXSAFEException
	 */
	public boolean checkSpecialCharType(String specialCharList ) throws INIXSAFEException {
		
		// The default set includes the space, which is the second character of this literal.
		final String SPECIAL_CHAR_SET_LIST = "` ~!@#$%^&*()-=_+[]{};:,./<>?";
		
		for( char c : this.password ) {
			// Quote, double quote, pipe and backslash are rejected with code 5000 whatever
			// specialCharList allows.
			if( c =='\'' || c == '"' || c == '|' || c == '\\') {
				IniSafeLog.debug("[checkSpecialCharType >> SPECIAL_CHARACTER_INVALID_ARGUMENT_ERROR : ' \" | \\ ]");
				throw new INIXSAFEException("SPECIAL CHARACTER INVALID ARGUMENT ERROR(' \" | \\)", "5000"); 
			}
		}

		String allowedSpecialChars = (specialCharList==null || specialCharList.length() <= 0 ) ? SPECIAL_CHAR_SET_LIST : specialCharList;
		
		// 괄호 등 일부 문자 앞에 역슬래시를 붙인다
		allowedSpecialChars = allowedSpecialChars.replaceAll("\\[","\\\\[").replaceAll("\\]","\\\\]");
		allowedSpecialChars = allowedSpecialChars.replaceAll("\\(","\\\\(").replaceAll("\\)","\\\\)");
		allowedSpecialChars = allowedSpecialChars.replaceAll("\\{","\\\\{").replaceAll("\\}","\\\\}");
		allowedSpecialChars = allowedSpecialChars.replaceAll("\\^","\\\\^").replaceAll("\\\"","\\\\\"");

		char[] specialCharSet = allowedSpecialChars.toCharArray();
		char[] password = this.password;
		
		boolean hasSpecialCharType = false;
		
		// Letters and digits are skipped; any other character missing from the set throws 5000, so
		// "ab#1" returns true, "ab1" returns false and a non-ASCII character throws.
		for (char c : password) {
			if (
					( c >= '0' && c <= '9' ) || 
					( c >= 'A' && c <= 'Z' )  || 
					( c >= 'a' && c <= 'z' ) 
				) {
				continue;
			} else {
				boolean isInvalidSpecialChar = true;
				
				for ( char sc : specialCharSet) {
				    if ( c == sc ) {
						isInvalidSpecialChar = false;
						break;
					}				
				}
				
				if ( isInvalidSpecialChar ) {
					IniSafeLog.debug("[checkSpecialCharType >> SPECIAL_CHARACTER_INVALID_ARGUMENT_ERROR : " + specialCharList + "]");
					throw new INIXSAFEException("SPECIAL CHARACTER INVALID ARGUMENT ERROR("+specialCharList+")", "5000"); 
				
				} else {
					hasSpecialCharType = true;
				}
			}
		}
		
		if (hasSpecialCharType) {
			IniSafeLog.debug("[checkSpecialCharType >> true]");
			return true;
		} else {
			IniSafeLog.debug("[checkSpecialCharType >> false]");
			return false;
		}	
	}
	
	
	/**
	 * 문자열에 허용되는 문자열(영문 대소문자, 특수문자, 숫자)의 타입 (알파벳, 숫자, 특수문자) 의 2개 이상을 포함 어부 체크한다.
	 * @return 2개 타입 이상 체크 여부
	 */
	public boolean checkTypeOfCharacter(){		
		int types = 0;
		boolean numberType = false;
		boolean specialType = false;
		boolean alphaBetType = false;
		
		// Special here means the ASCII ranges space to '/', ':' to '@' and '[' to '`'; '{' to '~'
		// and non-ASCII characters count as no type, so "abc{}" scores one type and fails.
		for ( char c : password ) {
			if ( ( c >= ' ' && c <= '/' ) 
				|| ( c >= ':' && c <= '@' )
				|| ( c >= '[' && c <= '`' ) 
			) {
				specialType = true;		// 특수 문자 일 경우
			} else if ( c >= '0' && c <= '9') { 
				numberType = true;		// 숫자 문자 일 경우
			} else if ( ( c >= 'A' && c <= 'Z' )  
				|| ( c >= 'a' && c <= 'z' ) 
			){
				alphaBetType = true;	// 영어 문자 일 경우
			}
		}
		
		
		if (alphaBetType) {
			types += 1;
		}
		
		if ( numberType ) {
			types += 1;
		}
		
		if ( specialType ) {
			types += 1;
		}
		
		if ( types >= 2 ) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * 동일한 문자가 반복적으로 3번 이상 나올경우 체크
	 * @return 연속된 문자열 체크 여부
	 */
	public boolean checkRepeatedLetter(){	
		return checkRepeatedLetter(3);	
	}
	
	
	/**
	 * 동일한 문자가 반복적으로 n-1번 이상 나올경우 체크
	 * @param repeatCnt 인접한 동일 문자 허용 개수
	 * @return 연속된 문자열 체크 여부
	 */
	public boolean checkRepeatedLetter(int repeatCnt){
		IniSafeLog.debug("[checkRepeatedLetter repeatCnt : " + repeatCnt +"]");
		// A count of 1 fails every password, and a count of 0 or less falls back to 3.
		if ( repeatCnt == 1 ) return false;
		if(repeatCnt <= 1)
			IniSafeLog.debug("- default repeatCnt : 3");
		repeatCnt = ( repeatCnt <= 1 ) ? 3 : repeatCnt;
		int repeat = 0;
			
		// repeat counts equal adjacent pairs in the current run, so with repeatCnt 3, "aab" passes
		// but "aaab" reaches 2 pairs and fails. Passwords shorter than two characters always pass.
		for(int i = 0, n = password.length-1 ; i < n ; i++) {
			if(password[i] == password[i+1]) {
				repeat++;
				if( repeat >= repeatCnt - 1 ) return false;
			}
			else
				repeat = 0;	//reset
		}
		return true;
	}
	
	
	/**
	 * 연속된 알파벳 또는 숫자를 기본 3회 이상 체크한다.(forward direction)
	 * 
	 * @return 연속된 문자열 체크 여부
	 */
	public boolean checkContinousLetter( ){
		return checkContinousLetter(3);
	}
	
	
	/**
	 * 연속된 알파벳 또는 숫자를 n회 이상 체크 한다.(forward direction)
	 * @param continuousCnt 인접한 동일 문자 허용 개수
	 * @return 연속된 문자열 체크 여부
	 */
	public boolean checkContinousLetter(int continuousCnt){
		// The OR of the two letter flags matches no case, so the default branch checks letters and
		// digits together.
		return checkContinousLetter(continuousCnt, 
				CONTINOUSE_LETTER_ALPHA | PasswordChecker.CONTINOUSE_LETTER_NUMBER ,
				CONTINOUSE_DIRECTION_FORWARD);
	}
	
	/**
	 * 연속된 알파벳 또는 숫자를 n회 이상 체크 한다.
	 * 
	 * @param consecutionCheckType 연속성 체크 타입 ( ALPHA or NUMBER )
	 * @param searchDirection 재배치할 방향 ( FORWARD or REVERSE )
	 * @return 연속된 문자열 체크 여부
	 */
	public boolean checkContinousLetter(int continuousCnt, int consecutionCheckType, int searchDirection ){
		IniSafeLog.debug("[checkContinousLetter continuousCnt : " + continuousCnt +"]");
		// As in checkRepeatedLetter, a count of 1 always fails and a count of 0 or less becomes 3.
		if ( continuousCnt == 1) {
			return false;
		}
			
		if(continuousCnt <= 0)
			IniSafeLog.debug("- default continuousCnt : 3");
		continuousCnt = ( continuousCnt <= 0 ) ? 3 : continuousCnt;
				
		String consecutionRegExp = "[a-zA-Z]";
		
		switch ( consecutionCheckType ) {
			case PasswordChecker.CONTINOUSE_LETTER_ALPHA :
				consecutionRegExp = "[a-zA-Z]";
				break;
					
			case PasswordChecker.CONTINOUSE_LETTER_NUMBER:
				consecutionRegExp = "[0-9]";
				break;
					
			default :
				consecutionRegExp = "[a-zA-Z0-9]";
		}
		
		int directionCheckCount = 0;
		boolean isSuccessCheck = true;
		
		char[] targetArray = null;
		
		// REVERSE scans a reversed copy for ascending pairs, which finds descending runs such as
		// "cba". Any other direction value runs two passes on the original array: ascending first,
		// then descending.
		if ( searchDirection == CONTINOUSE_DIRECTION_FORWARD ) {
			directionCheckCount = 1;
		}  else if  ( searchDirection == CONTINOUSE_DIRECTION_REVERSE ) {
			directionCheckCount = 1;
			targetArray = new char[this.password.length];
			
			for ( int i=0 , m = password.length; i< m ; i++ ) {
				targetArray[ i ] = password[ m - 1 - i ];
			}
		} else {
			directionCheckCount = 2;
		}
		
		if ( targetArray != null ) {
			int directionCheck=0;
			while (isSuccessCheck && directionCheck < directionCheckCount ) {
				int forwordCheckCnt = 0;
				for(int i = 0, n = targetArray.length-1 ; i < n ; i++) {
					if( isSequentialPair(targetArray[i], targetArray[i+1], consecutionRegExp) ) {
						forwordCheckCnt++;
						// With continuousCnt 3, "x123" has the pairs 1-2 and 2-3, which reach 2
						// and fail the check.
						if( forwordCheckCnt >= continuousCnt - 1 ) {
							isSuccessCheck = false;
							break;
						}
					} else {
						forwordCheckCnt = 0;	//reset
					}
				}
				// The reversed copy holds password characters, so it is wiped before it is
				// dropped; the loop runs only once here.
				Arrays.fill(targetArray, (char) 0);
				targetArray = null;
				directionCheck++;
			}
		} else {
			int directionCheck=0;
			while (isSuccessCheck && directionCheck < directionCheckCount ) {
				int forwordCheckCnt = 0;
				for(int i = 0, n = password.length-1 ; i < n ; i++) {
					if( directionCheck == 0 ? isSequentialPair(password[i], password[i+1], consecutionRegExp)
							: isSequentialPair(password[i+1], password[i], consecutionRegExp) ) {
						forwordCheckCnt++;
						if( forwordCheckCnt >= continuousCnt - 1 ) {
							isSuccessCheck = false;
							break;
						}
					} else {
						forwordCheckCnt = 0;	//reset
					}
				}
				directionCheck++;
			}
		}
		
		return isSuccessCheck;
	}
	
	/**
	 * True only when bw is exactly fw+1 and removing every match of the class leaves nothing, so
	 * '9',':' and 'Z','[' are not pairs.
	 */
	public final boolean isSequentialPair(char fw, char bw, String consecutionRegExp){
		if( fw + 1 == bw){
			String rep = "" + fw + bw;
			rep = rep.replaceAll(consecutionRegExp, "");
			
			if ( rep != null && rep.length() == 0) return true;	
		}
				
		return false;
	}
	
	/**
	 * 명시적으로 패스워드 문자 배열 메모리 해제를 위해 호출한다.
	 */
	public void clearPassword(){
		// Any check called after this throws NullPointerException because password becomes null.
		Arrays.fill(password, '\0');	
		password = null;
	}
}
