/*
 * Decrypts password text typed on secure keypads, picking the scheme by an integer mode or a
 * boolean NFilter flag, and returns char arrays so callers can wipe them. decryptByMode routes
 * each mode to its own decoder: SEED with a Base64 key for EverSafe, SEED with a key derived
 * through PBKDF2 for mTransKey, AES with a derived or supplied key for NFilter and SPinPad, and an
 * external helper for Extrus. The NFilter key is built from a public-key modulus by splitting,
 * AND/OR masking, XOR and MD5 steps, then XORed with a static key and hashed again. Plaintext byte
 * buffers are zeroed after copying, and most failures are rewrapped as INIXSAFEException with code
 * 3007.
 */
package com.lordara.xsafe.cert;

import com.lordara.core.crypto.INICipher;
import com.lordara.pki.util.Base64Util;
import com.lordara.xsafe.util.Converter;
import com.lordara.xsafe.util.EverSafeXSafeKey;
import com.lordara.xsafe.util.ExtrusXSafeKey;
import com.lordara.xsafe.util.MTransKeyXSafeRandomKey;
import com.lordara.xsafe.util.NFilterXSafePublicKey;
import com.lordara.xsafe.util.SPinPadUtil;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyPadCipher {

	/**
	 * Mode values accepted by decryptByMode; MODE_NONE and the values from 100 up have no branch
	 * there and pass through unchanged.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_NFILTER = 1;
	public static final int MODE_SPINPAD = 2;
	public static final int MODE_MTRANSKEY = 3;
	public static final int MODE_EVERSAFE = 4;
	public static final int MODE_EXTRUS = 5;
	public static final int MODE_FINGERPRINT = 100;
	public static final int MODE_CARD_NFC = 101;
	public static final int MODE_SMARTSIGN = 102;

	// PBKDF2 salt (placeholder)
	public static final byte[] saltBytes = new byte[] {
        0, 0, 0,  0,  0, 0 , 0, 0,
        0, 0, 0,  0,  0, 0 , 0, 0,
        0, 0, 0,  0
	};
	/**
	 * Sixteen-byte CBC IV for the mTransKey SEED decryption, matching SEED's 16-byte block size.
	 */
	public static final byte[] ivBytes = new byte[] {
        77, 111, 98, 105,    //M,o,b,i
        108,  101, 84, 114,    //l,e,T,r
        97, 110, 115, 75,    //a,n,s,K
        101, 121, 49, 48,    //e,y,1,0
	};
	/**
	 * Unmatched modes return a clone rather than the input array, so the caller can wipe the
	 * result and the input separately. SPinPad's key string is turned into bytes with the platform
	 * charset and used both as the AES key and as its IV.
	 */
	public static char[] decryptByMode(char[] charBuffer, int mode) throws INIXSAFEException {
		if(mode == MODE_SPINPAD){
			String key = SPinPadUtil.getKey();
			return decryptAesWithKey(key.getBytes(), charBuffer);
		} else if(mode == MODE_NFILTER){
			return decryptNFilterAes(charBuffer);
		} else if(mode == MODE_MTRANSKEY){
			return decryptMTransKey(charBuffer);
		} else if(mode == MODE_EVERSAFE){
			return decryptEverSafe(charBuffer);
		} else if(mode == MODE_EXTRUS){
			return ExtrusXSafeKey.getDecryptedForExtrus(charBuffer);
		}
		return charBuffer.clone();
	}
	/**
	 * Overload that only forwards to decryptByMode.
	 */
	public static char[] decrypt(char[] charBuffer, int mode) throws INIXSAFEException {
		return decryptByMode(charBuffer, mode);
	}
	/**
	 * Input is Base64 text; its first 4 decoded bytes are a version header that is dropped before
	 * SEED/CBC decryption, with the decoded key used as both key and IV.
	 */
	public static char[] decryptEverSafe(char[] charBuffer) throws INIXSAFEException {
		try {
			INICipher cipherEncrypt = new INICipher();
			String key = EverSafeXSafeKey.getKey();
			byte[] contentBytes = new String(charBuffer).getBytes();
			byte[] symmkeyBytes = Base64Util.decode(key.getBytes());
			byte[] secuBytes = Base64Util.decode(contentBytes);
			byte[] removedVersionHeaderSecuBytes = new byte[secuBytes.length - 4];
			System.arraycopy(secuBytes, 4, removedVersionHeaderSecuBytes, 0, removedVersionHeaderSecuBytes.length);
			byte[] returnValue = cipherEncrypt.Symmetric_decrypt(symmkeyBytes, symmkeyBytes, "SEED/CBC/PKCS5Padding", removedVersionHeaderSecuBytes);
			
			// Plaintext bytes 4 and 5 hold a big-endian length; for example 0x01 and 0x02 give 258
			// characters, read from offset 6.
			int contentLength = (returnValue[4] & 0xff) << 8 | (returnValue[4+1] & 0xff); // buffer 1바이트와 buffer 1바이트 더해서 바이트 배열 길이 구함
			char[] returnvalueOfRealContent = new char[contentLength];
			for (int i = 0; i < contentLength; i++) {
				// Each byte is cast straight to a char, and the source byte is zeroed as soon as
				// it is copied.
				returnvalueOfRealContent[i] = (char) returnValue[6+i];
				
				returnValue[6+i] = 0;
			}
			return returnvalueOfRealContent;
		} catch (Exception e) {
			throw wrapAsCryptoException(e);
		}
	}
	/**
	 * The random key goes through PBKDF2 to give a 16-byte SEED key, and the hex input is
	 * decrypted in CBC mode without padding using the fixed IV.
	 */
	public static char[] decryptMTransKey(char[] charBuffer) throws INIXSAFEException {
		try {
			String randomKey = MTransKeyXSafeRandomKey.getSecureRandomKey();
			byte[] keybytes = randomKey.getBytes();
			char[] keychars = (new String(keybytes)).toCharArray();
	        SecretKeySpec pkeySpec = new SecretKeySpec(deriveKeyPbkdf2(keychars, saltBytes), "SEED" ); 
	        SecretKeyFactory skeyFactory = SecretKeyFactory.getInstance("SEED");
	        SecretKey skey = skeyFactory.generateSecret(pkeySpec);
			String content = new String(charBuffer);
			INICipher cipherEncrypt = new INICipher();
			byte[] contentbytes = hexToBytes(content);
			byte[] returnValuebytes = cipherEncrypt.Symmetric_decrypt(skey, ivBytes, "SEED/CBC/NoPadding", contentbytes);
			
			int i=0, idx=0;
			int len = returnValuebytes.length;
			// Counts the non-zero bytes and then copies that many leading bytes, which assumes the
			// plaintext ends in zero fill; for example "abc" followed by 13 zeros gives idx 3 and
			// returns "abc".
			for (i = 0; i < len; i++) {
				if(returnValuebytes[i] == 0) continue;
				idx++;
			}
			char[] returnvaluechars = new char[idx];
			for (i = 0; i < returnvaluechars.length; i++) {
				returnvaluechars[i] = (char) returnValuebytes[i];
				
				// Only the copied bytes are wiped; the zero tail is left as it is.
				returnValuebytes[i] = 0;
			}
			return returnvaluechars;
		} catch (Exception e) {
			throw wrapAsCryptoException(e);
		}
	}

	/**
	 * Returns null for null or empty input. An odd-length string drops its last character, and any
	 * non-hex pair throws NumberFormatException; for example "0aff" becomes {10, -1}.
	 */
	public static byte[] hexToBytes(String hexString) {
		if (hexString == null || hexString.length() == 0)
			return null;

		int size = hexString.length() / 2;
		byte[] byteArrays = new byte[size];
		for (int i = 0; i < size; i++)
			byteArrays[i] = (byte) Integer.parseInt((hexString.substring(i * 2, i * 2 + 2)), 16);

		return byteArrays;
	}

	/**
	 * @param charContent 복호화할 문자열
	 * @param mode MODE_NONE, MODE_NFILTER, MODE_SPINPAD, MODE_MTRANSKEY 등 모드중 MODE_NONE을 입력 시 변환하지 않고 반환한다.
	 */
	public static char[] getDecryptedCharP8Ext(char[] charContent, int mode) throws INIXSAFEException {
		return decryptByMode(charContent, mode);
	}
	/**
	 * <pre>
	 * 사용하지 않는 것을 권장합니다.
	 * </pre>
	 * @param content 복호화할 문자열
	 * @param mode MODE_NONE, MODE_NFILTER, MODE_SPINPAD, MODE_MTRANSKEY 등 모드중 MODE_NONE을 입력 시 변환하지 않고 반환한다.
	 */
	@Deprecated
	public static char[] getDecryptedCharP8Ext(String content, int mode) throws INIXSAFEException {
		return getDecryptedCharP8Ext(content.toCharArray(), mode);
	}

	/**
	 * Takes 9 blocks of 8 characters from the start, so the input needs at least 72 characters or
	 * substring throws StringIndexOutOfBoundsException; anything after that is ignored.
	 */
	static public String[] splitIntoBlocks(String buffer) throws Exception {
		int blockCount = 9;
		String[] blocks = new String[blockCount];
		int blockLen = 8;
		for (int i = 0; i < blockCount; i++) {
			blocks[i] = buffer.substring(0, blockLen);
			buffer = buffer.substring(blockLen);
		}
		return blocks;
	}

	/**
	 * Uses the derived NFilter key as both the AES key and the IV, and zeroes each decrypted byte
	 * once it has been copied into the result.
	 */
	public static char[] decryptNFilterAes(char[] charContent) throws INIXSAFEException {
		try {
			String userKey = deriveNFilterKey();

			INICipher aes = new INICipher();
			byte[] contentbytes = hexToBytes(new String(charContent));
			byte[] decbytes = aes.Symmetric_decrypt(userKey.getBytes(), userKey.getBytes(), "AES", contentbytes);
			int len = decbytes.length;
			char[] returnValue = new char[len];
			for (int i = 0; i < len; i++) {
				returnValue[i] = (char) decbytes[i];
				decbytes[i] = 0;
			}
			return returnValue;
		} catch (Exception e) {
			throw wrapAsCryptoException(e);
		}
	}

	/**
	 * Result length is the longer input; positions beyond the shorter array stay zero, so inputs
	 * of lengths 8 and 10 give a 10-byte result ending in two zeros.
	 */
	public static byte[] bitwiseOr(byte[] r1, byte[] r2) {
        byte[] result = new byte[Math.max(r1.length, r2.length)]; 

        for (int j = 0; j < r1.length && j < r2.length; ++j) {
            int r1r = (int)r1[j]; 
            int r2r = (int)r2[j];
            result[j] = (byte)(r1r | r2r); 
        }
		return result;
	}

	public static byte[] buildMaskedKeyBytes(String modulus) throws Exception {
		// modulus 문자열을 8자리 block 9개를 배열로 저장합니다.
		String[] orignBitblock = splitIntoBlocks(modulus);

        // V1 : (b0 & b1) & (b2 & b3)
        // V2 : (b4 | b5) | (b6 | b7)
        byte[] orandr = computeMaskedKey(orignBitblock);

        // 결과 : MD5(V1 ^ V2)
        String out = md5HexOfBytes(orandr);

		return out.getBytes();
	}

	/**
	 * XORs the 32-character MD5 hex of the modulus with the modulus itself, so the result has
	 * min(32, modulus byte length) bytes.
	 */
	public static byte[] xorWithMd5Bytes(String modulus) throws Exception {
		String md5Out = md5HexOfString(modulus);
		return xorStrings(md5Out, modulus);
	}

	/**
	 * PBKDF2-HMAC-SHA1 with 1024 iterations and a 128-bit output always yields 16 key bytes.
	 */
	public static byte[] deriveKeyPbkdf2(char[] password, byte[] salt) throws InvalidKeySpecException, NoSuchAlgorithmException {
        SecretKeyFactory pbeKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey pbeKey = pbeKeyFactory.generateSecret(new PBEKeySpec(password, salt, 1024, 128));
        return pbeKey.getEncoded();
	}

	public static char[] decryptAesWithKey(byte[] key, char[] charContent) throws INIXSAFEException {
		byte[] ivKey;
		char[] result;
		try {
			// Base64 decoding runs before the key check, so malformed input reports 4006 even when
			// the key is also missing.
			ivKey = Base64Util.decode(new String(charContent).getBytes());
		} catch (RuntimeException e) {
			IniSafeLog.error(e.getMessage());
			throw new INIXSAFEException("Base64 디코딩에 실패하였습니다.", "4006");
		}
		// A null key or one that decodes to an empty string is rejected with code 3000 before any
		// cipher is created.
		if (key == null || "".equals(new String(key))) {
			throw new INIXSAFEException("Key값이 초기화 되었습니다.(NULL)", "3000");
		}
		try {
			INICipher aes = new INICipher();
			// The key doubles as the IV here as well. Padding and state failures below are both
			// reported as a wrong password with code 4000.
			byte[] decbytes = aes.Symmetric_decrypt(key, key, "AES", ivKey);
			int len = decbytes.length;
			char[] returnValue = new char[len];
			for (int i = 0; i < len; i++) {
				returnValue[i] = (char) decbytes[i];
				decbytes[i] = 0;
			}
			result = returnValue;
		} catch (NoSuchAlgorithmException e) {
			throw new INIXSAFEException("AES 알고리즘을 찾을 수 없습니다.", "4001");
		} catch (NoSuchPaddingException e) {
			throw new INIXSAFEException("패딩 알고리즘을 찾을 수 없습니다.", "4001");
		} catch (NoSuchProviderException e) {
			throw new INIXSAFEException("provider를 찾을 수 없습니다.");
		} catch (InvalidKeyException e) {
			throw new INIXSAFEException("잘못된 키 입니다.", "4000");
		} catch (BadPaddingException e) {
			throw new INIXSAFEException("잘못된 패스워드 입니다.", "4000");
		} catch(IllegalStateException e) {
			throw new INIXSAFEException("잘못된 패스워드 입니다.", "4000");
		}catch (Exception e) {
			throw new INIXSAFEException(e.getMessage(), "1001");
		}
		return result;
	}

	/**
	 * Works over the shorter of the two platform-charset encodings, so the XOR output has
	 * min(len1, len2) bytes.
	 */
	public static byte[] xorStrings(String md5Out, String modulus) {
		byte[] b1 = md5Out.getBytes();
		byte[] b2 = modulus.getBytes();
		byte[] rst = new byte[Math.min(b1.length, b2.length)];

		for (int i = 0; i < b1.length && i < b2.length; ++i) {
			rst[i] = (byte) (b1[i] ^ b2[i]);
			String str1 = Integer.toHexString(0xFF & b1[i]);
			String str2 = Integer.toHexString(0xFF & b2[i]);
			String str3 = Integer.toHexString(0xFF & rst[i]);
		}

		return rst;
	}

	/**
	 * As with bitwiseOr, the result takes the longer length and keeps zeros past the shorter
	 * input.
	 */
	public static byte[] bitwiseAnd(byte[] r1, byte[] r2) {
        byte[] r3 = new byte[Math.max(r1.length, r2.length)];
        for (int j = 0; j < r1.length && j < r2.length; ++j) {
            int r1r = (int) r1[j]; 
            int r2r = (int)r2[j];
            r3[j] = (byte)(r1r & r2r); 
        }
		return r3;
	}

	public static String md5HexOfBytes(byte[] v1v2) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");

		md.update(v1v2);
		byte byteData[] = md.digest();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			// Adding 0x100 and dropping the first digit keeps two hex digits per byte, so 0x0a
			// becomes "10a" and then "0a", giving 32 lowercase characters in all.
			sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
		}

		return sb.toString();
	}

	public static String md5HexOfString(String modulus) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(modulus.getBytes());
		byte byteData[] = md.digest();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
		}
		return sb.toString();
	}

	/**
	 * Only indices 0, 2, 4 and 6 are acted on, each pairing a block with the next one, so blocks 0
	 * to 7 are combined and block 8 is never used. The two AND results are ANDed, the two OR
	 * results are ORed, and the pair is XORed after a round trip through String.
	 */
	public static byte[] computeMaskedKey(String[] orignBitblock) {
		int i;
		byte b1[] = null;
		byte b2[] = null;
		byte b3[] = null;
		byte b4[] = null;
		for (i = 0; i < orignBitblock.length; i++) {
			switch (i) {
			case 0:
			case 2:
			case 4:
			case 6:
				switch (i) {
				case 0:
					b3 = bitwiseAnd(orignBitblock[i].getBytes(), orignBitblock[i + 1].getBytes());
					break;
				case 2:
					b4 = bitwiseAnd(orignBitblock[i].getBytes(), orignBitblock[i + 1].getBytes());
					break;
				case 4:
					b1 = bitwiseOr(orignBitblock[i].getBytes(), orignBitblock[i + 1].getBytes());
					break;
				case 6:
					b2 = bitwiseOr(orignBitblock[i].getBytes(), orignBitblock[i + 1].getBytes());
					break;
				}
			}
		}
		byte andbit[] = bitwiseAnd(b3, b4);
		byte orbit[] = bitwiseOr(b1, b2);
		return xorStrings(new String(andbit), new String(orbit));
	}

	/**
	 * The result is MD5 hex, so it is always 32 characters; it depends only on the modulus and the
	 * static key, so every call with the same public key returns the same key.
	 */
	public static String deriveNFilterKey() throws Exception {
        final String NFILTER_STATIC_KEY = getDefaultKeyHex();
        String modulus = NFilterXSafePublicKey.getPublicKey();

        String md5_out = new String(xorWithMd5Bytes(modulus));
        String orandr = new String(buildMaskedKeyBytes(modulus));
        byte nfilterCBytes[] = NFILTER_STATIC_KEY.getBytes();

        // Combines the MD5-XOR value with the masked value, then XORs in the static key and hashes
        // the result once more.
        byte[] xor2 = xorStrings(md5_out, orandr);
	    return md5HexOfBytes(xorStrings(new String(nfilterCBytes), new String(xor2)));
	}
	/**
	 * <pre>
	 * 사용하지 않는 것을 권장합니다.
	 * </pre>
	 */
	@Deprecated
	public static String[] decryptPairToStrings(String userPwd, String reUserPwd, boolean isNFilterOn) throws INIXSAFEException {
		char[][] decPair = decryptPair(userPwd.toCharArray(), reUserPwd.toCharArray(), isNFilterOn);
		String[] result = new String[decPair.length];
		for (int i = 0; i < decPair.length; i++) {
			result[i] = new String(decPair[i]);
		}
		return result;
	}
	public static String[] decrypt(String userPwd, String reUserPwd, boolean isNFilterOn) throws INIXSAFEException {
		return decryptPairToStrings(userPwd, reUserPwd, isNFilterOn);
	}
	/**
	 * With the flag off, the original arrays are returned, not copies. reUserPwd may be null, but
	 * userPwd must not be null when the flag is on.
	 */
	public static char[][] decryptPair(char[] userPwd, char[] reUserPwd, boolean isNFilterOn) throws INIXSAFEException {

		char[] decUserPwd = userPwd;
		char[] decReUserPwd = reUserPwd;
		if (isNFilterOn) {
			try {
				String userkey = deriveNFilterKey();
				decUserPwd = aesDecryptHexKey(userkey.toCharArray(), new String(userPwd));
				if (reUserPwd != null) {
					decReUserPwd = aesDecryptHexKey(userkey.toCharArray(), new String(reUserPwd));
				}
			} catch (Exception e) {
				throw wrapAsCryptoException(e);
			}
		}
		return new char[][] { decUserPwd, decReUserPwd };
	}
	public static char[][] decrypt(char[] userPwd, char[] reUserPwd, boolean isNFilterOn) throws INIXSAFEException {
		return decryptPair(userPwd, reUserPwd, isNFilterOn);
	}
	/**
	 * <pre>
	 * 사용하지 않는 것을 권장합니다.
	 * </pre>
	 */
	@Deprecated
	public static String decryptString(String content, boolean isNFilterOn) throws INIXSAFEException {
		// The deprecated String path still goes through decryptChars, so the NFilter handling is
		// the same.
		return new String(decryptChars(content.toCharArray(), isNFilterOn));
	}
	@Deprecated
	public static String decryptByFlag(String content, boolean isNFilterOn) throws INIXSAFEException {
		return decryptString(content, isNFilterOn);
	}
	/**
	 * Unlike decryptPair, a clone is returned when the flag is off.
	 */
	public static char[] decryptChars(char[] content, boolean isNFilterOn) throws INIXSAFEException {

		if (isNFilterOn) {
			try {
				String userkey = deriveNFilterKey();
				return aesDecryptHexKey(userkey.toCharArray(), new String(content));
			} catch (Exception e) {
				throw wrapAsCryptoException(e);
			}
		}
		return content.clone();
	}
	public static char[] decrypt(char[] content, boolean isNFilterOn) throws INIXSAFEException {
		return decryptChars(content, isNFilterOn);
	}

	/**
	 * Cipher.getInstance("AES") uses the provider's default mode and padding, with no IV, unlike
	 * the INICipher paths that pass the key as IV. The decrypted bytes are zeroed after
	 * conversion.
	 */
	public static char[] aesDecryptHexKey(char[] userkey, String content) throws Exception {
		byte[] uBytes = Converter.charArrayToByteArray(userkey);
		SecretKeySpec skeySpec = new SecretKeySpec(uBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decbytes = cipher.doFinal(hexToBytes(content));
		char[] dec = Converter.byteArrayToCharArray(decbytes);
		Arrays.fill(decbytes, (byte)0);
		return dec;
	}
	
	/**
	 * Every mode funnels through here, so failures get code 3007 and the same fixed message
	 * whichever keypad mode failed; the original exception is kept as the cause.
	 */
	public static INIXSAFEException wrapAsCryptoException(Exception e){
		INIXSAFEException exception = new INIXSAFEException(e);
		exception.setErrorCode("3007");
		exception.setErrorMessage("NSHC NFilter 문자열 복호화 실패");
		return exception;
	}
	/**
	 * The keypad decryption failure as the INIPlugin protocol reports it: the same message, code 5019
	 * (decrypt).
	 */
	public static INIXSAFEProtocolException toProtocolException(INIXSAFEException e) {
		// Falls back to getMessage when no error message was set, so the protocol exception always
		// carries some text.
		INIXSAFEProtocolException pe = new INIXSAFEProtocolException(
				e.getErrorMessage() != null ? e.getErrorMessage() : e.getMessage(), 5019);
		pe.initCause(e);
		return pe;
	}
	/**
	 * Maps the library exception onto the protocol exception with code 5019 for callers on the
	 * protocol side.
	 */
	public static String decryptLegacyForProtocol(String content, boolean isNFilterOn) throws INIXSAFEProtocolException {
		try {
			return decryptString(content, isNFilterOn);
		} catch (INIXSAFEException e) {
			throw toProtocolException(e);
		}
	}
	/**
	 * Static key whose bytes are XORed into the NFilter key just before the final MD5, so changing
	 * it changes every derived NFilter key.
	 */
	public static String getDefaultKeyHex() {
		return "YOUR_NFILTER_STATIC_KEY";
	}
}
