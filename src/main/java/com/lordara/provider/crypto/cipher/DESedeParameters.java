/*
 * Carries a Triple DES initialization vector for the algorithm-parameters API. The vector is set
 * from an IvParameterSpec, or from BER input holding a single OCTET STRING, and is encoded back as
 * a DER OCTET STRING. Format arguments are ignored. Spec export yields either the vector or a
 * KeySizeSpec built from the constant keysize.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.cryptox.AlgorithmParametersSpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.KeySizeSpec;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

public class DESedeParameters extends AlgorithmParametersSpi 
	implements ASN1Type
{

	/**
	 * Stays null until an init method or the decoding constructor assigns it.
	 */
	protected byte[] initialVector;

	public DESedeParameters()
	{
	}

	public DESedeParameters(byte[] encoded)
		throws ASN1Exception
	{
		BERDecoder decoder = new BERDecoder(encoded);
		// Decoding errors propagate from here as ASN1Exception, whereas _engineInit reports them
		// as IOException.
		decode(decoder);
	}

	protected byte[] _engineGetEncoded()
		throws IOException
	{
		DEREncoder encoder = new DEREncoder();
		try
		{
			encode( encoder );
			return encoder.toByteArray();
		}
		catch (ASN1Exception e)
		{
			throw new IOException(e.toString());
		}
	}
	
	protected byte[] _engineGetEncoded( String format )
		throws IOException
	{
		return _engineGetEncoded();
	}

	private static Class ivSpecClass;
	private static Class keySizeSpecClass;

	protected AlgorithmParameterSpec _engineGetParameterSpec (Class paramSpec) throws InvalidParameterSpecException
	{
		// The requested class is compared with IvParameterSpec first and KeySizeSpec second, and
		// each is loaded only once.
		if ((ivSpecClass == null ? ivSpecClass = loadClass("javax.crypto.spec.IvParameterSpec") : ivSpecClass).isAssignableFrom(paramSpec))
			return new IvParameterSpec(initialVector);
		else if ((keySizeSpecClass == null ? keySizeSpecClass = loadClass("com.lordara.provider.crypto.spec.KeySizeSpec") : keySizeSpecClass).isAssignableFrom(paramSpec))
			return new KeySizeSpec(keysize);
		else
			throw new InvalidParameterSpecException ("Not a IvParameterSpec assignable spec");
	}


	protected void _engineInit( AlgorithmParameterSpec spec)
		throws InvalidParameterSpecException
	{
		// Conversion happens before the type test, so only the converted object has to be an
		// IvParameterSpec.
		spec = (AlgorithmParameterSpec)AutoJCE.toJCEX( spec );
		if ( !( spec instanceof IvParameterSpec) )
		{
			throw new InvalidParameterSpecException( "Not a IvParameterSpec" );
		}
		initialVector = ( ( IvParameterSpec ) spec ).getIV();
	}

	protected void _engineInit( byte[] encoded )
		throws IOException
	{
		try
		{
			BERDecoder decoder = new BERDecoder(encoded);
			decode(decoder);
		}
		catch (ASN1Exception e)
		{
			throw new IOException(e.toString());
		}
	}

	protected void _engineInit( byte[] encoded, String format )
		throws IOException
	{
		_engineInit( encoded );
	}

	protected String _engineToString() {
		return "Lordara DESedeParameter";
	}

	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		initialVector = decoder.decodeOctetString();
	}

	/**
	 * Twenty-four bytes, the three 8-byte DES sub-keys taken together, reported through
	 * KeySizeSpec.
	 */
	public static final int keysize = 24; //DESede
	
	private static Class loadClass (String className)
	{
		try
		{
			return Class.forName (className);
		}
		catch (ClassNotFoundException cnfe)
		{
			NoClassDefFoundError ncdfe = new NoClassDefFoundError ();
			ncdfe.initCause (cnfe);
			throw ncdfe;
		}
	}

	public void encode(ASN1Encoder encoder) throws ASN1Exception
	{
		// Mirror of decode: the encoding is exactly one OCTET STRING holding the vector.
		encoder.encodeOctetString(initialVector);
	}
}
