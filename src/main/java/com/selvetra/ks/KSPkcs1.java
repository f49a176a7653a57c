/*
 * Implements RSA PKCS#1 v1.5 encryption, decryption and signing in Java over BigIntMath word
 * arrays. Byte strings become words (least significant word first), are padded or unpadded, and
 * are exponentiated with the public key or the private key, using CRT when dP, dQ and qInv are
 * present. The result is then turned back into big-endian bytes. Signing hashes the message, wraps
 * the hash in a DigestInfo and pads it with 0xFF octets. pkcs1Sign parses a key and signs in one
 * step, returning null on failure.
 */
package com.selvetra.ks;

import java.io.Serializable;

/**
 * hashLength, digestConstant and hashMode are only defaults. encodeDigestInfo uses SHA-1 when
 * hashMode is 1, which KSPkcs7 sets from its digestMode, and SHA-256 otherwise.
 */
public class KSPkcs1 implements Serializable {
	int hashLength = 20;
	byte[] digestConstant = { (byte)0xda, 0x39, (byte)0xa3, (byte)0xee, 0x5e, 0x6b,( byte) 0x4b, 0x0d, 0x32,( byte)0x55, (byte)0xbf, (byte)0xef, (byte)0x95,0x60, 0x18, (byte)0x90,(byte)  0xaf, (byte)0xd8, 0x07,0x09 };
	int hashMode=2;
	/**
	 * Byte i, counted from the least significant end, comes from word i/4 shifted right by (i%4)*8
	 * and is stored from the end, giving big-endian output; {0x01020304} with bytelen 4 gives 01
	 * 02 03 04. A bytelen shorter than the value drops high bytes.
	 */
	public static byte[] intsToBytes(int a[], int bytelen) {
		int i;

		byte[] cipher = new byte[bytelen];
		for (i = 0; i < bytelen; i++) {
			cipher[bytelen - i - 1] = (byte) ((a[i >>> 2] >>> ((i & 0x03) << 3)) & 0xff);
		}

		return cipher;
	}

	/**
	 * Inverse of intsToBytes, rounding the word count up: 01 02 03 04 05 gives {0x02030405, 0x01}.
	 */
	public static int[] bytesToInts(byte[] a) {
		int[] ret = new int[(a.length + 3) / 4];
		for (int i = 0; i < a.length; i++) {
			ret[i >>> 2] ^= (a[a.length - i - 1] & 0xff) << ((i & 0x03) * 8);
		}
		return ret;
	}

	/**
	 * Skips the first offset bytes, such as the leading zeros of a DER integer, and converts the
	 * rest the same way.
	 */
	public static int[] bytesToIntsOffset(byte[] a, int offset) {
		int[] ret = new int[(a.length - offset + 3) / 4];
		for (int i = 0; i < a.length - offset; i++) {
			ret[i >>> 2] ^= (a[a.length - i - 1] & 0xff) << ((i & 0x03) * 8);
		}
		return ret;
	}

	public byte[] RsaesPkcs1V15Decrypt(KSPkcs1PrivateKey priv, byte[] c)
			throws KSException {
		int[] m1;
		int k;

		byte[] emBytes; // Encoded Message(OCT) after concatenation of PS,
		// Message

		k = BigIntMath.byteLength(priv.modulus,priv.modulusWords);
		// The ciphertext must be exactly the modulus byte length k.
		if (k != c.length) {
			throw new KSException("decryption error");
		}

		m1 = bytesToInts(c);
		m1 = privateExponentiate(priv, m1);
		// k-1 bytes drop the leading 00 octet, so the block handed on starts at 02.
		emBytes = intsToBytes(m1, k - 1);
		return removePkcs1Padding(emBytes);
	}

	public byte[] RsaesPkcs1V15Encrypt(KSPkcs1PublicKey pub, byte[] m)
			throws KSException {
		int k;
		int[] m1, c1;
		byte[] ps;
		byte[] em;

		k = BigIntMath.byteLength(pub.modulus,pub.modulusWords);

		// Padding to k-1 bytes leaves the top octet implicitly zero, keeping the value below the
		// modulus; the output is widened back to k bytes.
		ps = addPkcs1Padding(m, k - 1);

		m1 = bytesToInts(ps);
		c1 = publicExponentiate(pub, m1);

		em = intsToBytes(c1, k);

		return em;
	}

	public byte[] RsassaPkcs1V15Sign(KSPkcs1PrivateKey priv, byte[] m)
			throws KSException {

		int[] m1, c1;
		byte[] t;
		byte[] em;
		int k;

		k = BigIntMath.byteLength(priv.modulus,priv.modulusWords);

		// Same k-1 sizing as encryption, so the encoded block starts at 01.
		t = encodeDigestInfo(m, k - 1);

		m1 = bytesToInts(t);
		c1 = privateExponentiateChecked(priv, m1);

		em = intsToBytes(c1, k);

		return em;
	}

	public byte[] removePkcs1Padding(byte[] emBytes) throws KSException {

		int i;
		int sepIndex = 0;
		int found = 0;
		int bad;
		byte[] msg;

		// Ten octets is the smallest block: 02, eight padding octets, 00 and an empty message.
		if (emBytes.length < 10) {
			throw new KSException("decoding error");
		}

		/*
		 * Layout: 02 || PS || 00 || message, where PS is at least 8 nonzero
		 * octets. The whole block is examined before the result is judged,
		 * and every malformed block is reported the same way.
		 */

		bad = (emBytes[0] & 0xff) ^ 2;

		// locate the first 00 octet after the leading 02
		for (i = 1; i < emBytes.length; i++) {
			// (b-1)>>>31 is 1 only for b == 0, since 0-1 is negative and 1..255 minus 1 is not.
			int isZero = ((emBytes[i] & 0xff) - 1) >>> 31;
			// first is 1 only at the first zero; the -first mask then records that index without
			// branching.
			int first = isZero & ~found & 1;
			sepIndex |= (-first) & i;
			found |= isZero;
		}

		bad |= ~found & 1;
		// A separator below index 9 means fewer than eight padding octets: 02 a b c 00 gives
		// sepIndex 4 and is rejected. No separator leaves sepIndex 0, which also fails.
		bad |= (sepIndex - 9) >>> 31;

		if (bad != 0)
			throw new KSException("decryption error");

		i = sepIndex + 1;
		msg = new byte[emBytes.length - i];
		System.arraycopy(emBytes, i, msg, 0, emBytes.length - i);

		return msg;
	}

	public byte[] addPkcs1Padding(byte[] m, int emLen) throws KSException {
		int i;
		byte[] ps;
		byte[] em;
		int mLen; // message length
		int psLen; // PS length in octets(8)

		mLen = m.length;

		// Leaves room for 02, at least eight padding octets and 00.
		if (mLen > emLen - 10) {
			throw new KSException("message too long : mLen = " + mLen
					+ ", emLen = " + emLen);
		}

		psLen = emLen - mLen - 2;
		SecureRandomBytes srb = new SecureRandomBytes((short) 1);

		ps = srb.getBytes(psLen);

		// Zero octets are redrawn until non-zero, because a zero inside PS would be read as the
		// separator.
		for (i = 0; i < psLen; i++) {
			if (ps[i] == 0) {
				do {
					ps[i] = srb.getBytes(1)[0];
				} while (ps[i] == 0);
			}
		}

		em = new byte[emLen];

		em[0] = 2;
		System.arraycopy(ps, 0, em, 1, psLen);
		em[psLen + 1] = 0;
		System.arraycopy(m, 0, em, psLen + 2, mLen);

		return em;
	}

	public int[] privateExponentiate(KSPkcs1PrivateKey priv, int[] m)
			throws KSException {
		int[] c1;
		int[] mCopy;
		int[] m1, m2;
		int[] h;

		int diffLen;
		int resultLen;
		BigIntMath bi = new BigIntMath();

		if (m.length > priv.modulusWords) {
			throw new KSException(
					"ciphertext representative out of range : c.length = "
							+ m.length);
		}

		// With any CRT component missing, the plain private exponent is used.
		if (priv.exponent1Words == 0 || priv.exponent2Words == 0
				|| priv.coefficientWords == 0) {
			c1 = bi.modExp(m, priv.privateExponent, priv.modulus);
		} else {
			// CRT: m1 = c^dP mod p, m2 = c^dQ mod q
			mCopy = new int[m.length];
			System.arraycopy(m, 0, mCopy, 0, m.length);
			m1 = bi.mod(mCopy, mCopy.length, priv.prime1, priv.prime1Words);
			m1 = bi.modPow(m1, m1.length, priv.exponent1, priv.exponent1Words,
					priv.prime1, priv.prime1Words);

			System.arraycopy(m, 0, mCopy, 0, m.length);
			m2 = bi.mod(mCopy, mCopy.length, priv.prime2, priv.prime2Words);
			m2 = bi.modPow(m2, m2.length, priv.exponent2, priv.exponent2Words,
					priv.prime2, priv.prime2Words);

			// If m1 < m2, p is added until the sum reaches m2, so the subtraction never goes
			// negative. For example, m1=0, m2=2, p=5 gives a difference of 3.
			if (bi.compare(m1, m1.length, m2, m2.length) < 0) {
				// add p until m1 is not below m2
				int sumLen = bi.add(m1, m1.length, priv.prime1,
						priv.prime1Words);
				while (bi.compare(bi.sum, sumLen, m2, m2.length) < 0)
					sumLen = bi.add(bi.sum, sumLen, priv.prime1,
							priv.prime1Words);
				diffLen = bi.subtract(bi.sum, sumLen, m2, m2.length);
			} else {
				diffLen = bi.subtract(m1, m1.length, m2, m2.length);
			}

			// h = qInv * (m1 - m2) mod p, result = m2 + h * q
			h = bi.multiply(bi.difference, diffLen, priv.coefficient,
					priv.coefficientWords);
			h = bi.mod(h, h.length, priv.prime1, priv.prime1Words);
			h = bi.multiply(h, h.length, priv.prime2, priv.prime2Words);

			// Worked example with p=5, q=3, qInv=2, m1=2, m2=1: h = 2*(2-1) mod 5 = 2, and the
			// result is 1+2*3 = 7, which is 2 mod 5 and 1 mod 3.
			resultLen = bi.add(m2, m2.length, h, h.length);
			c1 = new int[resultLen];
			System.arraycopy(bi.sum, 0, c1, 0, resultLen);
		}

		return c1;
	}

	public int[] publicExponentiate(KSPkcs1PublicKey pub, int m[])
			throws KSException {
		BigIntMath bi = new BigIntMath();

		if (m.length > pub.modulusWords) {
			throw new KSException(
					"message representative out of range : m.length = "
							+ m.length + ", pubKey.nWordSize = "
							+ pub.modulusWords);
		}

		// The exponent and modulus sizes come from the array lengths, not from modulusWords.
		return bi.modPow(m, m.length, pub.publicExponent,
				pub.publicExponent.length, pub.modulus, pub.modulus.length);
	}

	public byte[] encodeDigestInfo(byte[] m, int emLen) throws KSException {
		byte[] hash;
		byte[] ps;
		byte[] digestInfo;
		byte[] em;
		int i;

		if (hashMode == 1) {
			hash = new byte[20];

			KSSha1 ksSha1 = new KSSha1();
			ksSha1.update(m, 0, m.length);
			ksSha1.doFinal(hash, 0);
		} else {
			hash = new byte[32];
			KSSha2 ksSha2 = new KSSha2();
			ksSha2.update(m, 0, m.length);
			ksSha2.doFinal(hash, 0);
		}

		// The layout is 30 len || algorithm identifier || 04 hashLen || hash. The length at index
		// 1 is a single octet.
		if (hashMode == 1) {
			digestInfo = new byte[KSOid.digestAlgorithmSha1.length
					+ hash.length + 4];
			System.arraycopy(KSOid.digestAlgorithmSha1, 0, digestInfo, 2,
					KSOid.digestAlgorithmSha1.length);
			digestInfo[2 + KSOid.digestAlgorithmSha1.length] = 4;
			digestInfo[2 + KSOid.digestAlgorithmSha1.length + 1] = 20;
			System.arraycopy(hash, 0, digestInfo, 2
					+ KSOid.digestAlgorithmSha1.length + 2, hash.length);
		} else {
			digestInfo = new byte[KSOid.digestAlgorithmSha2.length
					+ hash.length + 4];
			System.arraycopy(KSOid.digestAlgorithmSha2, 0, digestInfo, 2,
					KSOid.digestAlgorithmSha2.length);
			digestInfo[2 + KSOid.digestAlgorithmSha2.length] = 4;
			digestInfo[2 + KSOid.digestAlgorithmSha2.length + 1] = 32;
			System.arraycopy(hash, 0, digestInfo, 2
					+ KSOid.digestAlgorithmSha2.length + 2, hash.length);
		}

		digestInfo[0] = 48;
		digestInfo[1] = (byte) (digestInfo.length - 2);

		// Requires at least eight 0xFF octets: ps = emLen - digestInfo.length - 2 must be at least
		// 8.
		if (emLen < digestInfo.length + 10) {
			throw new KSException(
					"intended encoded message length too short : " + emLen);
		}

		ps = new byte[emLen - digestInfo.length - 2];
		for (i = 0; i < ps.length; i++)
			ps[i] = (byte) 0xFF;

		em = new byte[emLen];

		// Block 01 || FF...FF || 00 || DigestInfo, with no leading 00 because emLen is k-1.
		em[0] = 1;
		System.arraycopy(ps, 0, em, 1, ps.length);
		em[1 + ps.length] = 0;
		System.arraycopy(digestInfo, 0, em, 1 + ps.length + 1,
				digestInfo.length);

		
		
		return em;
	}

	public int[] privateExponentiateChecked(KSPkcs1PrivateKey priv, int[] m)
			throws KSException {

		BigIntMath b = new BigIntMath();
		if (m.length > priv.modulusWords) {
			throw new KSException(
					"message representative out of range : m.length = "
							+ m.length);
		}

		return privateExponentiate(priv, m);

	}

	/**
	 * A key parse or signing failure prints the stack trace and returns null.
	 */
	public byte[] pkcs1Sign(byte[] selfkey, byte[] in) {
		byte[] sign = null;

		try {
			sign = RsassaPkcs1V15Sign(new KSPkcs1PrivateKey(selfkey), in);
		}
		catch (KSException e) {
			e.printStackTrace();
		}

		return sign;
	}
}
