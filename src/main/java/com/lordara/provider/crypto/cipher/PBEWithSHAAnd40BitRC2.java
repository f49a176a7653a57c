package com.lordara.provider.crypto.cipher;

import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.pkcs12.PBKDFForPKCS12;
import com.lordara.provider.pkcs.pkcs5.PBEKey;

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
 * PBE cipher over RC2 CBC with a 40-bit key derived by PKCS#12 over SHA1.
 */
public class PBEWithSHAAnd40BitRC2 extends RC2cbc
{
    public PBEWithSHAAnd40BitRC2() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
    }
    
    protected final int engineGetKeySize(Key key) throws InvalidKeyException
    {
		// Matches the 5-byte key derived in engineInit, whatever key is passed.
		return 40;
	}

    public void engineInit(int encryptmode, Key key, java.security.AlgorithmParameters params, SecureRandom random) throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException("PBEParameterSpec is needed");
	}
	
	/**
	 * No parameters means no salt or iteration count to derive from, so this form always throws.
	 */
	public void engineInit(int encryptmode, java.security.Key key, SecureRandom random) throws java.security.InvalidKeyException {
		throw new java.security.InvalidKeyException("PBEParameterSpec is needed");
	}

    /**
     * Initializes this Cipher with a PBE key, PBE parameters
     * and a source of randomness.
     * The 40 bit RC2 key and the IV are derived from the password and the
     * parameters with the PKCS#12 key derivation function over SHA1,
     * and PKCS5Padding is selected.
     *
     * @param encryptmode the encryption mode or the wrap/unwrap mode (<code>ENCRYPT_MODE</code>,
     *												<code>DECRYPT_MODE</code>,<code>WRAP_MODE</code>,<code>UNWRAP_MODE</code>)
     *
     * @param key the PBE key
     *
     * @param params the PBE parameters
     *
     * @param random the source of randomness
     *
     * @exception InvalidKeyException if the given key is inappropriate
     * @exception InvalidAlgorithmParameterException if the given parameters are inappropriate
     */
    public void engineInit(int encryptmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		byte[] keydata;
        byte[] outbuf;

		AlgorithmParameterSpec jcepbespec = null;
		if (params instanceof javax.crypto.spec.PBEParameterSpec)
		{
			// A JCE PBEParameterSpec is converted because the cast below expects the cryptox spec.
			jcepbespec = (AlgorithmParameterSpec)AutoJCE.toJCEX(params);
		} else {
			jcepbespec = params;
		}

		try {
			PBKDFForPKCS12	pbe = new PBKDFForPKCS12();

			// ID 1 gives key material: 5 bytes = 40 bits.
			keydata = pbe.process((PBEKey)key, (com.lordara.cryptox.spec.PBEParameterSpec)jcepbespec, 
						MessageDigest.getInstance("SHA1"), 5, (byte)1);
			// ID 2 gives the IV: 8 bytes, one RC2 block.
			outbuf = pbe.process((PBEKey)key, (com.lordara.cryptox.spec.PBEParameterSpec)jcepbespec, 
						MessageDigest.getInstance("SHA1"), 8, (byte)2);
		} catch (NoSuchAlgorithmException e) {
			throw new InvalidAlgorithmParameterException("No SHA1");
		}

		try {
			engineSetPadding("PKCS5Padding");
		} catch (NoSuchPaddingException e) {
			throw new InvalidAlgorithmParameterException("PKCS5Padding needed");
		}
        // The effective key bits, 40, go in the parameter spec alongside the 5-byte key.
        super.engineInit(encryptmode, new RC2Key(keydata),
												 new com.lordara.cryptox.spec.RC2ParameterSpec(40, outbuf), random);
	}
}
