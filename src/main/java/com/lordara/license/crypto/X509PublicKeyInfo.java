package com.lordara.license.crypto;

import com.lordara.license.crypto.asn1.ASN1;
import com.lordara.license.crypto.asn1.ASN1Exception;
import com.lordara.license.crypto.asn1.ASN1Info;
import com.lordara.license.crypto.asn1.AlgorithmID;
import com.lordara.license.crypto.asn1.BitString;
import com.lordara.license.crypto.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * X509PublicKeyInfo is an abstract class for all public keys.
 */
public abstract class X509PublicKeyInfo
{
    protected AlgorithmID publicKeyAlgorithm;

    private ASN1Info asn1PubKeyInfo;

    protected X509PublicKeyInfo()
    {
    }

    /**
     * Creates an X509PublicKeyInfo object from a subjectPublicKeyInfo
     * represented in <code>ASN1</code>.
     * 
     * @param obj ASN1 object whose component is subjectPublicKeyInfo.
     * @throws CryptoException if an invalid subjectPublicKeyInfo is detected.
     */
    public X509PublicKeyInfo(ASN1 obj) throws CryptoException
    {
        try
        {
            asn1PubKeyInfo = new ASN1Info(obj);
            decodePubKeyInfo();
        } catch (ASN1Exception asn1e)
        {
            throw new CryptoException("공개키 정보가 없습니다: " + asn1e.toString());
        }
    }

    /**
     * Generates an X509PublicKeyInfo object by decoding the inputStream
     * contains a ASN.1 DER encoded public key information that follows
     * 'subjectPublicKeyInfo' of X.509.
     * 
     * @param in InputStream
     * @throws IOException
     * @throws CryptoException if an invalid subjectPublicKeyInfo is detected.
     */
    public X509PublicKeyInfo(InputStream in) throws CryptoException, IOException
    {
        try
        {
            asn1PubKeyInfo = new ASN1Info(in);
            decodePubKeyInfo();
        } catch (ASN1Exception asn1e)
        {
            throw new CryptoException("공개키 정보가 없습니다: " + asn1e.toString());
        }
    }

    /**
     * Creates an X509PublicKeyInfo object from a byte array that contains
     * subjectPublicKeyInfo.
     * 
     * @param encoded DER encoded subjectPublicKeyInfo
     * @throws CryptoException if an invalid subjectPublicKeyInfo is detected.
     */
    public X509PublicKeyInfo(byte[] encoded) throws CryptoException
    {
        try
        {
            asn1PubKeyInfo = new ASN1Info(encoded);
            decodePubKeyInfo();
        } catch (ASN1Exception asn1e)
        {
            throw new CryptoException("공개키 정보가 없습니다: " + asn1e.toString());
        }
    }

    /** Retrieves public key infomation from asn1PubKeyInfo. */
    private void decodePubKeyInfo() throws CryptoException
    {
        try
        {
            // AlgorithmId
            publicKeyAlgorithm = new AlgorithmID(asn1PubKeyInfo
                    .getComponentAt(0));

            // Subject Public Key
            decode((byte[]) asn1PubKeyInfo.getComponentAt(1).getValue());
        } catch (Exception e)
        {
            throw new CryptoException("공개키 정보가 없습니다: " + e.toString());
        }
    }

    /**
     * Writes this key to an ObjectOutputStream where the key is in X.509
     * format.
     * 
     * @param out ObjectOutputStream to be written.
     * @throws IOException if any data write error occurs.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.write(getEncoded());
    }

    /** Generates asn1PubKeyInfo from its components. */
    protected void createPublicKeyInfo()
    {
        try
        {
            SEQUENCE info = new SEQUENCE();

            info.addComponent(publicKeyAlgorithm.toASN1());
            // The key bytes are wrapped in a BIT STRING, mirroring how decodePubKeyInfo reads
            // component 1.
            info.addComponent(new BitString(encode()));
            asn1PubKeyInfo = new ASN1Info(info);
        } catch (ASN1Exception asn1e)
        {
            // The failure is rethrown unchecked, so callers of createPublicKeyInfo need not
            // declare ASN1Exception.
            throw new RuntimeException("ASN1Exception 발생!");
        }
    }

    /**
     * Decodes an X509PublicKeyInfo from an ASN1 object.
     * 
     * @param obj ASN1 object whose component is subjectPublicKeyInfo.
     * @throws ASN1Exception if an invalid subjectPublicKeyInfo is detected.
     */
    public void decode(ASN1 obj) throws ASN1Exception
    {
        asn1PubKeyInfo = new ASN1Info(obj);

        // decodePubKeyInfo is defined in this class
        // Thus CryptoException can be converted to ASN1Exception
        try
        {
            // Wrapping here keeps this public method's signature to ASN1Exception only.
            decodePubKeyInfo();
        } catch (CryptoException cre)
        {
            throw new ASN1Exception(cre.toString());
        }
    }

    /**
     * Decodes the subjectPublicKey part of X509PublicKeyInfo.
     * 
     * @param encoded
     * @throws CryptoException
     */
    protected abstract void decode(byte[] encoded) throws CryptoException;

    /**
     * Encode the subjectPublicKey part of X.509PublicKeyInfo.
     * 
     * @return byte[]
     */
    protected abstract byte[] encode();

    /**
     * Returns the algorithm name of public key.
     * 
     * @return a string representation of the public key algorithm.
     */
    public abstract String getAlgorithm();

    /**
     * Returns the encoded form of this key.
     * 
     * @return a ASN.1 DER encoding of X.509 subjectPublicKeyInfo representing
     *         this key.
     */
    public byte[] getEncoded()
    {
        // Each call re-serializes the stored ASN1Info, so changes made by a later decode show up
        // in the result.
        return asn1PubKeyInfo.toByteArray();
    }

    /**
     * Returns the algorithm name used to encode this key.
     * 
     * @return a string representation of the encoding format that's being used
     *         by this key.
     */
    public String getFormat()
    {
        return "X.509";
    }

    /**
     * Returns the ASN1 representation of this <code>X509PublicKeyInfo</code>.
     * 
     * @return the ASN1 representation of this <code>X509PublicKeyInfo</code>
     *         in the basic encoding format.
     */
    public ASN1 toASN1()
    {
        return asn1PubKeyInfo.toASN1();
    }

    /**
     * Returns the text representation of this <code>X509PublicKeyInfo</code>.
     * 
     * @return the text representation of this <code>X509PublicKeyInfo</code> in
     *         terms of <code>algorithm id</code>.
     */
    public String toString()
    {
        StringBuffer info = new StringBuffer();

        info.append("현재 공개키 정보는 ");
        // Needs publicKeyAlgorithm set; an object built with the empty constructor and no
        // createPublicKeyInfo throws a NullPointerException here.
        if (publicKeyAlgorithm.equals(AlgorithmID.rsaEncryption))
        {
            info.append("RSA 공개키를 포함하고 있습니다.");
        } else if (publicKeyAlgorithm.equals(AlgorithmID.dsa))
        {
            info.append("DSA 공개키를 포함하고 있습니다.");
        } else if (publicKeyAlgorithm.equals(AlgorithmID.kcdsa))
        {
            info.append("KCDSA 공개키를 포함하고 있습니다.");
        } else if (publicKeyAlgorithm.equals(AlgorithmID.dhKeyAgreement))
        {
            info.append("DH 공개키를 포함하고 있습니다.");
        } else
        {
            // Algorithms other than the four listed fall back to the name that AlgorithmID itself
            // reports.
            info.append(publicKeyAlgorithm.getName() + " 키를 포함하고 있습니다.");
        }
        return info.toString();
    }

    /**
     * Writes the key to an output stream in ASN.1 DER format.
     * 
     * @param out OutputStream the output stream for data to be written.
     * @throws IOException if any error occurs.
     */
    public void writeTo(OutputStream out) throws IOException
    {
        asn1PubKeyInfo.writeTo(out);
    }
}
