// Stand-in for the SDK's white-box key manager (outside code, not in the tree): the white-box client and its key pair, made by the client's own key generation (native, INISAFE_WB library).
package com.lordara.keystore;

import android.content.Context;

import com.lordara.inisafewb.client.IWBClientJNI;

public class KeyManager
{
	public static IWBClientJNI wbClient = new IWBClientJNI();

	/**
	 * Index 0 the encrypt key, index 1 the decrypt key.
	 */
	public static byte[][] getKeys(Context context)
	{
		return new byte[][] { wbClient.generateEncryptKey(context), wbClient.generateDecryptKey(context) };
	}
}
