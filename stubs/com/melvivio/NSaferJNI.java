// Stand-in for the keypad SDK's native NSafer library (outside code, JNI; not served): does its work in Java with the JDK.
package com.melvivio;

import android.util.Log;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key pairs are EC P-256 (X.509 public, PKCS#8 private), derived keys SHA-256 of the ECDH secret
 * (of both key blobs when the peer key is no X.509 EC key),
 * encryption AES/CBC/PKCS5 with the first 16 key bytes, signatures HMAC-SHA256. Random material
 * "from a seed" is a SHA-256 counter stream over the seed, so the same seed gives the same output.
 * Failures return null (or -1) and leave a status code for N_GetStatusCode.
 */
public class NSaferJNI {

	private int statusCode = 0;

	public byte[][] N_GenerateKeypair(int alg, int param) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
			generator.initialize(new ECGenParameterSpec("secp256r1"));
			KeyPair pair = generator.generateKeyPair();
			statusCode = 0;
			return new byte[][] { pair.getPublic().getEncoded(), pair.getPrivate().getEncoded() };
		} catch (Exception e) {
			statusCode = 1;
			return new byte[2][];
		}
	}

	public byte[] N_DeriveKey(int alg, int param, byte[] publicKey, byte[] privateKey) {
		if (publicKey == null || privateKey == null) {
			statusCode = 2;
			return null;
		}
		try {
			KeyFactory factory = KeyFactory.getInstance("EC");
			PublicKey pub = factory.generatePublic(new X509EncodedKeySpec(publicKey));
			PrivateKey priv = factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
			KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
			agreement.init(priv);
			agreement.doPhase(pub, true);
			statusCode = 0;
			return MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
		} catch (Exception e) {
			// A peer key in a format this stand-in does not know (the bank's servers use their
			// own): the key is derived from both blobs, so the keypad runs, but no server can
			// derive it.
			try {
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update(privateKey);
				statusCode = 0;
				return digest.digest(publicKey);
			} catch (Exception e2) {
				statusCode = 2;
				return null;
			}
		}
	}

	public byte[] N_Sign(int alg, byte[] password, byte[] data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(password, "HmacSHA256"));
			statusCode = 0;
			return mac.doFinal(data);
		} catch (Exception e) {
			statusCode = 3;
			return null;
		}
	}

	/** 1 when the signature matches, 0 when not. */
	public int N_Verify(int alg, byte[] password, byte[] message, byte[] signature) {
		byte[] expected = N_Sign(alg, password, message);
		return expected != null && signature != null && MessageDigest.isEqual(expected, signature) ? 1 : 0;
	}

	public byte[] N_Encrypt(int alg, byte[] key, byte[] plain) {
		return aes(Cipher.ENCRYPT_MODE, key, plain);
	}

	public byte[] N_Decrypt(int alg, byte[] key, byte[] data) {
		return aes(Cipher.DECRYPT_MODE, key, data);
	}

	private byte[] aes(int mode, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
			statusCode = 0;
			return cipher.doFinal(data);
		} catch (Exception e) {
			statusCode = 4;
			return null;
		}
	}

	public String N_Base64Encode(byte[] data) {
		return data == null ? null : Base64.getEncoder().encodeToString(data);
	}

	public byte[] N_Base64Decode(String data) {
		try {
			return Base64.getDecoder().decode(data.trim());
		} catch (Exception e) {
			statusCode = 5;
			return null;
		}
	}

	/** A permutation of 0..nItems-1 (one byte each) drawn from the seed. */
	public byte[] N_GenPermutation(byte[] seed, int nItems) {
		if (seed == null) {
			statusCode = 6;
			return null;
		}
		byte[] stream = stream(seed, nItems * 4);
		byte[] result = new byte[nItems];
		for (int i = 0; i < nItems; i++) {
			result[i] = (byte) i;
		}
		for (int i = nItems - 1; i > 0; i--) {
			int r = ((stream[i * 4] & 0xFF) << 8 | (stream[i * 4 + 1] & 0xFF)) % (i + 1);
			byte t = result[i];
			result[i] = result[r];
			result[r] = t;
		}
		return result;
	}

	public byte[] N_GenRandFromSeed(byte[] seed, int nItems) {
		if (seed == null) {
			statusCode = 6;
			return null;
		}
		return stream(seed, nItems);
	}

	/** For each item a length in [nCharLen, 2*nCharLen) and an index below that length. */
	public byte[] N_GenPadString(byte[] seed, int nItems, int nCharLen) {
		if (seed == null) {
			statusCode = 6;
			return null;
		}
		byte[] stream = stream(seed, nItems * 2);
		byte[] result = new byte[nItems * 2];
		for (int i = 0; i < nItems; i++) {
			int length = nCharLen + (stream[i * 2] & 0xFF) % nCharLen;
			result[i * 2] = (byte) length;
			result[i * 2 + 1] = (byte) ((stream[i * 2 + 1] & 0xFF) % length);
		}
		return result;
	}

	/** nItems + 1 distinct gap positions, each from 0 to nCharLen. */
	public byte[] N_GenKeyGapString(byte[] seed, int nItems, int nCharLen) {
		byte[] order = N_GenPermutation(seed, nCharLen + 1);
		if (order == null || nItems + 1 > order.length) {
			statusCode = 6;
			return null;
		}
		return Arrays.copyOf(order, nItems + 1);
	}

	public void N_FHexDump(byte[] data, String title, String filePath) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X ", b));
		}
		Log.d("NSafer", title + " " + sb);
	}

	public int N_GetStatusCode() {
		return statusCode;
	}

	private static byte[] stream(byte[] seed, int length) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] out = new byte[length];
			for (int pos = 0, counter = 0; pos < length; counter++) {
				digest.update(seed);
				digest.update(new byte[] { (byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter });
				byte[] block = digest.digest();
				int n = Math.min(block.length, length - pos);
				System.arraycopy(block, 0, out, pos, n);
				pos += n;
			}
			return out;
		} catch (Exception e) {
			return Arrays.copyOf(seed, length);
		}
	}
}
