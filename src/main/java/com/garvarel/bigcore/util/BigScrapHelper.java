/*
 * Static helpers that share nothing but the hex digit table. wrap turns values into forms org.json
 * accepts: arrays and collections become JSONArray, maps become JSONObject, and
 * "y"/"true"/"n"/"false" strings become booleans; the two array methods apply it one element at a
 * time. Other methods encode and decode Base64 (NO_WRAP) and hex, copy streams, and read or write
 * whole files in the app's private storage through a Context. encodeIterator walks a JSONObject
 * recursively and passes its leaf values to an InputConverter, and getKey derives a 16-character
 * string from an MD5 digest.
 */
package com.garvarel.bigcore.util;

import android.content.Context;
import android.util.Base64;

import com.garvarel.bigcore.BigScrapApi;
import com.garvarel.bigcore.input.InputConverter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Collection;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigScrapHelper {
	
	/**
	 * Returns an array of the same length in which each element has passed through wrap, so a
	 * string "Y" becomes Boolean.TRUE and a nested JSONObject is kept as it is.
	 */
	public static Object[] jsonarray2params(JSONArray jsonArray ) throws JSONException {

		Object[] result = new Object[jsonArray.length()];
		
		for (int i = 0, length = jsonArray.length(); i < length; i++){
			result[i] = BigScrapHelper.wrap(jsonArray.get(i));
		}
		
		return result;
		
	}
	
	/**
	 * Builds a new JSONArray, index by index, from wrap and only reads the input array.
	 */
	public static JSONArray jSonArrayPramsConvert(JSONArray array) throws JSONException{
		
		JSONArray arrayObj = new JSONArray();
		for (int i = 0;i<array.length();i++) {
			
			arrayObj.put(i, BigScrapHelper.wrap(array.get(i)));
		}
		
		return arrayObj;
	}
  /**
   * The checks run in order, so null becomes JSONObject.NULL, and JSON containers and
   * JSONObject.NULL come back unchanged before any conversion. Java arrays are wrapped
   * recursively, element by element, while collections and maps go straight to the org.json
   * constructors. If an exception is thrown, or the type is not listed and its package does not
   * start with "java.", the result is null.
   */
  public static Object wrap(Object o) {
    if (o == null) {
      return JSONObject.NULL;
    }else if (o instanceof JSONArray || o instanceof JSONObject) {
      return o;
    }else if (o.equals(JSONObject.NULL)) {
      return o;
    }else{
        try {
          if (o instanceof Collection) {
            return new JSONArray((Collection) o);
          } else if (o.getClass().isArray()) {
            JSONArray result = new JSONArray();
            for (int i = 0, length = Array.getLength(o); i < length; i++) {
              result.put(wrap(Array.get(o, i)));
            }
            return result;
          } else if (o instanceof Map) {    	 
            return new JSONObject((Map) o);
          } else if (o instanceof Boolean ||
              o instanceof Byte ||
              o instanceof Character ||
              o instanceof Double ||
              o instanceof Float ||
              o instanceof Integer ||
              o instanceof Long ||
              o instanceof Short) {
            return o;
          }else if (o instanceof String){
        	  
        	  // Lowercasing uses the default locale, so "Y" and "TRUE" give true and "N" and
        	  // "False" give false. Any other string, such as "yes", is returned unchanged.
        	  if(o.toString().toLowerCase(Locale.getDefault()).equals("y") || o.toString().toLowerCase(Locale.getDefault()).equals("true")){
        		  return true;
        	  } else if(o.toString().toLowerCase(Locale.getDefault()).equals("n") || o.toString().toLowerCase(Locale.getDefault()).equals("false")){
        		  return false;  
        	  }else{
        		  return o;
        	  }
          } else if (o.getClass().getPackage().getName().startsWith("java.")) {
            return o.toString();
          }
        } catch (Exception ignored) {
        }
      return null;	
    }
  }
  /**
   * Copies until read returns a negative count. Neither stream is closed here, so the caller owns
   * both. An IOException ends the copy after its stack trace is printed, and the output keeps
   * whatever was already written.
   */
  public static void copy(InputStream in, OutputStream out) {    
	      byte[] buffer = new byte[4096];
	      int count;
	      try {
			while ((count = in.read(buffer)) >= 0) {
			        out.write(buffer, 0, count);
			      }
		} catch (IOException e) {
			e.printStackTrace();
		}
	       
	}
  
  /**
   * Lowercase digits indexed by a 4-bit value, used by getKey and both _h2s overloads.
   */
  private final static char[] HEX_CHARS = "0123456789abcdef".toCharArray();
  
	/**
	 * Hashes a fixed string with MD5 (16 bytes) and writes the digest as 32 lowercase hex digits,
	 * high nibble first. Every call returns the same string, because nothing else goes into it.
	 */
	public static String getKey() throws NoSuchAlgorithmException {
		     byte[] digest = null;
             String pn = "com.mwsniper";
		     MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		     messageDigest.update(pn.getBytes());
		     digest = messageDigest.digest();
		     
		     char[] result1 = new char[digest.length * 2];

				for (int j = 0; j < digest.length; j++) {
					result1[j * 2] = HEX_CHARS[(digest[j] & 0xF0) >>> 4];
					result1[j * 2 + 1] = HEX_CHARS[digest[j] & 0x0F];
				}
		
				String sResult = new String(result1);
				char[] hexChars = new char[sResult.length()];
				sResult.getChars(0, sResult.length(), hexChars, 0);
				
				
				char[] keyChars = new char[16];
				// copy the hex chars at Fibonacci positions (1, 2, 3, 5, 8, 13)
				for(int index = 1, next = 1; index < 16; next += index, index = next - index) {
					// The pair starts at (1, 1), so position 1 is copied twice, and the loop stops
					// once index reaches 21.
					keyChars[index] = hexChars[index];
				}
				
				// fill the remaining positions from the end of the hex string
				for(int i = 0; i < 16; i++) {
					if(keyChars[i] <= 0) {
						keyChars[i] = hexChars[31 - i];
					}
				}
				
				for(int i = 0; i < 16; i++) {
					if((keyChars[i] >= 48) && (keyChars[i] <= 57)) {
						// Digits '0' to '9' (48 to 57) become 170 - c - i, so '0' in slot 4
						// becomes 170 - 48 - 4 = 118, which is 'v'. Lowercase 'a' to 'f' shift
						// down by 49 to '0' to '5'. Any character outside the tested ranges is
						// left as it is.
						keyChars[i] = (char) (170 - keyChars[i] - i);
					}
					else if((keyChars[i] >= 97) && (keyChars[i] <= 102)) {
						keyChars[i] = (char)(keyChars[i] - 49);
					}
					else if((keyChars[i] < 65) || (keyChars[i] > 70)) {
						continue;
					}
					else {
						keyChars[i] = (char)(keyChars[i] - 17);
					}
				}
				
				String key = new String(keyChars);
				
				return key;
				
				
	}
	
	/*
	* Hex string to byte array
	*
	* @param s		Hex string
	* @return 		바이트 배열
	*/
	static public byte [] _s2h (String s){

		
		// j rounds down, so an odd-length input loses its last character: "abc" gives one byte,
		// 0xab. If a pair fails to parse, the bytes decoded so far are returned and the rest stay
		// 0.
		int j = s.length()/2;
		byte[] b = new byte[j];
		for (int i = 0; i < j; i++) {
			try {
				
				// parseInt with radix 16 on two characters gives 0 to 255, and the cast keeps the
				// low eight bits, so "ff" becomes -1.
				b[i] = (byte) (Integer.parseInt(s.substring(i*2, 2*(i+1)), 16));
				
		     }catch(Exception e){

		         return b;
		     }
		         
		}
		return b;
	}
	
	/**
	 * Writes each byte as two lowercase digits, high nibble first. A null array gives the marker
	 * text "null_bytearray" instead of an exception.
	 */
	static public String _h2s(byte []b){
		
		if(b==null){
			return "null_bytearray";
		}
		
		try {
			
		    char[] result1= new char[b.length * 2];
		
			for (int i = 0; i < b.length; i++) {
				result1[i * 2] = HEX_CHARS[(b[i] & 0xF0) >>> 4];
				result1[i * 2 + 1] = HEX_CHARS[b[i] & 0x0F];
			}
		
			return new String(result1);
		
		} catch (Exception e) {
		
			return "!!byte[]";
		}
	
	}
	
	static public String _h2s(char []b){
		
		if(b==null){
			return "null_bytearray";
		}
		
		try {
			
		    char[] result1= new char[b.length * 2];
		
			for (int i = 0; i < b.length; i++) {
				result1[i * 2] = HEX_CHARS[(b[i] & 0xF0) >>> 4];
				result1[i * 2 + 1] = HEX_CHARS[b[i] & 0x0F];
			}
		
			return new String(result1);
		
		} catch (Exception e) {
		
			return "!!byte[]";
		}
	
	}
	
	
	/**
	 * A null or empty argument gives "", not p. Each pass replaces the first start marker, the
	 * first end marker after it and the Base64 text between them with the decoded text, then
	 * searches again from the beginning. Decoded text that holds markers is therefore expanded on
	 * a later pass. With markers "[" and "]", "a[aGk=]b" becomes "ahib".
	 */
	public static String findReplaceBase64String(String startPattern, String endPattern, String p){
		
		
		if(p==null||p.equals("") || startPattern == null || startPattern.equals("") || endPattern == null || endPattern.equals("")){
			return "";
		}
		
		StringBuilder sb = new StringBuilder(p);

		int startIndex = sb.indexOf(startPattern);
		int endIndex = sb.indexOf(endPattern, startIndex + startPattern.length());
	    
		while(startIndex >= 0 && endIndex >= 0) {				

			// The text between the first start marker and the first end marker after it is decoded as
			// Base64 with NO_WRAP, and the markers are removed with it.
			byte[] bit64src = Base64.decode(sb.substring(startIndex + startPattern.length(), endIndex), Base64.NO_WRAP);
			// The decoded bytes become a String in the platform default charset.
			String src = new String(bit64src);						

		    sb.replace(startIndex, endIndex+endPattern.length()	, src);
	    		    
		    startIndex = sb.indexOf(startPattern);
			endIndex = sb.indexOf(endPattern, startIndex + startPattern.length());
		    	    
		}
	    
		return sb.toString();
		
	}
	  
	/**
	 * Whitespace-only strings count as empty, so "  " returns true.
	 */
	public static boolean isNullorEmptyString(String s) {

		return  s == null || s.trim().equals("");
	}

	/**
	 * The string's bytes use the default charset, and NO_WRAP keeps the output on one line with no
	 * line breaks.
	 */
	public static String base64_EncodeStringtoString(String s) {
		
		byte[] base64 = Base64.encode(s.getBytes(), Base64.NO_WRAP);
		return new String(base64);

	}

	public static String base64_EncodeByteArraytoString(byte[] s) {
		byte[] base64 = Base64.encode(s, Base64.NO_WRAP);
		return new String(base64);

	}
	
	/**
	 * Null, empty or blank input gives "" without calling the decoder.
	 */
	public static String base64_DecodeStringtoString(String s){
		
		
		if(isNullorEmptyString(s)){
			return "";
		}
		
		byte [] b = Base64.decode(s.getBytes(),Base64.NO_WRAP);
		return new String(b);
		
	}
	
	/**
	 * Unlike the string variant, blank input gives null, not an empty array.
	 */
	public static byte[] base64_DecodeStringtoByteArray(String s){
		
		if(isNullorEmptyString(s)){
			return null;
		}
		
		byte [] b = Base64.decode(s,Base64.NO_WRAP);
		return b;
	}
	
	/**
	 * MODE_PRIVATE replaces any existing content instead of appending to it. Returns false for a
	 * null context, a blank name or a failed open or write. A failure while closing is only
	 * printed, and the method still returns true.
	 */
	public static boolean writeBinary(Context context, String fileName, byte[] content) {

		if (context == null) {
			return false;
		}

		if (isNullorEmptyString(fileName)) {
			return false;
		}

		FileOutputStream fos = null;

		try {
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content);

		} catch (FileNotFoundException e) {

			e.printStackTrace();

			return false;

		} catch (IOException e) {

			e.printStackTrace();

			return false;

		} finally {

			if (fos != null) {

				try {

					fos.close();

				} catch (IOException e) {

					e.printStackTrace();

				}
			}
		}

		return true;
	}
	
	/**
	 * Returns null for a null context, a blank name, or any I/O error, including one raised while
	 * closing. Otherwise it returns every byte of the file, which may be an empty array.
	 */
	public static byte[] readBinary(Context context, String fileName) {
		FileInputStream fis = null;
		BufferedReader br = null;
		byte[] content = null;

		if (context == null) {
			return null;
		}

		if (isNullorEmptyString(fileName)) {

			return null;
		}

		try {

			fis = context.openFileInput(fileName);

			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;

			// The file is copied byte for byte, with no charset conversion.
			while ((count = fis.read(buffer)) != -1) {
				data.write(buffer, 0, count);
			}

			content = data.toByteArray();

		} catch (IOException e) {

			e.printStackTrace();

			return null;
			
		} finally {

			try {
				
				if (fis != null) {
					
					fis.close();
				}

				if (br != null) {

					br.close();
				}

			} catch (IOException e) {

				e.printStackTrace();

				return null;
			}
		}

		return content;

	}	

	/**
	 * Returns null for null input and a new empty object for an empty one. Values that are not
	 * strings, byte arrays or JSONObjects, such as numbers or arrays, are left out of the result.
	 */
	public static JSONObject encodeIterator(InputConverter converter,
			JSONObject omap, BigScrapApi.BigParam param) throws JSONException,
			InvalidKeySpecException, NoSuchAlgorithmException {

		if (omap == null) {
			return null;
		}

		JSONObject rmap = new JSONObject();

		if (omap.length() <= 0) {
			return rmap;
		}

		Iterator<String> iter = omap.keys();

		while (iter.hasNext()) {

			String key = iter.next();
			Object value = omap.get(key);

			// 기본해더는 패스
			if (key.contains("_option") || key.contains("_type")) {
				continue;
			}

			if (value instanceof String) {

				// Strings under keys that begin with "$SYS_", or under this one literal key, are
				// copied unchanged. Other strings go to the converter, which gets both the source
				// and result maps and writes its output into rmap.
				if (key.startsWith("$SYS_") || key.equals("타임아웃")) {
					rmap.put(key, value);

				} else {
					converter.convert(key, value.toString(), omap, rmap);
				}

			} else if (value instanceof byte[]) {

				converter.convert(key, (byte[]) value, omap, rmap);

			} else if (value instanceof JSONObject) {

				// A nested object is rebuilt with the same converter and param and stored under
				// the same key.
				rmap.put(key,
						encodeIterator(converter, (JSONObject) omap.get(key),
								param));
			}
		}

		return rmap;
	}    	
	
	/**
	 * Keys are copied in argument order, so when two objects share a key, the later object's value
	 * wins.
	 */
	private static JSONObject merge(JSONObject... objects)
	        throws JSONException {

	    JSONObject result = new JSONObject();
	    for (JSONObject object : objects) {
	        for (Iterator<String> iterator = object.keys(); iterator.hasNext();) {
	            String key = iterator.next();
	            result.put(key, object.get(key));
	        }
	    }
	    return result;
	}
	
	
	public static void ProfilerBegin(){
		try {
		} catch (Exception e) {
		}
	} 
	 
	public static void ProfilerSet(String eventname){
		try {
		} catch (Exception e) {
		}
	}
	public static void ProfilerEnd(String eventname){
		try {
		} catch (Exception e) {
		}
	}
	 
	public static void setProgressLogEnabled(boolean enabled){
		try {
		} catch (Exception e) {
		}
	}
	
	//base64 인코딩하여 string 으로 변환  
    public static String base64EncodetoString(String content) {    
      byte[] base64 = Base64.encode(content.getBytes(), Base64.NO_WRAP);    
      return new String(base64);    
    }    
        
    public static String base64EncodetoString(byte[] content) {    
      byte[] base64 = Base64.encode(content, Base64.NO_WRAP);    
      return new String(base64);    
    }    
        
    /**
     * Unlike base64_DecodeStringtoString, this one throws on null input and has no special case
     * for empty input.
     */
    public static String base64DecodetoString(String content) {    
      byte[] bs = content.getBytes();    
      byte[] base64 = Base64.decode(bs, Base64.NO_WRAP);    
      return new String(base64);    
    } 

    /**
     * %02x prints a negative byte in unsigned form, so -1 gives "ff".
     */
    public static String hexEncodetoString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(sb);
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        return sb.toString();
    }
    public static byte[] hexDecode(String input) {
        // Converts the text to bytes with the default charset, one byte per hex digit, then
        // decodes the digits in pairs.
        return hexDecode(input.getBytes());
    }

    public static byte[] hexDecode(byte[] input) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += 2) {
            // The input must hold an even number of hex digits: an odd count reads past the end
            // and throws ArrayIndexOutOfBoundsException.
            byte msb = (byte) Character.digit((char) input[i], 16);
            byte lsb = (byte) Character.digit((char) input[i + 1], 16);
            // 'a' then '5' gives (10 << 4) | 5 = 0xa5, and write keeps only the low eight bits.
            baos.write((msb << 4 | lsb));
        }
        return baos.toByteArray();
    }
}
