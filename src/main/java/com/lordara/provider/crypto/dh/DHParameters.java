package com.lordara.provider.crypto.dh;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.cryptox.spec.DHParameterSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * Holds the DH domain parameters P, G and the optional exponent length l, and converts them to and
 * from their ASN.1 DER form.
 */
public class DHParameters extends AlgorithmParametersSpi {
/**
 * Generator for DH keys.
 */
protected BigInteger G;
/**
 * Length of exponent; 0 for unspecified.
 */
protected int l = 0;
/**
 * Prime modulus.
 */
protected BigInteger P;

/**
 * ASN.1 encoded representation of DH parameters.
 */
public class DHParameterData extends ASN1Object
{
    /**
     * Generator for DH keys.
     */
    private BigInteger generator = null;
    /**
     * Length of exponent; 0 for unspecified.
     */
    private BigInteger exponentLength = null;
    /**
     * Prime modulus.
     */
    private BigInteger prime = null;

    /**
     * Default constructor.
     */
    public DHParameterData()
    {
    }

    /** Constructor.
     * @param p prime
     * @param g generator
     * @param l length of exponent
     */
    public DHParameterData(BigInteger p, BigInteger g, int l)
    {
        prime = p;
        generator = g;
        // An l of 0 leaves exponentLength null, so encode then leaves the field out.
        if(l != 0) {
            exponentLength = BigInteger.valueOf(l);
        }

        modified = true;
    }

    /** Constructor.
     * @param enc the data to be decoded, must not be null
     * @exception ASN1Exception if "enc" is malformed
     */
    protected DHParameterData(byte[] enc) throws ASN1Exception
    {
        decode(new DERDecoder(enc));
        // The input is copied, so later changes by the caller do not alter the stored encoding.
        encoded = enc.clone();
        modified = false;
    }

    /**
     * Decode ASN.1.
     * @param dec the decoder.
     * @exception ASN1Exception if ASN.1 fails.
     */
    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        // The layout read is SEQUENCE { prime, generator, optional length, optional INTEGER,
        // optional SEQUENCE { BIT STRING, INTEGER } }. Everything after the length is parsed only
        // to be skipped.
        int seq = dec.decodeSequence();
        prime = dec.decodeInteger();
        generator = dec.decodeInteger();
        // tag 2 is INTEGER, tag 16 is SEQUENCE
        if(dec.nextIsOptional(2)) {
            exponentLength = new BigInteger("0");
        } else {
            exponentLength = dec.decodeInteger();
        }
        // remaining optional fields are read and discarded
        if(!dec.nextIsOptional(2)) {
            dec.decodeInteger();
        }
        if(!dec.nextIsOptional(16))
        {
            int innerSeq = dec.decodeSequence();
            dec.decodeBitString();
            dec.decodeInteger();
            dec.endOf(innerSeq);
        }
        dec.endOf(seq);
    }

    /**
     * Encode ASN.1.
     * @param enc the encoder.
     * @exception ASN1Exception if ASN.1 fails.
     */
    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeInteger(prime);
        enc.encodeInteger(generator);
        // A zero length is not written, so P, G with l = 0 re-encodes as a two-integer sequence.
        if(exponentLength != null && exponentLength.intValue() != 0) {
            enc.encodeInteger(exponentLength);
        }
        enc.endOf(seq);
    }

    /**
     * Get the generator.
     * @return the generator.
     */
    public BigInteger getG()
    {
        return generator;
    }

    /**
     * Get the exponent length.
     * @return the exponent length.
     */
    public int getL()
    {
        // This throws NullPointerException when the object was built with l = 0 and not decoded,
        // since the length is then null.
        return exponentLength.intValue();
    }

    /**
     * Get the prime.
     * @return the prime.
     */
    public BigInteger getP()
    {
        return prime;
    }

    /**
     * Set the generator.
     * @param g the generator.
     */
    public void setG(BigInteger g)
    {
        modified = true;
        generator = g;
    }

    /**
     * Set the exponent length.
     * @param l the exponent length.
     */
    public void setL(BigInteger l)
    {
        modified = true;
        exponentLength = l;
    }

    /**
     * Set the prime.
     * @param p the prime.
     */
    public void setP(BigInteger p)
    {
        modified = true;
        prime = p;
    }
}

/**
 * Get the encoded DH parameters.
 * @return the encoded parameters.
 * @exception IOException if an I/O error occurs.
 */
protected byte[] engineGetEncoded() throws IOException
{
    try
    {
        // The encoding is rebuilt from P, G and l on each call; no cached bytes are kept.
        return (new DHParameterData(P, G, l)).getEncoded();
    }
    catch(ASN1Exception e)
    {
        throw new IOException(e.toString());
    }
}

/**
 * Get encoded DH parameters.
 * @param s the encoding format; ignored.
 * @return the encoded parameters.
 * @exception IOException if an I/O error occurs.
 */
protected byte[] engineGetEncoded(String s) throws IOException
{
    return engineGetEncoded();
}

/**
 * Returns a specification of this set of DH parameters.
 * @param c the desired AlgorithmParameterSpec class.
 * @return the DH parameter specification.
 * @exception InvalidParameterSpecException if spec is
 * ineligible for this set of parameters.
 */
protected AlgorithmParameterSpec engineGetParameterSpec(Class c)
    throws InvalidParameterSpecException
{
    Class dhpsc = null;
    try {
        // The check is against the JCE DHParameterSpec class, but the object returned is this
        // package's DHParameterSpec.
        dhpsc = Class.forName("javax.crypto.spec.DHParameterSpec");
    } catch (ClassNotFoundException e) {
        throw new InvalidParameterSpecException("Unsupported parameter specification: " + e.getMessage());
    }

    if(dhpsc.isAssignableFrom(c)) {
        return (AlgorithmParameterSpec)(new DHParameterSpec(P, G, l));
    }
    else {
        throw new InvalidParameterSpecException(
            "Inappropriate parameter Specification");
    }
}

/**
 * Initialize with DH parameters.
 * @param s the parameters.
 * @exception InvalidParameterSpecException if s is not a DHParameterSpec.
 */
protected void engineInit(AlgorithmParameterSpec s) throws InvalidParameterSpecException
{
    if(s instanceof DHParameterSpec) {
        P = ((DHParameterSpec)s).getP();
        G = ((DHParameterSpec)s).getG();
        l = ((DHParameterSpec)s).getL();
    } else {
        throw new InvalidParameterSpecException(
            "Inappropriate parameter specification");
    }
}

/**
 * Initialize with DH parameters.
 * @param enc contains the encoded parameters, as per ASN.1.
 * @exception IOException if decoding fails.
 */
protected void engineInit(byte[] enc) throws IOException
{
    try
    {
        DHParameterData data = new DHParameterData(enc);
        P = data.getP();
        G = data.getG();
        // l is 0 when the encoding carries no length field.
        l = data.getL();
    }
    catch(Exception e)
    {
        throw new IOException(e.toString());
    }
}

/**
 * Initialize with DH parameters.
 * @param enc contains the encoded parameters, as per ASN.1.
 * @param s the encoding format; ignored.
 * @exception IOException if decoding fails.
 */
protected void engineInit(byte[] enc, String s) throws IOException
{
    engineInit(enc);
}

/**
 * Returns a formatted string describing these DH parameters.
 * @return the string.
 */
protected String engineToString()
{
    // This throws NullPointerException if called before either engineInit has set P and G.
    return "\n\tp: " + P.toString() + "\n\tl: " + l + "\n\tg: " + G.toString() + "\n";
}
}
