package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.OIDDictionary;

import java.util.Arrays;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }
 * <p>
 * Algorithms are named by OID or by the name OIDDictionary gives the OID; the names are the
 * ones the Lordara provider registers its engines under.
 */
public class AlgorithmID implements ASN1Type, Cloneable
{
    public static final AlgorithmID MD5 = new AlgorithmID("1.2.840.113549.2.5");
    public static final AlgorithmID SHA1 = new AlgorithmID("1.3.14.3.2.26");
    public static final AlgorithmID SHA256 = new AlgorithmID("2.16.840.1.101.3.4.2.1");
    public static final AlgorithmID SHA384 = new AlgorithmID("2.16.840.1.101.3.4.2.2");
    public static final AlgorithmID SHA512 = new AlgorithmID("2.16.840.1.101.3.4.2.3");
    public static final AlgorithmID HAS160 = new AlgorithmID("1.2.410.200004.1.2");
    public static final AlgorithmID rsaEncryption = new AlgorithmID("1.2.840.113549.1.1.1");
    public static final AlgorithmID dsa = new AlgorithmID("1.2.840.10040.4.1");
    public static final AlgorithmID kcdsa = new AlgorithmID("1.2.410.200004.1.1");
    public static final AlgorithmID kcdsa1 = new AlgorithmID("1.2.410.200004.1.21");
    public static final AlgorithmID ecPublicKey = new AlgorithmID("1.2.840.10045.2.1");
    public static final AlgorithmID dhPublicKey = new AlgorithmID("1.2.840.10046.2.1");
    public static final AlgorithmID dhKeyAgreement = new AlgorithmID("1.2.840.113549.1.3.1");

    private static final byte[] NULL_PARAMETER = { 0x05, 0x00 };

    private ASN1OID algorithm = new ASN1OID();
    /**
     * Encoded parameters; null when there are none.
     */
    private byte[] parameter;
    /**
     * When set, absent parameters are left out of the encoding instead of written as NULL.
     */
    private boolean omitParameter;

    public AlgorithmID()
    {
    }

    public AlgorithmID(String algorithm)
    {
        setAlgorithm(algorithm);
    }

    public AlgorithmID(String algorithm, byte[] parameter)
    {
        setAlgorithm(algorithm);
        setParameter(parameter);
    }

    public AlgorithmID(ASN1OID algorithm)
    {
        this.algorithm.set(algorithm);
    }

    /**
     * Sets the algorithm by OID or by name.
     *
     * @exception IllegalArgumentException if the name is not known
     */
    public void setAlgorithm(String algorithm)
    {
        String oid = ASN1OID.isOID(algorithm) ? algorithm
            : OIDDictionary.getOIDbyName(algorithm);

        if (oid == null)
            throw new IllegalArgumentException("Unknown algorithm : " + algorithm);
        this.algorithm.set(oid);
    }

    public void setAlgorithm(ASN1OID algorithm)
    {
        this.algorithm.set(algorithm);
    }

    /**
     * Returns the OID in dotted form.
     */
    public String getAlg()
    {
        return algorithm.get();
    }

    public ASN1OID getOID()
    {
        return algorithm;
    }

    /**
     * Returns the name of the algorithm, or its OID if it has no known name.
     */
    public String getAlgName()
    {
        return algorithm.getName();
    }

    /**
     * Returns the encoded parameters, or null if there are none (or they are NULL).
     */
    public byte[] getParameter()
    {
        return parameter;
    }

    public void setParameter(byte[] parameter)
    {
        if (parameter != null && Arrays.equals(parameter, NULL_PARAMETER))
            parameter = null;
        this.parameter = parameter;
    }

    public boolean hasParameter()
    {
        return parameter != null;
    }

    public void omitParameter(boolean omit)
    {
        omitParameter = omit;
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int seq = decoder.decodeSequence();
        algorithm = decoder.decodeObjectIdentifier();
        parameter = null;
        omitParameter = true;
        if (!decoder.endOf(seq)) {
            setParameter(decoder.decodeAnyAsByteArray());
            omitParameter = false;
            decoder.endOf(seq);
        }
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int seq = encoder.encodeSequence();
        encoder.encodeObjectIdentifier(algorithm);
        if (parameter != null) {
            encoder.encodeAny(parameter);
        } else if (!omitParameter) {
            encoder.encodeNull();
        }
        encoder.endOf(seq);
    }

    public Object clone()
    {
        AlgorithmID a = new AlgorithmID((ASN1OID)algorithm.clone());
        a.parameter = parameter == null ? null : parameter.clone();
        a.omitParameter = omitParameter;
        return a;
    }

    /**
     * Two identifiers are equal when their OIDs are; parameters are not compared.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof AlgorithmID)) return false;
        String a = getAlg();
        return a != null && a.equals(((AlgorithmID)obj).getAlg());
    }

    public int hashCode()
    {
        String a = getAlg();
        return a == null ? 0 : a.hashCode();
    }

    public String toString()
    {
        return getAlgName();
    }
}
