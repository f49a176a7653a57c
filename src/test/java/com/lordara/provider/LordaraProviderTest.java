package com.lordara.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.cryptox.KeyGenerator;
import com.lordara.cryptox.Mac;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.SelfTest;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.KCDSAParameterSpec;
import com.lordara.provider.crypto.spec.PBES2ParameterSpec;

import java.security.AlgorithmParameters;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;


import org.junit.BeforeClass;
import org.junit.Test;

public class LordaraProviderTest
{
    private static byte[] hex(String s)
    {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    @BeforeClass
    public static void install()
    {
        LordaraProvider.addAsProvider();
    }

    @Test
    public void seedMatchesRfc4269AndCbcRoundTripsThroughBothApis() throws Exception
    {
        Cipher ecb = Cipher.getInstance("SEED/ECB/NoPadding", LordaraProvider.NAME);
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "SEED"));
        assertArrayEquals(hex("5EBAC6E0054E166819AFF1CC6D346CDB"),
            ecb.doFinal(hex("000102030405060708090A0B0C0D0E0F")));

        byte[] key = hex("00112233445566778899AABBCCDDEEFF");
        byte[] iv = hex("0F0E0D0C0B0A09080706050403020100");
        byte[] text = "SEED in CBC mode, padded by PKCS#5.".getBytes("UTF-8");
        Cipher cbc = Cipher.getInstance("SEED/CBC/PKCS5Padding", LordaraProvider.NAME);
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SEED"), new IvParameterSpec(iv));
        byte[] enc = cbc.doFinal(text);
        assertEquals(48, enc.length);

        // the secure-HTTP layer reaches the same engine through javax.crypto
        javax.crypto.Cipher jce = javax.crypto.Cipher.getInstance("SEED/CBC/PKCS5Padding", "Lordara");
        jce.init(javax.crypto.Cipher.DECRYPT_MODE,
            javax.crypto.SecretKeyFactory.getInstance("SEED").generateSecret(
                new javax.crypto.spec.SecretKeySpec(key, "SEED")),
            new javax.crypto.spec.IvParameterSpec(iv));
        assertArrayEquals(text, jce.doFinal(enc));
    }

    @Test
    public void ariaMatchesRfc5794AndAesMatchesThePlatform() throws Exception
    {
        Cipher aria = Cipher.getInstance("ARIA/ECB/NoPadding", LordaraProvider.NAME);
        aria.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex("000102030405060708090a0b0c0d0e0f"), "ARIA"));
        assertArrayEquals(hex("d718fbd6ab644c739da95f3be6451778"),
            aria.doFinal(hex("00112233445566778899aabbccddeeff")));

        byte[] key = hex("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] iv = new byte[16];
        byte[] text = "AES through the provider's CBC mode".getBytes("UTF-8");
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding", LordaraProvider.NAME);
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        javax.crypto.Cipher jdk = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        jdk.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
            new javax.crypto.spec.IvParameterSpec(iv));
        assertArrayEquals(jdk.doFinal(text), aes.doFinal(text));
    }

    @Test
    public void wrongPaddingIsRefused() throws Exception
    {
        SecretKeySpec key = new SecretKeySpec(new byte[16], "SEED");
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        Cipher raw = Cipher.getInstance("SEED/CBC/NoPadding", LordaraProvider.NAME);
        raw.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] enc = raw.doFinal(new byte[16]);   // last byte 0: no valid PKCS#5 padding

        Cipher padded = Cipher.getInstance("SEED/CBC/PKCS5Padding", LordaraProvider.NAME);
        padded.init(Cipher.DECRYPT_MODE, key, iv);
        try {
            padded.doFinal(enc);
            fail("padding accepted");
        } catch (BadPaddingException expected) {
        }
    }

    @Test
    public void has160AndHmacMatchTheirStandards() throws Exception
    {
        MessageDigest md = MessageDigest.getInstance("HAS160", LordaraProvider.NAME);
        assertArrayEquals(hex("975e810488cf2a3d49838478124afce4b1c78804"), md.digest("abc".getBytes("US-ASCII")));
        assertArrayEquals(hex("2338dbc8638d31225f73086246ba529f96710bc6"),
            md.digest("message digest".getBytes("US-ASCII")));
        assertEquals("PASS", SelfTest.getStateString());
        assertArrayEquals(hex("8eb208f7e05d987a9b044a8e98c6b087f15a0bfc"),
            MessageDigest.getInstance("RIPEMD160", LordaraProvider.NAME).digest("abc".getBytes("US-ASCII")));

        // RFC 2202, test case 2
        Mac mac = Mac.getInstance("HMACwithSHA1", LordaraProvider.NAME);
        mac.init(new SecretKeySpec("Jefe".getBytes("US-ASCII"), "HMACwithSHA1"));
        assertArrayEquals(hex("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79"),
            mac.doFinal("what do ya want for nothing?".getBytes("US-ASCII")));
    }

    @Test
    public void pbes2KeyIsPbkdf2AndRoundTrips() throws Exception
    {
        byte[] salt = hex("0102030405060708");
        byte[] iv = hex("000102030405060708090a0b0c0d0e0f");
        byte[] text = "private key bytes".getBytes("UTF-8");
        SecretKey pbeKey = SecretKeyFactory.getInstance("PKCS5", LordaraProvider.NAME)
            .generateSecret(new PBEKeySpec("password".toCharArray()));
        AlgorithmParameters seedParams = AlgorithmParameters.getInstance("SEED", LordaraProvider.NAME);
        seedParams.init(new javax.crypto.spec.IvParameterSpec(iv));
        PBES2ParameterSpec spec = new PBES2ParameterSpec(new PBEParameterSpec(salt, 2048), "SEEDcbc", 16, seedParams);

        Cipher pbes2 = Cipher.getInstance("PBES2", LordaraProvider.NAME);
        pbes2.init(Cipher.ENCRYPT_MODE, pbeKey, spec);
        byte[] enc = pbes2.doFinal(text);

        // the same key, derived by the platform's PBKDF2
        byte[] key = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1", "SunJCE").generateSecret(
            new javax.crypto.spec.PBEKeySpec("password".toCharArray(), salt, 2048, 128)).getEncoded();
        Cipher seed = Cipher.getInstance("SEEDcbc", LordaraProvider.NAME);
        seed.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SEED"), new IvParameterSpec(iv));
        assertArrayEquals(text, seed.doFinal(enc));
    }

    @Test
    public void kcdsaSignsAndVerifiesAndKsxModeRefusesOtherRandoms() throws Exception
    {
        KeyPairGenerator dsa = KeyPairGenerator.getInstance("DSA", "SUN");
        dsa.initialize(1024);
        DSAParams p = ((DSAPublicKey)dsa.generateKeyPair().getPublic()).getParams();
        KCDSAParameterSpec params = new KCDSAParameterSpec(p.getP(), p.getQ(), p.getG());

        boolean mode = LordaraProvider.mode;
        LordaraProvider.mode = true;
        try {
            KeyGenerator seedGen = KeyGenerator.getInstance("SEED", LordaraProvider.NAME);
            seedGen.init(new SecureRandom());
            try {
                seedGen.generateKey();
                fail("KS X mode took a random generator it does not allow");
            } catch (KSXRuntimeException expected) {
            }
            seedGen.init(SecureRandom.getInstance("FIPS186-2Appendix3", LordaraProvider.NAME));
            assertEquals(16, seedGen.generateKey().getEncoded().length);

            KeyPairGenerator kpg = KeyPairGenerator.getInstance("KCDSA", LordaraProvider.NAME);
            kpg.initialize(params, SecureRandom.getInstance("FIPS186-2Appendix3", LordaraProvider.NAME));
            KeyPair pair = kpg.generateKeyPair();

            byte[] msg = "sign me".getBytes("UTF-8");
            Signature sig = Signature.getInstance("HAS160withKCDSA", LordaraProvider.NAME);
            sig.initSign(pair.getPrivate());
            sig.update(msg);
            byte[] s = sig.sign();

            sig.initVerify(pair.getPublic());
            sig.update(msg);
            assertTrue(sig.verify(s));
            sig.initVerify(pair.getPublic());
            sig.update("sign you".getBytes("UTF-8"));
            assertFalse(sig.verify(s));
        } finally {
            LordaraProvider.mode = mode;
        }
    }

    @Test
    public void rsaAndDsaSignaturesMatchThePlatform() throws Exception
    {
        byte[] msg = "to be signed".getBytes("UTF-8");
        KeyPairGenerator rsaGen = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        rsaGen.initialize(1024);
        KeyPair rsa = rsaGen.generateKeyPair();
        Signature mine = Signature.getInstance("SHA1withRSA", LordaraProvider.NAME);
        mine.initSign(rsa.getPrivate());
        mine.update(msg);
        byte[] s = mine.sign();
        Signature jdk = Signature.getInstance("SHA1withRSA", "SunRsaSign");
        jdk.initVerify(rsa.getPublic());
        jdk.update(msg);
        assertTrue(jdk.verify(s));

        KeyPairGenerator dsaGen = KeyPairGenerator.getInstance("DSA", "SUN");
        dsaGen.initialize(1024);
        KeyPair dsa = dsaGen.generateKeyPair();
        mine = Signature.getInstance("SHA1withDSA", LordaraProvider.NAME);
        mine.initSign(dsa.getPrivate());
        mine.update(msg);
        s = mine.sign();
        jdk = Signature.getInstance("SHA1withDSA", "SUN");
        jdk.initVerify(dsa.getPublic());
        jdk.update(msg);
        assertTrue(jdk.verify(s));
    }
}
