/*
 * Derives an int seed and a 16-byte session key from three ints. Both paths XOR
 * makeCustomMS(customIndex), which hashes an s_box word customIndex times, with
 * makePartnerMS(partnerIndex), a p_box lookup, and with seedUrl. The session key packs those three
 * words and the seed into 16 bytes and XORs them with their own digest. hashalg is static and set
 * by setSeedManagerLogger, so changing it changes every later key and custom value. Failures are
 * logged and reported as -1 or null.
 */
package com.lordara.core.e2e;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.util.LogUtil;
import com.lordara.cryptox.util.Hex;

import java.math.BigInteger;

/**
 * INISAFE 확장 E2E 시드값&세션키 생성클래스를 정의합니다.
 */
public final class IniPluginSeedManager {
	/**
	 * 고정 S-BOX.
	 */
	private static int[] s_box = { -1422829550, 1417784783, -65016402,
			215310634, -1731399768, 328845217, 284161341, -366264613,
			-1899352553, -1846818654, -633447478, 1039025191, 1695604683,
			-1549894613, -1108731577, -203613611 };

	/**
	 * 고정 P-BOX.
	 */
	private static int[] p_box = {
		1070142698,
		2127518888,
		-634184862,
		-278783573,
		-1289190914,
		1149106893,
		578202847,
		278473455,
		1106954222,
		-299190786,
		-87592275
	};

	
	/**
	 *	플러그인 로그 처리를 위한 변수
	 */
	static IniPluginLogger logger = null;
	
	/**
	 * 객체 <tt>SeedManager</tt>에서 사용할 HASH 알고리즘 <tt>hashalg</tt> 변수 선언
	 */
	static String hashalg = "MD5";

	/**
	 * 입력 파라미터로 정수값 시드값을 생성한다.
	 * 
	 * @param customIndex
	 * @param partnerIndex
	 * @param seedUrl
	 * @return 시드값, 오류 시 -1
	 */
	public static int generateSeed(int customIndex, int partnerIndex,
			int seedUrl) {
		int customMS;
		int partnerMS;
		int seed;

		// A negative customIndex or partnerIndex makes the modulo negative and throws out of
		// bounds; that is caught here and turned into -1.
		try {
			customMS = makeCustomMS(customIndex);
			partnerMS = makePartnerMS(partnerIndex);
			// Clearing the sign bit keeps a good seed non-negative, so it can never equal the -1
			// error value.
			seed = (customMS ^ partnerMS ^ seedUrl) & 0x7FFFFFFF;
			// 시드값 계산
			
			if(IniPluginLogger.isDebug()){
				IniPluginLogger.debug("", "", "plugin", "CustomMS : 0x"+ Integer.toHexString(customMS).toUpperCase());
				IniPluginLogger.debug("", "", "plugin", "PartnerMS : 0x"+ Integer.toHexString(partnerMS).toUpperCase());
				IniPluginLogger.debug("", "", "plugin", "SeedUrl : 0x"+ Integer.toHexString(seedUrl).toUpperCase());
				IniPluginLogger.debug("", "", "plugin", "RealSeed : 0x"+ Integer.toHexString(seed).toUpperCase());
			}
		}catch(Exception e){
			INISAFECore.CoreLogger(1, "[INISAFE 확장 E2E] SeedManager 에 실제 사용될 Seed 값을 계산하는 도중 오류가  발생했습니다. 상세오류 : ");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			return -1;
		}
		
		return seed;
	}

	/**
	 * 입력 파라미터로 16 바이트 세션 키를 생성한다.
	 * 
	 * @param customIndex
	 * @param partnerIndex
	 * @param seedUrl
	 * @return 세션 키, 오류 시 null
	 */
	public static byte[] generateSessionKey(int customIndex, int partnerIndex,
			int seedUrl) {
		int customMS;
		int partnerMS;
		int seed;
		byte[] sessionKey = null;

		try{
			customMS = makeCustomMS(customIndex);
			partnerMS = makePartnerMS(partnerIndex);
			// The same formula as generateSeed, so equal inputs give the seed the table code is
			// built from.
			seed = (customMS ^ partnerMS ^ seedUrl) & 0x7FFFFFFF;
	
			// The leading 1 bit makes the value exactly 129 bits, so toByteArray always yields 17
			// bytes with 0x01 first; src[1..16] are then seedUrl, customMS, partnerMS and seed,
			// big-endian.
			BigInteger big = BigInteger.ONE;
			big = big.shiftLeft(32);
			// Masking to an unsigned long keeps a negative int from subtracting from the running
			// total.
			big = big.add(BigInteger.valueOf(seedUrl & 0xFFFFFFFFL));
			big = big.shiftLeft(32);
			big = big.add(BigInteger.valueOf(customMS & 0xFFFFFFFFL));
			big = big.shiftLeft(32);
			big = big.add(BigInteger.valueOf(partnerMS & 0xFFFFFFFFL));
			big = big.shiftLeft(32);
			big = big.add(BigInteger.valueOf(seed & 0xFFFFFFFFL));
	
			byte[] src = big.toByteArray();
			byte[] src2 = new byte[16];
			for (int i = 0; i < 16; i++)
				src2[i] = src[i + 1];
			// Only the first 16 digest bytes are used, so a digest shorter than 16 bytes throws
			// and the method returns null.
			byte[] src3 = new INIMessageDigest().doDigest(src2, hashalg);
			sessionKey = new byte[16];
	
			for (int i = 0; i < 16; i++)
				sessionKey[i] = (byte) (src2[i] ^ src3[i]);
				
				
			if(IniPluginLogger.isDebug()){
				IniPluginLogger.debug("", "", "plugin", "input(HEX)      : " + Hex.dumpHex(src2,' '));
				IniPluginLogger.debug("", "", "plugin", "output(HEX)     : " + Hex.dumpHex(src3,' '));
				IniPluginLogger.debug("", "", "plugin", "sessionKey length : " + sessionKey.length);
			}
		}catch(Exception e){
			INISAFECore.CoreLogger(1, "[INISAFE 확장 E2E] SeedManager 에 실제 사용될 SessionKey 값을 계산하는 도중 오류가  발생했습니다. 상세오류 :");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			sessionKey = null;
		}

		return sessionKey;
	}

	/**
	 * Returns null for null input or a failed digest; makeCustomMS then fails on the null buffer
	 * inside the callers' try.
	 */
	private static synchronized byte[] hash(byte[] plain) {
		byte[] m = null;
		
		if(plain != null){
			try{
				m = new INIMessageDigest().doDigest(plain, IniPluginSeedManager.hashalg);
			}catch(Exception e){
				INISAFECore.CoreLogger(1, "[INISAFE 확장 E2E] SeedManager 에서 hash 함수를 수행하는 도중 오류가 발생했습니다. 상세오류 : ");
				LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			}
		}
		return m;
	}

	/**
	 * S-BOX 값으로 채운 16 바이트를 customIndex 번 해시하여 앞 4 바이트를 정수로 돌려준다.
	 * 
	 */
	public static synchronized int makeCustomMS(int customIndex) {
		int sbox = s_box[customIndex % 16];
		byte buf[] = new byte[16];
		// Writes the same four big-endian bytes of the s_box word four times.
		for (int i = 0; i < 16; i += 4) {
			buf[i] = (byte) (sbox >>> 24 & 0xFF);
			buf[i + 1] = (byte) (sbox >>> 16 & 0xFF);
			buf[i + 2] = (byte) (sbox >>> 8 & 0xFF);
			buf[i + 3] = (byte) (sbox & 0xFF);
		}
		// With customIndex 0 no hashing happens, so the result is the s_box word itself.
		for (int k = 0; k < customIndex; k++)
			buf = hash(buf);

		// Shifts bind tighter than &, and & tighter than |, so each byte is masked after shifting;
		// this removes sign extension and rebuilds the first four bytes as a big-endian int.
		return buf[0] << 24 & 0xFF << 24 | buf[1] << 16
				& 0xFF << 16 | buf[2] << 8 & 0xFF << 8 | buf[3]
				& 0xFF;
	}

	/**
	 * P-BOX 에서 partnerIndex 에 해당하는 값을 돌려준다.
	 * 
	 */
	public static int makePartnerMS(int partnerIndex) {
		// The modulus matches the eleven entries of p_box.
		return p_box[partnerIndex % 11];
	}

	/**
	 *	객체 외부에서 로거와 해시 알고리즘을 설정한다.
	 * 
	 * @param logger
	 * @param hashalg
	 */
	public static void setSeedManagerLogger(IniPluginLogger logger, String hashalg) {
		IniPluginSeedManager.logger = logger;
		// Static, so this affects every caller in the JVM, including keys already being derived on
		// other threads.
		IniPluginSeedManager.hashalg = hashalg;
	}
}
