package com.lordara.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A list of X.509 certificates, encoded as
 * <pre>
 * Certificates ::= SEQUENCE OF Certificate
 * </pre>
 * PKCS#7 carries the same list as an implicitly tagged SET OF.
 */
public class Certificates implements ASN1Type
{
    protected Vector certs;

    public Certificates()
    {
        certs = new Vector();
    }

    /**
     * Certificates of other classes are re-parsed from their encoding, because
     * encode() writes each entry as an X509CertImpl.
     */
    public void add(X509Certificate cert)
    {
        if (cert instanceof X509CertImpl)
        {
            certs.addElement(cert);
            return;
        }
        try
        {
            certs.addElement(new X509CertImpl(cert.getEncoded()));
        }
        catch (CertificateException e)
        {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public void clear()
    {
        certs.removeAllElements();
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        certs.removeAllElements();
        int marker = decoder.decodeSequenceOf();
        while (!decoder.endOf(marker))
        {
            X509CertImpl cert = new X509CertImpl();
            cert.decode(decoder);
            certs.addElement(cert);
        }
    }

    public Enumeration elements()
    {
        return certs.elements();
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int marker = encoder.encodeSequenceOf();
        for (int i = 0; i < certs.size(); i++)
        {
            ((X509CertImpl) certs.elementAt(i)).encode(encoder);
        }
        encoder.endOf(marker);
    }

    public Vector getAsVector()
    {
        return (Vector) certs.clone();
    }

    public X509Certificate[] getCertificates()
    {
        X509Certificate[] ret = new X509Certificate[certs.size()];
        certs.copyInto(ret);
        return ret;
    }

    public int size()
    {
        return certs.size();
    }
}
