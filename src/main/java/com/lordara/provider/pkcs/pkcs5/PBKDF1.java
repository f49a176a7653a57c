package com.lordara.provider.pkcs.pkcs5;

import com.lordara.cryptox.spec.PBEParameterSpec;

import java.security.InvalidParameterException;
import java.security.MessageDigest;

/**
 * PBKDF1 of PKCS#5 v2.0: T1 = Hash(P || S), Ti = Hash(Ti-1), the key is the first dkLen
 * bytes of Tc.
 */
public class PBKDF1 extends PBKDF
{
    public PBKDF1(PBEKey key, PBEParameterSpec param, MessageDigest md)
        throws InvalidParameterException
    {
        this(key, param, md, 0);
    }

    /**
     * @param dkLen derived key length in bytes; 0 for the digest length
     */
    public PBKDF1(PBEKey key, PBEParameterSpec param, MessageDigest md, int dkLen)
        throws InvalidParameterException
    {
        setPassword(key);
        setSalt(param.getSalt());
        setIterationCount(param.getIterationCount());
        setDerivedKeyLength(dkLen);
        setMD(md);
    }

    protected void setMD(MessageDigest digest) throws InvalidParameterException
    {
        messageDigest = digest;
        if (dkLen == 0)
            dkLen = digest.getDigestLength();
        else if (dkLen > digest.getDigestLength())
            throw new InvalidParameterException("Derived key longer than the digest");
    }

    public byte[] process()
    {
        messageDigest.reset();
        messageDigest.update(password);
        messageDigest.update(salt);
        byte[] t = messageDigest.digest();
        for (int i = 1; i < iterationCount; i++) t = messageDigest.digest(t);

        byte[] dk = new byte[dkLen];
        System.arraycopy(t, 0, dk, 0, dkLen);
        for (int i = 0; i < t.length; i++) t[i] = 0;
        return dk;
    }
}
