package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

/**
 * A raw ARIA secret key whose length is 16, 24 or 32 bytes (128, 192 or 256 bits). The no-argument
 * constructor exists for Externalizable and leaves keyBytes null until readExternal fills it.
 */
public class AriaKey extends Object
	implements SecretKey, Zeroizable, java.io.Externalizable, javax.crypto.SecretKey
{
	/**
	 * this key is secret.
	 */
	private byte[] keyBytes;

	public AriaKey()
	{
		super();
	}

	public AriaKey(byte[] aria_keyBytes) throws java.security.InvalidKeyException
	{
		super();
		if( aria_keyBytes.length != 16 && aria_keyBytes.length != 24  && aria_keyBytes.length != 32) throw new java.security.InvalidKeyException("Invaild key size.('ARIA 알고리즘의 키는 128,192,256 bit 만 지원합니다.')");
		keyBytes = new byte[aria_keyBytes.length];
		// The bytes are copied, so later changes to the caller's array do not alter this key.
		System.arraycopy(aria_keyBytes, 0, keyBytes, 0, aria_keyBytes.length);
	}

	/**
	 * This method returns the algorithm of this ARIA key.
	 *
	 * @return algorithm used for key.  The returned String value is
	 * "ARIA"
	 */
	public String getAlgorithm()
	{
		return "ARIA";
	}

	/**
	 * This method will return a copy of the key bytes.
	 *
	 * @return Key bytes.
	 */
	public byte[] getEncoded()
	{
		byte[] ret = new byte[keyBytes.length];
		System.arraycopy(keyBytes, 0, ret, 0, keyBytes.length);
		return ret;
	}

	/**
	 * This method returns the format of this key.
	 *
	 * @return The string "RAW" indicating key is not encoded.
	 */
	public String getFormat()
	{
		return "RAW";
	}

	/**
	 * Construct this key from the specified input.
	 *
	 * @param in The input source to read key from.
	 *
	 * @exception IOException if an error occurred during read.
	 */
	public void readExternal(java.io.ObjectInput in)
		throws java.io.IOException
	{
		// The serialized form is one length byte followed by the key bytes. At end of stream
		// read() returns -1, which the size check rejects.
		int n = in.read();
		if( n != 16 && n != 24 && n != 32) throw new java.io.IOException("InvalidKeyException : Invaild key size.('ARIA 알고리즘의 키는 128,192,256 bit 만 지원합니다.')");
		keyBytes = new byte[n];
		in.readFully(keyBytes, 0, n);
	}

	/**
	 * write this key to the specified output.
	 *
	 * @param out Where to write key to.
	 *
	 * @exception IOException if an error occurred during write.
	 */
	public void writeExternal(java.io.ObjectOutput out)
	throws java.io.IOException
	{
	  // The length is at most 32, so it fits in the single byte that write(int) emits.
	  out.write((byte)keyBytes.length);
	  out.write(keyBytes);
	}

	/**
	 * Overwrites the key bytes with 0.
	 */
	public void zeroize()
	{
		// The key is cleared in place. Arrays already returned by getEncoded are separate copies
		// and keep their contents.
		for(int i = 0; i < keyBytes.length; i++)
		  keyBytes[i]=(byte)0;
	}
}
