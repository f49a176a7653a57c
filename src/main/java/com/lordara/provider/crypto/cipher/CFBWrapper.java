/*
 * Implements CFB feedback on top of StreamWrapper. Each step runs the delegation cipher over the
 * current iv and XORs the result into the data. Both directions hand the ciphertext, never the
 * plaintext, to shiftBuffer, so an encryptor and a decryptor fed the same stream keep identical
 * feedback registers.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;

import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public abstract class CFBWrapper extends StreamWrapper
{

	public CFBWrapper(Cipher cipher)
	{
		super(cipher);
	}

	protected void _engineSetMode(String mode) throws NoSuchAlgorithmException
	{
		// An empty mode string is accepted as meaning CFB.
		if (!mode.equals("CFB") && !mode.equals(""))
			throw new NoSuchAlgorithmException(new StringBuffer("This is CFB mode. Cannot change to ").append(mode).toString());
	}

	protected void decryptBlock(byte input[], int inputOffset, byte output[], int outputOffset, int length)
	{
		byte stream[] = null;

		try
		{
			// The keystream depends only on iv, so it is computed before input is touched. length
			// must not exceed the length of the returned array.
			stream = delegationCipher.doFinal(iv);
		}
		catch (IllegalBlockSizeException e)
		{
			throw new RuntimeException(e);
		}
		catch (BadPaddingException e)
		{
			throw new RuntimeException(e);
		}
		
		try
		{
			for (int i = 0; i < length; i++)
				output[outputOffset + i] = (byte) (stream[i] ^ input[inputOffset + i]);
			// Decryption feeds the incoming ciphertext back into the register, reading it from
			// input rather than from output.
			shiftBuffer(input, inputOffset, length);
		}
		catch (Exception e)
		{
		}
	}

	protected byte decryptByte(byte c)
	{
		byte stream[] = null;

		try
		{
			stream = delegationCipher.doFinal(iv);
		}
		catch (IllegalBlockSizeException e)
		{
		}
		catch (BadPaddingException e)
		{
		}

		byte plain = (byte) (stream[0] ^ c);
		// the feedback register takes the ciphertext byte
		shiftBuffer(c);
		return plain;
	}

	protected void encryptBlock(byte input[], int inputOffset, byte output[], int outputOffset, int length)
	{
		byte stream[] = null;

		try
		{
			stream = delegationCipher.doFinal(iv); 
		}
		catch (com.lordara.cryptox.IllegalBlockSizeException e)
		{
			throw new RuntimeException(e);
		}
		catch (com.lordara.cryptox.BadPaddingException e)
		{
			throw new RuntimeException(e);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}

		try
		{
			for (int i = 0; i < length; i++)
				output[outputOffset + i] = (byte) (stream[i] ^ input[inputOffset + i]);
			// Encryption feeds the freshly produced ciphertext, read from output, back into the
			// register.
			shiftBuffer(output, outputOffset, length);
		}
		catch (Exception e)
		{
		}
	}

	protected byte encryptByte(byte c)
	{
		byte stream[] = null;

		try
		{
			stream = delegationCipher.doFinal(iv);
		}
		catch (IllegalBlockSizeException e)
		{
		}
		catch (BadPaddingException e)
		{
		}

		// Only the first keystream byte is used, so each byte costs one full cipher invocation.
		c = (byte) (stream[0] ^ c);
		shiftBuffer(c);
		return c;
	}

}
