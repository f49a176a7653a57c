package com.lordara.provider.crypto.dh;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.cryptox.interfaces.DHPublicKey;
import com.lordara.cryptox.spec.DHParameterSpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;

/**
 * This class is an implementation of DHPublicKey
 * it contains public key value Y and DH parameter
 * it has API for using DER encoding.
 */


public final class DHPublicKeyImpl implements DHPublicKey
{
	/**
	 * DH parameter
	 */
	private DHParameterSpec params;
	/**
	 * DH public key value
	 */
	private BigInteger publicKeyValue;

	/**
	 * Every constructor sets this field; the byte-array constructor fills it from the parsed
	 * input.
	 */
	private PublicKeyInfo keyInfo;

	private boolean needsEncoding = false;

	/**
	 * Holds the parameter spec class once it has been loaded. Two threads racing on the first load
	 * store the same Class, so the race only repeats the work.
	 */
	private static Class cachedClass;

	/**
	 * default constructor
	 * If you call getEncoded(), null value will be returned.
	 */
	public DHPublicKeyImpl()
	{
		keyInfo = new PublicKeyInfo();
		needsEncoding = true;
	}


	public DHPublicKeyImpl(BigInteger y, DHParameterSpec dhparam)
	{
		this.publicKeyValue = y;
		this.params = dhparam;
		keyInfo = new PublicKeyInfo();
		// The parameter object is kept as passed, and the X.509 structure is built on the first
		// getEncoded call.
		needsEncoding = true;
	}
	/**
	 * constructor,
	 * data will be encoded automatically by the call of the getEncoded method.
	 * @params y , public key value
	 * @params p , modulus value , DH parameter
	 * @params g , generator value , DH parameter
	 */
	public DHPublicKeyImpl(BigInteger y, BigInteger p, BigInteger g)
		throws InvalidKeyException
	{
		this.publicKeyValue = y;
		this.params = new DHParameterSpec(p, g, 0);
		this.keyInfo = new PublicKeyInfo();
		needsEncoding = true;
	}

	/**
	 * constructor,
	 * data will be encoded automatically by the call of the getEncoded method.
	 * @params y , public key value
	 * @params p , modulus value , DH parameter
	 * @params g , generator value , DH parameter
	 */
	public DHPublicKeyImpl(BigInteger y, BigInteger p, BigInteger g, int size)
		throws InvalidKeyException
	{
		this.publicKeyValue = y;
		this.params = new DHParameterSpec(p, g, size);
		this.keyInfo = new PublicKeyInfo();
		needsEncoding = true;
	}


	public DHPublicKeyImpl(byte[] in) throws InvalidKeyException
	{
		try{
			keyInfo = new PublicKeyInfo(in);

			// The same DH OID is written by getEncoded, so decoding and encoding stay symmetric.
			if(!keyInfo.getAlg().equals("1.2.840.10046.2.1"))
			{
				throw new InvalidKeyException("this algorithm is not DH");
			}
			AlgorithmParameters param =
				AlgorithmParameters.getInstance("DH", LordaraProvider.NAME);

			param.init(keyInfo.getAlgParameter());
			// the parameter spec class is resolved once and cached
			Class k;
			if (cachedClass == null) {
				k = loadClass("com.lordara.cryptox.spec.DHParameterSpec");
				cachedClass = k;
			}
			else {
				k = cachedClass;
			}
			this.params = (DHParameterSpec) param.getParameterSpec(k);
			DERDecoder dd = new DERDecoder(keyInfo.getPublicKeyAsByteArray());
			this.publicKeyValue = dd.decodeInteger();
			// The flag is set even after decoding, so getEncoded rebuilds the encoding from the
			// parsed Y and parameters.
			needsEncoding = true;
		} catch (Exception ex) {
			// Every failure is reported as InvalidKeyException with the cause's text.
			throw new InvalidKeyException(ex.toString());
		}
	}

	/**
	 * A missing class becomes NoClassDefFoundError with the cause attached, then leaves through
	 * sneakyThrow.
	 */
	private static Class loadClass(String type ) {
	      try {
		try {
			return Class.forName(type);
	       	} catch(ClassNotFoundException e) {
		  throw new NoClassDefFoundError().initCause(e);
	       	}
	      } catch (Throwable exceptionThrown) {
		throw sneakyThrow(exceptionThrown);
	      }
	}

	/**
	 * Erasure removes the cast to T, so a checked Throwable is rethrown without being declared.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(
		Throwable exceptionThrown) throws T {
	      throw (T) exceptionThrown;
	}


	/**
	 * compare two objects is same or not
	 * this object must be same with other object type and has same params with it.
	 */
	public final boolean equals(Object other)
	{
		boolean flag = false;
		if( this == other )
		{
			flag = true;
		} else if( other instanceof DHPublicKey ){
			DHPublicKey op = (DHPublicKey)other;
			javax.crypto.spec.DHParameterSpec param = op.getParams();
			// Keys match only when P, G and Y are all equal.
			if(params.getP().equals(param.getP()) && params.getG().equals(param.getG()))
			{
				flag = publicKeyValue.equals(op.getY());
			}
		}
		return flag;
	}

	public final String getAlgorithm()
	{
		return "DH";
	}

	public final byte[] getEncoded()
	{
		byte[] buf = null;
		try{
			if(!needsEncoding)
			{
				buf = keyInfo.getEncoded();
			} else {
				AlgorithmParameters param = AlgorithmParameters.getInstance("DH", LordaraProvider.NAME);
				param.init(params);
				// The algorithm name, its parameters and the key must all be set before keyInfo is
				// encoded.
				keyInfo.setAlgName("1.2.840.10046.2.1");
				keyInfo.setAlgParameter(param.getEncoded());
				DEREncoder dd = new DEREncoder();
				dd.encodeInteger(publicKeyValue);
				byte[] kv = dd.toByteArray();
				keyInfo.setPublicKey(kv);
				buf = keyInfo.getEncoded();
				// The flag is cleared only after a successful build, so a failure is tried again
				// on the next call.
				needsEncoding = false;
			}

		} catch( Exception ex){
			ex.printStackTrace();
			}

		return buf;
	}

	/**
	 * return encoded format of X.509
	 */
	public final String getFormat()
	{
		return "X.509";
	}

	/**
	 * get DH parameters for public key
	 */
	public final javax.crypto.spec.DHParameterSpec getParams()
	{
		return params;
	}

	/**
	 * get value of Y
	 */
	public final BigInteger getY()
	{
		return publicKeyValue;
	}

	public final int hashCode()
	{
		// Uses only Y, which agrees with equals.
		return publicKeyValue == null ? 0 : publicKeyValue.hashCode();
	}
}
