/*
 * Holds the initialization vector for ARIA as algorithm parameters and converts it between an
 * IvParameterSpec, a DER-encoded ASN.1 OCTET STRING, and BER input parsed back into the vector.
 * Every encoding path goes through encode and decode, which read and write only initialVector, so
 * that field is the whole state. Format names passed to the encoded and init overloads are
 * ignored.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.cryptox.AlgorithmParametersSpi;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

public class ARIAParameters extends AlgorithmParametersSpi
implements ASN1Type
{
	/**
	 * Null until decode or one of the init methods sets it.
	 */
	protected byte[] initialVector;

	public ARIAParameters()
	{
		super();
	}

	public ARIAParameters(byte[] enc) throws ASN1Exception
	{
		super();
		decode(new BERDecoder(enc));
	}

	protected byte[] _engineGetEncoded()
		throws IOException
	{
		DEREncoder enc = new DEREncoder();
		try {
			encode(enc);
			return enc.toByteArray();
		}
		catch (ASN1Exception e) {
			// ASN.1 failures are reported as IOException, carrying only the original exception's
			// text.
			throw new IOException(e.toString());
		}
	}

	protected byte[] _engineGetEncoded(String format)
		throws IOException
	{
		return _engineGetEncoded();
	}

	protected AlgorithmParameterSpec _engineGetParameterSpec(Class
		paramSpec)
		throws InvalidParameterSpecException
	{
		// The class is looked up once and cached in the static field. The check accepts
		// IvParameterSpec or a subclass of it. Asking for a supertype such as
		// AlgorithmParameterSpec is rejected.
		if (ivSpecClass == null)
			ivSpecClass = classForName("javax.crypto.spec.IvParameterSpec");
		if (!ivSpecClass.isAssignableFrom(paramSpec))
			throw new InvalidParameterSpecException("Not a IvParameterSpec assignable spec");
		return new IvParameterSpec(initialVector);
	}

	protected void _engineInit(AlgorithmParameterSpec paramSpec)
		throws InvalidParameterSpecException
	{
		if (!(paramSpec instanceof IvParameterSpec))
			throw new InvalidParameterSpecException("Not a IvParameterSpec");
		initialVector = ((IvParameterSpec)paramSpec).getIV();
	}

	protected void _engineInit(byte[] params)
		throws IOException
	{
		try {
			decode(new BERDecoder(params));
		} catch (ASN1Exception e) {
			throw new IOException(e.toString());
		}
	}

	protected void _engineInit(byte[] params, String format)
		throws IOException
	{
		_engineInit(params);
	}

	protected String _engineToString()
	{
		return "Lordara ARIAParameter";
	}

	public void decode(ASN1Decoder dec)
		throws ASN1Exception
	{
		// Reads one OCTET STRING and takes its contents as the IV.
		initialVector = dec.decodeOctetString();
	}

	public void encode(ASN1Encoder enc)
		throws ASN1Exception
	{
		enc.encodeOctetString(initialVector);
	}

	public static int keysize = 16;
	private static Class ivSpecClass;

    private static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing standard class becomes an unchecked error, with the original exception
            // kept as the cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
