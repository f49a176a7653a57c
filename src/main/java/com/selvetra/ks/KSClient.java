package com.selvetra.ks;

/**
 * Client side of the CRL server's key exchange: the Diffie-Hellman key pair and shared key come
 * from the native library (getDHPubKey, getDHK); the shared key's first 16 bytes are the SEED key
 * and the next 16 the IV for encrypt.
 */
public class KSClient
{
	private byte[] sharedKey;

	/** The client's ephemeral public key. */
	public byte[] keyInit()
	{
		byte[] buffer = new byte[1024];
		int len = KSNative.getInstance().getDHPubKey(buffer);
		if (len <= 0)
			return new byte[0];
		byte[] pub = new byte[len];
		System.arraycopy(buffer, 0, pub, 0, len);
		return pub;
	}

	/** Derives the shared key from the server's ephemeral key; negative on failure. */
	public int keyFinal(byte[] serverEphemeral)
	{
		if (serverEphemeral == null)
			return -100;
		byte[] key = new byte[32];
		int ret = KSNative.getInstance().getDHK(serverEphemeral, key);
		if (ret >= 0)
			sharedKey = key;
		return ret;
	}

	public byte[] encrypt(byte[] plain) throws KSException
	{
		if (sharedKey == null)
			throw new KSException(KSException.KS_FAIL_EXCHANGE_KEY);
		byte[] key = new byte[16];
		byte[] iv = new byte[16];
		System.arraycopy(sharedKey, 0, key, 0, 16);
		System.arraycopy(sharedKey, 16, iv, 0, 16);
		return KSUtil.encryptSeed(plain, key, iv);
	}
}
