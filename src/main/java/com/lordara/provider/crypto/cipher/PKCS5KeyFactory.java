package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.PBEKeySpec16;
import com.lordara.provider.crypto.spec.PBEKeySpec8;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key factory for PKCS#5 PBE keys.
 *
 **/

public class PKCS5KeyFactory extends SecretKeyFactorySpi
{

	private static Class pbeKeySpecClass;
	private static Class secretKeySpecClass;
	
	public static byte[] getPBEKey(PBEKeySpec pbespec)
	{
		if (pbespec instanceof PBEKeySpec16) {
			return getPBEKey16(pbespec);
		} else if (pbespec instanceof PBEKeySpec8) {
			return getPBEKey8(pbespec);
		} else {
			return getPBEKey8(pbespec);
		}
	}
	
	public static byte[] getPBEKey16(PBEKeySpec pbespec)
	{
		char[] cnp = pbespec.getPassword();
		byte[] keydata = new byte[2*cnp.length+2];
		for (int i = 0;i < cnp.length;i++) {
			keydata[i*2] = (byte)(cnp[i] >> 8);
			keydata[i*2+1] = (byte)(cnp[i]);
			//
			//Fill '\u0000' in password chararray to zeroize password
			//
			cnp[i] = '\u0000';
		}
		keydata[keydata.length-1]= 0x00;
		keydata[keydata.length-2]= 0x00;
		
		return keydata;
	}
	public static byte[] getPBEKey8(PBEKeySpec pbespec)
	{
		char[] cnp = pbespec.getPassword();
		byte[] keydata = new byte[cnp.length];
		for (int i = 0;i < cnp.length;i++) {
			keydata[i] = (byte)cnp[i];
			//
			//Fill '\u0000' in password chararray to zeroize password
			//
			cnp[i] = '\u0000'; 
		}
		return keydata;
	}

	protected SecretKey engineGenerateSecret(KeySpec keyspec) throws InvalidKeySpecException
	{
		return (SecretKey)engineGenerateSecretX(keyspec);
	}
	
	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(KeySpec keyspec) throws InvalidKeySpecException
	{
		com.lordara.cryptox.SecretKey res = null;
		if (keyspec instanceof PBEKeySpec)
		{
			byte[] keydata = getPBEKey((PBEKeySpec)keyspec);
			res = new com.lordara.provider.pkcs.pkcs5.PBEKey(keydata);
			Arrays.fill(keydata, (byte)0);
		} else if (keyspec instanceof SecretKeySpec)
		{
			PBEKeySpec pbespec;
			KeySpec jcespec = null;
			jcespec = (KeySpec)AutoJCE.toJCEX(keyspec);
				if (!"PBE".equals(((com.lordara.cryptox.spec.SecretKeySpec)jcespec).getAlgorithm()))
					throw new InvalidKeySpecException("SecretKeySpec not for SEED");
			if (!"RAW".equals(
			   ((com.lordara.cryptox.spec.SecretKeySpec)jcespec).getFormat()))
		    throw new InvalidKeySpecException(
					"Unknown encoding format in KeySpec");
			byte[] keydata = ((com.lordara.cryptox.spec.SecretKeySpec)jcespec).getEncoded();
			res = new com.lordara.provider.pkcs.pkcs5.PBEKey(keydata);
			Arrays.fill(keydata, (byte)0);
		} else {
			throw new InvalidKeySpecException(keyspec.getClass().getName()+" not valid for PKCS#5 Key.");
		}
		
		return res;
	}
	
	protected KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey key, Class keyspecclass)
		throws InvalidKeySpecException
	{
		if (key instanceof com.lordara.provider.pkcs.pkcs5.PBEKey)
		{
			Class ssc;
	    if (secretKeySpecClass == null) {
	      ssc = classForName("com.lordara.cryptox.spec.SecretKeySpec");
	      secretKeySpecClass = ssc;
	    } else
	      ssc = secretKeySpecClass;
			if (ssc.isAssignableFrom(keyspecclass)) {
					return new com.lordara.cryptox.spec.SecretKeySpec(key.getEncoded(), "PBE");
			} else {
				Class pks;
		    if (pbeKeySpecClass == null) {
		      pks = classForName("javax.crypto.spec.PBEKeySpec");
		      pbeKeySpecClass = pks;
		    } else
		      pks = pbeKeySpecClass;
				if (pks.isAssignableFrom(keyspecclass)) {
					byte[] keydata = key.getEncoded();
					char[] cnp = new char[keydata.length];
					for (int i = 0;i < keydata.length;i++)
						cnp[i] = (char)(keydata[i]);
					return new PBEKeySpec8(cnp);
				}
			}
		}
		
		throw new InvalidKeySpecException("Not a PKCS#5 PBEKey");
	}
	
	protected com.lordara.cryptox.SecretKey engineTranslateKey(com.lordara.cryptox.SecretKey key)
		throws InvalidKeyException
	{
    if (key.getAlgorithm().equals("PBE"))
			return new com.lordara.provider.pkcs.pkcs5.PBEKey(key.getEncoded());
		else 
			throw new InvalidKeyException("Not a PKCS#5 PBEKey");
	}
	protected SecretKey engineTranslateKey(SecretKey key)
		throws InvalidKeyException
	{
    if (key.getAlgorithm().equals("PBE"))
			return new com.lordara.provider.pkcs.pkcs5.PBEKey(key.getEncoded());
		else 
			throw new InvalidKeyException("Not a PKCS#5 PBEKey");
	}

	// Loads a class by name; a missing class is rethrown as NoClassDefFoundError.
	private static Class classForName(String className)  {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		} 
	}
}
