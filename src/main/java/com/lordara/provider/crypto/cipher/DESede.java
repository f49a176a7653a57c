package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.IllegalBlockSizeException;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Triple DES cipher built from three DES instances
 * (encrypt-decrypt-encrypt).
 */
public class DESede extends BlockCipher
{
	/**
	 * BLOCK_SIZE is also the offset of the second half of buffer.
	 */
	protected static final int BLOCK_SIZE = 8;
	private DES des1 = new DES();
	private DES des2 = new DES();
	private DES des3 = new DES();
	/**
	 * The first 8 bytes hold the first stage's output; the second 8 hold the second stage's
	 * output.
	 */
	private byte[] buffer = new byte[16];

	/** Create a TripleDES cipher */

	public DESede()
	{
		setBlockSize(BLOCK_SIZE);
	}

	public int decryptBlock(byte input[], int inputOffset, int inputLen,
			byte output[], int outputOffset)
	{
		// Decryption runs the stages in reverse order: des3, then des2, then des1.
		des3.decryptBlock(input, inputOffset, inputLen, buffer, 0);
		try
		{
			// Writing into the second half keeps this stage's input in the first half intact.
			des2.encryptBlock(buffer, 0, inputLen, buffer, BLOCK_SIZE);
		}
		catch (Exception e)
		{
		}
		des1.decryptBlock(buffer, BLOCK_SIZE, inputLen, output, outputOffset);
		// Always 8 bytes, whatever inputLen is.
		return BLOCK_SIZE;
	}

	public int encryptBlock(byte input[], int inputOffset, int inputLen,
			byte output[], int outputOffset) throws IllegalBlockSizeException
	{
		des1.encryptBlock(input, inputOffset, inputLen, buffer, 0);
		des2.decryptBlock(buffer, 0, inputLen, buffer, BLOCK_SIZE);
		des3.encryptBlock(buffer, BLOCK_SIZE, inputLen, output, outputOffset);
		return BLOCK_SIZE;
	}

	/**
     * Returns the key size of the given key object in bits.
     * <p>
     * 
     * @param key
     *          the key object.
     * @return the key size of the given key object.
     * @exception InvalidKeyException
     *              if <code>key</code> is invalid.
     */
    protected final int engineGetKeySize(Key key) throws InvalidKeyException {
		// The encoding length is the only check; every 24-byte key reports 112.
		byte[] encoded = key.getEncoded();
		if (encoded.length != 24)
			throw new InvalidKeyException();
		return 112;
    }

	/**
	 * Sets the three DES sub-keys, with the sub-cipher directions
	 * chosen from the current cipher mode (1 = encrypt).
	 *
	 * @param key the Triple DES key
	 *
	 * @exception InvalidKeyException if the key is not a Triple DES key
	 */
	public void setKey(Key key) throws InvalidKeyException
	{
		if (!(key instanceof DESedeKey))
			throw new InvalidKeyException("this key is not Triple DES key");
		DESedeKey desedeKey = (DESedeKey) key;
		// Directions are fixed here from cipherMode: encrypt uses E-D-E and decrypt uses D-E-D. A
		// later mode change needs setKey called again.
		if (cipherMode == Cipher.ENCRYPT_MODE)
		{
			des1.cipherMode = 1;
			des2.cipherMode = 2;
			des3.cipherMode = 1;
		}
		else
		{
			des1.cipherMode = 2;
			des2.cipherMode = 1;
			des3.cipherMode = 2;
		}
		des1.setKey(desedeKey.getKey1());
		des2.setKey(desedeKey.getKey2());
		des3.setKey(desedeKey.getKey3());
	}

}
