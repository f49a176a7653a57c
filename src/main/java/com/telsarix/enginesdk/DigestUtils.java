/*
 * Hashes a file's contents with MD5 or SHA-256 and returns the digest as hex text, reading the
 * file in 1024-byte chunks. The stream is closed in finally even when hashing throws.
 */
package com.telsarix.enginesdk;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtils {

	public static String getFileMD5(String filePath) throws Exception {
		return getFileDigest(filePath, "MD5");
	}
	
	public static String getFileSHA256(String filePath) throws Exception {
		return getFileDigest(filePath, "SHA-256");
	}
	
	/**
	 * 파일의 digest를 소문자 16진수 문자열로 반환한다. 파일이 없으면 null.
	 */
	private static String getFileDigest(String filePath, String algorithm) throws Exception{
		FileInputStream fis = null;
		try{
			File file = new File(filePath);
			MessageDigest md = MessageDigest.getInstance(algorithm);
			
			byte[] cDataBuffer = new byte[1024];
			StringBuilder sb = new StringBuilder();

			if(!file.exists()){
				return null;
			}
			fis = new FileInputStream(file);
	        
	       	for (int n = fis.read(cDataBuffer); n != -1; n = fis.read(cDataBuffer)) {
	       		md.update(cDataBuffer, 0, n);
	       	}
	       	byte[] cDigestByte = md.digest();
	       	// Each byte becomes two lowercase hex digits, so -1 gives ff; MD5 yields 32 characters
	       	// and SHA-256 yields 64.
	       	for(byte oneByte : cDigestByte){
	       		sb.append(String.format("%02x", oneByte));
	       	}
			return sb.toString();
		}finally{
			if(fis != null){
				fis.close();
			}
		}
	}
}
