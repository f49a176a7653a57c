package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.vendor.kica.PBKDF;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.NoSuchPaddingException;

/**
 * The password-based SEED/CBC cipher of the NPKI key files (seedCBCWithSHA1, 1.2.410.200004.1.15):
 * PBKDF1 over SHA1 gives 20 bytes; the SEED key is the first 16 of them and the IV the first 16
 * bytes of the SHA1 of the last 4. PKCS5 padding. The KICA variant with a fixed IV is
 * {@link com.lordara.vendor.kica.PBEWithSHA1AndSeedcbc}.
 */
public class PBEWithSHA1AndSeedcbc extends Seedcbc
{
    public PBEWithSHA1AndSeedcbc() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException
    {
    }

    public void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        byte[] keyIv;
        try {
            // derived key length 32: the 16 key bytes, then the 16 IV bytes
            keyIv = new PBKDF((PBEKey) key, (PBEParameterSpec) params, MessageDigest.getInstance("SHA1"), 32, 16).process();
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidAlgorithmParameterException("No SHA1");
        }
        byte[] seedKey = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(keyIv, 0, seedKey, 0, 16);
        System.arraycopy(keyIv, 16, iv, 0, 16);
        super.engineInit(opmode, new SeedKey(seedKey), new IvParameterSpec(iv), random);
    }
}
