package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * RC2 key data class.
 *
 **/
public class RC2Key implements SecretKey, Zeroizable, Externalizable, javax.crypto.SecretKey
{
	private byte[] keyData;

	/**
	 * Needed for Externalizable. keyData stays null until readExternal runs.
	 */
	public RC2Key() {}

    public RC2Key(byte[] keyData)
    {
		// Copied, so later changes to the caller's array do not alter this key.
		this.keyData = new byte[keyData.length];
		System.arraycopy(keyData, 0, this.keyData, 0, keyData.length);
    }

    /**
     * Returns the standard algorithm name for this key. For 
     * example, "DES" would indicate that this key is a DES key. 
     *
     * @return the name of the algorithm associated with this key.
     */
    public String getAlgorithm()
    {
		return "RC2";
	}
	
    /**
     * Returns a copy of the raw key bytes.
     *
     * @return the encoded key.
     */
    public byte[] getEncoded()
    {
		byte[] _keyData =  new byte[keyData.length];
		System.arraycopy(this.keyData, 0, _keyData,0, keyData.length);
		return _keyData;
	}
	
    /**
     * Returns the name of the primary encoding format of this key.
     *
     * @return the primary encoding format name of this key.
     */
    public String getFormat()
    {
		return "RAW";
	}

	public void readExternal(ObjectInput in)
		throws IOException
	{
		// The length is one byte, so only keys up to 255 bytes round-trip through writeExternal.
		int keyLen = in.read();
		keyData = new byte[keyLen];
		in.readFully(keyData, 0, keyLen);
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		out.write((byte)keyData.length);
		out.write(keyData);
	}
	
	/**
	 * Clears this key's bytes in place. Copies returned earlier by getEncoded are not affected.
	 */
	public void zeroize()
	{
		for (int i = 0;i < keyData.length;i++)
			keyData[i] = 0;
	}
}
