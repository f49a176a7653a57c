package com.lordara.provider.crypto.dh;

import com.lordara.asn1.OIDDictionary;
import com.lordara.provider.crypto.spec.ESDHParameter;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * This class is an implementation of a ESDH key sharing scheme.
 * The shared secret negotiated by DHKeyAgreement is run through a
 * SHA1 based KDF together with an encoded OtherInfo, giving a key
 * for the algorithm named in the ESDHParameter.
 */

public class ESDHKeyAgreement extends DHKeyAgreement
{
    /**
     * Length in bytes of the derived key, used when engineInit is not given another value. It is
     * written into suppPubInfo as a bit count.
     */
    private int keyLength = 24;
    private String algorithm;
    private byte[] ukm;

    /**
     * return shared secret from derived key by KDF.
     */
    protected byte[] engineGenerateSecret()
        throws IllegalStateException
    {
        byte[] secret = super.engineGenerateSecret();

        String kdf = OIDDictionary.getOIDbyName(algorithm);
        if(kdf == null)
        {
            throw new IllegalStateException("a OID of this algorithm is not founded");
        }
        byte[] sharedSecret = null;

        // Each round yields one 20-byte SHA1 block, and the blocks are concatenated and cut to
        // keyLength bytes. keyLength 24 gives round 3, two blocks and 24 bytes; keyLength 40 gives
        // round 3 and 40 bytes; keyLength below 20 gives round 2, one block cut to keyLength.
        int round = ((keyLength + 19) / 20) + 1;
        sharedSecret = new byte[keyLength];

        for(int i = 1 ; i < round ; i++)
        {
            KeySpecificInfo ki = new KeySpecificInfo();
            ki.setAlgorithm(kdf);
            // The counter starts at 1 and is encoded as 4 big-endian bytes, so the first block
            // uses 00 00 00 01.
            ki.setCounter(new BigInteger(Integer.toString(i)));

            OtherInfo oi = new OtherInfo();
            oi.setKeyInfo(ki);

            if(ukm != null)
            {
                // partyAInfo is included only when a UKM was supplied, since the field is OPTIONAL
                // in OtherInfo.
                oi.setPartyAInfo(ukm);
            }

            // The value is the key length in bits: 24 bytes gives 192, encoded as 00 00 00 C0.
            oi.setSuppPubInfo(new BigInteger( Integer.toString(keyLength <<3 )));

            byte[] userKeyingMaterial = null;
            byte buf[] = null;

            try{
                userKeyingMaterial = oi.getEncoded();
            	MessageDigest digest =
                    MessageDigest.getInstance("SHA1", "Lordara");

                // The order is fixed: first the raw shared secret, then the encoded OtherInfo.
                // Swapping them gives a different key.
                digest.update(secret);
                digest.update(userKeyingMaterial);
                buf = digest.digest();

            } catch(Exception ex) {
                ex.printStackTrace();
            }

            System.arraycopy(buf, 0, sharedSecret, (i-1)*20, Math.min(20, keyLength - (i-1)*20));
        }
        return sharedSecret;
    }

    protected void engineInit(Key key, AlgorithmParameterSpec params,
        SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        if( !(params instanceof ESDHParameter ) )
        {
            throw new InvalidAlgorithmParameterException("params is not ESDHParameter");
        }

        if(params != null)
        {

            ESDHParameter es = (ESDHParameter)params;
            this.algorithm = es.getAlgorithm();
            this.keyLength = es.getKeyLength();
            // A null UKM from the parameter clears any UKM kept from an earlier init.
            if(es.getUKM() != null)
            {
                ukm = es.getUKM();
            }
            else
            {
                ukm = null;
            }
        }

        // The DH init receives only the key and random source; the ESDH settings stay in this
        // object.
        super.engineInit(key, random);
    }
}
