package com.lordara.pki.util;

import com.lordara.asn1.DEREncoder;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.io.BufferedReader;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Reads password-protected private keys in the PEM forms OpenSSL writes: PKCS#8
 * "ENCRYPTED PRIVATE KEY", and the traditional "RSA PRIVATE KEY" with
 * "Proc-Type: 4,ENCRYPTED" and "DEK-Info: cipher,IV" headers, whose key is derived
 * from the password as OpenSSL's EVP_BytesToKey does (MD5, the first 8 IV octets
 * as salt, one iteration).
 */
public class OpenSSLPEM
{
    public static PrivateKey getDecryptedPrivateKey(String pem, PBEKeySpec password) throws Exception
    {
        BufferedReader in = new BufferedReader(new StringReader(pem));
        String line;
        String type = null;
        String dekInfo = null;
        StringBuffer base64 = new StringBuffer();
        while ((line = in.readLine()) != null)
        {
            line = line.trim();
            if (line.startsWith("-----BEGIN "))
                type = line.substring(11, line.length() - 5);
            else if (line.startsWith("-----END "))
                break;
            else if (line.startsWith("DEK-Info:"))
                dekInfo = line.substring(9).trim();
            else if (type != null && line.indexOf(':') < 0)
                base64.append(line);
        }
        if (type == null)
            throw new IllegalArgumentException("no PEM block");
        byte[] der = Base64Util.decode(base64.toString().getBytes());
        if ("ENCRYPTED PRIVATE KEY".equals(type))
            return new EncryptedPrivateKeyInfo(der).decrypt(password);
        if (!"RSA PRIVATE KEY".equals(type))
            throw new IllegalArgumentException("unsupported PEM block : " + type);
        byte[] pkcs1 = (dekInfo == null) ? der : decrypt(der, dekInfo, password.getPassword());
        return KeyFactory.getInstance("RSA", "Lordara").generatePrivate(new PKCS8EncodedKeySpec(toPKCS8(pkcs1)));
    }

    private static byte[] decrypt(byte[] data, String dekInfo, char[] password) throws Exception
    {
        int comma = dekInfo.indexOf(',');
        String cipherName = dekInfo.substring(0, comma).trim().toUpperCase();
        byte[] iv = Hex.parseHexaString(dekInfo.substring(comma + 1).trim());
        String alg;
        int keyLen;
        if (cipherName.equals("DES-EDE3-CBC"))
        {
            alg = "DESede";
            keyLen = 24;
        }
        else if (cipherName.equals("DES-CBC"))
        {
            alg = "DES";
            keyLen = 8;
        }
        else if (cipherName.equals("SEED-CBC"))
        {
            alg = "SEED";
            keyLen = 16;
        }
        else if (cipherName.startsWith("AES-") && cipherName.endsWith("-CBC"))
        {
            alg = "AES";
            keyLen = Integer.parseInt(cipherName.substring(4, cipherName.length() - 4)) / 8;
        }
        else
        {
            throw new IllegalArgumentException("unsupported PEM cipher : " + cipherName);
        }
        byte[] key = bytesToKey(new String(password).getBytes(), iv, keyLen);
        Cipher cipher = Cipher.getInstance(alg + "/CBC/PKCS5Padding", "Lordara");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance(alg, "Lordara").generateSecret(new SecretKeySpec(key, alg)),
                new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * OpenSSL's EVP_BytesToKey with MD5 and one iteration: D_i = MD5(D_i-1 || password || salt).
     */
    private static byte[] bytesToKey(byte[] password, byte[] iv, int keyLen) throws Exception
    {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] key = new byte[keyLen];
        byte[] d = new byte[0];
        for (int done = 0; done < keyLen; done += d.length)
        {
            md5.update(d);
            md5.update(password);
            md5.update(iv, 0, 8);
            d = md5.digest();
            System.arraycopy(d, 0, key, done, Math.min(d.length, keyLen - done));
        }
        return key;
    }

    /**
     * Wraps a PKCS#1 RSAPrivateKey in a PKCS#8 PrivateKeyInfo.
     */
    private static byte[] toPKCS8(byte[] pkcs1) throws Exception
    {
        DEREncoder enc = new DEREncoder();
        int seq = enc.encodeSequence();
        enc.encodeInteger(0);
        int alg = enc.encodeSequence();
        enc.encodeObjectIdentifier("1.2.840.113549.1.1.1");
        enc.encodeNull();
        enc.endOf(alg);
        enc.encodeOctetString(pkcs1);
        enc.endOf(seq);
        return enc.toByteArray();
    }
}
