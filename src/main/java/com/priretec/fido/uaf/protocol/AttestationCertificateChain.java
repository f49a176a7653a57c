package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.Util;

/**
 * This data type represents a certificate chain.
 */
public class AttestationCertificateChain {
	
	private String[] attCerts;
	
	/**
	 * Stores each certificate as a base64url string so that Gson serializes the chain as JSON
	 * strings rather than as byte arrays.
	 */
	public AttestationCertificateChain(byte[][] attCerts){
		this.attCerts = new String[attCerts.length];
		
		for(int i=0; i<attCerts.length; i++){
			this.attCerts[i] = Base64URLHelper.encodeUrlSafeToString(attCerts[i]);
		}
	}
	
	/**
	 * Builds a new instance from the JSON and leaves this one untouched; callers must use the
	 * returned object.
	 */
	public AttestationCertificateChain fromJson(String attCertJsonStr) throws UAFException{
		return Util.gson.fromJson(attCertJsonStr, AttestationCertificateChain.class);
	}
	
	public String[] getAttCerts(){
		return attCerts;
	}
	
	/**
	 * Turns each stored string back into bytes through Base64URLHelper; index i matches
	 * certificate i of the constructor input.
	 */
	public byte[][] toByteArrays(){
		byte[][] attCerts = new byte[this.attCerts.length][];
		
		for(int i=0; i<attCerts.length; i++){
			attCerts[i] = Base64URLHelper.decodeUrlSafe(this.attCerts[i]);
		}
		
		return attCerts;
	}
	
	public String toJson(){
		return Util.gson.toJson(this);
	}
	
	// Walks the string from the end, XOR-ing characters alternately with 0x04 and 0x3C.
	public static String unscramble(String in) {
		char[] out;
		char[] in_array = new char[in.length()];
		
		// Starting at the last index means the 0x04 key always falls on the final character,
		// whatever the length; for "abc" index 2 uses 0x04, index 1 uses 0x3C and index 0 uses
		// 0x04.
		int i = in.length() - 1;
		
		while (i >= 0) {
			in_array[i] = (char) (in.charAt(i) ^ 0b00000100);
			i--;
			
			if (i < 0) {
				break;
			}
			
			in_array[i] = (char) (in.charAt(i) ^ 0b00111100);
			i--;
		}
		
		out = in_array;
		
		return new String(out);
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String m_5(String text) {
		return text;
	}
}
