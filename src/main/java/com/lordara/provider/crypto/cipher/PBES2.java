/*
 * Password-based cipher that derives a key with PBKDF2 and then forwards every operation to an
 * inner Cipher of the algorithm named in a PBES2ParameterSpec. Only the AlgorithmParameterSpec
 * form of init succeeds; the other two always throw. That init must run before update, doFinal or
 * any getter, because each of those goes through delegationCipher.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.CipherSpi;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.PBES2ParameterSpec;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF2;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public class PBES2 extends CipherSpi {

	/**
	 * Null until a successful init, and replaced by a fresh instance on each init.
	 */
	protected Cipher delegationCipher;

	protected String mode, padding;

	/**
	 * A cryptox ShortBufferException from the delegate is rethrown as IllegalBlockSizeException,
	 * carrying its toString text.
	 */
	protected int _engineDoFinal(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) throws IllegalBlockSizeException,
			BadPaddingException, IllegalStateException,
			IllegalArgumentException, ShortBufferException {
		try {
			return delegationCipher.doFinal(in, inOffset, inLen, cipher,
					cipherOffset);
		} catch (com.lordara.cryptox.ShortBufferException e) {
			throw new IllegalBlockSizeException(e.toString());
		}
	}

	protected byte[] _engineDoFinal(byte[] in, int inOffset, int inLen)
			throws IllegalBlockSizeException, BadPaddingException {
		return delegationCipher.doFinal(in, inOffset, inLen);
	}

	protected int _engineGetBlockSize() {
		return delegationCipher.getBlockSize();
	}

	protected byte[] _engineGetIV() {
		return delegationCipher.getIV();
	}

	protected int _engineGetOutputSize(int inLen) {
		return delegationCipher.getOutputSize(inLen);
	}

	protected AlgorithmParameters _engineGetParameters() {
		return delegationCipher.getParameters();
	}

	/**
	 * PBES2 takes no AlgorithmParameters object; the key derivation needs a PBES2ParameterSpec.
	 */
	protected void _engineInit(int opmode, Key key,
			AlgorithmParameters paramSpec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException(
				"Need PBES2ParameterSpec!!");
	}

	protected void _engineInit(int opmode, Key key, SecureRandom random)
			throws InvalidKeyException {
		throw new InvalidKeyException("No default parameters for PBES2, "
				+ "need PBES2ParameterSpec");
	}

	/**
	 * The spec type is checked before the key type, so a call with both wrong reports the spec
	 * error.
	 */
	protected void _engineInit(int opmode, Key key,
			AlgorithmParameterSpec paramSpec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		if (!(paramSpec instanceof PBES2ParameterSpec))
			throw new InvalidAlgorithmParameterException(
					"PBES2ParameterSpec needed");
		if (!(key instanceof PBEKey))
			throw new InvalidKeyException("PBEKey is needed");
		// The one algorithm name serves both the key factory and the inner cipher. The PBE spec
		// supplies the salt and iteration count for PBKDF2. The cipher parameters go unchanged to
		// the inner cipher's init.
		PBES2ParameterSpec pbes2Spec = (PBES2ParameterSpec) paramSpec;
		String algoName = pbes2Spec.getAlgorithm();
		PBEParameterSpec pbeSpec = pbes2Spec.getPBEParameterSpec();
		AlgorithmParameters algoParams = pbes2Spec.getCipherParameters();
		int keyLength = pbes2Spec.getDkLen();

		try {

			// PBKDF2 derives the key bytes from the PBEKey and the salt/count spec, with getDkLen
			// as the requested length.
			byte[] derived = new PBKDF2((PBEKey) key, pbeSpec, keyLength)
					.process();

			// The raw derived bytes are wrapped under algoName. They then go through this
			// provider's SecretKeyFactory so the inner cipher gets that provider's own key object.
			SecretKeySpec secretKeySpec = new SecretKeySpec(derived, algoName);
			SecretKeyFactory factory = SecretKeyFactory.getInstance(algoName,
					LordaraProvider.NAME);
			SecretKey secret = factory.generateSecret(secretKeySpec);

			delegationCipher = Cipher.getInstance(algoName,
					LordaraProvider.NAME);
			// The caller's opmode and random pass through unchanged, so the inner cipher encrypts
			// or decrypts as asked.
			delegationCipher.init(opmode, secret, algoParams, random);
		} catch (NoSuchAlgorithmException e) {
			throw new InvalidAlgorithmParameterException(e.toString());
		} catch (InvalidKeySpecException e) {
			throw new InvalidAlgorithmParameterException(e.toString());
		} catch (NoSuchPaddingException e) {
			throw new InvalidAlgorithmParameterException(e.toString());
		} catch (NoSuchProviderException e) {
			throw new InvalidAlgorithmParameterException(e.toString());
		}
	}

	protected void _engineSetMode(String m) throws NoSuchAlgorithmException {
		this.mode = m;
	}

	protected void _engineSetPadding(String p)
			throws com.lordara.cryptox.NoSuchPaddingException {
		this.padding = p;
	}

	/**
	 * Both update forms forward directly to the inner cipher, with no buffering here.
	 */
	protected int _engineUpdate(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) throws IllegalArgumentException,
			ShortBufferException {
		return delegationCipher.update(in, inOffset, inLen, cipher,
				cipherOffset);
	}

	protected byte[] _engineUpdate(byte[] in, int inOffset, int inLen) {
		return delegationCipher.update(in, inOffset, inLen);
	}
}
