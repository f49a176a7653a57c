package com.lordara.provider;

import java.security.InvalidKeyException;

/**
 * Turns javax.crypto specifications into their JCE-X (com.lordara.cryptox.spec) forms, so
 * that the engines accept either. Other objects, and JCE-X ones, are returned as they are.
 */
public class AutoJCE
{
    public static Object toJCEX(Object o)
    {
        if (o == null || o.getClass().getName().startsWith("com.lordara.")) return o;

        if (o instanceof javax.crypto.spec.IvParameterSpec)
            return new com.lordara.cryptox.spec.IvParameterSpec(
                ((javax.crypto.spec.IvParameterSpec)o).getIV());
        if (o instanceof javax.crypto.spec.SecretKeySpec) {
            javax.crypto.spec.SecretKeySpec s = (javax.crypto.spec.SecretKeySpec)o;
            return new com.lordara.cryptox.spec.SecretKeySpec(s.getEncoded(), s.getAlgorithm());
        }
        if (o instanceof javax.crypto.spec.PBEParameterSpec) {
            javax.crypto.spec.PBEParameterSpec s = (javax.crypto.spec.PBEParameterSpec)o;
            return new com.lordara.cryptox.spec.PBEParameterSpec(s.getSalt(), s.getIterationCount());
        }
        if (o instanceof javax.crypto.spec.PBEKeySpec) {
            javax.crypto.spec.PBEKeySpec s = (javax.crypto.spec.PBEKeySpec)o;
            if (s.getSalt() == null) return new com.lordara.cryptox.spec.PBEKeySpec(s.getPassword());
            if (s.getKeyLength() == 0)
                return new com.lordara.cryptox.spec.PBEKeySpec(s.getPassword(), s.getSalt(),
                    s.getIterationCount());
            return new com.lordara.cryptox.spec.PBEKeySpec(s.getPassword(), s.getSalt(),
                s.getIterationCount(), s.getKeyLength());
        }
        if (o instanceof javax.crypto.spec.RC2ParameterSpec) {
            javax.crypto.spec.RC2ParameterSpec s = (javax.crypto.spec.RC2ParameterSpec)o;
            return s.getIV() == null
                ? new com.lordara.cryptox.spec.RC2ParameterSpec(s.getEffectiveKeyBits())
                : new com.lordara.cryptox.spec.RC2ParameterSpec(s.getEffectiveKeyBits(), s.getIV());
        }
        if (o instanceof javax.crypto.spec.RC5ParameterSpec) {
            javax.crypto.spec.RC5ParameterSpec s = (javax.crypto.spec.RC5ParameterSpec)o;
            return s.getIV() == null
                ? new com.lordara.cryptox.spec.RC5ParameterSpec(s.getVersion(), s.getRounds(),
                    s.getWordSize())
                : new com.lordara.cryptox.spec.RC5ParameterSpec(s.getVersion(), s.getRounds(),
                    s.getWordSize(), s.getIV());
        }
        if (o instanceof javax.crypto.spec.DHParameterSpec) {
            javax.crypto.spec.DHParameterSpec s = (javax.crypto.spec.DHParameterSpec)o;
            return new com.lordara.cryptox.spec.DHParameterSpec(s.getP(), s.getG(), s.getL());
        }
        if (o instanceof javax.crypto.spec.DHGenParameterSpec) {
            javax.crypto.spec.DHGenParameterSpec s = (javax.crypto.spec.DHGenParameterSpec)o;
            return new com.lordara.cryptox.spec.DHGenParameterSpec(s.getPrimeSize(),
                s.getExponentSize());
        }
        if (o instanceof javax.crypto.spec.DHPrivateKeySpec) {
            javax.crypto.spec.DHPrivateKeySpec s = (javax.crypto.spec.DHPrivateKeySpec)o;
            return new com.lordara.cryptox.spec.DHPrivateKeySpec(s.getX(), s.getP(), s.getG());
        }
        if (o instanceof javax.crypto.spec.DHPublicKeySpec) {
            javax.crypto.spec.DHPublicKeySpec s = (javax.crypto.spec.DHPublicKeySpec)o;
            return new com.lordara.cryptox.spec.DHPublicKeySpec(s.getY(), s.getP(), s.getG());
        }
        try {
            if (o instanceof javax.crypto.spec.DESKeySpec)
                return new com.lordara.cryptox.spec.DESKeySpec(((javax.crypto.spec.DESKeySpec)o).getKey());
            if (o instanceof javax.crypto.spec.DESedeKeySpec)
                return new com.lordara.cryptox.spec.DESedeKeySpec(
                    ((javax.crypto.spec.DESedeKeySpec)o).getKey());
        } catch (InvalidKeyException e) {
            // the javax spec has already checked the key length
            throw new IllegalArgumentException(e.toString());
        }
        return o;
    }
}
