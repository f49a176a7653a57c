package com.melvivio;

import android.util.Log;

/**
 * NSafer 주 API
 */
public class NSafer
{
	/**
	 * 문자열 복호화용 데이터
	 */
	private static final byte[] encodedData = {103, -83, -29, 125, 20, 15, 6, -15, 15, -73, 78, -81, 82, 7, -17, 12, -1, -4, 10, -4, 22, -87, 67, 22, 1, -10, -1, 11, 8, -9, -4, 0, 21, -9, 8, 1, -76, 84, -11, 16, 4, -7, 10, -56, -3, 10, 5, -74, 86, -3, -77, 48, 19, -25, 35, 15, -7, 15, -15, -24, 28, 22, -87, 15, -11, 53, 35, -17, 21, 3, 0, -81, 69, 14, -9, 3, -41, -24, -3, 10, 5, -74, 86, -3, -77, 48, 19, -22, 32, 11, -7, 15, -15, 21, -13, -24, 28, 22, -7, -13, 10, 11, -80, 15, -11, 53, 35, -17, 21, 3, 0, -81, 69, 14, -9, 3, -41, -24, -3, 10, 5, -74, 86, -3, -77, 48, 19, -10, 24, 0, 9, -76, 15, -11, 53, 35, -17, 21, 3, 0, -81, 69, 14, -9, 3, -41, -24, -6, 37, 5, 10, -13, 15, 19, -22, 32, 17, -31, 35, -17, 21, 3, 0, -46, 46, -9, 3, -41, -24, 3, 3, 3, 3, 3, 3, 3, 3, 3, 42, 3, 3, 3, 3, 3};
	
	private byte[] passwordBytes;
	
	/**
	 * 치명적 오류 레벨
	 */
	public final int FATAL = 50000;
	
	/**
	 * 오류 레벨
	 */
	public final int ERROR = 40000;
	
	/**
	 * 경고 레벨
	 */
	public final int WARN  = 30000;
	
	/**
	 * 일반 정보 레벨. 기본값
	 */
	public final int INFO = 20000;
	
	/**
	 * 디버깅 용 레벨.
	 */
	public final int DEBUG = 10000;
	
	/**
	 * 로그 레벨. 값이 높을 수록 좀 더 긴급하다
	 */
	private int logLevel = INFO;
	
	private NSaferJNI jni = null;
	
	/**
	 * DeriveKey로 유도한 보안 키
	 */

	private byte[] secureKey;
	
	private byte[] seed			= null;
	private byte[] signedSeed	= null;

	/**
	 * 
	 */
	public NSafer()
	{	
		// The password used for seed signing is decoded at construction, so every Sign over the
		// seed uses the same bytes.
		byte passwordSeed = encodedData[31];
		passwordBytes	= decodeString(passwordSeed, passwordSeed, -encodedData[53]).getBytes();
		
		jni = new NSaferJNI();
	}
	
	/**
	 * 키 생성
	 * @return return[0]: public key, return[1]: private key
	 */
	public byte[][] GenerateKeypair()
	{
		// Returns null instead of a half-filled pair when either key is missing, after logging the
		// native status code.
		byte[][] keyPair = jni.N_GenerateKeypair(5,2);
		if ((keyPair[0] == null || keyPair[1] == null))
		{
			LOG(ERROR, new StringBuilder(decodeString(91, encodedData[65]+1, encodedData[31])).append(jni.N_GetStatusCode()).toString());
			keyPair = null;
		}
		
		return keyPair;
	}

	/**
	 * key를 유도
	 * @param publicKey 
	 * @param privateKey
	 */
	public void DeriveKey(byte[] publicKey, byte[] privateKey)
	{
		// Replaces the stored key even on failure, so a failed derive leaves secureKey null and
		// the no-key encrypt and decrypt pass null on.
		secureKey = jni.N_DeriveKey(5, 2, publicKey, privateKey);

		if ((secureKey == null))
			LOG(ERROR, new StringBuilder(decodeString(encodedData[3], encodedData[65]+1, encodedData[6])).append(jni.N_GetStatusCode()).toString());
	}
	
	/**
	 * 서명
	 * @param password
	 * @param bitstream	서명할 블록
	 * @return 서명된 블록
	 */
	public byte[] Sign(byte[] password, byte[] bitstream)
	{
		byte[] signBlock = jni.N_Sign(7, password, bitstream);
		if (signBlock == null)
			LOG(ERROR, new StringBuilder(decodeString(51, 54, encodedData[27])).append(jni.N_GetStatusCode()).toString());
		
		return signBlock;
	}
	
	private static int verifyBase = 129;
	
	/**
	 * 서명 검증
	 * @param password
	 * @param message
	 * @param signature
	 * @return
	 */
	public int Verify(byte[] password, byte[] message, byte[] signature)
	{		
		int result = jni.N_Verify(7, password, message, signature);
		// The result is logged at DEBUG only, so it shows just when logLevel is DEBUG.
		LOG(DEBUG, new StringBuilder(decodeString(verifyBase | 0x24, encodedData[54], encodedData[31])).append(result).toString());
		
		return result;
	}
	
	/**
	 * 인자로 들어온 키로 암호화
	 * @param secureKey
	 * @param plainBlock
	 * @return
	 */
	public byte[] encrypt(byte[] secureKey, byte[] plainBlock)
	{
		return jni.N_Encrypt(5, secureKey, plainBlock);
	}
	
	/**
	 * DeriveKey로 유도한 키로 암호화
	 * @param plainBlock
	 * @return
	 */
	public byte[] encrypt(byte[] plainBlock)
	{
		// Uses the key from DeriveKey or setSeed; before either call it is null.
		return encrypt(secureKey, plainBlock);
	}
	
	/**
	 * 인자로 들어온 키로 복호화
	 * @param secureKey
	 * @param encBlock
	 * @return
	 */
	public byte[] decrypt(byte[] secureKey, byte[] encBlock)
	{
		return jni.N_Decrypt(5, secureKey, encBlock);
	}

	/**
	 * DeriveKey로 유도한 키로 복호화
	 * @param encBlock
	 * @return
	 */
	public byte[] decrypt(byte[] encBlock)
	{
		return decrypt(secureKey, encBlock);
	}

	/**
	 * DeriveKey로 유도한 암호화 키를 넘겨준다
	 * @return
	 */
	public byte[] getSecureKey()
	{
		return secureKey;
	}
	
	/**
	 * Base64 디코딩
	 * @param strData
	 * @return 디코딩 된 것
	 */
	public byte[] Base64Decode(String strData)
	{
		return jni.N_Base64Decode(strData);
	}
	
	/**
	 * Base64 인코딩
	 * @param byteData
	 * @return 인코딩 된 것
	 */
	public String Base64Encode(byte[] byteData)
	{
		return jni.N_Base64Encode(byteData);
	}
	
	/**
	 * HEX 덤프 출력. 디버깅용
	 * @param Data
	 * @param DispStr
	 * @param FilePath
	 */
	public void FHexDump(byte[] Data, String DispStr, String FilePath)
	{
		jni.N_FHexDump(Data, DispStr, FilePath);
	}

	/**
	 * 로그 출력.
	 * @param level
	 * @param message
	 */
	public void LOG(int level, String message)
	{
		// 내가 요청한 로그 레벨보다 높은 경우에만
		if (level >= logLevel) {
			// 현재 로그 레벨에 맞는 로그를 찍는다
			switch (logLevel) {
				// The Android log priority follows the configured logLevel, not the message level,
				// so with logLevel INFO an ERROR message goes to Log.d.
				case FATAL:
					byte main13 = encodedData[20];
					android.util.Log.e(decodeString(main13, main13|8, (main13|8)+4), message);
					break;
				case ERROR:
					byte main12 = encodedData[20];
					android.util.Log.w(decodeString(main12, main12|8, (main12|8)+4), message);
					break;
				case WARN:
					byte main14 = encodedData[20];
					android.util.Log.i(decodeString(main14, main14|8, (main14|8)+4), message);
					break;
				case INFO:
					byte main11 = encodedData[20];
					android.util.Log.d(decodeString(main11, main11|8, (main11|8)+4), message);
					break;
				case DEBUG:
					byte main10 = encodedData[20];
					android.util.Log.v(decodeString(main10, main10|8, (main10|8)+4), message);
					break;
			}
		}
	}
	
	/**
	 * 로그 레벨 설정
	 * @param level
	 */
	public void setLogLevel(int level)
	{
		logLevel = level;
	}

	/**
	 * 보안 키 유도
	 * @param publicKey
	 * @param privateKey
	 */
	public void NF_DeriveZ(byte[] publicKey, byte[] privateKey)
	{
		// Clears seed state first so a failed derive does not leave the previous seed in place.
		seed			= null;
		signedSeed		= null;
		
		DeriveKey(publicKey, privateKey);
		
		if (secureKey == null)
			return;
		
		// 보안 키 자체를 쉬드로 저장
		seed	= secureKey.clone();
		// 보안 키를 password를 이용해서 서명한다  
		signedSeed = Sign(passwordBytes, seed);
	}
	
	/**
	 * 난수 생성
	 * @param nItems
	 * @return
	 */
	public byte[] GenPermutation(int nItems)
	{
		return jni.N_GenPermutation(secureKey, nItems);
	}

	/**
	 * 보안 키를 쉬드로 한 난수 생성
	 * @param nItems
	 * @return
	 */
	public byte[] GenPermutationChar(int nItems)
	{
		// Re-signs the current seed on each call, so earlier IncrSeed or DecrSeed changes alter
		// the output.
		signedSeed = Sign(passwordBytes, seed);
		return jni.N_GenPermutation(signedSeed, nItems);
	}
	
	/**
	 * 난수 생성
	 * @param nItems
	 * @return
	 */
	public byte[] GenRandFromSeed(int nItems)
	{
		return jni.N_GenRandFromSeed(seed, nItems);
	}
	
	/**
	 * 난수 생성. 서명 안함
	 * @param nItems
	 * @param nCharLen
	 * @return
	 */
	public byte[] GenPadString(int nItems, int nCharLen)
	{ 
		// 17 % 7 = 3, so each call bumps seed byte 3 before generating and successive calls give
		// different pads.
		IncrSeed(7+10);
		return jni.N_GenPadString(seed, nItems, nCharLen);
	}
	
	/**
	 * 쉬드를 이용하여 서명한 블록을 이용해 난수생성.
	 * @param nItems
	 * @param nCharLen
	 * @return
	 */
	public byte[] GenKeyGapString(int nItems, int nCharLen)
	{
		// Signs the previous signed seed, chaining the state so each call advances from the last.
		signedSeed = jni.N_Sign(7, passwordBytes, signedSeed);
		byte[] randomBlock = jni.N_GenKeyGapString(signedSeed, nItems, nCharLen);
		
		if (randomBlock == null)
			LOG(ERROR, new StringBuilder(decodeString(encodedData[39], encodedData[39]|14, encodedData[128])).append(jni.N_GetStatusCode()).toString());
			
		return randomBlock;
	}
	
	/**
	 * 쉬드 값을 증가시킨다
	 * @param idx
	 */
	public void IncrSeed(int idx)
	{
		if( seed != null)
		{
			// Only the first 7 bytes are ever touched; the byte wraps, so 127 + 1 becomes -128.
			seed[idx % 7] = (byte)(seed[idx % 7] + 1);
		}
	}
	
	/**
	 * 쉬드값 감소
	 * @param idx
	 */
	public void DecrSeed(int idx)
	{
		
		if( seed != null)
		{
			seed[idx % 7] = (byte)(seed[idx % 7] - 1);
			
		}
	}
	
	/**
	 * 난수 쉬드를 새팅
	 * @param key
	 */
	public void setSeed(byte[] key)
	{
		secureKey = key;
		
		// Keeps a copy so IncrSeed and DecrSeed change the seed without altering the key the
		// caller passed.
		seed		= secureKey.clone();
		signedSeed = Sign(passwordBytes, seed);
	}
	/**
	 * Builds a string of 41-kk chars: the first is jj+48, and each next char adds data[k]-2, with
	 * k starting at 169-ii.
	 */
	private static String decodeString(int ii, int jj, int kk) {
		byte[] data = encodedData;
		int i = 0;
		byte[] chars = new byte[41-kk];
		int  j = jj+48;
		int k = 169-ii;
		for (int l = 0; ; l++) {
			chars[l] = (byte) j;
			if(++i == chars.length) {
				return new String(chars, 0);
			} else {
				j += -2+data[k];
				k++;
			}
		}
	}
}
