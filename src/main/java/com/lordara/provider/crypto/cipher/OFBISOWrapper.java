/*
 * Implements OFB mode over a delegate block cipher. The keystream comes from encrypting the iv
 * field again and again, and each keystream block is XORed with the data. Decryption runs the same
 * path as encryption. The delegate is always initialised with opmode 1. _engineDoFinal joins the
 * buffered bytes with the final input and transforms the result in block-sized steps. Padding
 * writes zero bytes.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.ShortBufferException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class OFBISOWrapper extends PaddableWrapper {

	public OFBISOWrapper(Cipher delegation) {
		super(delegation);
	}

	protected int _engineDoFinal(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) throws IllegalBlockSizeException,
			BadPaddingException {

		int blockSize = delegationCipher.getBlockSize();
		int totalLength = 0;

		try {
			// taken before getBufferedData, which consumes the buffer
			int buffered = bufferedLength;
			byte[] data = new byte[inLen + buffered];
			// The buffered bytes fill the front of data, and the new input is appended right after
			// them at index buffered.
			getBufferedData(data, 0);

			if (inLen > 0)
				System.arraycopy(in, inOffset, data, buffered, inLen);

			// The offsets step by whole blocks. For example, 20 bytes with an 8-byte block give
			// offsets 0, 8 and 16. Each returned count moves the output offset for the next block.
			for (int i = 0; i < data.length; i += blockSize) {
				totalLength += engineTransformBlock(data, i, blockSize, cipher,
						cipherOffset + totalLength);
			}
		} catch (ShortBufferException e) {
			// A ShortBufferException from a block is reported as an IllegalBlockSizeException with
			// the same message.
			throw new IllegalBlockSizeException(e.getMessage());
		}

		return totalLength;
	}

	/**
	 * The caller's opmode is not passed on. The superclass receives the same value whether the
	 * caller encrypts or decrypts.
	 */
	protected void _engineInit(int opmode, Key key,
			AlgorithmParameterSpec paramSpec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		// OFB always runs the block cipher in encrypt mode
		super._engineInit(1, key, paramSpec, random);
	}

	/**
	 * OFB XORs the same keystream with the data in both directions, so decryption reuses
	 * encryption unchanged.
	 */
	protected int decryptBlock(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) {
		return encryptBlock(in, inOffset, inLen, cipher, cipherOffset);
	}

	protected int encryptBlock(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) {

		int blockSize = delegationCipher.getBlockSize();

		try {
			// Each call replaces iv with its own encryption, so iv is state shared across calls.
			// Blocks must be processed in stream order to get matching keystream.
			iv = delegationCipher.doFinal(iv);
		} catch (javax.crypto.IllegalBlockSizeException e) {
			// you MUST not reach here!
		} catch (javax.crypto.BadPaddingException e) {
			// you MUST not reach here!
		}

		// Output is clipped to the room left in cipher. For example, length 20, offset 16 and
		// block 8 write and return 4 bytes.
		if ((cipher.length - cipherOffset) < blockSize)
			blockSize = cipher.length - cipherOffset;

		for (int i = 0; i < blockSize; i++)
			cipher[i + cipherOffset] = (byte) ((int) in[inOffset + i] ^ (int) iv[i]);

		return blockSize;
	}

	/**
	 * Accepts only "OFBISO" or the empty string as the mode name.
	 */
	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
		if (!mode.equals("OFBISO") && !mode.equals(""))
			throw new NoSuchAlgorithmException("This is OFBISO mode. "
					+ "Cannot change to " + mode);

	}

	protected int engineTransformBlock(byte[] in, int inOffset, int inLen,
			byte[] cipher, int cipherOffset) throws ShortBufferException {

		if (cipherMode == Cipher.ENCRYPT_MODE)
			return encryptBlock(in, inOffset, inLen, cipher, cipherOffset);
		else if (cipherMode == Cipher.DECRYPT_MODE)
			return decryptBlock(in, inOffset, inLen, cipher, cipherOffset);
		else
			return 0;
	}

	/**
	 * Fills countOfPadded bytes from startOfPadded with zeros.
	 */
	protected void getPadded(int countOfPadded, byte[] padded, int startOfPadded) {
		for (int i = startOfPadded; i < countOfPadded + startOfPadded; i++)
			padded[i] = 0;
	}

	/**
	 * Returns its argument unchanged.
	 */
	protected int getPaddingLength(int totalLength) {
		return totalLength;
	}

}
