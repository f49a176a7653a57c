/*
 * Keeps one RSA key pair in the platform key store under a fixed alias, uses it to wrap and unwrap
 * a random value, and derives SHA-256 keys from a password combined with that value. A single
 * shared instance, made by getInstance, loads the key store once and caches its alias list.
 * createNewKeys and deleteKey change the store and then rebuild that cache, and isKeyExist reads
 * only the cache. encryptSR and decryptSR need a key pair under the alias they are given, which
 * createNewKeys makes for ENC_STR. getKey feeds encryptAndHash, which passes the derived key and
 * its second input to the crypto helper.
 */
package com.dalleria.oms.asm.api.dialog.ui.pin;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.priretec.fido.i.oms_ff;
import com.dalleria.common.crypto.OPCryptoHelper;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPByteUtils;
import com.dalleria.common.util.OPRandomKeyGenerator;
import com.dalleria.oms.auth.l.oms_tb;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class PinUtil {
	/**
	 * Used as the tag in every log call of this class.
	 */
	private static final String	CLASS_NAME		= "PinUtil";
	/**
	 * Alias under which createNewKeys stores the pair and which isKeyExist looks for; its bytes
	 * are also part of getKey's hash input, so changing it both orphans the stored pair and
	 * changes every derived key.
	 */
	public static final String	ENC_STR			= "PinKeystoreRSA";	///< Keystore key alias
	/**
	 * Shared by encryptSR and decryptSR, so both sides must use the same padding; with the
	 * 2048-bit key, doFinal accepts at most 256 - 11 = 245 bytes of plaintext.
	 */
	private final String		CIPHER_TYPE		= "RSA/ECB/PKCS1Padding";
	private static final String	IV				= "1234567890123456";	///< AES Initial Vector 16byte


	// =========================================================================================
	// ==================================== Member Variables ===================================
	// =========================================================================================
	private static PinUtil mInstance = null;
	/**
	 * Holds the context from the first getInstance call only; createNewKeys takes its own context
	 * argument instead.
	 */
	private Context mContext = null;

	/**
	 * Android Keystore System에 접근하기 위한 object
	 *
	 */
	private KeyStore keyStore;

	/**
	 * Keystore에 key name 리스트
	 *
	 */
	private List<String> listKeyAlias;


	/**
	 * If getting or loading the key store throws, the error is only logged, and refreshKeys then
	 * catches its own failure, so the instance still exists but with an empty alias list.
	 */
	private PinUtil(Context context) {
		this.mContext = context;

		try {
			keyStore = KeyStore.getInstance(oms_tb.m(""));
			// The store must be loaded before aliases, getEntry or getKey are used, or those calls
			// throw.
			keyStore.load(null);
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, "PinUtil", oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, "PinUtil", oms_tb.m(""));
		}

		// Fills the alias cache so isKeyExist gives a meaningful answer right after construction.
		refreshKeys();
	}


	/**
	 * The null check runs inside the lock, so concurrent first calls still build only one
	 * instance.
	 */
	public static PinUtil getInstance(Context context) {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));

		synchronized (PinUtil.class) {
			if (mInstance == null) {
				mInstance = new PinUtil(context);
			}
		}

		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		return mInstance;
	}

	// =========================================================================================
	// ================================== Random Number Generator Function =====================================
	// =========================================================================================
	public byte[] makeSR() {
		OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));

		// A new generator is made on each call.
		OPRandomKeyGenerator keyGenerator = new OPRandomKeyGenerator();

		// Returns the default-charset bytes of the string the generator yields for the argument
		// 32.
		return keyGenerator.nextNumberKey(32).getBytes();
	}

	// =========================================================================================
	// ===================================== Keystore Functions =================================
	// =========================================================================================
	/**
	 * Keystore에 지정한 key가 존재하는지 확인한다.
	 *
	 * @return <ul>
	 *         <li>false: key가 존재하지 않음</li>
	 *         <li>true: key가 존재함</li>
	 *         </ul>
	 */
	public boolean isKeyExist() {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		boolean isExist = listKeyAlias.contains(ENC_STR);
		OnePassLogger.i(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+isExist);
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		return isExist;
	}

	/**
	 * Keystore에 있는 key 리스트를 갱신
	 * <p>
	 * Alias : Keystore에 저장하는 key 식별 string
	 */
	private void refreshKeys() {
		OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));

		listKeyAlias = new ArrayList<>();

		try {
			Enumeration<String> aliases = keyStore.aliases();
			while (aliases.hasMoreElements()) {
				listKeyAlias.add(aliases.nextElement());
			}
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_ff.m_4(""), oms_tb.m("")+e.getMessage());
		}
		OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
	}

	/**
	 * private key는 Android 시스템에 의해 관리된다. 안전하게 암호화된 저장소에 private key를 저장하고 어플리케이션간에는 private key를 사용하지 않아야 한다.
	 *
	 * @param context
	 * @return <ul>
	 *         <li>false : key 쌍 생성 실패</li>
	 *         <li>true : key 쌍 생성 성공</li>
	 *         </ul>
	 */
	public boolean createNewKeys(Context context) {
		OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
		try {
			// 이미 생성된 키가 있다면 다시 생성하지 않음으로써(덮어씌우는 행위 X) 이전에 SR값을 암호화한 private key로 복호화가 가능
			if (!keyStore.containsAlias(ENC_STR)) {
				// start and end only feed the validity window of the pre-API-23 spec; the API 23+
				// builder does not use them.
				Calendar start = Calendar.getInstance();
				Calendar end = Calendar.getInstance();
				end.add(Calendar.YEAR, 99);	// 인증서 만료 기한: 99년 후

				KeyPairGenerator kpg = null;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, oms_ff.m_4(""));
					// Allows both encrypt and decrypt for ENC_STR with a 2048-bit modulus, so
					// every ciphertext from encryptSR is 256 bytes.
					kpg.initialize(new KeyGenParameterSpec.Builder(
							ENC_STR,
							KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
							.setDigests(KeyProperties.DIGEST_SHA256, oms_tb.m(""))
							.setEncryptionPaddings(oms_ff.m_4(""))
							.setKeySize(2048)
							.setCertificateSubject(new X500Principal(oms_tb.m("")))
							.build());
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Older API path: the subject, serial number 1 and a 99-year validity window
					// are set explicitly on the legacy spec.
					KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
							.setAlias(ENC_STR)
							.setKeyType(KeyProperties.KEY_ALGORITHM_RSA)
							.setKeySize(2048)
							.setSubject(new X500Principal(oms_ff.m_4("")))
							.setSerialNumber(BigInteger.ONE)
							.setStartDate(start.getTime())
							.setEndDate(end.getTime())
							.build();
					kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, oms_tb.m(""));
					kpg.initialize(spec);
				}

				// The pair is stored in the key store as a side effect; the returned pair is
				// dropped because callers fetch the keys by alias.
				kpg.generateKeyPair();	// RSA 2048bit
			}
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_ff.m_4(""), oms_tb.m("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
			OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
			return false;
		}

		// Without this refresh, isKeyExist would keep returning false for the new alias.
		refreshKeys();
		OnePassLogger.i(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
		OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
		return true;
	}

	/**
	 * Keystore에서 key를 삭제하고 key 리스트를 갱신한다.
	 */
	public void deleteKey() {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		try {
			// If deleteEntry throws, refreshKeys is skipped, so the cache may still list the
			// alias.
			keyStore.deleteEntry(ENC_STR);
			refreshKeys();
		} catch (KeyStoreException e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
		}

		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
	}

	// =========================================================================
	/**
	 * Keystore의 public key로 데이터를 RSA 암호화한다.
	 * @param keyAlias
	 * @param data
	 */
	public byte[] encryptSR(String keyAlias, byte[] data) {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));

		if ((keyAlias == null) || (keyAlias.equals(""))) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		if (data == null) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		Cipher inputCipher;
		try {
			PublicKey pu_key;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// On API 28+ the public key comes from the stored certificate; getCertificate
				// gives null for an absent alias, and the resulting exception lands in the catch.
				pu_key = keyStore.getCertificate(keyAlias).getPublicKey();
			} else {
				// Below API 28 the entry is read and cast to a private-key entry to reach its
				// certificate.
				pu_key = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null)).getCertificate().getPublicKey();
			}

			inputCipher = Cipher.getInstance(CIPHER_TYPE);
			inputCipher.init(Cipher.ENCRYPT_MODE, pu_key);

			// For a 2048-bit key the result is always 256 bytes, whatever the input length.
			byte[] encryptedBytes = inputCipher.doFinal(data);

			return encryptedBytes;

		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		}

		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		return null;
	}

	/**
	 * Keystore의 private key로 데이터를 RSA 복호화한다.
	 * @param keyAlias
	 * @param encrypted
	 */
	public byte[] decryptSR(String keyAlias, byte[] encrypted) {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));

		if ((keyAlias == null) || (keyAlias.equals(""))) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		if ((encrypted == null) || (encrypted.length <= 0)) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		Cipher output;
		try {
			PrivateKey pr_key = null;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// On API 28+ the private key is fetched directly by alias.
				pr_key = (PrivateKey) keyStore.getKey(keyAlias, null);
			} else {
				// Below API 28, getEntry returns null for an absent alias, so getPrivateKey throws
				// the exception handled by the first catch.
				pr_key = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null)).getPrivateKey();
			}

			output = Cipher.getInstance(CIPHER_TYPE);
			output.init(Cipher.DECRYPT_MODE, pr_key);

			byte[] decrypted = output.doFinal(encrypted);

			return decrypted;
		} catch (NullPointerException e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		}

		return null;
	}

	/**
	 * 패스워드와 저장된 SR값을 조합한 후 SHA256 HASH
	 *
	 * @param byte_password
	 *            : byte[] 타입의 패스워드
	 * @param byte_storedSRkey
	 *            : 저장된 SR값
	 * @return
	 * <ul>
	 * <li>HashCode array</li>
	 * </ul>
	 */
	public byte[] getKey(byte[] byte_password, byte[] byte_storedSRkey) {
		byte[] byte_combinationSH = new byte[byte_password.length + oms_ff.m_4("").getBytes().length + ENC_STR.getBytes().length + oms_tb.m("").getBytes().length + byte_storedSRkey.length];


		/**
		 * byte[] to byte[] Copy
		 */
		int offset = 0;
		System.arraycopy(byte_password, 0, byte_combinationSH, 0, byte_password.length);
		offset += byte_password.length;

		System.arraycopy(oms_ff.m_4("").getBytes(), 0, byte_combinationSH, offset, oms_tb.m("").getBytes().length);
		offset += oms_ff.m_4("").length();

		System.arraycopy(ENC_STR.getBytes(), 0, byte_combinationSH, offset, ENC_STR.getBytes().length);
		offset += ENC_STR.toCharArray().length;

		System.arraycopy(oms_tb.m("").getBytes(), 0, byte_combinationSH, offset, oms_ff.m_4("").length());
		offset += oms_tb.m("").length();

		System.arraycopy(byte_storedSRkey, 0, byte_combinationSH, offset, byte_storedSRkey.length);

		offset = byte_storedSRkey.length;

		byte[] byte_tempByteArray = getSHA256Hash(byte_combinationSH);
		// Zeroes the concatenated buffer after hashing so the password bytes do not linger in it;
		// the caller's arrays are left untouched.
		OPByteUtils.initByteArray(byte_combinationSH); ///< Clear temp data
		return byte_tempByteArray;
	}

	/**
	 * Null or empty input returns null; otherwise the result is a 32-byte digest, or null if
	 * SHA-256 is unavailable.
	 */
	public byte[] getSHA256Hash(byte[] data)
	{
		OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));

		if ((data != null) && (data.length > 0)){
			// Concatenating the array logs its type and identity hash, not its contents.
			OnePassLogger.i(CLASS_NAME, oms_ff.m_4(""), oms_tb.m("")+data);
		} else {
			OnePassLogger.w(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
			OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
			return null;
		}

		MessageDigest messageDigest;
		byte[] digestInBytes = null;
		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
			messageDigest.update(data);
			digestInBytes = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			OnePassLogger.e(CLASS_NAME, oms_ff.m_4(""), oms_tb.m("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
			OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
			OnePassLogger.d(CLASS_NAME, oms_ff.m_4(""), oms_tb.m(""));
		}
		return digestInBytes;
	}

	public static byte[] charArrayToByteArray (char[] charArr){
		byte[] byteArr = new byte[charArr.length];
		for(int i = 0 ; i < charArr.length ; i++){
			byteArr[i] = (byte) charArr[i];
		}
		return byteArr;
	}

	/**
	 * Null is ignored; otherwise every byte is set to zero in place.
	 */
	public static void initByteArray (byte[] byteArr){
		if(byteArr != null) {
			Arrays.fill(byteArr, (byte) 0); // Zeroing.
		}
	}

	/**
	 * Overwrites in place with 'C' rather than zero; null is ignored.
	 */
	public static void initCharArray (char[] charArr){
		if(charArr != null) {
			Arrays.fill(charArr, 'C'); // Overwrite with 'C'
		}
	}
	// =========================================================================
	/**
	 * input1, input2로 만든 key로 input2를 암호화한다.
	 * @param input1
	 * @param input2
	 */
	public byte[] encryptAndHash(byte[] input1, byte[] input2) {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));

		if ((input1 == null) || (input1.length <= 0)) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		if ((input2 == null) || (input2.length <= 0)) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		try {
			// The key depends on both inputs, so encrypting with it needs the same input1 and
			// input2 to reproduce it later.
			byte[] key = getKey(input1, input2);
			if ((key == null) || (key.length <= 0)) {
				OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				return null;
			}

			OnePassLogger.i(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			if ((key == null) || (key.length <= 0)) {
				OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				return null;
			}

			// The derived 32-byte key and input2 are handed to the crypto helper.
			byte[] encrypted = OPCryptoHelper.encrypt(key, input2);

			OPCryptoHelper.decrypt(encrypted, input2);

			if (encrypted == null) {
				OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				return null;
			}
			OnePassLogger.i(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));

			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return encrypted;

		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}
	}

	/**
	 * password로 inputData를 복호화한다.
	 * @param inputData 암호화된 데이터
	 * @param password
	 */
	public byte[] decryptHash(byte[] inputData, byte[] password) {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));

		if ((inputData == null) || inputData.equals("")) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		if ((password == null) || password.equals("")) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}


		try {
			// Passes password where encryptAndHash passes the derived key, in the same argument
			// position.
			byte[] decrypted = OPCryptoHelper.decrypt(password, inputData);
			if (decrypted == null) {
				OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				return null;
			}

			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return decrypted;
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;

		}
	}


	// =========================================================================
	/**
	 * input1을 key로 input2를 AES/CBC 암호화한다.
	 * @param input1
	 * @param input2
	 */
	private static byte[] encryption(byte[] input1, byte[] input2) {
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));

		if ((input1 == null) || input1.equals("")) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}
		if ((input2 == null) || input2.equals("")) {
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
			return null;
		}

		try {
			SecretKeySpec keySpec = new SecretKeySpec(input1, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The AES block size gives a 16-byte IV.
			byte[] iv = new byte[cipher.getBlockSize()];
			new SecureRandom().nextBytes(iv);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(input2);
			byte[] input = null;
			if (encrypted != null) {
				// The IV goes first so a decryptor can split the first 16 bytes off the output
				// before decrypting the rest.
				input = new byte[iv.length + encrypted.length];
				System.arraycopy(iv, 0, input, 0, iv.length);
				System.arraycopy(encrypted, 0, input, iv.length, encrypted.length);
			}

			if(input != null) {
				OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
				return input;
			}
			OnePassLogger.w(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4("")+e.getMessage());
			OnePassLogger.e(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		}
		OnePassLogger.d(CLASS_NAME, oms_tb.m(""), oms_ff.m_4(""));
		return null;
	}


}
