package com.lordara.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.security.cert.CRLException;
import java.security.cert.X509CRL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A list of X.509 CRLs, encoded as
 * <pre>
 * CRLs ::= SEQUENCE OF CertificateList
 * </pre>
 */
public class CRLs implements ASN1Type
{
    protected Vector crls;

    public CRLs()
    {
        crls = new Vector();
    }

    /**
     * CRLs of other classes are re-parsed from their encoding, because encode()
     * writes each entry as an X509CRLImpl.
     */
    public void add(X509CRL crl)
    {
        if (crl instanceof X509CRLImpl)
        {
            crls.addElement(crl);
            return;
        }
        try
        {
            crls.addElement(new X509CRLImpl(crl.getEncoded()));
        }
        catch (CRLException e)
        {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public void clear()
    {
        crls.removeAllElements();
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        crls.removeAllElements();
        int marker = decoder.decodeSequenceOf();
        while (!decoder.endOf(marker))
        {
            X509CRLImpl crl = new X509CRLImpl();
            crl.decode(decoder);
            crls.addElement(crl);
        }
    }

    public Enumeration elements()
    {
        return crls.elements();
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int marker = encoder.encodeSequenceOf();
        for (int i = 0; i < crls.size(); i++)
        {
            ((X509CRLImpl) crls.elementAt(i)).encode(encoder);
        }
        encoder.endOf(marker);
    }

    public X509CRL get(int index)
    {
        return (X509CRL) crls.elementAt(index);
    }

    public Vector getAsVector()
    {
        return (Vector) crls.clone();
    }

    public int size()
    {
        return crls.size();
    }
}
