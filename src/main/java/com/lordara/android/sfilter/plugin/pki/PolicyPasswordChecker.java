/*
 * Parses an "&"-separated policy string into a key/value map and checks a password against it. The
 * checks are minimum and maximum length, a limit on consecutive characters, a limit on repeated
 * characters, and a required combination of letter, digit and special-character classes. setPolicy
 * fills the map, and each checkPassword call reads its limits from that map, hands the individual
 * tests to PasswordChecker, and turns PasswordException codes into negative return values. The
 * length and count getters return the values computed by the last checkPassword call, so they read
 * zero before the first call. getMustType turns the allowed class combinations into display text.
 */
package com.lordara.android.sfilter.plugin.pki;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.exception.PasswordException;
import com.lordara.android.sfilter.plugin.pki.ui.IErrorCode;
import com.lordara.android.sfilter.resource.MessageResource;
import com.lordara.android.sfilter.util.PasswordChecker;
import com.lordara.android.sfilter.util.URLDecoder;

import java.util.HashMap;

/* 적용정책 설명
 * < minlength > 최소 비밀번호 길이
 * < maxlength > 최대 비밀번호 길이
 * < specialcharlist > 허용되는 특수문자리스트
 * < indecreasecount > 비밀번호 내 연속된 문자가 사용될 수 없는 개수
 * < repeatcount >       비밀번호 내 동일 문자가 반복되어 사용될 수 없는 회수
 * < musttype > 허용되는 문자의 종류 (A: 영문, N: 숫자, S: 특수문자, 쉼표로 구분)
*/

public class PolicyPasswordChecker implements IErrorCode {
	/**
	 * Replaced as a whole by setPolicy and edited in place by setPolicyItem; only the
	 * specialcharlist value is URL-decoded when it is stored.
	 */
	private HashMap<String, String> policy;
	public static final String MIN_LENGTH_POLICY = "minlength";
	public static final String MAX_LENGTH_POLICY = "maxlength";
	public static final String SPECIAL_CHAR_LIST_POLICY = "specialcharlist";
	public static final String INDECREASE_COUNT_POLICY = "indecreasecount";
	public static final String REPEAT_COUNT_POLICY = "repeatcount";
	public static final String MUST_TYPE_POLICY = "musttype";
	
	private int minLength;
	private int maxLength;
	private int repeatCount;
	private int indecreaseCount;
	/**
	 * Charset used by setPolicy when URL-decoding the specialcharlist value.
	 */
	private String charset = "EUC-KR";
	
	/**
	 * Preset with lengths 8 to 30, count limits of 3, and four accepted class combinations. The
	 * "type" key is stored in the map but never read by this class.
	 */
	public static final String DefaultPolicy = "type=issue,update,chgpwd&minlength=8&maxlength=30" +
			"&specialcharlist=%60%20~!%40%23%24%25%5E%26*()-%3D_%2B%5B%5D%7B%7D%3B%3A%2C.%2F%3C%3E%3F" +
			"&indecreasecount=3&repeatcount=3&musttype=ANS,AN,AS,NS";
	/**
	 * Same as the default preset, except the minimum length is 10 and only the full
	 * letter-digit-special combination is accepted.
	 */
	public static final String YessignPolicy = "type=issue,update,chgpwd&minlength=10&maxlength=30" +
			"&specialcharlist=%60%20~!%40%23%24%25%5E%26*()-%3D_%2B%5B%5D%7B%7D%3B%3A%2C.%2F%3C%3E%3F" +
			"&indecreasecount=3&repeatcount=3&musttype=ANS";
	
	public PolicyPasswordChecker() { 
		setPolicy(DefaultPolicy); 
	}
	
	public PolicyPasswordChecker(String policy) {
		setPolicy(policy);
	}
	
	/**
	 * Accepts only values from 1 to 30. An absent key (Integer.valueOf(null) throws), non-numeric
	 * text, zero, a negative number or anything above 30 is logged and replaced by defaultValue;
	 * for example "8" gives 8, while "45" gives the default.
	 */
	private static int parseBoundedInt(final String string, int defaultValue) {
		try { 
			int intValue = Integer.valueOf(string);
			if (intValue > 0 && intValue <= 30) { 
				defaultValue = intValue;
			} 
		} catch(Exception e) {
			Logger.debug(e.getMessage());
		}
		
		return defaultValue;
	}	
	
	/**
	 * chars : 길이정책 & 특수문자정책 & repeatCount & indecreaseCount
	 * 
	 * @param password
	 * @return 1 (정책만족), 음수 오류코드 (정책불만족)
	 */
	public int checkPassword(char[] password) {
		try {
			String pw = new String(password);
			PasswordChecker pwc = new PasswordChecker(pw);
			
			// Limits are re-read from the map on every call, so a change made with setPolicyItem
			// takes effect on the next check.
			minLength = parseBoundedInt(policy.get(MIN_LENGTH_POLICY), 1);
			maxLength = parseBoundedInt(policy.get(MAX_LENGTH_POLICY), 30);
			
			// An inconsistent pair such as min 20 and max 10 falls back to the full range 1 to 30.
			if (minLength > maxLength) {
				minLength = 1;
				maxLength = 30;
			}
			
			indecreaseCount = parseBoundedInt(policy.get(INDECREASE_COUNT_POLICY), 1);
			repeatCount = parseBoundedInt(policy.get(REPEAT_COUNT_POLICY), 1);
			
			// 3-1. Check Minimum Length
			pwc.setMinLength(minLength);
			// Each failed rule throws PasswordException carrying its code and the limit; the catch
			// below maps the code to the return value.
			if (pwc.checkMinLength()) {
				;
			} else {
				throw new PasswordException("5001", minLength + "");
			}
			
			// 3-2. Check Maximum Length 
			pwc.setMaxLength(maxLength);
			if (pwc.checkMaxLength()) {
				;
			} else {
				throw new PasswordException("5002", maxLength + "");
			}
			
			if (pwc.checkContinousLetter( indecreaseCount) ) {
				;
			}else {
				throw new 	PasswordException("5003", indecreaseCount + "");
			}
			
			if (pwc.checkRepeatedLetter(repeatCount)) {
				;
			} else {
				throw new PasswordException("5004", repeatCount + "");
			}
			
			// checkMustType reports a mismatch by throwing code 5005, which yields -11, rather
			// than by returning false.
			if (checkMustType(pwc)) {	
				;
			} else {
				return -5;
			}
			return 1;
		} catch(PasswordException pwe) {
			// Codes 5000 to 5005 map to -6 to -11 in order; any other code falls through to -5.
			String errCode = pwe.getErrorCode();
			if("5000".equals(errCode))
				return -6;
			else if("5001".equals(errCode))
				return -7;
			else if("5002".equals(errCode))
				return -8;
			else if("5003".equals(errCode))
				return -9;
			else if("5004".equals(errCode))
				return -10;
			else if("5005".equals(errCode))
				return -11;
		} catch(Exception e){
			// Any other failure, such as a null policy map after a failed setPolicy or a null
			// password array, also ends as -5.
			e.printStackTrace();
		}
		return -5;
	}
	
	/**
	 * 
	 * @param pc
	 * @return 정책조건이 만족되면 true
	 * @throws PasswordException musttype 정책이 만족하지 않으면 Exeption 발생.
	 */
	private boolean checkMustType(PasswordChecker pc) throws PasswordException {
		// The special-character class is judged against the decoded specialcharlist.
		String specialCharList = policy.get(SPECIAL_CHAR_LIST_POLICY);
		boolean isAN = pc.checkAlphabetType();
		boolean isNU = pc.checkNumberType();
		boolean isSP = pc.checkSpecialCharType(specialCharList);
		String musttype = policy.get(MUST_TYPE_POLICY);
		
		// Each comma-separated entry is one allowed combination, and the password's classes must
		// match an entry exactly, with no extra class and none missing. With "AN,ANS", "abc123"
		// matches "AN", but "abc" matches neither entry and throws 5005. An empty or absent
		// musttype accepts any password.
		if (musttype != null && musttype.length() > 0) {
			String[] types = (musttype.split(","));
			for (String type : types) {
				boolean A = type.indexOf("A") >= 0;
				boolean N = type.indexOf("N") >= 0;
				boolean S = type.indexOf("S") >= 0;
				if ( (A == isAN) && (N == isNU) && (S == isSP)) 
					return true;
			}
			throw new PasswordException("5005", musttype);
		}

		return true;
	}
	
	
	/**
	 * @return the indecreaseCount
	 */
	public int getIndecreaseCount() {
		return indecreaseCount;
	}

	/**
	 * 최대길이 제한
	 * @return
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * 최소길이 제한
	 * @return
	 */
	public int getMinLength() {
		return minLength;
	}

	/**
	 * Upper-cases musttype and replaces letters A, N and S with the COM001, COM002 and COM003
	 * messages. Letters within an entry are joined by "/" and entries are separated by ", ", so
	 * "ANS,AN" gives "a/n/s, a/n" in resource text. With a null resource the upper-cased raw
	 * string is returned; with no musttype the result is an empty string.
	 */
	public String getMustType(MessageResource resource) {
		String musttype = policy.get(MUST_TYPE_POLICY);
		if (musttype != null) {
			musttype = musttype.toUpperCase();
			String [] types = musttype.split(",");
			if(resource != null && types != null) {
				StringBuffer type_string = new StringBuffer();
				
				int i=0;
				int length = types.length;
				for(String type : types) {
					int length2 = type.length();
					for(int j=0; j<length2; j++) {
						switch( type.charAt(j) ) {
						case 'A':
							type_string.append(resource.getMessage("COM001"));
							break;
						case 'N':
							type_string.append(resource.getMessage("COM002"));
							break;
						case 'S':
							type_string.append(resource.getMessage("COM003"));
							break;
						default:
							// Any other character adds neither text nor a "/" separator.
							continue;
						}
						
						if( j+1 < length2)
							type_string.append("/");
					}
					
					i++;
					if( i < length )
						type_string.append(", ");
				}
				
				musttype = type_string.toString();
			}
		} else {
			musttype = "";
		}
		
		return musttype;
	}

	/**
	 * @return the repeatedCount
	 */
	public int getRepeatedCount() {
		return repeatCount;
	}

	/**
	 * 특수문자 리스트
	 * @return
	 */
	public String getSpecialChar() {
		return policy.get(SPECIAL_CHAR_LIST_POLICY);
	}
	
	/**
	 * Splitting on "&" and then "=" means a value cannot contain either character raw, which is
	 * why specialcharlist is stored URL-encoded. A key with no "=" is stored with an empty value.
	 * The new map is assigned only after every pair has parsed, so a failure such as null input
	 * keeps the previous policy.
	 */
	public void setPolicy(String policy_) {
		try {
			HashMap<String, String> newPolicy = new HashMap<String, String>();
			String [] keyValue = policy_.split("&");
			for(int i=0; i<keyValue.length; i++) {
				String [] data = keyValue[i].split("=");
				if(data.length > 1) {
					if( SPECIAL_CHAR_LIST_POLICY.equals(data[0]) )
						newPolicy.put(data[0], URLDecoder.decode(data[1], charset));
					else
						newPolicy.put(data[0], data[1]);
				} else {
					newPolicy.put(data[0], "");
				}
			}
			policy = newPolicy;
		} catch(Exception e) {
			Logger.error(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores a value only for one of the six known keys and only if the value is non-empty; an
	 * unknown key is logged. The return value tells whether the value was stored. Values stored
	 * here are not URL-decoded.
	 */
	public boolean setPolicyItem(final String key, final String value) {
		boolean result = false;
		boolean keyValidCheck = false;
		String [] keys = {
				MIN_LENGTH_POLICY, MAX_LENGTH_POLICY, 
				SPECIAL_CHAR_LIST_POLICY, INDECREASE_COUNT_POLICY, REPEAT_COUNT_POLICY,
				MUST_TYPE_POLICY
		};

		if (value != null && value.length() > 0) {
			if (key != null && key.length() > 0) {
				for(String tmp : keys) {
					if( tmp.equals(key) ) {
						keyValidCheck = true;
						break;
					}
				}

				if (!keyValidCheck) {
					Logger.warn("invalid key : " + key);
				}
			}
			
			if(keyValidCheck) {
				if(policy == null)
					policy = new HashMap<String, String>();
							
				policy.put(key, value);
				result = true;
			}			
		}
		
		Logger.debug("result:"+result+", key:"+key+", value:"+value);
		return result;
	}
}
