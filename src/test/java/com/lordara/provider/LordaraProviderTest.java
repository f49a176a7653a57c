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
import com.lordara.cryptox.spec.RC5ParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.ESDHParameter;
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
    public void rc5MatchesRivestsVectors() throws Exception
    {
        // RC5-32/12/16 example from Rivest's RC5 paper
        SecretKeySpec key = new SecretKeySpec(hex("915F4619BE41B2516355A50110A9CE91"), "RC5");
        Cipher rc5 = Cipher.getInstance("RC5", LordaraProvider.NAME);
        rc5.init(Cipher.ENCRYPT_MODE, key, new RC5ParameterSpec(0x10, 12, 32));
        assertArrayEquals(hex("F7C013AC5B2B8952"), rc5.doFinal(hex("21A5DBEE154B8F6D")));
        rc5.init(Cipher.DECRYPT_MODE, key, new RC5ParameterSpec(0x10, 12, 32));
        assertArrayEquals(hex("21A5DBEE154B8F6D"), rc5.doFinal(hex("F7C013AC5B2B8952")));
        // a new cipher given no parameters is RC5-32/12 too
        rc5 = Cipher.getInstance("RC5", LordaraProvider.NAME);
        rc5.init(Cipher.ENCRYPT_MODE, key);
        assertArrayEquals(hex("F7C013AC5B2B8952"), rc5.doFinal(hex("21A5DBEE154B8F6D")));
    }

    @Test
    public void dataGivenInPiecesEncryptsAsInOneCall() throws Exception
    {
        SecretKeySpec key = new SecretKeySpec(hex("00112233445566778899AABBCCDDEEFF"), "SEED");
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        byte[] data = new byte[640];
        for (int i = 0; i < data.length; i++) data[i] = (byte)i;
        Cipher c = Cipher.getInstance("SEED/CBC/NoPadding", LordaraProvider.NAME);
        c.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] once = c.doFinal(data);

        c.init(Cipher.ENCRYPT_MODE, key, iv);
        java.io.ByteArrayOutputStream pieces = new java.io.ByteArrayOutputStream();
        pieces.write(c.update(data, 0, 5));
        pieces.write(c.update(data, 5, 300));
        pieces.write(c.doFinal(data, 305, 335));
        assertArrayEquals(once, pieces.toByteArray());
    }

    @Test
    public void plainSeedGivenInPiecesEncryptsAsInOneCall() throws Exception
    {
        SecretKeySpec key = new SecretKeySpec(hex("00112233445566778899AABBCCDDEEFF"), "SEED");
        byte[] data = new byte[48];
        for (int i = 0; i < data.length; i++) data[i] = (byte)i;
        Cipher c = Cipher.getInstance("SEED", LordaraProvider.NAME);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] once = c.doFinal(data);

        c.init(Cipher.ENCRYPT_MODE, key);
        java.io.ByteArrayOutputStream pieces = new java.io.ByteArrayOutputStream();
        pieces.write(c.update(data, 0, 20));
        pieces.write(c.doFinal(data, 20, 28));
        assertArrayEquals(once, pieces.toByteArray());
    }

    @Test
    public void rsaOaepGivenInPiecesDecryptsToTheWholeText() throws Exception
    {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        byte[] text = new byte[150];
        for (int i = 0; i < text.length; i++) text[i] = (byte)i;

        Cipher enc = Cipher.getInstance("RSA/ECB/OAEP20Padding", LordaraProvider.NAME);
        enc.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        java.io.ByteArrayOutputStream sealed = new java.io.ByteArrayOutputStream();
        sealed.write(enc.update(text, 0, 100));
        sealed.write(enc.doFinal(text, 100, 50));

        Cipher dec = Cipher.getInstance("RSA/ECB/OAEP20Padding", LordaraProvider.NAME);
        dec.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(text, dec.doFinal(sealed.toByteArray()));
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
    public void cmpPasswordBasedMacFollowsRfc4210() throws Exception
    {
        byte[] salt = hex("a1a2a3a4a5a6a7a8");
        com.lordara.asn1.DEREncoder enc = new com.lordara.asn1.DEREncoder();
        int seq = enc.encodeSequence();
        enc.encodeOctetString(salt);
        new com.lordara.asn1.useful.AlgorithmID("SHA1").encode(enc);
        enc.encodeInteger(500);
        new com.lordara.asn1.useful.AlgorithmID("1.3.6.1.5.5.8.1.2").encode(enc);
        enc.endOf(seq);
        byte[] secret = "auth code".getBytes("US-ASCII");
        byte[] body = "protected part".getBytes("US-ASCII");

        Mac mac = Mac.getInstance("PasswordBasedMac", LordaraProvider.NAME);
        mac.init(new com.lordara.provider.pkix.mac.CMPMacKey(secret),
            new com.lordara.pkix.cmp.PBMParameter(enc.toByteArray()));
        byte[] got = mac.doFinal(body);

        // BASEKEY = SHA1 applied 500 times to secret || salt; then HMAC-SHA1 under it
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1", "SUN");
        byte[] k = new byte[secret.length + salt.length];
        System.arraycopy(secret, 0, k, 0, secret.length);
        System.arraycopy(salt, 0, k, secret.length, salt.length);
        for (int i = 0; i < 500; i++) k = sha1.digest(k);
        javax.crypto.Mac jdk = javax.crypto.Mac.getInstance("HmacSHA1", "SunJCE");
        jdk.init(new javax.crypto.spec.SecretKeySpec(k, "HmacSHA1"));
        assertArrayEquals(jdk.doFinal(body), got);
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

    @Test
    public void providerRsaKeysSignAndTheirEncodingsRoundTrip() throws Exception
    {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", LordaraProvider.NAME);
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        java.security.KeyFactory kf = java.security.KeyFactory.getInstance("RSA", LordaraProvider.NAME);
        java.security.PrivateKey back = kf.generatePrivate(
            new java.security.spec.PKCS8EncodedKeySpec(pair.getPrivate().getEncoded()));

        byte[] msg = "signed with a provider key".getBytes("UTF-8");
        Signature sig = Signature.getInstance("SHA256withRSA", LordaraProvider.NAME);
        sig.initSign(back);
        sig.update(msg);
        byte[] s = sig.sign();
        Signature jdk = Signature.getInstance("SHA256withRSA", "SunRsaSign");
        jdk.initVerify(pair.getPublic());
        jdk.update(msg);
        assertTrue(jdk.verify(s));
    }

    @Test
    public void ecdsaSignatureVerifiesOnThePlatform() throws Exception
    {
        com.lordara.provider.crypto.ecdsa.ECDSA_Fp_PrivateKeyImpl priv =
            new com.lordara.provider.crypto.ecdsa.ECDSA_Fp_PrivateKeyImpl(
                new java.math.BigInteger("123456789abcdef0123456789abcdef", 16), "secp256r1");
        com.lordara.provider.crypto.interfaces.ECDSAPublicKey pub =
            (com.lordara.provider.crypto.interfaces.ECDSAPublicKey)priv.getPublic();

        byte[] msg = "curve message".getBytes("UTF-8");
        Signature sig = Signature.getInstance("SHA256withECDSA", LordaraProvider.NAME);
        sig.initSign(priv);
        sig.update(msg);
        byte[] s = sig.sign();

        AlgorithmParameters ec = AlgorithmParameters.getInstance("EC", "SunEC");
        ec.init(new java.security.spec.ECGenParameterSpec("secp256r1"));
        java.security.PublicKey jdkKey = java.security.KeyFactory.getInstance("EC", "SunEC").generatePublic(
            new java.security.spec.ECPublicKeySpec(new java.security.spec.ECPoint(pub.getX(), pub.getY()),
                ec.getParameterSpec(java.security.spec.ECParameterSpec.class)));
        Signature jdk = Signature.getInstance("SHA256withECDSA", "SunEC");
        jdk.initVerify(jdkKey);
        jdk.update(msg);
        assertTrue(jdk.verify(s));
    }

    @Test
    public void secp160r2PublicKeyIsTheStandardMultipleOfTheGenerator() throws Exception
    {
        java.math.BigInteger d = new java.math.BigInteger("123456789abcdef0123456789abcdef", 16);
        com.lordara.provider.crypto.interfaces.ECDSAPublicKey pub =
            (com.lordara.provider.crypto.interfaces.ECDSAPublicKey)
                new com.lordara.provider.crypto.ecdsa.ECDSA_Fp_PrivateKeyImpl(d, "secp160r2").getPublic();
        org.spongycastle.math.ec.ECPoint q = org.spongycastle.asn1.sec.SECNamedCurves.getByName("secp160r2")
            .getG().multiply(d).normalize();
        assertEquals(q.getAffineXCoord().toBigInteger(), pub.getX());
        assertEquals(q.getAffineYCoord().toBigInteger(), pub.getY());
    }

    /** Two of the provider's DH key pairs in a 1024-bit group that the JDK makes. */
    private static KeyPair[] dhPairs() throws Exception
    {
        KeyPairGenerator jdkDh = KeyPairGenerator.getInstance("DH", "SunJCE");
        jdkDh.initialize(1024);
        javax.crypto.spec.DHParameterSpec group =
            ((javax.crypto.interfaces.DHPublicKey)jdkDh.generateKeyPair().getPublic()).getParams();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("DH", LordaraProvider.NAME);
        gen.initialize(new com.lordara.cryptox.spec.DHParameterSpec(group.getP(), group.getG()), new SecureRandom());
        return new KeyPair[] { gen.generateKeyPair(), gen.generateKeyPair() };
    }

    @Test
    public void keyAgreementGivesBothSidesTheSameSecret() throws Exception
    {
        KeyPair[] pairs = dhPairs();
        KeyPair a = pairs[0];
        KeyPair b = pairs[1];

        javax.crypto.KeyAgreement ka = javax.crypto.KeyAgreement.getInstance("DH", LordaraProvider.NAME);
        ka.init(a.getPrivate());
        ka.doPhase(b.getPublic(), true);
        byte[] sa = ka.generateSecret();
        ka.init(b.getPrivate());
        ka.doPhase(a.getPublic(), true);
        assertArrayEquals(sa, ka.generateSecret());
    }

    @Test
    public void esdhDerivesTheRfc2631KeyOfTheAskedLength() throws Exception
    {
        KeyPair[] pairs = dhPairs();
        KeyPair a = pairs[0];
        KeyPair b = pairs[1];
        byte[] ukm = new byte[64];
        java.util.Arrays.fill(ukm, (byte)0x5a);

        javax.crypto.KeyAgreement dh = javax.crypto.KeyAgreement.getInstance("DH", LordaraProvider.NAME);
        dh.init(a.getPrivate());
        dh.doPhase(b.getPublic(), true);
        byte[] zz = dh.generateSecret();

        javax.crypto.KeyAgreement esdh = javax.crypto.KeyAgreement.getInstance("ESDH", LordaraProvider.NAME);
        esdh.init(a.getPrivate(), new ESDHParameter("DESedecbc", 24, ukm));
        esdh.doPhase(b.getPublic(), true);
        byte[] kek = esdh.generateSecret();
        esdh.init(b.getPrivate(), new ESDHParameter("DESedecbc", 24, ukm));
        esdh.doPhase(a.getPublic(), true);
        assertArrayEquals(kek, esdh.generateSecret());

        // RFC 2631 2.1.2: each block is SHA1(ZZ || OtherInfo) with counter 1, 2, ... and the key
        // is their first 24 bytes; OtherInfo = SEQUENCE { SEQUENCE { OID 1.2.840.113549.3.7,
        // OCTET STRING counter }, [0] OCTET STRING ukm, [2] OCTET STRING 192 (bits) }.
        byte[] expected = new byte[24];
        for (int counter = 1; counter <= 2; counter++)
        {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(zz);
            sha1.update(hex("305e301006082a864886f70d03070404" + "0000000" + counter + "a0420440"));
            sha1.update(ukm);
            sha1.update(hex("a2060404000000c0"));
            System.arraycopy(sha1.digest(), 0, expected, (counter - 1) * 20, counter == 1 ? 20 : 4);
        }
        assertArrayEquals(expected, kek);
    }
}
