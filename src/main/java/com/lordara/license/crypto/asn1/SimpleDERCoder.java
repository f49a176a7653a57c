/*
 * Reads DER headers from a stream one at a time: decodeTagAndLength stores the tag and value
 * length, and getOctets then reads the value or skipValue passes over it. It accepts only
 * single-octet tags and definite lengths of at most four length bytes.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SimpleDERCoder {
	//----------------------------------------------------------
	// Constants
	//----------------------------------------------------------
	public final static int INDEF_LEN			= -1;

	/**
	 * Bit 0x20 of a tag marks the constructed form.
	 */
	public final static int TAG_CONSTRUCTED	= 0x20;
	protected int tag;
	protected int valueLength;
	protected InputStream input = null;

	//----------------------------------------------------------
	// Constructors
	//----------------------------------------------------------
	public SimpleDERCoder(byte[] data){
		this(new ByteArrayInputStream(data));
	}

	public SimpleDERCoder(InputStream is){
		input = is;
	}
	//----------------------------------------------------------
	// Methods
	//----------------------------------------------------------
	public boolean decodeTagAndLength() throws IOException{
		// The tag is one octet, so high-tag-number forms are not expanded.
		tag = getOctet();
		int length = getOctet();

		// indef length
		if(length == 0x80){
			valueLength = INDEF_LEN;
			throw new IOException("Idefinite length not support");
		}
		else{
			// if bit at 0x80 is one, length is more octets.
			if(( length & 0x80 ) !=  0 ){
				valueLength = 0;
				// In the long form the low seven bits count the length bytes; 0x82 0x01 0x00 gives
				// k = 2 and length 256.
				int k = length & 0x7f;
				if(k > 4)
					throw new IOException("length field too long: " + k);
				for(int i = 0; i < k; i++)
					valueLength = (valueLength << 8) | getOctet();
				// Four length bytes can shift into the sign bit; 0x84 0x80 0x00 0x00 0x00 gives a
				// negative value and is rejected.
				if(valueLength < 0)
					throw new IOException("invalid length: " + valueLength);
			}
			else
				valueLength = length;
		}
		return true;
	}
	public int getLength(){
		return valueLength;
	}
	public int getOctet() throws IOException{
		int octet = input.read();
		if(octet < 0)throw new IOException("flag is -1");
		return octet;
	}
	public byte[] getOctets() throws IOException {
		return getOctets(valueLength);
	}
	
	/**
	 * Reads in pieces of at most 8192 bytes, so the declared length is not allocated in advance,
	 * and throws if the stream ends early.
	 */
	public byte[] getOctets(int len) throws IOException{
		if(len < 0)
			throw new IOException("invalid length: " + len);
		int chunk = Math.min(len, 8192);
		ByteArrayOutputStream m = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int total = 0;
		while(total < len){
			int red = input.read(buf, 0, Math.min(buf.length, len - total));
			if(red < 0)
				break;
			m.write(buf, 0, red);
			total += red;
		}
		if(total < len)
			throw new IOException("unexpected end of data");
		return m.toByteArray();
	}
	public int getTag(){
		return tag;
	}
	
	public void skip() throws IOException{
		decodeTagAndLength();
		skipValue();
	}
	
	public void skipValue() throws IOException{
		input.skip(valueLength);
	}
}
