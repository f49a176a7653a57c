/*
 * Holds the initialization vector for SEED and converts it between an IvParameterSpec and an ASN.1
 * encoding. The vector is set either from an IvParameterSpec through _engineInit or by decoding
 * BER bytes. It is written out as a single DER OCTET STRING through encode, and ASN.1 failures are
 * rethrown as IOException. The overloads that take a format name ignore the name and use the same
 * ASN.1 path.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.cryptox.AlgorithmParametersSpi;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

public class SEEDParameters extends AlgorithmParametersSpi implements ASN1Type
{
    public static int keysize = 16;
    protected byte[] initialVector;

    public SEEDParameters()
    {
    }

    public SEEDParameters(byte[] bytes) throws ASN1Exception {
	    // Decodes straight from BER bytes, so the vector is set once the constructor returns;
	    // malformed input surfaces here as ASN1Exception rather than IOException.
	    decode(new BERDecoder(bytes));
    }

    @Override
    protected byte[] _engineGetEncoded() throws java.io.IOException
    {
	DEREncoder encoder = new DEREncoder();
	try {
	    encode(encoder);
	    return encoder.toByteArray();
	}
	catch (ASN1Exception e) {
	    // Only the message text of the ASN.1 failure is carried into the IOException.
	    throw new java.io.IOException(e.toString());
	}
    }

    @Override
    protected byte[] _engineGetEncoded(String s) throws java.io.IOException
    {
	return _engineGetEncoded();
    }

    private static Class	ivParameterSpecClass;

    private static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException cnfe) {
	    // A missing class is reported as an Error, with the lookup failure kept as its cause.
	    NoClassDefFoundError ncdfe = new NoClassDefFoundError();
	    ncdfe.initCause(cnfe);
	    throw ncdfe;
	}
    }

    @Override
    protected AlgorithmParameterSpec _engineGetParameterSpec(Class spec)
	    throws java.security.spec.InvalidParameterSpecException 
    {
      // A request passes for IvParameterSpec or any subclass of it; the class object is loaded by
      // name on first use and then reused from the static field.
      if (!(ivParameterSpecClass == null ? (ivParameterSpecClass = classForName("javax.crypto.spec.IvParameterSpec")) : ivParameterSpecClass)
		      .isAssignableFrom(spec)) {
	throw new java.security.spec.InvalidParameterSpecException(
		"Not a IvParameterSpec assignable spec");
      }
      return new IvParameterSpec(initialVector);
    }

    @Override
    protected void _engineInit(AlgorithmParameterSpec spec)
	    throws java.security.spec.InvalidParameterSpecException {
	if (spec instanceof IvParameterSpec) {
	    initialVector = ((IvParameterSpec) spec).getIV();
	} else {
	    throw new java.security.spec.InvalidParameterSpecException(
		    "Not a IvParameterSpec");
	}
    }

    @Override
    protected void _engineInit(byte[] encoded) throws java.io.IOException
    {
	try {
	    decode(new BERDecoder(encoded));
	}
	catch (ASN1Exception e) {
	    throw new java.io.IOException(e.toString());
	}
    }

    @Override
    protected void _engineInit(byte[] encoded, String s)
	    throws java.io.IOException
    {
	_engineInit(encoded);
    }

    @Override
    protected String _engineToString() {
	return "Lordara SEEDParameter";
    }

    @Override
    public void decode(ASN1Decoder decoder) throws ASN1Exception {
	// The whole encoding is one OCTET STRING whose contents become the vector, with no length
	// check against the SEED block size.
	initialVector = decoder.decodeOctetString();
    }

    @Override
    public void encode(ASN1Encoder encoder) throws ASN1Exception {
	encoder.encodeOctetString(initialVector);
    }
}
