package com.selvetra.ks;

/**
 * PKCS#8 EncryptedPrivateKeyInfo of the NPKI key files (signPri.key):
 * SEQUENCE { SEQUENCE { seedCBCWithSHA1, SEQUENCE { OCTET STRING salt, INTEGER iterations } },
 * OCTET STRING encryptedData }. The password gives DK = PBKDF1-SHA1(password, salt, iterations);
 * the SEED key is DK[0..16] and the IV the first 16 bytes of SHA1(DK[16..20]).
 */
public class Pkcs8Base
{
	/** 1.2.410.200004.1.15 seedCBCWithSHA1 */
	static final byte[] seedCBCWithSHA1 = { 0x06, 0x08, 0x2A, (byte) 0x83, 0x1A, (byte) 0x8C,
			(byte) 0x9A, 0x44, 0x01, 0x0F };

	static final int ITERATIONS = 2048;

	/**
	 * Decrypts the key file contents. Returns null when the password does not open it; throws
	 * when the file is not an EncryptedPrivateKeyInfo of this kind.
	 */
	protected KSPrivateKeyInfo dEncryptedPrivateKeyInfo(byte[] encrypted, byte[] password) throws KSException
	{
		if (encrypted == null || password == null)
			throw new KSException("Input is null");

		int p = Asn1Util.readSequenceHeader(encrypted, 0).headerLength;
		p += Asn1Util.readSequenceHeader(encrypted, p).headerLength;
		if (Asn1Util.compareBytes(encrypted, p, seedCBCWithSHA1, 0, seedCBCWithSHA1.length) != 0)
			throw new KSException("Not supported algorithm");
		p += seedCBCWithSHA1.length;
		p += Asn1Util.readSequenceHeader(encrypted, p).headerLength;
		Asn1Element salt = Asn1Util.readOctetString(encrypted, p);
		p += salt.readLength;
		Asn1Element iterations = Asn1Util.readInteger(encrypted, p);
		p += iterations.readLength;
		Asn1Element data = Asn1Util.readOctetString(encrypted, p);

		byte[][] keyIv = deriveKeyIv(password, salt.content, iterations.intValue);
		byte[] plain = KSUtil.decryptSeedNoPadding(data.content, keyIv[0], keyIv[1]);
		if (plain == null || plain.length == 0)
			return null;
		int pad = plain[plain.length - 1] & 0xff;
		if (pad < 1 || pad > 16 || pad > plain.length)
			return null;
		for (int i = plain.length - pad; i < plain.length; i++)
			if ((plain[i] & 0xff) != pad)
				return null;
		byte[] info = new byte[plain.length - pad];
		System.arraycopy(plain, 0, info, 0, info.length);
		try {
			return new KSPrivateKeyInfo(info);
		} catch (KSException | RuntimeException e) {
			return null;
		}
	}

	/** Builds the PrivateKeyInfo (with the random as VID attribute) and encrypts it under password. */
	protected byte[] EncryptedPrivateKeyInfo(byte[] derPrivateKey, byte[] password, byte[] random) throws KSException
	{
		if (derPrivateKey == null || password == null)
			throw new KSException("Input is null");

		byte[] info = new KSPrivateKeyInfo().EncodePrivateKeyInfo(derPrivateKey, random);
		byte[] salt = new SecureRandomBytes().generate(8);
		byte[][] keyIv = deriveKeyIv(password, salt, ITERATIONS);
		byte[] data = KSUtil.encryptSeed(info, keyIv[0], keyIv[1]);
		if (data == null)
			throw new KSException("Encryption failed");

		Asn1Util der = new Asn1Util();
		byte[] saltAndCount = concat(der.octetString(salt), Asn1Util.encodeInteger(ITERATIONS));
		byte[] algorithm = der.sequence(concat(seedCBCWithSHA1, der.sequence(saltAndCount)));
		return der.sequence(concat(algorithm, der.octetString(data)));
	}

	private static byte[][] deriveKeyIv(byte[] password, byte[] salt, int iterations) throws KSException
	{
		byte[] dk = new KeyDerivation().deriveKey(password, salt, iterations, 20);
		byte[] key = new byte[16];
		System.arraycopy(dk, 0, key, 0, 16);
		byte[] tail = new byte[4];
		System.arraycopy(dk, 16, tail, 0, 4);
		byte[] iv = new byte[16];
		System.arraycopy(new KSSha1().digest(tail), 0, iv, 0, 16);
		return new byte[][] { key, iv };
	}

	private static byte[] concat(byte[] a, byte[] b)
	{
		byte[] r = new byte[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
