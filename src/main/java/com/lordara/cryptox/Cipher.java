/*
 * Wraps a CipherSpi that LordaraProvider looks up for a transformation string and forwards each
 * call to it, adding state and bounds checks. createCipher splits "algorithm/mode/padding", tries
 * the most specific registered implementation first, then sets on the found implementation any
 * mode or padding it was not registered with. The getInstance methods choose which Provider that
 * lookup searches. One of the init methods must succeed before update, doFinal or getBlockSize,
 * since they throw IllegalStateException until isInit is set. wrap and unwrap also require the
 * matching opMode.
 */
package com.lordara.cryptox;

import com.lordara.provider.crypto.LordaraProvider;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

/**
 * 암호 동작을 수행하기 위해 사용 되는 클래스<br>
 * Transformation(알고리즘/모드/패딩)으로 Provider에서 구현을 찾아 서비스 하고 있다
 */

public class Cipher {
	/**
	 * Set once by the constructor; every operation here delegates to this implementation.
	 */
	public CipherSpi cipherSpi;
	public Provider provider;
	/**
	 * Kept exactly as requested, so getAlgorithm returns the whole string, e.g.
	 * "AES/CBC/PKCS5Padding" rather than only "AES".
	 */
	public String transformation;
	/**
	 * Static, so all instances share one value, and each createCipher call overwrites it with the
	 * mode part of that call's transformation.
	 */
	public static String modeName;

	/**
	 * 공개키 방식을 위한 KeyType
	 */
	public static final int PUBLIC_KEY = 1;
	
	/**
	 * 비밀키 방식을 위한 KeyType
	 */
	public static final int SECRET_KEY = 3;
	
	/**
	 * 개인키 방식을 위한 KeyType
	 */
	public static final int PRIVATE_KEY = 2;
	
	/**
	 * 암호화를 위한 ModeType
	 */
	public static final int ENCRYPT_MODE = 1;
	
	/**
	 * 복호화를 위한 ModeType
	 */
	public static final int DECRYPT_MODE = 2;
	
	/**
	 * Security Key Wrapping을 위한 Mode
	 */
	public static final int WRAP_MODE = 3;
	
	/**
	 * Security Key Unwrapping을 위한 Mode
	 */
	public static final int UNWRAP_MODE = 4;

	/**
	 * False from construction until an init call returns normally; nothing here sets it back, so a
	 * second init only replaces opMode.
	 */
	public boolean isInit;
	/**
	 * Mode given to the last successful init; wrap and unwrap compare it with WRAP_MODE and
	 * UNWRAP_MODE.
	 */
	public int opMode;

	/**
	 * Protected, so callers outside the package and subclasses obtain instances through
	 * getInstance, which builds them in createCipher.
	 */
	protected Cipher(CipherSpi cipherSpi, Provider provider, String transformation) {
		this.cipherSpi = cipherSpi;
		this.provider = provider;
		this.transformation = transformation;
		isInit = false;
	}

	private final static Cipher createCipher(String transform, Provider p)
			throws NoSuchAlgorithmException, NoSuchPaddingException {
		// A null transformation is reported as NoSuchPaddingException; getInstance(String)
		// discards it for each provider and ends with NoSuchAlgorithmException.
		if (transform == null) {
			throw new NoSuchPaddingException("No transform given");
		}
		// false인 항목은 구현체에 별도로 설정해야 한다
		boolean noMode = true;
		boolean noPadding = true;
		Cipher temp;
		CipherSpi c;
		String t[] = new String[3];
		// Example: "AES/CBC/PKCS5Padding" gives i=3 and l=7, so t = {"AES", "CBC",
		// "PKCS5Padding"}; "AES/CBC" gives i = l = 3, so t = {"AES", "", "CBC"}.
		int i = transform.indexOf('/');
		int l = transform.lastIndexOf('/');

		if (i != -1) { // multi transform
			if (l == -1) {
				throw new NoSuchAlgorithmException("Wrong transformation format");
			}
			t[0] = transform.substring(0, i);
			// With a single slash i equals l, so the mode part is empty and the text after the
			// slash is treated as the padding part.
			if (i + 1 <= l)
				t[1] = transform.substring(i + 1, l);
			else
				t[1] = "";
			if (l + 1 <= transform.length())
				t[2] = transform.substring(l + 1, transform.length());

			else
				t[2] = "";

			// Lookup order: the full string, then "alg/mode" (padding set later), then
			// "alg//padding" (mode set later), then the bare algorithm (both set later). A false
			// flag marks the part to be set on the implementation.
			try {
				c = (CipherSpi) LordaraProvider.getImplementation(transform, "Cipher", p);
			} catch (NoSuchAlgorithmException e) {
				try {
					c = (CipherSpi) LordaraProvider.getImplementation(t[0] + "/" + t[1], "Cipher", p);
					noPadding = false;
				} catch (NoSuchAlgorithmException ex) {
					try {
						c = (CipherSpi) LordaraProvider.getImplementation(t[0] + "//" + t[2], "Cipher", p);
						noMode = false;
					} catch (NoSuchAlgorithmException exc) {
						// If even the bare algorithm is not registered, this exception leaves
						// createCipher.
						c = (CipherSpi) LordaraProvider.getImplementation(t[0], "Cipher", p);
						noMode = noPadding = false;
					}
				}
			}
		} else { // 1 tf such as AES
			// Without a slash t stays all null, neither flag is cleared, and modeName becomes
			// null.
			c = (CipherSpi) LordaraProvider.getImplementation(transform, "Cipher", p);
		}
		temp = new Cipher(c, p, transform);
		// Any exception from engineSetMode or engineSetPadding propagates; under
		// getInstance(String) it makes the loop move on to the next provider.
		if (noMode == false) {
			temp.cipherSpi.engineSetMode(t[1]);
		}
		if (noPadding == false) {
			temp.cipherSpi.engineSetPadding(t[2]);
		}
		modeName = t[1];
		return temp;
	}

	/**
	 * Providers are tried in the order Security.getProviders returns them, and the first that
	 * yields a cipher wins. Every exception from a provider is discarded, so a failure surfaces
	 * only as NoSuchAlgorithmException naming tf.
	 */
	public final static Cipher getInstance(String tf) throws NoSuchAlgorithmException, NoSuchPaddingException {
		Provider p[];

		p = Security.getProviders();

		for (int i = 0; i < p.length; ++i) {
			try {
				return createCipher(tf, p[i]);
			} catch (Exception e) {// 해당 tf를 지원하지 않는 Provider는 건너뛴다
			}
		}
		throw new NoSuchAlgorithmException(tf);
	}

	public final static Cipher getInstance(String tf, String provName)
			throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
		Provider p;

		// Security.getProvider returns null for a name that is not installed; that becomes
		// NoSuchProviderException, with no fallback to other providers.
		p = Security.getProvider(provName);

		if (p == null) {
			throw new NoSuchProviderException(tf + " for " + provName);
		}

		return createCipher(tf, p);
	}

	/**
	 * No input is passed, so only data the implementation already holds is finished into output
	 * starting at offset; the return value is the byte count written.
	 */
	public final int doFinal(byte output[], int offset) throws IllegalStateException, BadPaddingException,
			javax.crypto.ShortBufferException, IllegalBlockSizeException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (offset < 0)
			throw new IllegalArgumentException("output offset is negative");

		return cipherSpi.engineDoFinal(null, 0, 0, output, offset);
	}

	/**
	 * Output is always written from index 0. The bounds check rejects, for example, offset 8 with
	 * length 10 on a 16-byte input, since 18 > 16.
	 */
	public final int doFinal(byte input[], int offset, int length, byte output[]) throws IllegalArgumentException,
			javax.crypto.ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");
		if (offset < 0)
			throw new IllegalArgumentException("input offset is negative");
		if (offset + length > input.length)
			throw new IllegalArgumentException("inputLength is too big");

		return cipherSpi.engineDoFinal(input, offset, length, output, 0);
	}

	public final int doFinal(byte input[], int offset, int length, byte output[], int output_off)
			throws IllegalArgumentException, javax.crypto.ShortBufferException, IllegalBlockSizeException,
			BadPaddingException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");
		if (offset < 0)
			throw new IllegalArgumentException("input offset is negative");
		if (offset + length > input.length)
			throw new IllegalArgumentException("inputLength is too big");
		if (output_off < 0)
			throw new IllegalArgumentException("output offset is negative");
		return cipherSpi.engineDoFinal(input, offset, length, output, output_off);
	}

	/**
	 * Adds no input and returns the final bytes as the array the implementation produces.
	 */
	public final byte[] doFinal() throws IllegalStateException, IllegalBlockSizeException, BadPaddingException {
        if (! isInit)
            throw new IllegalStateException("Cipher is not initialized");
        return cipherSpi.engineDoFinal(null, 0, 0);
	}

	public final byte[] doFinal(byte input[]) throws IllegalStateException, BadPaddingException,
			IllegalBlockSizeException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");

		return cipherSpi.engineDoFinal(input, 0, input.length);
	}

	public final byte[] doFinal(byte input[], int offset, int length) throws IllegalStateException, BadPaddingException,
			IllegalBlockSizeException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");
		if (offset < 0)
			throw new IllegalArgumentException("input offset is negative");
		if (offset + length > input.length)
			throw new IllegalArgumentException("inputLength is too big");
		return cipherSpi.engineDoFinal(input, offset, length);
	}

	public final String getAlgorithm() {
		return transformation;
	}

	/**
	 * Unlike getIV, getOutputSize and getParameters, which forward without checking isInit, this
	 * throws before init.
	 */
	public final int getBlockSize() throws IllegalStateException {
		if (!isInit)
			throw new IllegalStateException();
		return cipherSpi.engineGetBlockSize();
	}

	public final byte[] getIV() {
		return cipherSpi.engineGetIV();
	}

	public final int getOutputSize(int inputlen) {
		return cipherSpi.engineGetOutputSize(inputlen);
	}

	public final AlgorithmParameters getParameters() {
		return cipherSpi.engineGetParameters();
	}

	public final Provider getProvider() {
		return provider;
	}

	/**
	 * opMode and isInit change only after engineInit returns, so a rejected key leaves the
	 * previous state in place. Each call creates a new SecureRandom.
	 */
	public final void init(int mode, Key key) throws InvalidKeyException {
		cipherSpi.engineInit(mode, key, new SecureRandom());
		opMode = mode;
		isInit = true;
	}

	public final void init(int mode, Key key, AlgorithmParameters params) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		cipherSpi.engineInit(mode, key, params, new SecureRandom());
		opMode = mode;
		isInit = true;
	}

	/**
	 * Same state update as the other init overloads, but with the caller's SecureRandom passed
	 * through.
	 */
	public final void init(int mode, Key key, AlgorithmParameters params, SecureRandom s) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		cipherSpi.engineInit(mode, key, params, s);
		opMode = mode;
		isInit = true;
	}

	public final void init(int mode, Key key, SecureRandom s) throws InvalidKeyException {
		cipherSpi.engineInit(mode, key, s);
		opMode = mode;
		isInit = true;
	}

	public final void init(int mode, Key key, AlgorithmParameterSpec params_spec) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		cipherSpi.engineInit(mode, key, params_spec, new SecureRandom());
		opMode = mode;
		isInit = true;
	}

	public final void init(int mode, Key key, AlgorithmParameterSpec params_spec, SecureRandom s)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		cipherSpi.engineInit(mode, key, params_spec, s);
		opMode = mode;
		isInit = true;
	}

	public final Key unwrap(byte wrappedKey[], String wrappedKeyAlgorithm, int wrappedKeyType)
			throws IllegalStateException, InvalidKeyException, NoSuchAlgorithmException {
		// NullCipher skips the isInit check, but the else branch still requires opMode to equal
		// UNWRAP_MODE, so a NullCipher with opMode 0 is also rejected here.
		if (!isInit && !(this instanceof NullCipher)) {
			throw new IllegalStateException("Cipher not initialized");
		} else if (opMode != UNWRAP_MODE)
			throw new IllegalStateException("Cipher not initiailzed for unwrapping keys");

		// Only the key type constants 1, 2 and 3 are accepted; any other value throws
		// InvalidParameterException before the implementation sees the data.
		if (wrappedKeyType != SECRET_KEY && wrappedKeyType != PRIVATE_KEY && wrappedKeyType != PUBLIC_KEY)
			throw new java.security.InvalidParameterException("Invalid key type");
		return cipherSpi.engineUnwrap(wrappedKey, wrappedKeyAlgorithm, wrappedKeyType);
	}

	public final int update(byte input[], int offset, int length, byte output[])
			throws IllegalArgumentException, javax.crypto.ShortBufferException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");
		if (offset < 0)
			throw new IllegalArgumentException("input offset is negative");
		if (offset + length > input.length)
			throw new IllegalArgumentException("inputLength is too big");

		// This overload writes from output index 0 and returns the number of bytes written there.
		return cipherSpi.engineUpdate(input, offset, length, output, 0);
	}

	public final int update(byte input[], int offset, int length, byte output[], int output_off)
			throws IllegalArgumentException, javax.crypto.ShortBufferException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");
		if (offset < 0)
			throw new IllegalArgumentException("input offset is negative");
		if (offset + length > input.length)
			throw new IllegalArgumentException("inputLength is too big");
		if (output_off < 0)
			throw new IllegalArgumentException("update2:output offset is negative");

		getOutputSize(length);

		return cipherSpi.engineUpdate(input, offset, length, output, output_off);
	}

	public final byte[] update(byte input[]) throws IllegalStateException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");

		// Returns whatever array engineUpdate yields for the whole input; CipherOutputStream
		// treats a null result as nothing to write.
		return cipherSpi.engineUpdate(input, 0, input.length);
	}

	public final byte[] update(byte input[], int offset, int length) throws IllegalStateException {
		if (!isInit)
			throw new IllegalStateException("Cipher is not initialized");
		if (input == null)
			throw new IllegalArgumentException("input is null");
		if (offset < 0)
			throw new IllegalArgumentException("input offset is negative");
		if (offset + length > input.length)
			throw new IllegalArgumentException("inputLength is too big");

		return cipherSpi.engineUpdate(input, offset, length);
	}

	public final byte[] wrap(Key key) throws IllegalBlockSizeException, IllegalStateException, InvalidKeyException,
			NoSuchAlgorithmException {
		// Same gate as unwrap, checked against WRAP_MODE instead.
		if (!isInit && !(this instanceof NullCipher)) {
			throw new IllegalStateException("Cipher not initialized");
		} else if (opMode != WRAP_MODE)
			throw new IllegalStateException("Cipher not initiailzed for wrapping keys");

		// The wrapped bytes come straight from the implementation; this method adds nothing around
		// them.
		return cipherSpi.engineWrap(key);
	}
}
