package com.lordara.provider.pkcs.pkcs5;

import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.crypto.PlatformEngine;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * PBKDF2 of PKCS#5 v2.0 with HMAC-SHA1 as the pseudorandom function:
 * T_i = U_1 xor ... xor U_c, U_1 = PRF(P, S || INT(i)), U_j = PRF(P, U_j-1).
 */
public class PBKDF2 extends PBKDF
{
    private static final int BLOCK = 64;

    public PBKDF2(PBEKey key, PBEParameterSpec param, int dkLen)
    {
        setPassword(key);
        setSalt(param.getSalt());
        setIterationCount(param.getIterationCount());
        setDerivedKeyLength(dkLen);
        try {
            messageDigest = PlatformEngine.digest("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private byte[] hmac(byte[] ipad, byte[] opad, byte[] data)
    {
        messageDigest.update(ipad);
        byte[] inner = messageDigest.digest(data);
        messageDigest.update(opad);
        return messageDigest.digest(inner);
    }

    public byte[] process()
    {
        byte[] k = password.length > BLOCK ? messageDigest.digest(password) : password;
        byte[] ipad = new byte[BLOCK];
        byte[] opad = new byte[BLOCK];
        for (int i = 0; i < BLOCK; i++) {
            byte b = i < k.length ? k[i] : 0;
            ipad[i] = (byte)(b ^ 0x36);
            opad[i] = (byte)(b ^ 0x5c);
        }

        int hLen = messageDigest.getDigestLength();
        byte[] dk = new byte[dkLen];
        for (int block = 1, off = 0; off < dkLen; block++, off += hLen) {
            byte[] s = new byte[salt.length + 4];
            System.arraycopy(salt, 0, s, 0, salt.length);
            s[salt.length] = (byte)(block >>> 24);
            s[salt.length + 1] = (byte)(block >>> 16);
            s[salt.length + 2] = (byte)(block >>> 8);
            s[salt.length + 3] = (byte)block;

            byte[] u = hmac(ipad, opad, s);
            byte[] t = u.clone();
            for (int j = 1; j < iterationCount; j++) {
                u = hmac(ipad, opad, u);
                for (int x = 0; x < t.length; x++) t[x] ^= u[x];
            }
            System.arraycopy(t, 0, dk, off, Math.min(hLen, dkLen - off));
        }
        return dk;
    }
}
