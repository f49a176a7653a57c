package com.lordara.cryptox.spec;


/**
 * The JCE-X form of javax.crypto.spec.PBEKeySpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class PBEKeySpec extends javax.crypto.spec.PBEKeySpec
{
    public PBEKeySpec(char[] password)
    {
        super(password);
    }

    public PBEKeySpec(char[] password, byte[] salt, int iterationCount)
    {
        super(password, salt, iterationCount);
    }

    public PBEKeySpec(char[] password, byte[] salt, int iterationCount, int keyLength)
    {
        super(password, salt, iterationCount, keyLength);
    }
}
