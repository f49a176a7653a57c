package com.lordara.provider.crypto.pkcs12;

import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF;

import java.math.BigInteger;
import java.security.InvalidParameterException;
import java.security.MessageDigest;

/**
 * This class implements PBKDF for PKCS#12.
 */
public class PBKDFForPKCS12 extends PBKDF
{
    /**
     * Key material selector.
     */
    public final static byte KEY_MATERIAL = 1;
    /**
     * Initial vector material selector.
     */
    public final static byte INITIAL_VECTOR = 2;
    /**
     * MAC key material selector.
     */
    public final static byte MAC_KEY_MATERIAL = 3;

    /**
     * Generate I from salt and password.
     *
     * @param first salt or password
     * @param second a buffer for I
     * @param offset buffer offset
     * @param len number of bytes to write, repeating first as needed
     */
    public void genI(byte[] first, byte[] second, int offset, int len)
    {
        byte[] salt = first;
        byte[] buffer = second;
        int start = offset;
        int length = len;

        int i;

        for (i = 0; i < length; i++, start++)
        {
            // Indexing with modulo repeats first cyclically, so 20 bytes copied into 64 gives
            // three full copies plus 4 bytes; an empty first throws ArithmeticException when len
            // is above zero.
            buffer[start] = salt[i % (salt.length)];
        }
    }

    /**
     * Not supported; always returns null.
     */
    @Override
    public byte[] process()
    {
        return null;
    }

    /**
     * PKCS#12 PBKDF Algorithm
     * @param baPassword    key
     * @param pbeParams     PBEParameterSpec
     * @param md            Message Digest (ordinary MessageDigest)
     * @param dkLen        The size of the desired derived key
     * @param bID          MAC, ENCRYPT, IV를 determine하기 위해 구별자
     * @return  as much bytes as dkLen.
     */
    public byte[] process(PBEKey baPassword, PBEParameterSpec pbeParams, MessageDigest md, int dkLen, byte bID) throws InvalidParameterException
    {
        byte[] I;   // D || S || P
        byte[] DK;  // 결과: 유도된 키, [dkLen] 크기를 가진다
        byte[] B = new byte[64], B1 = new byte[64];
        byte[] T = null;
        BigInteger ONE = new BigInteger("1");
        BigInteger b = null;

        int c, a, offset, l;
        int hashLength;

        setSalt(pbeParams.getSalt());
        setIterationCount(pbeParams.getIterationCount());
        setDerivedKeyLength(dkLen);
        setPassword(baPassword);

        // Any algorithm name other than these three is assumed to produce 20-byte digests when
        // computing l.
        if (md.getAlgorithm().equals("SHA1") == true)
        {
            hashLength = 20;
        }
        else if (md.getAlgorithm().equals("MD5") == true || md.getAlgorithm().equals("MD2") == true)
        {
            hashLength = 16;
        }
        else
        {
            // other digests are treated as 20-byte hashes
            hashLength = 20;
        }

        // table-1의 I 생성
        // step 1. I := S || P
        // step 2. S와 P 각각의 length(|S|와 |P|)가 v(64 bytes)의 배수가 아니면,
        //        배수가 되도록 반복하여 확장한다.

        a = (salt.length) / 64;

        if ((salt.length) % 64 != 0)
        {
            a = a + 1;
        }

        a = a * 64;

        c = (password.length) / 64;

        if ((password.length) % 64 != 0)
        {
            c = c + 1;
        }
        c = c * 64;

        I = new byte[64 + a + c];

        // table-1의 D: 64 bytes of the diversifier
        for (int j = 0 ; j < 64 ; j++)
        {
            // Filling D with bID means key, IV and MAC material differ even for the same salt and
            // password.
            I[j] = bID;
        }

        genI(salt, I, 64, a);
        genI(password, I, 64 + a, c);

        byte[] DKL = new byte[this.dkLen];
        offset = 0;

        // u = length of hash (hLen)
        // r = iteration count  --> pbeParams.getIterationCount()
        // l = |DK| / u, rounded up
        l = this.dkLen / hashLength;

        if (this.dkLen % hashLength != 0)
        {
            l = l + 1;
        }

        a = (salt.length) / 64;

        if ((salt.length) % 64 != 0)
        {
            a = a + 1;
        }

        c = (password.length) / 64;
        if ((password.length) % 64 != 0)
        {
            c = c + 1;
        }
        // c now counts blocks rather than bytes: with a 20-byte salt and 10-byte password, a = 1
        // and c = 2.
        c = a + c;   // number of 64-byte blocks in S || P

        /*
         * - Key 생성 시작...
         */
        for (int i = 0 ; i < l ; i++)
        {
            T = md.digest(I);

            // The first digest counts as iteration 1, so an iteration count of 0 or 1 hashes once.
            for (int j = 1 ; j < iterationCount ; j++)
            {
                T = md.digest(T);
            }

            // Only the first dkLen - offset bytes of the final hash are kept; dkLen 24 with SHA1
            // takes 20 then 4.
            if (T.length > this.dkLen - offset)
            {
                System.arraycopy(T, 0, DKL, offset, this.dkLen - offset);
                offset += (this.dkLen - offset);
            }
            else
            {
                System.arraycopy(T, 0, DKL, offset, T.length);
                offset += T.length;
            }

            if (this.dkLen - offset == 0)
            {
                break;   // 필요한 길이 모두 생성했음
            }

            // B is T repeated to fill 64 bytes, and b = B + 1 is added to every 64-byte block of S
            // || P.
            genI(T, B1, 0, 64);   // B := T repeated to 64 bytes
            b = new BigInteger(1, B1);           // 복사
            b = b.add(ONE);                         // b := b + 1;

            // I_j := (I_j + B + 1) mod 2^512
            for (int j = 0 ; j < c ; j++)
            {
                System.arraycopy(I, 64 + (j << 6), B, 0, 64);
                // BigInteger arithmetic on the unsigned 64-byte block; the sum can be up to 65
                // bytes long, or shorter when leading bytes are zero.
                byte[] sum = new BigInteger(1, B).add(b).toByteArray();
                if (sum.length > 64)
                {
                    // A 65-byte sum has its carry in byte 0; skipping it reduces the result mod
                    // 2^512.
                    System.arraycopy(sum, 1, I, 64 + (j << 6), 64);
                }
                else if (sum.length < 64)
                {
                    // A short sum is right-aligned and the leading bytes zeroed so each block
                    // stays exactly 64 bytes.
                    System.arraycopy(sum, 0, I, 64 + (j << 6) + (64 - sum.length), sum.length);
                    for (int k = 0 ; k < (64 - sum.length) ; k++)
                    {
                        I[64 + (j << 6) + k] = 0;
                    }
                }
                else
                {
                    System.arraycopy(sum, 0, I, 64 + (j << 6), 64);
                }
            }
        }
        DK = DKL;

        return DK;
    }

    /**
     * PKCS#12 PBKDF Algorithm taking a JCE PBEParameterSpec.
     */
    public byte[] process(PBEKey baPassword, javax.crypto.spec.PBEParameterSpec pbeParams, MessageDigest md, int dkLen, byte bID) throws InvalidParameterException
    {
        // Converts the JCE spec to this provider's spec type before delegating.
        return process(baPassword, (PBEParameterSpec)AutoJCE.toJCEX(pbeParams), md, dkLen, bID);
    }
}
