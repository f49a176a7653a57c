package com.lordara.pkix.cmp.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * UTF8String 클래스는 Language Tag 정보가 붙은 UTF8 문자열을
 * 처리하기 위해 PKIMessage내에서 사용하는 클래스이다.<p>
 *
 * UTF8String 클래스는 이를 위해 기본적으로 byte [] 를 사용하되<p>
 *
 * UTF8String(byte [], int, int)의 생성자를 이용하면 <p>
 *
 * byte []내에서 Start Postion 을 int로 넘겨받고, 이로부터 String을
 * 구성할 수 있는 byte의 길이를 int로 넘겨받게 되면 이를 byte []와 Language 
 * 정보로 분리해 내는 역할을 한다.<p>
 *
  * UTF8String(String)의 생성자를 이용하면, Default로 setting된 
  * language info(Locale.getDefault().getLanguage())가 붙은 String을 
  * 구성할 수 있다.<p>
  *
  * UTF8String(String, String language)의 생성자를 이용하면, String 과 
  * language 정보가 일치하는 Binary List로 변환된다.<p>
  *
  * UTF8String의 Byte구성은 다음과 같이 구성되어 있다.<p>
  *
  * [LANGUAGE_TAG][Language Tag 문자들][Content]<p>
  *
  * Language Tag 문자 : 문자당 4 bytes (TAG_CHAR 2 bytes + TAG_BASE 기준 2 bytes)<p>
  * Content          : Content Contents<p>
 */
public final class UTF8String {

  	/** Language Tag 의 시작을 나타내는 Tag이다. */
	protected static final byte[] LANGUAGE_TAG = new byte[]{(byte)-13, (byte)-96, (byte)-128, (byte)-127};
	/** Cancel Tag */
	protected static final byte[] CANCEL_TAG = new byte[]{(byte)-13, (byte)-96, (byte)-127, (byte)-65};
	/** Language Tag 문자의 하위 2 bytes 기준값 */
	protected static final int TAG_BASE = 0x8080;
	/** Tag Char Start */
	protected static final byte[] TAG_CHAR = new byte[]{(byte)-13, (byte)-96};

	private byte[] content;
	private String languageTag;
	private byte[] tagBytes;
	private byte[] cachedBytes;


	/**
	 * seed String을 UTF8 Format으로 변경한다.
	 * 
	 * @param seed Source String
	 */
	public UTF8String(String seed){
    java.util.Locale locale = java.util.Locale.getDefault();
		String languageTag = locale.getLanguage();
		if(languageTag.length()==0)
			languageTag = "en";
		try{
			content = seed.getBytes("UTF8");
			this.languageTag = languageTag.toLowerCase();
		}catch(UnsupportedEncodingException e1){}
	}

	/**
	 * seed String, languageTag를 UTF8 Format으로 변경한다.
	 * 
	 * @param seed Source String
	 * @param languageTag Language Information
	 */
	public UTF8String(String seed, String languageTag){
		try{
			content = seed.getBytes("UTF8");
			this.languageTag = languageTag.toLowerCase();
		}catch(UnsupportedEncodingException e1){}
	}
	
	/**
	 * seed bytes를 UTF8 Format으로 변경한다.
	 *
	 * @param seed Source byte []
	 */
	public UTF8String(byte []seed){
	  this(seed, 0, seed.length);
	}

	/**
	 * seed bytes, offset, length 를 UTF8 Format으로 변경한다.
	 * 
	 * @param seed Source byte []
	 * @param offset Offset
	 * @param length Length
	 */
	public UTF8String(byte []seed, int offset, int length){
		int offset_ = 0,
			start=offset;
		// Counts consecutive 4-byte tag characters at the start. Each one begins with the TAG_CHAR
		// prefix, and its third byte is in the range 0x80 to 0x9F.
		while(start + 3 < offset+length
			&& seed[start]==TAG_CHAR[0]
			&& seed[start+1]==TAG_CHAR[1]
			&& (seed[start+2]&~0x1F)==-128){
			offset_++;
			start += 1+1+2;
		}

		// When there is no tag, the language defaults to "en".
		if(offset_ == 0){
			languageTag = "en";
		}else{
			// The first tag character is the LANGUAGE_TAG marker, so it is skipped. Each later tag
			// character yields one byte: its low two bytes minus TAG_BASE.
			byte[] tmp = new byte[offset_-1];
			for(int i = 1; i < offset_; i++){
				// Offsets here are relative to offset, because each tag character is 4 bytes long
				// (i<<2).
				int high = seed[offset+(i<<2)+2] & 0xff;
				int low = seed[offset+(i<<2)+3] & 0xff;
				int ch = (low|(high<<8)) - TAG_BASE;
				tmp[i-1] =(byte) ch;
			}
			try{
				languageTag = new String(tmp, "8859_1");
			}catch(UnsupportedEncodingException e1){}
		}

		// The content is everything after the tag characters. For example, 3 tag characters and a
		// length of 20 leave 8 bytes of content.
		content = new byte[length - (offset_<<2)];
		System.arraycopy(seed, offset+(offset_<<2), content, 0, length - (offset_<<2));
	}

	/**
	 * language Tag를 ISO8859_1로 변경하여 byte  buffer에 넣는다.
	 */
	protected final void encodeTagBytes(){
		try {
			byte[] iso8859_1 = languageTag.getBytes("8859_1");
			// Each language character becomes 4 bytes. For example, "en" becomes 8 bytes.
			this.tagBytes = new byte[ (iso8859_1.length << 2)];
			int j = 0;
			for (int i = 0; i < iso8859_1.length; i++) {
				System.arraycopy(TAG_CHAR, 0, tagBytes, j, 2);
				// This mirrors the subtraction in the byte constructor. Each character is added to
				// TAG_BASE to form the low two bytes.
				int ch = TAG_BASE + iso8859_1[i];
				tagBytes[j+2] = (byte) ((ch >>> 8)&0xff);
				tagBytes[j+3] = (byte) ch;
				j += 4;
			}
		} catch (UnsupportedEncodingException e) {}
	}

	/**
	 * UTF8String을 byte[]로 변환한다.
	 * 
	 * @return UTF8String byte []
	 */
	public final byte[] getBytes(){
		byte tmp[] = null;
		try{
			// The encoded bytes are built once and then cached. Callers receive copies, so the
			// cache cannot be modified from outside.
			if(cachedBytes!=null){
				tmp = cachedBytes.clone();
			}else{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bos.write(LANGUAGE_TAG);
				if(tagBytes==null){
					encodeTagBytes();
				}
				bos.write(tagBytes);
				bos.write(content);
				cachedBytes = bos.toByteArray();
				tmp = cachedBytes.clone();
			}
		}catch(IOException e1){
			cachedBytes = null;
		}
		return tmp;
	}

	/**
	 * Tag 정보 없이, UTF8String을 byte[]로 변환한다.
	 * 
	 * @return UTF8String byte []
	 */
	public final byte[] getBytesWithOutTag(){
		return content.clone();
	}

	/**
	 * UTF8String에 포함된 Language Tag를 반환한다.
	 * 
	 * @return Language Information
	 */
	public final String getLanguageTag(){
		return languageTag;
	}

	/**
	 * UTF8String에 포함된 String을 반환한다.
	 * 
	 * @return String
	 */
	public final String getString(){
		String str = null;
		try{
			str = new String(content, "UTF8");
		}catch(UnsupportedEncodingException e1){}
		return str;
	}

	/**
	 * UTF8String에 포함된 String을 반환한다.
	 * 
	 * @return String
	 */
	public final String toString(){
		return getString();
	}
}
