package com.selvetra.ks;

/**
 * 
 * <pre>
 * <b>* 클래스 개요</b>
 * 	 HmacSha1 연산 수행을 위한 클래스.
 * 	 HMACSHA_MAXCBLOCK 보다 긴 key는 잘라서 사용한다.
 * </pre>
 */
public class KSHmacSha {

	private KSSha1 innerDigest;
	public static final int HMACSHA_MAXCBLOCK = 64;
	
	private int keyLength;
	private byte[] paddedKey = new byte[HMACSHA_MAXCBLOCK];



	/**
	 * 
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param inputKey
	 * 			Hmac 연산을 위한 key
	 * 
	 */
	public KSHmacSha(byte inputKey[]) {

		// Keys longer than 64 bytes are cut to their first 64 bytes, not hashed down; the rest of
		// paddedKey stays zero, which is the padding.
		this.keyLength = (inputKey.length > HMACSHA_MAXCBLOCK) ? HMACSHA_MAXCBLOCK : inputKey.length;

		System.arraycopy(inputKey, 0, this.paddedKey, 0, keyLength);

		// Inner pad: key XOR 0x36 is fed in first, so every later update() is hashed after it.
		byte pad[] = new byte[HMACSHA_MAXCBLOCK];
		for(int i=0; i<HMACSHA_MAXCBLOCK; i++)  
			pad[i] = (byte) ((this.paddedKey[i] ^ 0x36));

		this.innerDigest = new KSSha1();
		this.innerDigest.update(pad, 0, pad.length);
	}
	
	
	
	/**
	 * 
	 * <pre>
	 * HmacSha1 연산 수행
	 * </pre>
	 * 
	 * @return hmac 연산 value.
	 * 
	 */	
	public byte[] doFinal() {

		// A SHA-1 digest is 20 bytes.
		byte digest[] = new byte[20];
		this.innerDigest.doFinal(digest, 0);
		
		// Outer pad: key XOR 0x5C, hashed before the inner digest.
		byte pad[] = new byte[HMACSHA_MAXCBLOCK];
		for(int i=0; i<HMACSHA_MAXCBLOCK; i++) 
			pad[i] = (byte) ((this.paddedKey[i] ^ 0x5C));
		
		KSSha1 second = new KSSha1();
		second.update(pad, 0, pad.length);
		second.update(digest, 0, digest.length);

		byte finalDigest[] = new byte[20];
		second.doFinal(finalDigest, 0);
		
		// The key is wiped after use, so a second doFinal on the same instance uses an all-zero
		// key; make a new instance for each MAC.
		for (int i = 0; i < this.paddedKey.length; i++) {
			this.paddedKey[i] = 0;
		}
		return finalDigest;
	} 


	
	/**
	 * 
	 * <pre>
	 * HmacSha1 digest buffer에 data 입력 
	 * </pre>
	 * 
	 * @param pbContent
	 * 			data
	 * 
	 */	
	public void update(byte pbContent[]) {
		this.innerDigest.update(pbContent, 0, pbContent.length);
	}
}
