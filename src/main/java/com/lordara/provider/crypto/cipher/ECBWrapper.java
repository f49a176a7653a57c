/*
 * Runs a delegate block cipher in ECB mode, one block per call, on top of PaddableWrapper.
 * engineTransformBlock dispatches on the inherited cipherMode to encryptBlock or decryptBlock.
 * Each of these hands its input range straight to the delegate's doFinal, so no block depends on
 * any other.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;

import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public class ECBWrapper extends PaddableWrapper {

	public ECBWrapper(Cipher delegation) {
		super(delegation);

	}

	/**
	 * Accepts only "ECB" or the empty string; any other name raises NoSuchAlgorithmException, and
	 * a null name fails in equals.
	 */
	protected void _engineSetMode(String mode) throws NoSuchAlgorithmException {
		if (!mode.equals("ECB") && !mode.equals(""))
			throw new NoSuchAlgorithmException("This is ECB mode. "
					+ "Cannot change to " + mode);

	}

	protected int decryptBlock(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) {

		// The count returned is the delegate's block size, read before the call, not the number of
		// bytes doFinal reports. With an 8-byte block the caller advances its output offset by 8
		// per block.
		int blockSize = delegationCipher.getBlockSize();
		try {
			delegationCipher.doFinal(in, inOffset, inLen, cipher, cipherOffset);
		} catch (ShortBufferException e) {
			// you MUST not reach here!
		} catch (IllegalBlockSizeException e) {
			// you MUST not reach here!
		} catch (BadPaddingException e) {
			// you MUST not reach here!
		}

		return blockSize;
	}

	protected int encryptBlock(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) {

		int blockSize = delegationCipher.getBlockSize();
		try {
			delegationCipher
					.doFinal(in, inOffset, inLen, cipher, cipherOffset);
		} catch (ShortBufferException e) {
			// you MUST not reach here!
		} catch (IllegalBlockSizeException e) {
			// you MUST not reach here!
		} catch (BadPaddingException e) {
			// you MUST not reach here!
		}

		return blockSize;
	}

	/**
	 * Decrypting and encrypting differ only in which helper runs; both call doFinal on the
	 * delegate in the same way.
	 */
	protected int engineTransformBlock(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) throws com.lordara.cryptox.ShortBufferException {

		// Any cipherMode other than encrypt or decrypt returns 0, so a caller summing the results
		// does not move its output offset.
		if (cipherMode == Cipher.ENCRYPT_MODE)
			return encryptBlock(in, inOffset, inLen, cipher, cipherOffset);
		else if (cipherMode == Cipher.DECRYPT_MODE)
			return decryptBlock(in, inOffset, inLen, cipher, cipherOffset);
		else
			return 0;
	}
}
