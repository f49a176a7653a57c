/*
 * Percent-encodes text for URLs: ASCII letters, digits and - _ . * pass through, a space becomes
 * '+', and every other run of characters is turned into bytes with the chosen charset and written
 * as %XY in uppercase hex. The static initialiser fills the set of pass-through characters and
 * reads the default charset from the file.encoding property, which URLDecoder also uses. The input
 * is returned unchanged when nothing needed encoding.
 */
package com.lordara.android.sfilter.util;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

 public class URLEncoder {

	 static String defaultCharset = null;
	 /**
	  * Marks the pass-through characters; BitSet.get returns false for any code above the set
	  * bits, so every character outside the set, including all non-ASCII text, is encoded.
	  */
	 private static BitSet safeChars = new BitSet(256);
	  
	 private URLEncoder() {
	 }

	 static {
		 for (int i = 'a'; i <= 'z'; ++i) {
			 safeChars.set(i);
		 }
		 for (int i = 'A'; i <= 'Z'; ++i) {
			 safeChars.set(i);
		 }
		 for (int i = '0'; i <= '9'; ++i) {
			 safeChars.set(i);
		 }

		 safeChars.set(' ');
		 safeChars.set('-');
		 safeChars.set('_');
		 safeChars.set('.');
		 safeChars.set('*');

		 defaultCharset = System.getProperty("file.encoding");
	 }

	 public static String encode(String url) {
		 String ret = null;
		 try {
			 ret = encode(url, defaultCharset);
		 } catch (UnsupportedEncodingException e) {
			 ret = null;
		 }
		 return ret;
	 }

	 public static String encode(String s, String enc) throws UnsupportedEncodingException {

		 boolean needToChange = false;
		 StringBuffer out = new StringBuffer(s.length());
		 CharArrayWriter charArrayWriter = new CharArrayWriter();

		 if (enc == null)  throw new NullPointerException("charsetName");

		 try {
			 // Checks the charset name before any output, so an unknown name surfaces as
			 // UnsupportedEncodingException rather than as a runtime charset error.
			 Charset.forName(enc);
		 } catch (IllegalCharsetNameException e) {
			 throw new UnsupportedEncodingException(enc);
		 } catch (UnsupportedCharsetException e) {
			 throw new UnsupportedEncodingException(enc);
		 }

		 for (int i = 0; i < s.length();) {
			 int charValue = s.charAt(i);

			 if (safeChars.get(charValue)) {
				 if (charValue == ' ') {
					 charValue = '+';
					 needToChange = true;
				 }
				 out.append((char)charValue);
				 i++;

			 } else {
				 // Collects the whole run of unsafe characters, keeping a high surrogate together
				 // with the low surrogate after it, so the charset sees complete code points; for
				 // example, "a&b" encodes the run "&" and gives "a%26b".
				 do {

					 charArrayWriter.write(charValue);

					 /*
					  * Handle a surrogate pair. 
					  */

					 if (charValue >= 0xd800 && charValue <= 0xdbff) {
						 if ((i + 1) < s.length()) {
							 int d = s.charAt(i + 1);
							 if (d >= 0xdc00 && d <= 0xdfff) {
								 charArrayWriter.write(d);
								 i++;
							 }
						 }
					 }
					 i++;

				 } while (i < s.length() && !safeChars.get((charValue = s.charAt(i))));

				 charArrayWriter.flush();
				 String str = new String(charArrayWriter.toCharArray());
				 byte[] ba = str.getBytes(enc);
				 for (int j = 0; j < ba.length; j++) {
					 out.append('%');
					 char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
					 // Character.forDigit gives lowercase a-f; subtracting 32 turns them into
					 // uppercase A-F.
					 if (Character.isLetter(ch))
					 {
						 ch -= 32;
					 }
					 out.append(ch);
					 ch = Character.forDigit(ba[j] & 0xF, 16);
					 if (Character.isLetter(ch)) {
						 ch -= 32;
					 }
					 out.append(ch);
				 }
				 charArrayWriter.reset();
				 needToChange = true;

			 }
		 }

		 return (needToChange ? out.toString() : s);
	 }

 }
