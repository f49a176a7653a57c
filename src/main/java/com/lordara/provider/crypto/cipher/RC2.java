package com.lordara.provider.crypto.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.RC2ParameterSpec;

/**
 * RC2 block cipher (RFC 2268), ECB without padding; the platform does the rounds. The
 * effective key bits come from an RC2ParameterSpec, else they are the key length.
 */
public class RC2 extends PlatformBlockCipher
{
    private int effectiveKeyBits;

    public RC2()
    {
        super("RC2", 8);
    }

    protected void _engineInit(int opmode, Key key, AlgorithmParameterSpec params,
        SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        effectiveKeyBits = params instanceof RC2ParameterSpec
            ? ((RC2ParameterSpec)params).getEffectiveKeyBits() : 0;
        super._engineInit(opmode, key, params, random);
    }

    protected AlgorithmParameterSpec platformParameters()
    {
        return effectiveKeyBits > 0 ? new RC2ParameterSpec(effectiveKeyBits) : null;
    }
}
