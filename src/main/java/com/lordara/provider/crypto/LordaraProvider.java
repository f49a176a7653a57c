package com.lordara.provider.crypto;

import com.lordara.cryptox.KSXRuntimeException;

import java.lang.reflect.Constructor;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The "Lordara" security provider. It serves both the JCA/JCE (java.security, javax.crypto)
 * and the JCE-X API (com.lordara.cryptox), which finds its engines through
 * {@link #getImplementation(String, String, Provider)}.
 * <p>
 * Some engines take their algorithm as a constructor argument (SHA1withRSA is an RSASignature
 * for SHA1); the table gives those arguments and the services pass them on.
 */
public final class LordaraProvider extends Provider
{
    public static final String NAME = "Lordara";
    public static final String VERSION = "4.0.4";

    /**
     * KS X mode: while set, only the random generators of the standard are accepted for key
     * generation (see {@link #checkKSXRandom(SecureRandom)}).
     */
    public static boolean mode = true;

    private static final String P = "com.lordara.provider.crypto.";

    /**
     * type, algorithm, class, aliases (comma separated), constructor arguments (comma separated)
     */
    private static final String[][] TABLE = {
        { "MessageDigest", "SHA1", P + "md.SHA1", "SHA-1,SHA,1.3.14.3.2.26", "" },
        { "MessageDigest", "SHA256", P + "md.SHA256", "SHA-256,2.16.840.1.101.3.4.2.1", "" },
        { "MessageDigest", "HAS160", P + "md.HAS160", "HAS-160,1.2.410.200004.1.2", "" },
        { "MessageDigest", "MD5", P + "md.MD5", "1.2.840.113549.2.5", "" },
        { "MessageDigest", "SHA384", P + "md.SHA384", "SHA-384,2.16.840.1.101.3.4.2.2", "" },
        { "MessageDigest", "SHA512", P + "md.SHA512", "SHA-512,2.16.840.1.101.3.4.2.3", "" },
        { "MessageDigest", "RIPEMD160", P + "md.RIPEMD160", "RIPEMD-160,1.3.36.3.2.1", "" },

        { "Signature", "SHA1withRSA", P + "rsa.RSASignature", "1.2.840.113549.1.1.5",
            "SHA1,1.3.14.3.2.26" },
        { "Signature", "SHA256withRSA", P + "rsa.RSASignature", "1.2.840.113549.1.1.11",
            "SHA256,2.16.840.1.101.3.4.2.1" },
        { "Signature", "SHA384withRSA", P + "rsa.RSASignature", "1.2.840.113549.1.1.12",
            "SHA384,2.16.840.1.101.3.4.2.2" },
        { "Signature", "SHA512withRSA", P + "rsa.RSASignature", "1.2.840.113549.1.1.13",
            "SHA512,2.16.840.1.101.3.4.2.3" },
        { "Signature", "MD5withRSA", P + "rsa.RSASignature", "1.2.840.113549.1.1.4",
            "MD5,1.2.840.113549.2.5" },
        { "Signature", "RSA", P + "rsa.NonHashedRSASignature", "", "" },
        { "Signature", "HAS160withKCDSA", P + "kcdsa.KCDSA", "1.2.410.200004.1.5", "HAS160" },
        { "Signature", "SHA1withKCDSA", P + "kcdsa.KCDSA", "1.2.410.200004.1.6", "SHA1" },
        { "Signature", "SHA256withKCDSA", P + "kcdsa.KCDSA", "", "SHA256" },
        { "Signature", "SHA1withDSA", P + "dsa.DSA", "DSA,1.2.840.10040.4.3", "SHA1" },
        { "Signature", "SHA1withECDSA", P + "ecdsa.ECDSA", "1.2.840.10045.4.1", "SHA1" },
        { "Signature", "SHA256withECDSA", P + "ecdsa.ECDSA", "1.2.840.10045.4.3.2", "SHA256" },

        { "KeyPairGenerator", "RSA", P + "rsa.RSAKeyPairGenerator", "1.2.840.113549.1.1.1", "" },
        { "KeyPairGenerator", "DSA", P + "dsa.DSAKeyPairGenerator", "", "" },
        { "KeyPairGenerator", "KCDSA", P + "kcdsa.KCDSAKeyPairGenerator", "", "" },
        { "KeyPairGenerator", "DH", P + "dh.DHKeyPairGenerator", "", "" },

        { "KeyFactory", "RSA", P + "rsa.RSAKeyFactory", "1.2.840.113549.1.1.1", "" },
        { "KeyFactory", "KCDSA", P + "kcdsa.KCDSAKeyFactory", "1.2.410.200004.1.1", "" },
        { "KeyFactory", "DH", P + "dh.DHKeyFactory", "1.2.840.10046.2.1", "" },

        { "AlgorithmParameterGenerator", "DSA", P + "dsa.DSAParameterGenerator", "", "" },
        { "AlgorithmParameterGenerator", "DH", P + "dh.DHParameterGenerator", "", "" },
        { "AlgorithmParameterGenerator", "PBE", P + "cipher.PBEParameterGenerator", "", "" },

        { "AlgorithmParameters", "DH", P + "dh.DHParameters", "", "" },
        { "AlgorithmParameters", "PBE", P + "cipher.PBEParameters", "", "" },
        { "AlgorithmParameters", "SEED", P + "cipher.SEEDParameters", "SEEDcbc", "" },
        { "AlgorithmParameters", "ARIA", P + "cipher.ARIAParameters",
            "ARIAcbc,ARIA128cbc,ARIA192cbc,ARIA256cbc", "" },
        { "AlgorithmParameters", "DES", P + "cipher.DESParameters", "DEScbc", "" },
        { "AlgorithmParameters", "DESede", P + "cipher.DESedeParameters", "DESedecbc", "" },
        { "AlgorithmParameters", "RC2", P + "cipher.RC2Parameters", "RC2cbc", "" },
        { "AlgorithmParameters", "RC5", P + "cipher.RC5Parameters", "", "" },

        { "SecretKeyFactory", "SEED", P + "cipher.SeedKeyFactory", "SEEDcbc", "" },
        { "SecretKeyFactory", "ARIA", P + "cipher.AriaKeyFactory",
            "ARIAcbc,ARIA128cbc,ARIA192cbc,ARIA256cbc", "" },
        { "SecretKeyFactory", "DES", P + "cipher.DESKeyFactory", "DEScbc", "" },
        { "SecretKeyFactory", "DESede", P + "cipher.DESedeKeyFactory", "TripleDES,DESedecbc", "" },
        { "SecretKeyFactory", "RC2", P + "cipher.RC2KeyFactory", "RC2cbc", "" },
        { "SecretKeyFactory", "RC4", P + "cipher.RC4KeyFactory", "", "" },
        { "SecretKeyFactory", "RC5", P + "cipher.RC5KeyFactory", "", "" },
        { "SecretKeyFactory", "AES", P + "cipher.RijndaelKeyFactory",
            "Rijndael,AES128cbc,AES192cbc,AES256cbc", "" },
        { "SecretKeyFactory", "PKCS5", P + "cipher.PKCS5KeyFactory", "PBE", "" },
        { "SecretKeyFactory", "HMAC", P + "mac.HMACKeyFactory", "", "" },

        { "KeyGenerator", "SEED", P + "cipher.SeedKeyGenerator", "SEEDcbc", "" },
        { "KeyGenerator", "ARIA", P + "cipher.AriaKeyGenerator", "", "" },

        { "KeyAgreement", "DH", P + "dh.DHKeyAgreement", "", "" },
        { "KeyAgreement", "ESDH", P + "dh.ESDHKeyAgreement", "", "" },

        { "Mac", "HMACwithSHA1", P + "mac.HMAC", "HmacSHA1,1.3.6.1.5.5.8.1.2,1.2.840.113549.2.7",
            "SHA1" },
        { "Mac", "HMACwithHAS160", P + "mac.HMAC", "HmacHAS160", "HAS160" },
        { "Mac", "PBMAC1", P + "mac.PBMAC1", "1.2.840.113549.1.5.14", "" },
        { "Mac", "PasswordBasedMac", "com.lordara.provider.pkix.mac.PasswordBasedMac",
            "1.2.840.113533.7.66.13", "" },
        { "Mac", "PasswordBasedMacETRI", "com.lordara.provider.pkix.mac.PasswordBasedMacETRI",
            "", "" },

        { "Cipher", "SEED", P + "cipher.SEED", "", "" },
        { "Cipher", "SEED/CBC", P + "cipher.Seedcbc", "SEEDcbc,1.2.410.200004.1.4", "" },
        { "Cipher", "SEED/ECB", P + "cipher.Seedecb", "", "" },
        { "Cipher", "ARIA", P + "cipher.ARIA", "", "" },
        { "Cipher", "ARIA/ECB", P + "cipher.Ariaecb", "", "" },
        { "Cipher", "ARIA/CBC", P + "cipher.Ariacbc",
            "ARIAcbc,ARIA128cbc,ARIA192cbc,ARIA256cbc,1.2.410.200046.1.1.2,1.2.410.200046.1.1.7,"
            + "1.2.410.200046.1.1.12", "" },
        { "Cipher", "DES", P + "cipher.DES", "", "" },
        { "Cipher", "DES/CBC", P + "cipher.DEScbc", "DEScbc,1.3.14.3.2.7", "" },
        { "Cipher", "DESede", P + "cipher.DESede", "TripleDES", "" },
        { "Cipher", "DESede/CBC", P + "cipher.DESedecbc", "DESedecbc,1.2.840.113549.3.7", "" },
        { "Cipher", "RC2", P + "cipher.RC2", "", "" },
        { "Cipher", "RC2/CBC", P + "cipher.RC2cbc", "RC2cbc,1.2.840.113549.3.2", "" },
        { "Cipher", "RC4", P + "cipher.RC4", "", "" },
        { "Cipher", "RC5", P + "cipher.RC5", "", "" },
        { "Cipher", "AES", P + "cipher.Rijndael", "Rijndael", "" },
        { "Cipher", "AES/ECB", P + "cipher.Rijndaelecb", "", "" },
        { "Cipher", "AES/CBC", P + "cipher.Rijndaelcbc",
            "Rijndael/CBC,AES128cbc,AES192cbc,AES256cbc,2.16.840.1.101.3.4.1.2,2.16.840.1.101.3.4.1.22,"
            + "2.16.840.1.101.3.4.1.42",
            "" },
        { "Cipher", "RSA", P + "cipher.RSA", "1.2.840.113549.1.1.1", "" },
        { "Cipher", "PBES2", P + "cipher.PBES2", "1.2.840.113549.1.5.13", "" },
        { "Cipher", "PBEWithSHAAnd3KeyTripleDES", P + "cipher.PBEWithSHAAnd3KeyTripleDES",
            "1.2.840.113549.1.12.1.3", "" },
        { "Cipher", "PBEWithSHAAnd2KeyTripleDES", P + "cipher.PBEWithSHAAnd2KeyTripleDES",
            "1.2.840.113549.1.12.1.4", "" },
        { "Cipher", "PBEWithSHAAnd128BitRC2", P + "cipher.PBEWithSHAAnd128BitRC2",
            "1.2.840.113549.1.12.1.5", "" },
        { "Cipher", "PBEWithSHAAnd40BitRC2", P + "cipher.PBEWithSHAAnd40BitRC2",
            "1.2.840.113549.1.12.1.6", "" },
        { "Cipher", "PBEWithSHA1AndSeedcbc", P + "cipher.PBEWithSHA1AndSeedcbc", "1.2.410.200004.1.15", "" },
        { "Cipher", "PBEWithSHA1AndSeedcbcKICA", "com.lordara.vendor.kica.PBEWithSHA1AndSeedcbc", "", "" },

        { "SecureRandom", "FIPS186-2Appendix3", P + "random.FIPS186", "", "" },
        { "CertificateFactory", "X.509", "com.lordara.x509.X509CertificateFactory", "", "" },
        { "SecureRandom", "X9.17", P + "random.X9_17", "", "" },
    };

    public LordaraProvider()
    {
        super(NAME, 4.04, "Lordara provider (SEED, ARIA, HAS160, KCDSA, RSA, DSA, ECDSA, DH, HMAC, PBE)");
        for (int i = 0; i < TABLE.length; i++) {
            String[] row = TABLE[i];
            putService(new Service(this, row[0], row[1], row[2], split(row[3]), split(row[4])));
        }
    }

    private static List split(String s)
    {
        return s.length() == 0 ? Collections.EMPTY_LIST : Arrays.asList(s.split(","));
    }

    /**
     * Adds the provider to the platform's list, once.
     */
    public static synchronized void addAsProvider()
    {
        if (Security.getProvider(NAME) == null) Security.addProvider(new LordaraProvider());
    }

    /**
     * Leaves KS X mode.
     */
    public static void changeMode()
    {
        mode = false;
    }

    /**
     * In KS X mode, refuses a random generator that is not one of the standard's.
     *
     * @exception KSXRuntimeException if the generator is not allowed
     */
    public static void checkKSXRandom(SecureRandom random)
    {
        if (!mode) return;
        String alg = random.getAlgorithm();
        if (!"FIPS186-2Appendix3".equals(alg) && !"X9.17".equals(alg))
            throw new KSXRuntimeException("random generator not allowed in KS X mode: " + alg);
    }

    /**
     * Returns a new engine of the given type ("Cipher", "Mac", ...) and algorithm from the
     * provider.
     *
     * @exception NoSuchAlgorithmException if the provider has none
     */
    public static Object getImplementation(String algorithm, String type, Provider provider)
        throws NoSuchAlgorithmException
    {
        Provider.Service s = provider.getService(type, algorithm);
        if (s == null)
            throw new NoSuchAlgorithmException(type + "." + algorithm + " not in " + provider.getName());
        return s.newInstance(null);
    }

    private static final class Service extends Provider.Service
    {
        private final List args;

        Service(Provider provider, String type, String algorithm, String className, List aliases,
            List args)
        {
            super(provider, type, algorithm, className, aliases, null);
            this.args = args;
        }

        public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException
        {
            try {
                Class c = Class.forName(getClassName());
                Class[] types = new Class[args.size()];
                Arrays.fill(types, String.class);
                Constructor ctor = c.getConstructor(types);
                return ctor.newInstance(args.toArray());
            } catch (Exception e) {
                Throwable t = e instanceof java.lang.reflect.InvocationTargetException
                    ? ((java.lang.reflect.InvocationTargetException)e).getTargetException() : e;
                NoSuchAlgorithmException n = new NoSuchAlgorithmException(
                    "cannot make " + getType() + "." + getAlgorithm() + ": " + t);
                n.initCause(t);
                throw n;
            }
        }
    }
}
