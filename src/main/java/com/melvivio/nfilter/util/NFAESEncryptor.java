/*
 * Derives a key string from a public key and a coworker code, and encrypts or decrypts with a
 * cipher whose ciphertext travels as hex. getAESKey chains digest and byte-wise XOR steps, using
 * splitPubKey and generatorNFilterSecretCode to fold slices of the public key into one more input.
 * encrypt and decrypt take a raw key, and byteArrayToHex and hexToByteArray move ciphertext to and
 * from text. Algorithm names come from decodeString over keyBytes; seed is 5 and nothing here
 * changes it, so seed - 5 is 0.
 */
package com.melvivio.nfilter.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class NFAESEncryptor {
	private static final byte[] keyBytes = new byte[]{103,101,-60,54,-60,-11,11,106};
	private static int seed = 5;
	
	/**
	 * Created on the first getInstance call; the class keeps no per-instance state, so every
	 * instance behaves the same.
	 */
	private static NFAESEncryptor instance = null;

	public static NFAESEncryptor getInstance() {
		if(instance == null) {
			instance = new NFAESEncryptor();
		}

		return instance;
	}

	/**
	 * The result has the shorter input's length and byte i is origin[i] XOR another[i]; lengths 32
	 * and 72, for example, give 32 bytes.
	 */
	public byte[] XorCalculator(byte[] origin, byte[] another) {
		byte[] b = null;
		if (origin.length > another.length) {
			b = new byte[another.length];
		} else {
			b = new byte[origin.length];
		}

		for (int i = 0; i < origin.length; i++) {
			if (i >= another.length) {
				break;
			}
			b[i] = (byte) (origin[i] ^ another[i]);
		}
		return b;

	}

	/**
	 * The result has the longer input's length, but only the first min(lengths) positions get
	 * origin[i] AND another[i] and the rest stay zero; inputs of 8 and 10 bytes give 10 bytes
	 * whose last two are 0.
	 */
	public byte[] AndCalculator(byte[] origin, byte[] another) {
		byte[] b = null;
		if (origin.length < another.length) {
			b = new byte[another.length];
		} else {
			b = new byte[origin.length];
		}

		for (int i = 0; i < origin.length; i++) {
			if (i >= another.length) {
				break;
			}
			b[i] = (byte) (origin[i] & another[i]);
		}
		return b;

	}

	/**
	 * Sized like AndCalculator but with OR; overlapping positions are ORed and the tail of the
	 * longer array stays zero instead of copying its bytes.
	 */
	public byte[] OrCalculator(byte[] origin, byte[] another) {
		byte[] b = null;
		if (origin.length < another.length) {
			b = new byte[another.length];
		} else {
			b = new byte[origin.length];
		}

		for (int i = 0; i < origin.length; i++) {
			if (i >= another.length) {
				break;
			}
			b[i] = (byte) (origin[i] | another[i]);
		}
		return b;

	}

	/**
	 * Digests msg with the algorithm named by decodeString(0, 0, -1) and writes each digest byte
	 * as two lowercase hex digits.
	 */
	public String generatorMD5(byte[] msg) {
		StringBuffer hexString = null;
		try {

			int base = seed - 5;
			MessageDigest digest = MessageDigest.getInstance(decodeString(base, base, base - 1));
			digest.update(msg);
			byte messageDigest[] = digest.digest();

			// Create Hex String
			hexString = new StringBuffer();
			// Adding 0x100 forces three hex digits so substring(1) keeps a leading zero: byte 0x0A
			// becomes 0x10A, then "10a", then "0a".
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
	 * Same as the byte[] overload, but hashes msg.getBytes() in the platform default charset.
	 */
	public String generatorMD5(String msg) {
		StringBuffer hexString = null;
		try {

			int base = seed - 5;
			MessageDigest digest = MessageDigest.getInstance(decodeString(base, base, base - 1));
			digest.update(msg.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			hexString = new StringBuffer();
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
	 * Cuts the first 72 characters into nine 8-character pieces and drops anything after them.
	 * pubKey needs at least 72 characters, or substring throws StringIndexOutOfBoundsException.
	 */
	public String[] splitPubKey(String pubKey) {
		String[] tempPubKey = new String[9];
		for (int i =0 ; i < 9; i++)
		{
			tempPubKey[i] = pubKey.substring(0,8);
			pubKey = pubKey.substring(8);
		}
		return tempPubKey;
	}

	/**
	 * Only indices 0, 2, 4 and 6 act, each pairing piece i with i+1. Pieces 0&1 and 2&3 are ANDed,
	 * pieces 4&5 and 6&7 are ORed, and the four results combine as (code1 AND code2) XOR (code3 OR
	 * code4). The array needs at least eight entries, and piece 8 is never read. With nine
	 * 8-character single-byte pieces every intermediate and the result are 8 bytes.
	 */
	public byte[] generatorNFilterSecretCode(String[] pubkey) {
		byte[] temp = null;
		byte[] code1 = null;
		byte[] code2 = null;
		byte[] code3 = null;
		byte[] code4 = null;
		for (int i =0; i <pubkey.length; i++)
		{
			switch (i){
			case 0:
				temp=AndCalculator(pubkey[i].getBytes(), pubkey[i+1].getBytes());
				code1 = temp;
				break;

			case 2:
				temp=AndCalculator(pubkey[i].getBytes(), pubkey[i+1].getBytes());
				code2 = temp;
				break;

			case 4:
				temp=OrCalculator(pubkey[i].getBytes(), pubkey[i+1].getBytes());
				code3 = temp;
				break;

			case 6:
				temp=OrCalculator(pubkey[i].getBytes(), pubkey[i+1].getBytes());
				code4 = temp;
				break;
			}
		}
		return XorCalculator(AndCalculator(code1, code2), OrCalculator(code3, code4));
	}

	/**
	 * Each XOR truncates to the shorter operand, so the fourth-phase bytes are no longer than
	 * CoworkerCode's bytes, pubKey's bytes or either digest string. The result is the digest hex
	 * of those bytes, and the same inputs give the same key.
	 */
	public String getAESKey(String CoworkerCode, String pubKey) {
		String generatedKey;

		// 1st phase generatorMD5(pubKey)
		byte[] tmp = generatorMD5(pubKey).getBytes();

		// 2nd phase XOR(1st, pubKey);
		tmp = XorCalculator(tmp , pubKey.getBytes());

		// 3rd phase XOR(2nd, generatorMD5(secret code of pubKey))
		tmp = XorCalculator(tmp, generatorMD5(generatorNFilterSecretCode(splitPubKey(pubKey))).getBytes());

		// 4th phase XOR(3rd, CoworkerCode)
		tmp = XorCalculator(tmp, CoworkerCode.getBytes());

		// 5th phase generatorMD5(4th)
		generatedKey = generatorMD5(tmp);
		return generatedKey;
	}

	/**
	 * Parses two hex digits per byte and ignores an odd trailing digit. Non-hex text throws
	 * NumberFormatException, and null or empty input gives null.
	 */
	public byte[] hexToByteArray(String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}

		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			ba[i] = (byte) Integer
					.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return ba;
	}
	/**
	 * Returns null, not an empty string, for null or empty input.
	 */
	public String byteArrayToHex(byte[] ba) {
		if(ba == null|| ba.length == 0){
			return null;
		}

		StringBuffer sb = new StringBuffer(ba.length <<1);
		for(int i = 0; i <ba.length; i++) {
			int offset = seed - 4;
			// Only the last two characters of the prefixed hex string are appended, so each byte
			// adds exactly two characters.
			String hstring = decodeString(offset, offset | 0x1c, -1) + Integer.toHexString(0xFF & ba[i]);
			sb.append(hstring.substring(hstring.length() -2));
		}

		return sb.toString();
	}

	public String encrypt(byte[] secretKey, byte[] plaintext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		// The same decoded name serves as key algorithm and cipher transformation; secretKey must
		// have a length the cipher accepts, or init throws InvalidKeyException.
		SecretKeySpec skeySpec = new SecretKeySpec(secretKey, decodeString(seed - 5, (seed - 5) | 0xc, seed - 4));
		Cipher cipher = Cipher.getInstance(decodeString(seed - 5, (seed - 5) | 0xc, seed - 4));
		cipher.init(Cipher.ENCRYPT_MODE,skeySpec);
		byte[] encrypted = cipher.doFinal(plaintext);

		// clear plain text
		for(int i = 0; i <plaintext.length; i++) {
			plaintext[i] = 0;
		}

		return byteArrayToHex(encrypted);
	}

	public String decrypt(byte[] secretKey, byte[] encryptedPlainText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(secretKey, decodeString(seed - 5, (seed - 5) | 0xc, seed - 4));
		Cipher cipher = Cipher.getInstance(decodeString(seed - 5, (seed - 5) | 0xc, seed - 4));
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		// encryptedPlainText holds hex text as bytes, the form encrypt returns. It is turned back
		// into a String, parsed to raw bytes and decrypted, and the result is decoded with the
		// default charset.
		byte[] decrypted = cipher.doFinal(hexToByteArray(new String(encryptedPlainText)));
		return new String(decrypted);
	}
	/**
	 * Builds a string of 3 - lengthArg*2 bytes starting from 77 - startArg. Each next byte adds
	 * keyBytes at the following index, beginning at indexArg + 5.
	 */
	private static String decodeString(int lengthArg, int startArg, int indexArg) {
		byte[] src = keyBytes;
		int len = 3 - lengthArg * 2;
		byte[] decodeBytes = new byte[len];
		int temp = 77 - startArg;
		int curSrcIndex = indexArg + 4;
		int i = 0;
		while (true) {
			decodeBytes[i] = (byte) temp;
			if (i == len - 1) {
				return new String(decodeBytes, 0);
			}
			curSrcIndex++;
			temp += src[curSrcIndex];
			i++;
		}
	}
}
