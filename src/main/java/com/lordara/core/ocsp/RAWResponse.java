package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1OID;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/** A response of a type other than the basic one, kept as its OID and encoded bytes: it holds
 *  no single responses and no certificates, and cannot be verified.
 */
public class RAWResponse implements OCSPResponseType {

    private ASN1OID type;
    private byte[] value;

    public ASN1OID getType() {
        return type;
    }

    public byte[] getEncoded() {
        return value;
    }

    public void set(ASN1OID oid, byte[] value) {
        this.type = oid;
        this.value = value;
    }

    public Enumeration getResponses() {
        return new Vector().elements();
    }

    public X509Certificate[] getCerts() {
        return new X509Certificate[0];
    }

    public void verify(PublicKey key) throws OCSPException {
        throw new OCSPException("Response type " + (type == null ? null : type.get())
                + " cannot be verified.");
    }
}
