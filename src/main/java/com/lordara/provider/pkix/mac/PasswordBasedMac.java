/*
 * Derives an HMAC key from a password and salt, then hands all MAC work to an inner Mac keyed with
 * it. Init reads the salt, one-way function name, iteration count and MAC name from a
 * PBMParameter, builds the digest and Mac, stores the secret and derives the key. Update and
 * doFinal pass straight through to the inner Mac. Reset derives the key again from the stored
 * secret.
 */
package com.lordara.provider.pkix.mac;

import com.lordara.cryptox.Mac;
import com.lordara.cryptox.MacSpi;
import com.lordara.provider.crypto.mac.HMACKey;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * This class implements the <code>MacSpi</code> of com.lordara.cryptox.Mac.
 *
 * @see com.lordara.cryptox.Mac
 * @see com.lordara.cryptox.MacSpi
 * @see com.lordara.pkix.cmp.PBMParameter
 * @see com.lordara.provider.crypto.mac.HMACKey
 */
public class PasswordBasedMac extends MacSpi
{
    private byte[] salt;
    private int iterationCount;
    private int macLength;
    private MessageDigest digest;
    private Mac mac;
    private Key secret;

    private void deriveKey(Key secret) throws InvalidKeyException
    {

	byte[] baseKey = secret.getEncoded();
	// temp holds the encoded key followed by the salt, so a 5-byte key and 4-byte salt give 9
	// bytes.
	byte[] temp = new byte[baseKey.length + salt.length];

	System.arraycopy(baseKey, 0, temp, 0, baseKey.length);
	System.arraycopy(salt, 0, temp, baseKey.length, salt.length);

	// Each round hashes the previous output, so after one round temp has the digest length; with a
	// count of zero temp stays as the raw key and salt bytes.
	for(int i=0; i<iterationCount; i++) {
	    digest.update(temp);
	    temp = digest.digest();
	}

	// The derived key is cut to the MAC output length, for example 20 of 20 bytes for a SHA-1
	// HMAC; temp must be at least that long or arraycopy throws.
	int tempKeyLen = mac.getMacLength();

	byte[] tempKey = new byte[tempKeyLen];
	System.arraycopy(temp, 0, tempKey, 0, tempKeyLen);

	HMACKey S = new HMACKey(tempKey);

	mac.init(S);
    }

    protected byte[] _engineDoFinal() {
	return mac.doFinal();
    }

    protected int _engineGetMacLength() {
	return macLength;
    }

    protected void _engineInit(Key secret, AlgorithmParameterSpec paramSpec)
	    throws InvalidKeyException, InvalidAlgorithmParameterException  {

	if(!(paramSpec instanceof com.lordara.pkix.cmp.PBMParameter))
	    throw new InvalidAlgorithmParameterException("Invalid Parameter Spec - not com.lordara.pkix.cmp.PBMParameter");

	com.lordara.pkix.cmp.PBMParameter pbm = (com.lordara.pkix.cmp.PBMParameter)paramSpec;

	salt = pbm.getSalt();

	try {
	    try {
		// The provider named "Lordara" is tried first, then "LORDARA" only if that name is
		// unknown; any other failure becomes InvalidAlgorithmParameterException.
		digest = MessageDigest.getInstance(pbm.getOWFAlgName(), "Lordara");
	    } catch(NoSuchProviderException e) {
		digest = MessageDigest.getInstance(pbm.getOWFAlgName(), "LORDARA");
	    }
	} catch (Exception e) {
	    throw new InvalidAlgorithmParameterException(e.toString());
	}
	
	iterationCount = pbm.getCount();

	try {
	    try {
		mac = Mac.getInstance(pbm.getMACAlgName(), "Lordara");
	    } catch(NoSuchProviderException e) {
		mac = Mac.getInstance(pbm.getMACAlgName(), "LORDARA");
	    }
	} catch (Exception e) {
	    throw new InvalidAlgorithmParameterException(e.toString());
	}

	macLength = mac.getMacLength();

	// The secret is kept so that reset can derive the same key again.
	this.secret = secret;
	deriveKey(secret);
    }

    /**
     * Re-initializing the inner Mac with a newly derived key discards any data already fed to it;
     * failures are silently ignored.
     */
    protected void _engineReset() {
	try {
	    deriveKey(secret);
	} catch(Exception e) {};
    }

    protected void _engineUpdate(byte input) {
	mac.update(input);
    }

    protected void _engineUpdate(byte[] input, int offset, int len) {
	mac.update(input, offset, len);
    }
}
