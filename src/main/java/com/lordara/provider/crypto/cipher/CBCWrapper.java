/*
 * Runs the wrapped block cipher in CBC chaining mode, one block per call. Initialization sizes two
 * scratch blocks to the block size, and engineTransformBlock sends each block to encryptBlock or
 * decryptBlock according to cipherMode. Both directions read and then overwrite the inherited iv,
 * so it always holds the previous ciphertext block, and blocks must be passed in stream order.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public class CBCWrapper extends PaddableWrapper
{
	/**
	 * Scratch buffers of blockSize bytes for this field and ciphertext. They are allocated in
	 * _engineInit, so a transform call made before init finds them null.
	 */
	protected byte[] amalgam = null;
	protected byte[] ciphertext = null;

	public CBCWrapper(Cipher cipher)
	{
		super(cipher);
	}

	protected void _engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom rand) throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		super._engineInit(opmode, key, params, rand);
		amalgam    = new byte[blockSize];
		ciphertext = new byte[blockSize];
	}

	protected void _engineSetMode(String mode) throws NoSuchAlgorithmException
	{
		// An empty mode string is accepted as meaning CBC.
		if (!mode.equals("CBC") && !mode.equals(""))
			throw new NoSuchAlgorithmException(new StringBuffer("This is CBC mode. Cannot change to ").append(mode).toString());
	}

	protected int decryptBlock(byte input[], int inputOffset, int inputLen, byte output[], int outputOffset)
	{
		int i;

		// The ciphertext block is saved before any output is written. That keeps it available as
		// the next iv even when output and input are the same array.
		System.arraycopy(input, inputOffset, ciphertext, 0, blockSize);
		try
		{
			delegationCipher.doFinal(ciphertext, 0, blockSize, amalgam, 0);
		}
		catch (IllegalBlockSizeException e)
		{
		}
		catch (BadPaddingException e)
		{
		}
		catch (ShortBufferException e)
		{
		}

		// Plaintext is the block-decrypted value XOR the previous ciphertext block, that is P =
		// D(C) XOR iv.
		for (i = 0; i < blockSize; i++)
			output[outputOffset + i] = (byte) (amalgam[i] ^ iv[i]);

		System.arraycopy(ciphertext, 0, iv, 0, blockSize);
		return blockSize;
	}

	protected int encryptBlock(byte input[], int inputOffset, int inputLen, byte output[], int outputOffset)
	{
		// Before encryption the plaintext is mixed with the previous ciphertext block, or with the
		// initial iv for the first block.
		for (int i = 0; i < blockSize; i++)
			amalgam[i] = (byte) (input[inputOffset + i] ^ iv[i]);

		try
		{
			delegationCipher.doFinal(amalgam, 0, blockSize, ciphertext, 0);
		}
		catch (IllegalBlockSizeException e)
		{
		}
		catch (BadPaddingException e)
		{
		}
		catch (ShortBufferException e)
		{
		}

		System.arraycopy(ciphertext, 0, output, outputOffset, blockSize);
		// The new ciphertext becomes the chaining value for the next block.
		System.arraycopy(ciphertext, 0, iv, 0, blockSize);
		return blockSize;
	}

	// mode 1 encrypts, mode 2 decrypts
	protected int engineTransformBlock(byte input[], int inputOffset, int inputLen, byte output[], int outputOffset) throws com.lordara.cryptox.ShortBufferException
	{
		// Any mode other than encrypt or decrypt transforms nothing and reports 0 bytes.
		return ((cipherMode == Cipher.ENCRYPT_MODE) ? encryptBlock(input, inputOffset, inputLen, output, outputOffset) : ((cipherMode == Cipher.DECRYPT_MODE) ? decryptBlock(input, inputOffset, inputLen, output, outputOffset) : 0));
	}
}
