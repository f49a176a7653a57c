package com.lordara.provider.crypto.dh;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.interfaces.DHPrivateKey;
import com.lordara.cryptox.spec.DHParameterSpec;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.provider.crypto.LordaraProvider;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;

/**
 * This class is an implementation of DHPrivateKey
 * it contains private key value X and DH parameter
 * it has API for using DER encoding and decoding.
 *
 */

public final class DHPrivateKeyImpl implements DHPrivateKey
{
	/**
	 * DH parameter
	 */
	private DHParameterSpec params;
	/**
	 * DH prvate key value
	 */
	private BigInteger privateKeyValue;
	/**
	 * PrivateKeyInfo for format encoding
	 */
	private PrivateKeyInfo keyInfo = new PrivateKeyInfo();
	/**
	 * flag of state , if there is any change in private key or parameter,
	 * flag is set for re Encoding.
	 */
	private boolean needsEncoding = false;

	/**
	 * Holds the parameter spec class once it has been loaded, so later byte-array constructions
	 * skip the lookup. Two threads racing on the first load both store the same Class, so the race
	 * only repeats the work.
	 */
	private static Class cachedClass;

	/**
	 * default constructor
	 */
	public DHPrivateKeyImpl()
	{

	}


	/**
	 * constructor,
	 * data will be encoded automatically by the call of the getEncoded method.
	 * @params x , private key value
	 * @params p , modulus value , DH parameter
	 * @params g , generator value , DH parameter
	 *
	 */
	public DHPrivateKeyImpl(BigInteger x, BigInteger p, BigInteger g)
		throws InvalidKeyException
	{
		this.privateKeyValue = x;
		this.params = new DHParameterSpec(p, g , 0);
		// The value is only stored here; the PKCS#8 structure is built on the first getEncoded
		// call, which clears this flag.
		needsEncoding = true;
	}

	/**
	 * constructor,
	 * data will be encoded automatically by the call of the getEncoded method.
	 * @params x , private key value
	 * @params p , modulus value , DH parameter
	 * @params g , generator value , DH parameter
	 *
	 */
	public DHPrivateKeyImpl(BigInteger x, BigInteger p, BigInteger g, int size)
		throws InvalidKeyException
	{
		this.privateKeyValue = x;
		this.params = new DHParameterSpec(p, g , size);
		needsEncoding = true;
	}

	/**
	 * construction method with byte array
	 */
	public DHPrivateKeyImpl(byte[] in) throws InvalidKeyException
	{
		try
		{
			// Parses the whole PKCS#8 PrivateKeyInfo first, so the algorithm OID and its
			// parameters can be checked before the key value is read.
			this.keyInfo = new PrivateKeyInfo(in);

			// The same DH OID is written back by getEncoded, so decoding and encoding stay
			// symmetric.
			if(!keyInfo.getAlgorithm().equals("1.2.840.10046.2.1"))
				throw new InvalidKeyException("this algorithm is not DH");

			AlgorithmParameters param =
				AlgorithmParameters.getInstance("DH", LordaraProvider.NAME);

			param.init(keyInfo.getParameters());
			// the parameter spec class is resolved once and cached
			Class k;
			if (cachedClass == null) {
				k = loadClass("com.lordara.cryptox.spec.DHParameterSpec");
				cachedClass = k;
			}
			else {
				k = cachedClass;
			}


			// The parameters are read back as this package's DHParameterSpec so the params field
			// keeps its declared type.
			this.params = (DHParameterSpec) param.getParameterSpec(k);

			DERDecoder dd = new DERDecoder(keyInfo.getPrivateKey());
			this.privateKeyValue = dd.decodeInteger();
			// The flag is set even though the key came from encoded bytes, so getEncoded rebuilds
			// the encoding from the parsed values.
			needsEncoding = true;

		} catch(Exception ex) {
			// Any parse, provider or lookup failure is reported as InvalidKeyException, so callers
			// handle a single checked type.
			throw new InvalidKeyException(ex.toString());
		}
	}

	 /**
	  * A missing class becomes NoClassDefFoundError with the original exception as its cause, then
	  * leaves through sneakyThrow.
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
	 * Erasure removes the cast to T, so the Throwable is rethrown unchanged without being declared
	 * or wrapped. The return type only lets callers write "throw sneakyThrow(...)".
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(
		Throwable exceptionThrown) throws T {
	      throw (T) exceptionThrown;
	}

	/**
	 * compare two object is same or not
	 * this object must be same with other object type and has same params with it.
	 */
	public final boolean equals(Object other)
	{
		boolean flag = false;
		if( this == other )
		{
			flag = true;
		} else if( other instanceof DHPrivateKey ){
			DHPrivateKey op = (DHPrivateKey)other;
			javax.crypto.spec.DHParameterSpec param = op.getParams();
			// Keys match only when P, G and X are all equal; the size in the parameters is
			// ignored.
			if(params.getP().equals(param.getP()) &&
				params.getG().equals(param.getG()))
			{
				flag = privateKeyValue.equals(op.getX());
			}
		}
		return flag;

	}

	/**
	 * get object algorithm type
	 */
	public final String getAlgorithm()
	{
		return "DH";
	}

	/**
	 * get encoded data from private key value and parameters.
	 */
	public final byte[] getEncoded()
	{
		byte[] buf = null;
		try{
			if(!needsEncoding)
			{
				// Returns the cached encoding when nothing has changed since the last build.
				buf = keyInfo.getEncoded();
			} else {

				AlgorithmParameters param =
					AlgorithmParameters.getInstance("DH", LordaraProvider.NAME);

				param.init(this.params);

				// The AlgorithmID pairs the DH OID with the DER-encoded P and G taken from
				// this.params.
				keyInfo.setPrivateKeyAlgorithm(
					new AlgorithmID("1.2.840.10046.2.1", param.getEncoded()));
				DEREncoder dd = new DEREncoder();
				dd.encodeInteger(privateKeyValue);
				byte[] kv = dd.toByteArray();
				keyInfo.setPrivateKey(kv);
				buf = keyInfo.getEncoded();
				// The flag is cleared only after every step has succeeded, so a failed build is
				// tried again on the next call.
				needsEncoding = false;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return buf;
	}

	/**
	 * encoding format
	 */
	public final String getFormat()
	{
		return "PKCS#8";
	}

	/**
	 * get DH parameters
	 */
	public final javax.crypto.spec.DHParameterSpec getParams()
	{
		return params;
	}

	/**
	 * get Private Key value
	 */
	public final BigInteger getX()
	{
		return privateKeyValue;
	}

	/**
	 * get hash code of current object.
	 */
	public final int hashCode()
	{
		// Uses only X, which agrees with equals, since keys that are equal always have the same X.
		return privateKeyValue == null ? 0 : privateKeyValue.hashCode();
	}
}
