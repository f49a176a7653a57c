/*
 * Encrypts or decrypts a byte array with SEED in CBC mode, under a key and IV derived from a
 * single date. The date is DER-encoded as an ASN.1 Time, and the 13 bytes after its two-byte
 * header are hashed with SHA-256 three times. The 32-byte result is split into a 16-byte key and a
 * 16-byte IV. Any failure is printed and reported as a null result.
 */
package com.lordara.android.sfilter.third.store;

import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Time;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Date;

public class CipherUtil {
	
	/**
	 * Returns the digest from the Lordara provider, or null after printing the stack trace if the
	 * provider, the algorithm or the digest fails.
	 */
	private static byte[] hash(byte[] input,String algorithm) {
		byte[] retVal = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm,LordaraProvider.NAME);
			md.update(input);
			retVal = md.digest();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * mode goes straight to Cipher.init and selects the operation; the same start date must be
	 * used on both sides, since it alone fixes the key and the IV.
	 */
	public static byte[] doCipherAttribute(byte[] data,Date start,int mode) {
		String algorithm = "SHA256";
		String name = "SEED/CBC/PKCS5Padding";
		byte[] opads = new byte[16];
		byte[] ipads = new byte[16];
		DEREncoder encoder = new DEREncoder();
		Time time = new Time(start);
		byte[] digest = new byte[13];
		
		try {
			time.encode(encoder);
			// Skips the tag and length bytes and keeps the next 13; the encoding must be at least
			// 15 bytes long or the copy throws.
			System.arraycopy(encoder.toByteArray(), 2, digest, 0, 13);
			// Each round hashes the previous output, so the first round takes the 13 date bytes
			// and the next two take 32-byte digests.
			for (int i=0;i<3;i++) {
				digest = hash(digest, algorithm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// first half of the digest is the key, second half the IV
		System.arraycopy(digest, 0, opads, 0, 16);
		System.arraycopy(digest, 16, ipads, 0, 16);
		
		String mod = null;
		Cipher cipher = null;
		byte cb[] = null;
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("SEED",LordaraProvider.NAME);
			SecretKey key = keyFactory.generateSecret(new SecretKeySpec(opads, "SEED"));
			// A transformation that names ARIA is rewritten as ARIA plus everything from its first
			// slash on.
			if (name.indexOf("ARIA") != -1) { 
				int index = name.indexOf("/");
				if (index == -1) index = name.length();
				name = "ARIA" + name.substring(index, name.length());
			}
			// Takes the mode between the first and second slash: for SEED/CBC/PKCS5Padding the
			// slashes sit at 4 and 8, which gives CBC.
			int slash1 = name.indexOf('/');
			if (slash1 > 0) {
				int slash2 = name.indexOf('/', slash1+1);
				if (slash2 > 0) {
					mod = name.substring(slash1+1, slash2);
				} else {
					mod = name.substring(slash1+1);
				}
			}
			boolean flag = false;
			if (mod != null && 
					(mod.equalsIgnoreCase("CBC")
							|| mod.equalsIgnoreCase("CFB")
							|| mod.equalsIgnoreCase("CFB16")
							|| mod.equalsIgnoreCase("CFB32")
							|| mod.equalsIgnoreCase("CFB64")
							|| mod.equalsIgnoreCase("CFB128")
							|| mod.equalsIgnoreCase("OFB")
							|| mod.equalsIgnoreCase("OFB16")
							|| mod.equalsIgnoreCase("OFB32")
							|| mod.equalsIgnoreCase("OFB64")
							|| mod.equalsIgnoreCase("OFB128"))) {
				flag = true;
			}
			cipher = Cipher.getInstance(name,LordaraProvider.NAME);
			// Chaining and feedback modes get the derived IV; any other mode is initialised with
			// the key alone.
			if (flag) {
				cipher.init(mode, key,new IvParameterSpec(ipads));
			} else {
				cipher.init(mode, key);
			}
			cb = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			cb = null;
		} 
		return cb;
	}
}
