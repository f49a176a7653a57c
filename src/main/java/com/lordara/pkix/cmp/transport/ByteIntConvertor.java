/*
 * Converts big-endian ints and shorts to and from bytes at an offset, as used for the message
 * length prefix.
 */
package com.lordara.pkix.cmp.transport;

public class ByteIntConvertor {
	
	public static int byte2int(byte[] body, int startpos){
		// Each byte is masked because it sign-extends when shifted; bytes 00 00 01 2C give 300.
		return 	body[0+startpos] << 24 & 0xFF000000 | 
				body[1+startpos] <<16  & 0x00FF0000 |
				body[2+startpos] << 8  & 0x0000FF00 |
				body[3+startpos]       & 0x000000FF;
	}

	public static short byte2short(byte[] body, int startpos){
		return (short)((short)(body[0+startpos]<<8 & 0xFF00) |
			   (short)(body[1+startpos]   & 0x00FF));
	}
	
	public static void int2byte(int from, byte[] to, int startpos){
		  // The byte cast keeps only the low eight bits, so signed or unsigned shifts give the
		  // same result.
		  to[0+startpos] = (byte) (from >> 24);
		  to[1+startpos] = (byte) (from >>> 16);
		  to[2+startpos] = (byte) (from >>> 8);
		  to[3+startpos] = (byte) from;
	}

	public static void short2byte(short from, byte[] to, int startpos){
		  to[0+startpos] = (byte) (from >>> 8);
		  to[1+startpos] = (byte) from;
	}
}
