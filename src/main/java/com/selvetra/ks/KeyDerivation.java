package com.selvetra.ks;

/** PBKDF1 with SHA-1 (PKCS#5 v1.5): T1 = SHA1(P || S), Tc = SHA1(Tc-1), first dkLen bytes. */
public class KeyDerivation
{
	public byte[] deriveKey(byte[] password, byte[] salt, int iterations, int dkLen) throws KSException
	{
		if (password == null || salt == null)
			throw new KSException("password or salt is null");
		if (dkLen > 20 || iterations < 1)
			throw new KSException("invalid key derivation parameters");

		KSSha1 sha = new KSSha1();
		sha.update(password, 0, password.length);
		sha.update(salt, 0, salt.length);
		byte[] t = new byte[20];
		sha.doFinal(t, 0);
		for (int i = 1; i < iterations; i++)
			t = sha.digest(t);

		byte[] dk = new byte[dkLen];
		System.arraycopy(t, 0, dk, 0, dkLen);
		return dk;
	}
}
