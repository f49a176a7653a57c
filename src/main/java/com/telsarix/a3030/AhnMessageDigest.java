package com.telsarix.a3030;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Static helpers that hash a whole file. Every failure yields null rather than an exception.
 */
public class AhnMessageDigest {

	/**
	 * SHA256 값을 추출
	 * @param szPath SHA256 값을 추출하기 위한 파일의 위치 
	 * @return szPath SHA256 값
	 **/
	public static String getSHA256FromFile(String szPath) {
		
		String szSHA256 = null;
		
		do {
			MessageDigest sha = getMDFromFile(szPath, "SHA-256");
			if(sha == null) {
				break;
			}
			
			// digest() completes the hash and resets the instance, so it is called once per file.
			final byte[] digest = sha.digest();
            final StringBuilder encryptData = new StringBuilder();
            for (int i = 0; i < digest.length ; i++) {
                // Masking with 0xff stops negative bytes from sign-extending. Each byte gives two
                // hex digits, so 32 bytes become 64 characters.
                encryptData.append(String.format("%02x", digest[i] & 0xff));
            }		
			// Uppercased to match the form of the stored integrity constants.
			szSHA256 = encryptData.toString().toUpperCase();
			
		} while(false);
		
		return szSHA256;
	}

	/**
	 * 실제 message digest를 생성하는 함수
	 * @param szPath digest를 생성하고자 하는 파일의 위치
	 * @param szAlgorithm digest를 생성할 algorithm
	 * @return MessageDigest instance
	 **/
	private static MessageDigest getMDFromFile(String szPath, String szAlgorithm) {
		MessageDigest md = null;

		do {
			try {
				md = MessageDigest.getInstance(szAlgorithm);
			} catch(Exception e) {
				break;
			}
			
			// A null path, a missing file or an empty file returns null, so an empty file never
			// yields a digest.
			if(szPath == null || new File(szPath).exists() == false
					|| new File(szPath).length() == 0) {
				md = null;
				break;
			}
			
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(szPath);
				
				byte[] data = new byte[1024];
				while(true) {
					int r = fis.read(data);
					if(r == -1) { // end of file
						break;
					}
					
					md.update(data, 0, r);
				}
			} catch(Exception e) {
				// A read error discards the partial hash, so callers get null instead of a digest
				// of part of the file.
				md = null;
			} finally {
				try {
					fis.close();
				} catch(Exception e) {
				}
			}
			
		} while(false);

		return md;
	}
}
