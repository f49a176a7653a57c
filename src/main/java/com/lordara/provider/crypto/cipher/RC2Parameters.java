/*
 * Holds RC2 parameters, an effective key size in bits and an 8-byte initial vector, and converts
 * them to and from parameter specs and an ASN.1 SEQUENCE. _engineInit fills the two fields either
 * from an RC2ParameterSpec or by BER-decoding bytes through decode. _engineGetEncoded DER-encodes
 * them through encode, and _engineGetParameterSpec hands them out as a spec. The version INTEGER
 * in the encoding is a code mapped to and from the bit count, and it is left out when the bit
 * count is 128.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.cryptox.AlgorithmParametersSpi;
import com.lordara.cryptox.spec.RC2ParameterSpec;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.KeySizeSpec;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * PKCS #5 RC2Parameters.
 * 
 */
public class RC2Parameters
extends AlgorithmParametersSpi
implements ASN1Type {

	private static Class rc2ParameterSpecClass = null;
	private static Class keySizeSpecClass = null;

	/**
	 * Key size in bits; decode sets it to 40, 64, 128 or a value of at least 256.
	 */
	protected int effectiveKeyBits;
	protected byte[] initialVector;

	public void RC2Paramteres () {
	}

	public void RC2Paramteres ( byte[] encodedParams ) throws ASN1Exception {
		decode ( new BERDecoder( encodedParams ) );
	}

	/**
	 * Any ASN1Exception from encode is rethrown as IOException, the only checked type this method
	 * declares.
	 */
	protected byte[] _engineGetEncoded () throws IOException {
		try {
			DEREncoder derEnc = new DEREncoder();
			encode( derEnc );
			return derEnc.toByteArray();
		} catch ( ASN1Exception e ) {
			throw new IOException( e.toString() );
		}
	}

	protected byte[] _engineGetEncoded ( String format ) throws IOException {
		return engineGetEncoded();
	}

	/**
	 * A request for RC2ParameterSpec or a subclass returns both fields. A KeySizeSpec request
	 * returns the size in bytes, so 40 bits gives 5 and 128 gives 16, and any other class throws.
	 */
	protected AlgorithmParameterSpec _engineGetParameterSpec ( Class paramSpec )
	    throws InvalidParameterSpecException {

       		if( rc2ParameterSpecClass == null) {
        		rc2ParameterSpecClass = classForName("com.lordara.cryptox.spec.RC2ParameterSpec");
        	}

        	AlgorithmParameterSpec jcex;

		if ( rc2ParameterSpecClass.isAssignableFrom( paramSpec ) )
			jcex = new RC2ParameterSpec( effectiveKeyBits,
					  	     initialVector );
		else {
			if (keySizeSpecClass==null)
	    				keySizeSpecClass = classForName("com.lordara.provider.crypto.spec.KeySizeSpec");
	    			if (keySizeSpecClass.isAssignableFrom(paramSpec))
	    				jcex = new KeySizeSpec(effectiveKeyBits/8);
	    			else
	    				throw new InvalidParameterSpecException( "Not a RC2ParameterSpec assignable spec" );
		}

		return jcex;
	}

	protected void _engineInit ( AlgorithmParameterSpec paramSpec )
		throws InvalidParameterSpecException
	{
        // The spec goes through AutoJCE.toJCEX first, and only a cryptox RC2ParameterSpec result
        // is accepted.
        paramSpec = (AlgorithmParameterSpec)AutoJCE.toJCEX(paramSpec);
		if ( !(paramSpec instanceof RC2ParameterSpec) )
			throw new InvalidParameterSpecException( "Not a RC2ParameterSpec" );

		effectiveKeyBits = ( (RC2ParameterSpec)paramSpec ).getEffectiveKeyBits();
		initialVector = ( (RC2ParameterSpec)paramSpec ).getIV();
	}

	protected void _engineInit ( byte[] encodedParams ) throws IOException {
		try {
			decode( new BERDecoder( encodedParams ) );
		} catch ( ASN1Exception e ) {
			throw new IOException( e.toString() );
		}
	}

	protected void _engineInit ( byte[] encodedParams, String format )
	    throws IOException
	{
		_engineInit( encodedParams );
	}

	protected String _engineToString () {
		return "Lordara RC2Parameters (ASN.1 Encoding)";
	}

	/**
	 * Invoked by ASN1Decoder classes internally.
	 * Developers ignore this method.
	 */
	public void decode ( ASN1Decoder decoder ) throws ASN1Exception {
		int len = decoder.decodeSequence();

		// When nextIsOptional reports the INTEGER absent, the bit count defaults to 128 and
		// decoding moves straight to the IV.
		if ( !decoder.nextIsOptional( 2 ) ) { // INTEGER tag
			int code = decoder.decodeIntegerAsInt();
			// Codes map to bit counts: 160 gives 40, 120 gives 64 and 58 gives 128. A code of 256
			// or more is taken as the bit count itself, and any other code below 256 throws.
			if ( code == 160 )
				effectiveKeyBits = 40;  // PKCS#5
			else if ( code == 120 )
				effectiveKeyBits = 64;
			else if ( code == 58 )
				effectiveKeyBits = 128;
			else if ( code >= 256 )
				effectiveKeyBits = code;
			else
				throw new ASN1Exception( "RC2 version is not recognized." );
		} else
			effectiveKeyBits = 128; // 0x80, default
	
		initialVector = decoder.decodeOctetString();
		// The IV must be exactly 8 bytes, the RC2 block size, so a 16-byte IV throws here.
		if ( initialVector.length != 8 )
			throw new ASN1Exception( "RC2 Initial vector length: " + new Integer( initialVector.length )
			                         + " which should be 8" );
		decoder.endOf( len );
	}

	/**
	 * Invoked by ASN1Encoder classes internally.
	 * Developers ignore this method.
	 */
	public void encode ( ASN1Encoder encoder ) throws ASN1Exception {
		int len = encoder.encodeSequence();

		int code;
		// 128 bits is written by leaving the INTEGER out, which decode reads back as 128. Other
		// sizes use the reverse mapping, so 40 encodes as 160 and decodes to 40 again.
		if ( effectiveKeyBits != 128 ) {
			if ( effectiveKeyBits == 40 )
				code = 160;
			else if ( effectiveKeyBits == 64 )
				code = 120;
			else if ( effectiveKeyBits == 128 )
				code = 58;
			else if ( effectiveKeyBits >= 256 )
				code = effectiveKeyBits;
			else
				throw new ASN1Exception( "RC2 version is not recognized." );
			encoder.encodeInteger( code );
		}

		encoder.encodeOctetString( initialVector );
		encoder.endOf( len );
	}
    
    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     * @param name class name to be loaded
     * @return loaded class
     */
    private static Class classForName(String name) {
    	try {
        	return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }       
    }        
}
