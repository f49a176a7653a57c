package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;

import java.security.cert.X509Certificate;

/**
 *  This class represents a single OCSP request.
 *
 *  <ul>
 *    <li>RFC - <a href="http://www.ietf.org/rfc/rfc2560.txt">RFC 2560 X.509
 *      Internet Public Key Infrastructure Online Certificate Status
 *      Protocol -OCSP</a></li>
 *  </ul>
 *
 *  @see          CertID
 *  @see          OCSPRequest
 */
public class Request extends ASN1Object {
    Extensions  exts = new Extensions();
    CertID cid;


    /**
     *  Constructor that returns a Request instance with empty/default
     *  values.
     */
    public Request() {
        cid = new CertID();
    }

    /**
     *  Constructor that returns a Request instance with the given
     *  parameters.
     *
     *  @param  algName      the name of the digest algorithm to use in
     *                       hashing the name and key values.
     *  @param  cert         an X509Certificate instance which is to be
     *                       verified.
     *  @param  issuerCert   an X509Certificate instance representing the
     *                       issuer of <tt>cert</tt>.
     *
     *  @throws OCSPException
     *              if an error occurs during certificate id generation.
     */
    public Request( String algName, X509Certificate cert, X509Certificate issuerCert ) throws OCSPException {
        // cid is assigned only by set, which throws for an unknown algorithm name.
        modified  = true;

        set( algName, cert, issuerCert );
    }

    public void addExtension( Extension ext ) {
        modified  = true;
        exts.add( ext );
    }

    public void clearExtensions() {
        modified  = true;
        exts.clear();
    }

    /**
     * Reads Request as SEQUENCE { CertID, [0] Extensions OPTIONAL } into the existing CertID.
     */
    public void decode( ASN1Decoder decoder )
    throws ASN1Exception {
        int pos = decoder.decodeSequence();
        cid.decode( decoder );
        // [0] Extensions OPTIONAL
        exts.clear();
        if ( !decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0)) ){
            int pos2 = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
            exts.decode( decoder );
            decoder.endOf( pos2 );
        }
        decoder.endOf( pos );
    }

    public void encode( ASN1Encoder encoder ) throws ASN1Exception {
        int pos = encoder.encodeSequence();

        cid.encode( encoder );

        // [0] Extensions OPTIONAL
        if ( exts.size() > 0 ) {
            int pos2 = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
            exts.encode( encoder );
            encoder.endOf( pos2 );
        }

        encoder.endOf(pos);
    }

    /**
     *  Get the CertID.
     *
     *  @return a <tt>CertID</tt> instance
     */
    public CertID getCertID() {
        return cid;
    }

    /**
     *  Get an encoded extension value.
     *
     *  @param  oid  an extension OID
     *  @return a byte[], null if the specified extension does not exist
     */
    public byte[] getExtensionValue( String oid ) {
        Extension ext = exts.getExtension( oid );
        return (ext != null)? ext.getExtValue(): null;
    }

    public void removeExtension( String oid ) {
        modified = true;
        exts.remove( oid );
    }

    /**
     *  Set the value of the request.
     *
     *  @param  algName   the name of the digest algorithm to use in
     *                    hashing the name and key values.
     *  @param  cert              an X509Certificate instance
     *  @param  issuerCert the X509Certificate instance of the issuer
     *
     *  @throws OCSPException   if an error occurs during certificate id
     *                          generation
     */
    public void set( String algName, X509Certificate cert, X509Certificate issuerCert) throws OCSPException {
        // Names are case-sensitive; both "SHA256" and "SHA-256" forms are accepted, but "SHA1" is
        // accepted only without the hyphen.
        if ( algName.equals( "SHA1" ) ) {
            cid = new CertID( AlgorithmID.SHA1, cert, issuerCert );
        } else if ( algName.equals( "SHA256" ) || algName.equals( "SHA-256" ) ) {
            cid = new CertID( AlgorithmID.SHA256, cert, issuerCert );
        } else if ( algName.equals( "SHA384" ) || algName.equals( "SHA-384" ) ) {
            cid = new CertID( AlgorithmID.SHA384, cert, issuerCert );
        } else if ( algName.equals( "SHA512" ) || algName.equals( "SHA-512" ) ) {
            cid = new CertID( AlgorithmID.SHA512, cert, issuerCert );
        } else if ( algName.equals( "MD5" ) ) {
            cid = new CertID( AlgorithmID.MD5, cert, issuerCert );
        } else {
            throw new OCSPException( "No such algorithm exist" );
        }
    }

}
