/*
 * Derives an AES key from two strings and uses it to decrypt hex-encoded AES/ECB/PKCS5 ciphertext.
 * initialize must run before either decrypt, since both read the static aesKey it sets; a later
 * initialize replaces the key for all callers. The key mixes MD5 hex digests, byte-wise XOR/AND/OR
 * of 8-character salt pieces, and the terms hex string.
 */
package com.lordara.android.sfilter.third.keypad.nshc;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NshcKeyPadChiper {
	private static byte[] aesKey = null;

	private NshcKeyPadChiper() {

	}

	/**
	 * Gives the 32-character lowercase MD5 hex of the string's default-charset bytes. Adding 0x100
	 * and dropping the first character keeps leading zeros: byte 0x0a becomes "10a", then "0a".
	 */
	private static String md5HexOfString(String strValue) {
		StringBuffer hexString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(strValue.getBytes());

			hexString = new StringBuffer();
			byte[] messageDigest = md.digest();

			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer
						.toString((0xFF & messageDigest[i]) + 0x100, 16)
						.substring(1));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString.toString();
	}

	private static String md5HexOfBytes(byte[] b) {
		StringBuffer hexString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(b);

			hexString = new StringBuffer();
			byte[] messageDigest = md.digest();

			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer
						.toString((0xFF & messageDigest[i]) + 0x100, 16)
						.substring(1));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString.toString();
	}

	/**
	 * The result is as long as the shorter input; the longer one's extra bytes are dropped.
	 */
	private static byte[] xorStrings(String v1, String v2) {
		byte[] bv1 = v1.getBytes();
		byte[] bv2 = v2.getBytes();
		byte[] bv3 = new byte[(bv1.length > bv2.length) ? bv2.length
				: bv1.length];

		for (int i = 0; (i < bv1.length) && (i < bv2.length); i++) {
			bv3[i] = (byte) (bv1[i] ^ bv2[i]);
		}
		return bv3;
	}

	private static byte[] andBytes(byte[] b1, byte[] b2) {
		// The result is as long as the longer input; positions past the shorter one stay zero.
		byte[] b3 = new byte[(b1.length < b2.length) ? b2.length : b1.length];
		
		for (int i = 0; (i < b1.length) && (i < b2.length); i++) {
			b3[i] = (byte) (b1[i] & b2[i]);
		}
		return b3;
	}

	/**
	 * Reads two hex digits per byte; null or empty gives null, and an odd final digit is dropped
	 * because the length is halved with integer division.
	 */
	private static byte[] hexToBytes(String hex) {
		if ((hex == null) || (hex.length() == 0))
			return null;

		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) 
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, (i * 2) + 2), 16);

		return b;
	}

	private static byte[] orBytes(byte[] b1, byte[] b2) {
		byte[] b3 = new byte[(b1.length < b2.length) ? b2.length : b1.length];

		for (int i = 0; (i < b1.length) && (i < b2.length); i++) {
			b3[i] = (byte) (b1[i] | b2[i]);
		}
		return b3;
	}

	/**
	 * initialize()에서 생성한 AES KEY를 이용하여 복호화 한다.
	 * 
	 * @param encryptID AES를 이용하여 생성한 데이터를 Hex로 변환한 데이터
	 * @return 입력한 값에 대하여 복호화된 원문 데이터
	 */
	public static String decrypt(String encryptID) throws Exception {
		LordaraProvider.changeMode();

		SecretKeyFactory kf = SecretKeyFactory.getInstance("AES", LordaraProvider.NAME);
		// aesKey holds the 32 ASCII hex characters set by initialize, so it is used as a 32-byte
		// key.
		SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
		SecretKey key = kf.generateSecret(keySpec);

		// In ECB with PKCS5 padding, ciphertext must be a multiple of 16 bytes, and doFinal strips
		// the padding.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);	// 2 : 복호화 모드

		byte[] enc = NshcKeyPadChiper.hexToBytes(encryptID);

		byte[] dec = cipher.doFinal(enc);
		return new String(dec);
	}
	
    /**
     * Same steps as the String overload, but reads the hex from chars and returns the plaintext
     * bytes without building a String.
     */
    public static byte[] decrypt(char[] encryptID) throws Exception {
		LordaraProvider.changeMode();

		SecretKeyFactory kf = SecretKeyFactory.getInstance("AES", LordaraProvider.NAME);
		SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
		SecretKey key = kf.generateSecret(keySpec);

		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);	// 2 : 복호화 모드


		byte[] enc = NshcKeyPadChiper.hexToBytes(String.valueOf(encryptID));

		return cipher.doFinal(enc);
	}
    
    public static void initialize(String termsHex, String termsSalt){
        int			i;
    	byte[]		k1, k2, Vinit, MaskingKey;
    	byte[]		DataN = null, DataI = null, DataO = null, DataR = null;
    	byte[]		hIV = null;

    	// XORs the salt's MD5 hex with the salt itself, giving at most 32 bytes.
    	MaskingKey = xorStrings(md5HexOfString(termsSalt), termsSalt);
    	        
        String temp = termsSalt;
    	
    	// termsSalt needs at least 72 characters: it is cut into nine 8-character pieces, and
    	// substring throws on shorter input.
    	String[] sData = new String[9];
    	for(i = 0; i < sData.length ; i++){
    		sData[i] = temp.substring(0,8);
    		temp = temp.substring(8);
    	}
    	
    	// Only pieces 0 to 7 are combined: N = 0&1, I = 2&3, R = 4|5, O = 6|7; piece 8 is never
    	// read.
    	for(i = 0; i < sData.length; i++){
    		if(i == 0) DataN = andBytes(sData[i].getBytes(), sData[i+1].getBytes());			//AND 연산 하기
    		else if(i == 2) DataI = andBytes(sData[i].getBytes(), sData[i+1].getBytes());
    		else if(i == 6) DataO = orBytes(sData[i].getBytes(), sData[i+1].getBytes());		//OR 연산 하기
    		else if(i == 4) DataR = orBytes(sData[i].getBytes(), sData[i+1].getBytes());	
    	}
    	k1 = andBytes(DataN, DataI);			//DataN&DataI;
    	k2 = orBytes(DataO,DataR);			//DataO|DataR;
    				        
    	// Vinit is the 32-character MD5 hex of (N&I) XOR (O|R); hIV then XORs it with MaskingKey.
    	Vinit = md5HexOfBytes(xorStrings(new String(k1), new String(k2))).getBytes();
    	hIV = xorStrings(new String(MaskingKey), new String(Vinit));
    	
    	//AES KEY 생성
    	String AES_key = md5HexOfBytes(xorStrings(termsHex, new String(hIV)));
    	
    	// Logs only that a key exists and its length, never its bytes.
    	Logger.debug("NshcKeyGenerator", "getAESKey", "AES KEY generated");
    	// The key is the MD5 hex of termsHex XOR hIV, cut to the shorter input, and stored as 32
    	// ASCII bytes.
    	aesKey = AES_key.getBytes();
    	Logger.debug("NshcKeyGenerator", "Creat AESKey", "AES KEY length : " + aesKey.length);
    }
}
