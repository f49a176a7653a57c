/*
 * Wraps native white-box cipher routines behind three Java operations: key generation, encryption
 * and decryption. Each public method fills in the algorithm id and option values and calls one
 * private native method. It then checks the instance field retCode and returns null instead of the
 * native result when that field is not IWB_SUCCESS.
 */
package com.lordara.inisafewb.client;

import android.content.Context;

import loader.NativeLoader;

public class IWBClientJNI
{
	private static final String TAG = "com.lordara.inisafewb.client.IWBClientJNI";

	/**
	 * Of these codes, the methods below pass only IWB_LEA, IWB_DYNAMIC_WB and IWB_NO_BINDING to
	 * native code, and compare only against IWB_SUCCESS.
	 */
	private static final int IWB_A_ENCODING = 1;
	private static final int IWB_B_ENCODING = 2;
	private static final int IWB_C_ENCODING = 3;
	private static final int IWB_DO_DEC = 0;
	private static final int IWB_DO_ENC = 1;
	private static final int IWB_DYNAMIC_BINDING = 2;
	private static final int IWB_DYNAMIC_WB = 1;
	private static final int IWB_LEA = 1;
	private static final int IWB_MODE_CBC = 1;
	private static final int IWB_MODE_CTR = 2;
	private static final int IWB_MODE_ECB = 0;
	private static final int IWB_NO_BINDING = 0;
	private static final int IWB_NO_ENCODING = 0;
	private static final int IWB_NO_PADDING = 0;
	private static final int IWB_PKCS5_PADDING = 1;
	private static final int IWB_STATIC_BINDING = 1;
	private static final int IWB_STATIC_WB = 0;
	private static final int IWB_SUCCESS = 0;

	/*
	 * Load INISAFE_WB_JNI Library
	 */
	static
	{
		// Runs once at class initialization, so both libraries are loaded before any native method
		// in this class can be called.
		NativeLoader.loadLibrary("INISAFE_WB_v1.0.1");
		NativeLoader.loadLibrary("INISAFE_WB_JNI_v1.0.1");
	}

	/**
	 * Status checked after every native call; it starts as IWB_SUCCESS, and the Java code in this
	 * class never writes it.
	 */
	private int retCode = IWB_SUCCESS;
	private long ctxAddress = 0L;

	private native byte[] wbDecrypt(Context context, long algorithm, byte[] key, byte[] input, byte[] iv);

	private native byte[] wbEncrypt(Context context, long algorithm, byte[] key, byte[] input, byte[] iv);

	private native byte[] wbKeyGen(Context context, long option1, long option2, long option3, long option4, long option5, long option6, long option7, long option8, long option9, byte[] seed);

	public byte[] decryptData(Context context, byte[] decryptKey, byte[] iv, byte[] cipherText)
	{
		// The argument order differs between the two signatures: the native call takes the input
		// before the IV, while the public method takes the IV first.
		byte[] result = wbDecrypt(context, IWB_LEA, decryptKey, cipherText, iv);
		if (retCode != IWB_SUCCESS)
		{
			return null;
		}
		return result;
	}

	public byte[] encryptData(Context context, byte[] encryptKey, byte[] iv, byte[] plainText)
	{
		byte[] result = wbEncrypt(context, IWB_LEA, encryptKey, plainText, iv);
		if (retCode != IWB_SUCCESS)
		{
			return null;
		}
		return result;
	}

	public byte[] generateDecryptKey(Context context)
	{
		// The two key generators differ only in the fourth option, 0L here and 1L in
		// generateEncryptKey; each call passes a fresh 16-byte seed array.
		byte[] key = wbKeyGen(context, IWB_LEA, IWB_DYNAMIC_WB, IWB_NO_BINDING, 0L, 1L, 0L, 0L, 0L, 0L, new byte[16]);
		if (retCode != IWB_SUCCESS)
		{
			return null;
		}
		return key;
	}

	public byte[] generateEncryptKey(Context context)
	{
		byte[] key = wbKeyGen(context, IWB_LEA, IWB_DYNAMIC_WB, IWB_NO_BINDING, 1L, 1L, 0L, 0L, 0L, 0L, new byte[16]);
		if (retCode != IWB_SUCCESS)
		{
			return null;
		}
		return key;
	}
}
