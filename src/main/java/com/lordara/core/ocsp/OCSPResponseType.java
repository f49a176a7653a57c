package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/** The responseBytes of an OCSPResponse: a response type OID and the response itself
 *  (BasicResponse for id-pkix-ocsp-basic, RAWResponse for any other type).
 */
public interface OCSPResponseType {

    public ASN1OID getType();

    public byte[] getEncoded() throws ASN1Exception;

    /** Sets the response from its type OID and DER encoding. */
    public void set(ASN1OID oid, byte[] value) throws ASN1Exception;

    public Enumeration getResponses();

    public X509Certificate[] getCerts();

    public void verify(PublicKey key) throws OCSPException;
}
