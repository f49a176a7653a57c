package com.lordara.provider.pkcs.pkcs5;

import java.security.MessageDigest;

/**
 * Base of the password-based key derivation functions: password, salt, iteration count,
 * derived key length and, where one is used, the digest.
 */
public abstract class PBKDF
{
    protected byte[] password;
    protected byte[] salt;
    protected int iterationCount;
    protected int dkLen;
    protected MessageDigest messageDigest;

    public void setPassword(PBEKey key)
    {
        password = key.getEncoded();
    }

    public void setSalt(byte[] salt)
    {
        this.salt = salt;
    }

    public void setIterationCount(int iterationCount)
    {
        this.iterationCount = iterationCount;
    }

    public void setDerivedKeyLength(int dkLen)
    {
        this.dkLen = dkLen;
    }

    /**
     * Returns the derived key.
     */
    public abstract byte[] process();
}
