/*
 * Turns plain bytes into a length-prefixed blob and back, choosing the cipher by platform level.
 * From API 23 (M) upward it uses the platform AES/CBC/PKCS7Padding cipher with the key from
 * AesKeyProvider. Below that level it uses the white-box client held in KeyManager, with keys from
 * KeyManager.getKeys: index 0 encrypts and index 1 decrypts. Both paths write and parse the same
 * layout, but their keys come from different sources.
 */
package com.lordara.keystore;

import android.content.Context;
import android.os.Build;

import com.lordara.inisafewb.client.IWBClientJNI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class KeyStore
{
	public static byte[] decrypt(Context context, byte[] cipherText)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		Cipher cipher;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Blob layout is a 4-byte big-endian IV length, the IV, a 4-byte big-endian data
			// length, then the data; a 16-byte IV with 32 bytes of cipher text gives 4+16+4+32 =
			// 56 bytes.
			ByteArrayInputStream stream = new ByteArrayInputStream(cipherText);
			byte[] ivLen = new byte[4];
			// When the blob is short, read can fill less than the whole array and leaves the rest
			// as zeros; a negative stored length makes the following allocation throw
			// NegativeArraySizeException.
			stream.read(ivLen);
			int ivLenInt = ByteBuffer.wrap(ivLen).getInt();
			byte[] iv = new byte[ivLenInt];
			stream.read(iv);
			byte[] dataLen = new byte[4];
			stream.read(dataLen);
			int dataLenInt = ByteBuffer.wrap(dataLen).getInt();
			byte[] data = new byte[dataLenInt];
			stream.read(data);

			cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// The IV must come from the blob, because encrypt let the cipher pick its own IV.
			cipher.init(Cipher.DECRYPT_MODE, AesKeyProvider.getKey(), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		}

		IWBClientJNI client = KeyManager.wbClient;
		// Same parsing as the branch above, repeated for the white-box path.
		ByteArrayInputStream stream = new ByteArrayInputStream(cipherText);
		byte[] ivLen = new byte[4];
		stream.read(ivLen);
		int ivLenInt = ByteBuffer.wrap(ivLen).getInt();
		byte[] iv = new byte[ivLenInt];
		stream.read(iv);
		byte[] dataLen = new byte[4];
		stream.read(dataLen);
		int dataLenInt = ByteBuffer.wrap(dataLen).getInt();
		byte[] data = new byte[dataLenInt];
		stream.read(data);
		byte[] decryptKey = KeyManager.getKeys(context)[1];
		// When the native decrypt reports a non-success code, this returns null instead of
		// throwing.
		return KeyManager.wbClient.decryptData(context, decryptKey, iv, data);
	}

	public static byte[] encrypt(Context context, byte[] plainText)
	{
		try
		{
			byte[] encrypted;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
				// No IV is passed, so the cipher makes one, which
				// is read back with getIV and stored in the blob.
				cipher.init(Cipher.ENCRYPT_MODE, AesKeyProvider.getKey());
				byte[] iv = cipher.getIV();
				encrypted = cipher.doFinal(plainText);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The lengths use ByteBuffer's default big-endian order, which matches getInt in
				// decrypt.
				stream.write(ByteBuffer.allocate(4).putInt(iv.length).array());
				stream.write(iv);
				stream.write(ByteBuffer.allocate(4).putInt(encrypted.length).array());
				stream.write(encrypted);
				return stream.toByteArray();
			} else {
				byte[] encryptKey = KeyManager.getKeys(context)[0];
				// A new random 16-byte IV is made on each call and stored in the blob so that
				// decrypt can pass it back.
				byte[] iv = new byte[16];
				new SecureRandom().nextBytes(iv);

				encrypted = KeyManager.wbClient.encryptData(context, encryptKey, iv, plainText);

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				stream.write(ByteBuffer.allocate(4).putInt(iv.length).array());
				stream.write(iv);
				stream.write(ByteBuffer.allocate(4).putInt(encrypted.length).array());
				stream.write(encrypted);
				return stream.toByteArray();
			}
		} catch (Throwable throwable) {
			// Any Throwable, including checked exceptions from the cipher calls and stream writes,
			// leaves this method unchanged even though none is declared.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred at the call site and the erased cast does no check, so the original
		// exception propagates; the RuntimeException return type only exists so callers can write
		// throw sneakyThrow(...).
		throw (T) thrown;
	}
}
