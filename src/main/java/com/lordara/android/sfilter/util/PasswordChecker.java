/*
 * Validates one password, given to the constructor, against separate rules: length bounds, whether
 * letters, digits and allowed special characters are present, runs of consecutive or repeated
 * characters, and a combined character-type pattern. Each check is its own call that returns a
 * boolean, so callers choose which rules apply and in what order. checkUsedCharTypeCount builds on
 * the letter, digit and special-character checks. checkSpecialCharType can throw PasswordException
 * instead of returning when a disallowed character is present.
 */
package com.lordara.android.sfilter.util;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.exception.PasswordException;

import java.util.regex.Pattern;

public class PasswordChecker{
	
	/**
	 * Inclusive length bounds read by checkMinLength and checkMaxLength; change them through the
	 * setters before calling those checks.
	 */
	private int minLength = 8;
	private int maxLength = 30;
	private String password = null;
	/**
	 * Accepts a password that contains at least two of letters, digits and special characters,
	 * matched against the whole password by Pattern.matches.
	 */
	private final String typePattern = "^(?=.*\\d)(?=.*[a-zA-Z]).{0,}$|^(?=.*\\d)(?=.*[\\{\\}\\[\\]\\/?.,;:|\\)*~`!^\\-_+<>@\\#$%&\\\\\\=\\(\\'\\\"]).{0,}$|^(?=.*[a-zA-Z])(?=.*[\\{\\}\\[\\]\\/?.,;:|\\)*~`!^\\-_+<>@\\#$%&\\\\\\=\\(\\'\\\"]).{0,}$|^(?=.*\\d)(?=.*[a-zA-Z])(?=.*[\\{\\}\\[\\]\\/?.,;:|\\)*~`!^\\-_+<>@\\#$%&\\\\\\=\\(\\'\\\"]).{0,}$";
	
	/**
	 * Every check reads this password and none of them tests it for null, so it must be non-null.
	 */
	public PasswordChecker(String password){
		this.password = password;
	}

	public boolean checkAlphabetType(){
		if(Pattern.matches("(?=.*[a-zA-Z]).{0,}", this.password)){
			Logger.debug("[checkAlphabetType >> true]");
			return true;
		} else {
			Logger.debug("[checkAlphabetType >> false]");
			return false;
		}
	}
	
	public boolean checkContinousLetter(){
		return this.checkContinousLetter(3);
	}
	

	/**
	 * Returns false when the password holds a run of continuousCnt characters whose codes rise or
	 * fall by one, such as abc or 321, and true otherwise. A count of 1 always fails, and zero or
	 * negative counts fall back to 3.
	 */
	public boolean checkContinousLetter(int continuousCnt){
		
		Logger.debug("[checkContinousLetter continuousCnt : " + continuousCnt + "]");
		
		if(continuousCnt == 1){
			return false;
		}
		
		if(continuousCnt <= 0){
			Logger.debug("- default continuousCnt : 3");
			continuousCnt = 3;
		}
		
		// checks ascending order first, then descending order on the reversed buffer
		StringBuffer temp = new StringBuffer(this.password);
		boolean result = true;
		// The first pass finds ascending runs. Reversing the buffer at the end of that pass lets
		// the second pass find descending ones with the same +1 test. The outer loop stops once a
		// run is found.
		for(int j = 0; result && j <2; j++){
			int continuousCount = 0;
			
			for(int i=0; i < temp.length()-1; i++){
				char temp1 = temp.charAt(i);
				char temp2 = temp.charAt(i + 1);
				boolean isContinous = temp1 + 1 == temp2;
				//check digit & letter
				if(isContinous){
					String validStr = temp1 + "";
					validStr = validStr + temp2;
					// A pair only counts when both characters are ASCII letters or digits, so
					// pairs such as 9 and : or Z and [ are ignored.
					validStr = validStr.replaceAll("[a-zA-Z0-9]","");
					if(validStr != null && validStr.length() == 0){
						isContinous = true;
					} else {
						isContinous = false;
					}
				}
				
				if(isContinous){
					continuousCount++;
					// A run of n characters gives n-1 successive pairs; with the default 3, "abc"
					// counts the pairs a-b and b-c, reaches 2 and fails.
					if(continuousCount >= continuousCnt - 1){
						result = false;
						break;
					}
				} else {
					continuousCount = 0;
				}
			}
			temp.reverse();
		}
		
		return result;
	}
	
	public boolean checkMaxLength(){
		// 최대 n 자리 이하
		if(this.password.length() <= this.maxLength){
			return true;
		} else {
			return false;
		}
	}
	public boolean checkMinLength(){
		//최소 n자리 이상
		if(this.password.length() >= this.minLength){
			return true;
		} else {
			return false;
		}
	}
	
	public boolean checkNumberType(){
		if(Pattern.matches("(?=.*\\d).{0,}", this.password)){
			Logger.debug("[checkNumberType >> true]");
			return true;
		} else {
			Logger.debug("[checkNumberType >> false]");
			return false;
		}
	}
	
	public boolean checkRepeatedLetter(){
		return this.checkRepeatedLetter(3);
	}
	
	/**
	 * Returns false when the same character appears repeatCnt times in a row, and true otherwise.
	 * For example, with 3, "xaaa" counts a-a twice and fails, while "aab" passes. A count of 1
	 * always fails; zero and negative counts become 3.
	 */
	public boolean checkRepeatedLetter(int repeatCnt){
		Logger.debug("[checkRepeatedLetter repeatCnt : " + repeatCnt + "]");
		if(repeatCnt == 1){
			return false;
		}
		if(repeatCnt <= 1){
			Logger.debug("- default repeatCnt : 3");
			repeatCnt = 3;
		}
		int repeatCount = 0;
		for(int i=0; i < this.password.length()-1; i++){
			char temp1 = this.password.charAt(i);
			char temp2 = this.password.charAt(i + 1);
			if(temp1 == temp2){
				repeatCount++;
				if(repeatCount >= repeatCnt - 1){
					return false;
				}
			} else {
				repeatCount = 0;
			}
		}

		return true;
	}
	
	/**
	 * Returns true when the password has at least one character that is not an ASCII letter or
	 * digit and all such characters belong to specialCharList, or to the default list when that
	 * argument is null or empty. Returns false when the password is only letters and digits.
	 * Quotes, pipe, backslash and the ￦ sign are refused up front, and any other character outside
	 * the list throws with the leftover characters in the message.
	 */
	public boolean checkSpecialCharType(String specialCharList) throws PasswordException{
		if(this.password.indexOf("'") >= 0
		|| this.password.indexOf("\"") >= 0
		|| this.password.indexOf("|") >= 0
		|| this.password.indexOf("\\") >= 0
		|| this.password.indexOf("￦") >= 0){
			Logger.debug("[checkSpecialCharType >> SPECIAL_CHARACTER_INVALID_ARGUMENT_ERROR : ' \" | \\ ]");
			throw new PasswordException("5000", "SPECIAL CHARACTER INVALID ARGUMENT ERROR(' \" | \\)");
		}
		
		String specialChar = "` ~!@#$%^&*()-=_+[]{};:,./<>?";
		if(specialCharList != null && specialCharList.length() > 0){
			specialChar = specialCharList;
		}
		
		// escape characters that are special inside a regex character class
		specialChar = specialChar.replaceAll("\\[", "\\\\[");
		specialChar = specialChar.replaceAll("\\]", "\\\\]");
		specialChar = specialChar.replaceAll("\\(", "\\\\(");
		specialChar = specialChar.replaceAll("\\)", "\\\\)");
		specialChar = specialChar.replaceAll("\\{", "\\\\{");
		specialChar = specialChar.replaceAll("\\}", "\\\\}");
		specialChar = specialChar.replaceAll("\\^", "\\\\^");
		specialChar = specialChar.replaceAll("\\\"", "\\\\\"");

		// Removing letters and digits leaves only the characters to validate; an empty result
		// means there is no special character at all.
		String temp = this.password.replaceAll("[a-zA-Z0-9]", "");
		
		if(temp.length() > 0){
			temp = temp.replaceAll("[" + specialChar + "]", "");
			if(temp.length() == 0){
				Logger.debug("[checkSpecialCharType >> true]");
				return true;
			} else {
				Logger.debug("[checkSpecialCharType >> SPECIAL_CHARACTER_INVALID_ARGUMENT_ERROR : " + temp + "]");
				throw new PasswordException("5000", "SPECIAL CHARACTER INVALID ARGUMENT ERROR(" + temp + ")");
			}
		} else {
			Logger.debug("[checkSpecialCharType >> false]");
			return false;
		}
	}
	
	public boolean checkTypeOfCharacter(){
		if(Pattern.matches(this.typePattern, this.password)){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Counts how many of the three types (letter, digit, listed special character) occur and
	 * compares that with typeCount; for example, "abc123" with typeCount 2 scores 2 and passes.
	 * PasswordException from the special-character check propagates, so a disallowed character
	 * ends the call instead of just lowering the count.
	 */
	public boolean checkUsedCharTypeCount(int typeCount, String specialCharList) throws PasswordException{
		int matchCount = 0;


		Logger.debug("[checkUsedCharTypeCount typeCount : " + typeCount + ", specialCharList : " + specialCharList + "]" );

		if(this.checkAlphabetType()){
			matchCount++;
		}
		if(this.checkNumberType()){
			matchCount++;
		}

		if(this.checkSpecialCharType(specialCharList)){
			matchCount++;
		}
		
		Logger.debug("- typeCount : " + typeCount + " , matchCount " + matchCount);
		
		if(matchCount >= typeCount){
			Logger.debug("[checkUsedCharTypeCount >> ture]");
			return true;
		} else {
			Logger.debug("[checkUsedCharTypeCount >> false]");
			return false;
		}
	}
	
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}
}
