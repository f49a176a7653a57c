package com.selvetra.ks;

import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.engines.SEEDEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

/**
 * SEED (KISA, RFC 4269) in CBC mode with a 16-byte key and IV. The data must be a whole number of
 * 16-byte blocks; padding is up to the caller.
 */
public class KSSeed
{
	public static final int BLOCK_SIZE = 16;

	public byte[] CBCEncrypt(byte[] in, byte[] key, byte[] iv) throws KSException
	{
		return cbc(true, in, key, iv);
	}

	public byte[] CBCDecrypt(byte[] in, byte[] key, byte[] iv) throws KSException
	{
		return cbc(false, in, key, iv);
	}

	private byte[] cbc(boolean encrypt, byte[] in, byte[] key, byte[] iv) throws KSException
	{
		if (in == null || key == null || iv == null)
			throw new KSException("SEED input is null");
		if (key.length != BLOCK_SIZE || iv.length != BLOCK_SIZE)
			throw new KSException("SEED key and iv must be 16 bytes");
		if (in.length % BLOCK_SIZE != 0)
			throw new KSException("SEED input is not a multiple of 16 bytes : " + in.length);

		BlockCipher cipher = new CBCBlockCipher(new SEEDEngine());
		cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
		byte[] out = new byte[in.length];
		for (int i = 0; i < in.length; i += BLOCK_SIZE)
			cipher.processBlock(in, i, out, i);
		return out;
	}
}
