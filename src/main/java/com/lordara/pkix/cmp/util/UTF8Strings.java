package com.lordara.pkix.cmp.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/**
 * UTF8Strings 클래스는 UTF8String의 list를 관리해주는 클래스이다.<p>
 *
 * UTF8String 클래스 내의 language info를 관리한다.
 */
public final class UTF8Strings {

	private Vector parts;

  	/**
  	 * 디폴트 생성자이다.
  	 */
	public UTF8Strings(){
		parts = new Vector(4);
	}

	/**
	 * seed String을 UTF8 Format으로 변경한다.
	 * 
	 * @param seed Source String
	 */
	public UTF8Strings(String seed){
		// This uses the default locale's language, falling back to "en" when it is empty.
		this();
		this.append(seed);
	}

	/**
	 * seed String, languageTag를 UTF8 Format으로 변경한다.
	 * 
	 * @param seed Source String
	 * @param languageTag Language Information
	 */
	public UTF8Strings(String seed, String languageTag){
		this();
		this.append(seed, languageTag);
	}

	/**
	 * seed bytes를 UTF8 Format으로 변경한다.
	 *
	 * @param seed Source byte []
	 */
	public UTF8Strings(byte[] seed){
		this(seed, 0, seed.length);
	}

	/**
	 * seed bytes, offset, length 를 UTF8 Format으로 변경한다.
	 * 
	 * @param seed Source byte []
	 * @param offset Offset
	 * @param length Length
	 */
	public UTF8Strings(byte[] seed, int offset, int length){
		this();
		int pos = offset;
		int totalLen = length;
		// Splits the input into segments, one for each language tag. Each segment is parsed by
		// UTF8String.
		while(pos < offset + length){
			int next = findSegmentEnd(seed, pos, totalLen);
			if(next == -1){
				UTF8String utf8 = new UTF8String(seed, pos, offset + length - pos);
				append(utf8);
				totalLen -= offset + length - pos;
				pos += offset + length - pos;
			}else{
				UTF8String utf8 = new UTF8String(seed, pos, next - pos);
				append(utf8);
				totalLen -= next - pos;
				pos += next - pos;
			}
		}
	}

	/**
	 * Returns the position of the next 4-byte sequence with the tag prefix whose third byte is
	 * in 0x80 to 0x9F (a tag character, as UTF8String reads it), but only once a byte that is not
	 * part of a tag has been seen. Returns -1 if no such position exists.
	 */
	private static int findSegmentEnd(byte[] seed, int offset, int length) {
		int pos = offset;
		int pos_len = 0;
		int stored = 0;
		while (pos < offset + length) {
			byte ch = seed[pos];
			// length of the UTF-8 sequence from its lead byte
			if ((ch & ~0x7f) == 0) {
				pos_len = 1;
			} else if ((ch & ~0x1f) == -64) {
				pos_len = 2;
			} else if ((ch & ~0x0f) == -32) {
				pos_len = 3;
			} else if ((ch & ~0x07) == -16) {
				pos_len = 4;
			}
			if (pos_len == 4
				&& seed[pos] == UTF8String.TAG_CHAR[0]
				&& seed[pos + 1] == UTF8String.TAG_CHAR[1]
				&& (seed[pos + 1 + 1] & ~0x1F) == -128) {
				if (stored == 1) {
					return pos;
				}
			} else {
				if (stored == 0) {
					stored = 1;
				}
			}
			pos += pos_len;
		}
		return -1;
	}

	/**
	 * UTF8String을 추가한다.
	 *
	 * @param append Appended UTF8String
	 */
	public final void append(UTF8String append){
		parts.addElement(append);
	}


	/**
	 * seed String을 Default Language로 변환하여 추가한다.
	 *
	 * @param seed Seed For UTF8String
	 */
	public final void append(String seed){
    java.util.Locale locale = java.util.Locale.getDefault();
		String languageTag = locale.getLanguage();
		if(languageTag.length()==0){
			languageTag = "en";
		}
		append(new UTF8String(seed, languageTag));
	}

	/**
	 * languageTag가 붙은 seed String을 추가한다.
	 *
	 * @param seed Seed For UTF8String
	 * @param languageTag Language Information
	 */
	public final void append(String seed, String languageTag){
		append(new UTF8String(seed, languageTag));
	}

	/**
	 * 시퀀스의 UTF8String을 byte[]로 변환한다.
	 * 
	 * @return UTF8Strings byte []
	 */
	public final byte[] getBytes(){
		byte[] tmp = null;
		try{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			String language = null;

			for(int i=0; i<parts.size(); i++){
				UTF8String utf8 = (UTF8String)parts.elementAt(i);
				// When consecutive parts share a language, the tag is written only once, and later
				// parts contribute only their content.
				if(language!=null && language.equals(utf8.getLanguageTag())){
					bos.write(utf8.getBytesWithOutTag());
				}else{
					bos.write(utf8.getBytes());
				}
				language = utf8.getLanguageTag();
			}
			tmp = bos.toByteArray();
		}catch(IOException e1){}
		return tmp;
	}

	/**
	 * 시퀀스에 포함된 String을 반환한다.
	 * 
	 * @return String
	 */
	public final String getString(){
		return toString();
	}

	/**
	 * 시퀀스에 포함된 String을 반환한다.
	 * 
	 * @return String
	 */
	public final String toString(){
		StringBuffer buffer = new StringBuffer();
		for(int i=0; i < parts.size(); i++){
			UTF8String str = (UTF8String)parts.elementAt(i);
			buffer.append(str.getString());
		}
		return buffer.toString();
	}
}
