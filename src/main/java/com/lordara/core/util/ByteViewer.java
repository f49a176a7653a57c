/*
 * Converts between bytes and text: ints to and from four big-endian bytes, hex digit pairs to
 * chars, and byte arrays to binary, character or hex strings. Each one-argument getX passes false
 * to its two-argument form, which appends DELIM after every byte, the last one included, when
 * asked.
 */
package com.lordara.core.util;

public class ByteViewer {

	/**
	 * Because it follows every byte, delimited output ends with it, e.g. getHex({1,2}, true) gives
	 * "01:02:".
	 */
	private String DELIM = ":";

	/**
	 * Reads up to four bytes big-endian and ignores any past the fourth; index 0 always fills the
	 * top eight bits, so {0x01, 0x02} yields (1<<24) + (2<<16) = 16908288.
	 */
	public int byteToInt(byte[] src) {
		int total = 0;
		for (int i = 0, len = src.length; i < len; i++){
			// Maps a signed byte to 0..255, e.g. -1 becomes 127 + 128 = 255.
			int itemp = (src[i] >= 0 ? src[i] : (src[i] & 0x7F) + 128);
			switch (i) {
				case 0:total = (itemp << 24) + total;break;
				case 1:total = (int)(itemp * Math.pow(2, 16) + total);		break;
				case 2:total = (int)(itemp * Math.pow(2, 8) + total);		break;
				case 3:total += itemp;														break;
			}
		}
		return total;
	}

	/**
	 * Each pair of hex digits becomes one char, so "4142" gives "AB"; odd length returns null and
	 * a non-hex digit makes Integer.parseInt throw.
	 */
	public String convertHex(String src){
		String retStr = null;
		int retLength = src.length() / 2;
		String convChar1, convChar2;
		StringBuffer buf;

		if (src.length() % 2 != 0) {
			return null;
		} else {
			buf = new StringBuffer();
			for (int i = 0; i < retLength; i++) {
				convChar1 = src.substring(i * 2, i * 2 + 1);
				convChar2 = src.substring(i * 2 + 1, i * 2 + 2);
				buf.append((char) ((Integer.parseInt(convChar1, 16) << 4) | Integer.parseInt(convChar2, 16)));
			}
			retStr = buf.toString();
		}
		return retStr;
	}

	public String getBin(byte[] src){
		return this.getBin(src, false); 
	}

	public String getBin(byte[] src, boolean isWithDelim){
		int bsize = src.length;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bsize; i++) {
			// Bits go most significant first, so 0x05 gives "00000101".
			buffer.append(Integer.toString((src[i] & 0x80) >>> 7));
			buffer.append(Integer.toString((src[i] & 0x40) >>> 6));
			buffer.append(Integer.toString((src[i] & 0x20) >>> 5));
			buffer.append(Integer.toString((src[i] & 0x10) >>> 4));
			buffer.append(Integer.toString((src[i] & 0x08) >>> 3));
			buffer.append(Integer.toString((src[i] & 0x04) >>> 2));
			buffer.append(Integer.toString((src[i] & 0x02) >>> 1));
			buffer.append(Integer.toString(src[i] & 0x01));
			if(isWithDelim){
				buffer.append(DELIM);
			}
		}
		return buffer.toString();
	}

	public String getChar(byte[] src){
		return this.getChar(src, false);
	}

	public String getChar(byte[] src, boolean isWithDelim){
		int bsize = src.length;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bsize; i++) {
			buffer.append((char)src[i]);
			if(isWithDelim){
				buffer.append(DELIM);
			}
		}
		return buffer.toString();
	}

	public String getHex(byte[] src){
		return this.getHex(src, false);
	}

	public String getHex(byte[] src, boolean isWithDelim){
		int bsize = src.length;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bsize; i++) {
			// High then low nibble as lowercase digits, always two chars per byte, e.g. 10 gives
			// "0a".
			buffer.append(Integer.toString((src[i] & 0xf0) >>> 4, 16));
			buffer.append(Integer.toString(src[i] & 0xf, 16));
			if(isWithDelim) {
				buffer.append(DELIM);
			}
		}
		return buffer.toString();
	}

	/**
	 * Pads the two's-complement binary string to 32 digits and reads eight per byte, so 258 yields
	 * {0, 0, 1, 2}, which byteToInt turns back into 258.
	 */
	public byte[] intToByte(int src){
		byte[] buffer = new byte[4];
		String tmpStr = Integer.toBinaryString(src);
		int leftCnt = (4 * 8) - tmpStr.length();
		for(int i = 0; i < leftCnt; i++){
			tmpStr = "0" + tmpStr;
		}
		for(int i = 0, bsize = buffer.length; i < bsize; i++){
			for(int j=0; j < 8; j++){
				if(tmpStr.substring(i * 8 + j, i * 8 + j + 1).equals("1")){
					switch (j){
					  case 0 : buffer[i] |= 0x80;break;
					  case 1 : buffer[i] |= 0x40;break;
					  case 2 : buffer[i] |= 0x20;break;
					  case 3 : buffer[i] |= 0x10;break;
					  case 4 : buffer[i] |= 0x08;break;
					  case 5 : buffer[i] |= 0x04;break;
					  case 6 : buffer[i] |= 0x02;break;
					  case 7 : buffer[i] |= 0x01;break;
					}
				}
			}
		}
		return buffer;
	}

}
