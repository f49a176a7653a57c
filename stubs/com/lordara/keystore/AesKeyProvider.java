// Stand-in for the SDK's Android Keystore AES key wrapper (outside code, not in the tree): keeps one AES-256 key for the process, made with the JDK.
package com.lordara.keystore;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeyProvider
{
	private static SecretKey key;

	public static synchronized SecretKey getKey() throws NoSuchAlgorithmException
	{
		if (key == null)
		{
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(256);
			key = generator.generateKey();
		}
		return key;
	}
}
