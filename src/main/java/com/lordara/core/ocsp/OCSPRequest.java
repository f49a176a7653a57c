/*
 * Builds, signs, encodes and parses an OCSP request: a TBSRequest with an optional version and
 * requestor name, a list of Request entries and optional extensions, then an optional signature
 * block with algorithm, signature bits and certificates. Methods that change TBS content set
 * tbsModified, so getTBSRequest rebuilds its cached bytes. getEncoded re-encodes the whole
 * structure when either dirty flag is set or nothing is cached. The sign overloads force a fresh
 * TBS encoding and sign exactly those bytes, and verify checks the stored signature against the
 * same method's output.
 */
package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNameInterface;
import com.lordara.core.crypto.INISignature;
import com.lordara.x509.Certificates;
import com.lordara.x509.X509CertImpl;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  This class represents an OCSP request.
 *
 *  <ul>
 *    <li>RFC - <a href="http://www.ietf.org/rfc/rfc2560.txt">RFC 2560 X.509
 *      Internet Public Key Infrastructure Online Certificate Status
 *      Protocol -OCSP</a></li>
 *  </ul>
 *
 *  @see         Request
 */
public class OCSPRequest extends ASN1Object {
    /**
     * Held one higher than the encoded INTEGER: a decoded 0 becomes 1, and getTBSRequest writes
     * version-1 only while the value is above 1.
     */
    private int version = 1;
    /**
     * Set by the methods that change TBS content and cleared only when getTBSRequest re-encodes;
     * getEncoded also reads it so a TBS change reaches the outer encoding.
     */
    private boolean tbsModified = false;
    /**
     * Cached DER TBSRequest; decode nulls it, so the next getTBSRequest re-encodes from the
     * decoded fields.
     */
    private byte[] encodedTBSReq = null;

    /* OCSP Request fields */
    public X509Certificate  x509 = null;
    /**
     * Digest name handed to Request by add(x, issuer); Request accepts SHA1, MD5 and
     * SHA256/384/512 with or without a hyphen, and throws OCSPException for anything else.
     */
    private String    hashAlg = "SHA256";
    /**
     * getTBSRequest writes the [1] field only when isNullName is false; decode calls setNull when
     * the field is absent.
     */
    private GeneralName      requestor = new GeneralName();
    private Vector    reqs = new Vector();
    private Extensions      exts = new Extensions();

    /* Signature */
    private AlgorithmID     signAlg = null;
    /**
     * A new object has a bit string here but no signAlg, so encode writes no signature block until
     * a sign call; decode sets both to null for an unsigned request.
     */
    private ASN1BitString   signature = new ASN1BitString();
    /**
     * Filled by the certificate-taking sign overloads and written under [0] inside the signature
     * block only when non-empty.
     */
    private Certificates    certs = new Certificates();

    public OCSPRequest() {
    }

    public OCSPRequest( X509Certificate x, X509Certificate issuer)
            throws OCSPException {
        this();
        add( x, issuer);
    }

    /**
     *  Constructor with byte[].
     *
     *  @param  code  encoded OCSPRequest
     */
    public OCSPRequest( byte[] code ) throws ASN1Exception {
        this();
        decode( new DERDecoder( code ) );
        // decode sets modified, so it is reset here after copying the input; getEncoded then
        // returns these original bytes until something changes.
        encoded = code.clone();
        modified = false;
    }

    public void add( Request req ) {
        tbsModified = true;
        reqs.addElement( req );
    }
    
    public void add( String algName, X509Certificate x, X509Certificate issuer) throws OCSPException {
        tbsModified = true;
        Request r = new Request( algName, x, issuer );
        reqs.addElement( r );
    }
    
    public void add( X509Certificate x, X509Certificate issuer)
            throws OCSPException {
        // Reads hashAlg at call time, so setHashAlg affects only requests added afterwards.
        add( hashAlg, x, issuer);
    }

    public void addExtension( Extension ext ) {
        tbsModified = true;
        exts.add( ext );
    }

    public void clearExtensions() {
        tbsModified = true;
        exts.clear();
    }

    /**
     * Reads the outer SEQUENCE, the TBS SEQUENCE in schema order, then the optional [0] signature
     * block; every list is cleared and the requestor is either decoded or nulled, so decoding into
     * a used object replaces its content instead of merging.
     */
    public void decode( ASN1Decoder dec ) throws ASN1Exception {
        encodedTBSReq = null;
        modified = true;
        int pos = dec.decodeSequence();

        int pos1= dec.decodeSequence();

        // [0] version  Default = v1(0)
        if ( dec.nextIsDefault(ASN1Tag.makeExplicitTag(0)) ) {
            version = 1;
        } else {
            int pos2 = dec.decodeExplicit( ASN1Tag.makeContextTag(0));
            version = dec.decodeIntegerAsInt();
            // Stored one higher than on the wire; an explicit INTEGER 1 yields version 2.
            ++version;
            dec.endOf( pos2 );
        }

        // [1] GeneralName  OPTIONAL
        if ( dec.nextIsOptional(ASN1Tag.makeExplicitTag(1)) ) {
            requestor.setNull();
        } else {
            int pos2 = dec.decodeExplicit( ASN1Tag.makeContextTag(1));
            requestor.decode( dec );
            dec.endOf( pos2 );
        }

        // Sequence of Request
        reqs.clear();
        int pos3 = dec.decodeSequenceOf();
        // Loops until endOf reports the end of the SEQUENCE OF begun at pos3, so an empty list
        // leaves reqs empty.
        while ( !dec.endOf( pos3 ) ) {
            Request req = new Request();
            req.decode( dec );
            reqs.addElement( req );
        }
        
        // [2] Extensions OPTIONAL
        exts.clear();
        if ( !dec.nextIsOptional(ASN1Tag.makeExplicitTag(2)) ){
            int pos2 = dec.decodeExplicit(ASN1Tag.makeContextTag(2));
            exts.decode( dec );
            dec.endOf( pos2 );
        }
        dec.endOf( pos1 );

        /* Signature */
        certs.clear();
        // An absent [0] block nulls both signature fields, which is what encode checks before
        // writing a signature.
        if ( dec.nextIsOptional( ASN1Tag.makeExplicitTag(0) ) ) {
            signature = null;
            signAlg = null;
        } else {
            int pos2 = dec.decodeExplicit( ASN1Tag.makeContextTag(0) );
            int pos4 = dec.decodeSequence();

            // An existing AlgorithmID is reused and decoded into.
            if ( signAlg == null ) signAlg = new AlgorithmID();
            signAlg.decode( dec );
            signature = dec.decodeBitString();

            // certs
            if ( !dec.nextIsOptional(ASN1Tag.makeExplicitTag(0)) ) {
                int pos5 = dec.decodeExplicit(
                    ASN1Tag.makeContextTag(0) );
                certs.decode( dec );
                dec.endOf( pos5 );
            }
            dec.endOf( pos4 );
            dec.endOf( pos2 );
        }
        dec.endOf( pos );
    }

    /**
     * The TBS part is written verbatim from getTBSRequest via encodeAny, so it matches the bytes
     * sign signed; the signature block follows only when both signature and signAlg are set.
     */
    public void encode( ASN1Encoder enc ) throws ASN1Exception {
        int pos = enc.encodeSequence();
        int pos2 = 0;

        // tbsRequest TBSRequest
        enc.encodeAny( getTBSRequest() );

        // optionalSignature
        if ( signature != null && signAlg != null ) {
            pos2 = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
            int pos3 = enc.encodeSequence();

            signAlg.encode( enc );
            enc.encodeBitString( signature );

            // certs [0]
            if ( certs.size() > 0 ) {
                int pos1 = enc.encodeExplicit(
                        ASN1Tag.makeContextTag(0));
                certs.encode( enc );
                enc.endOf( pos1 );
            }
            enc.endOf( pos3 );
            enc.endOf( pos2 );
        }
        enc.endOf( pos );
    }

    public byte[] getEncoded() throws ASN1Exception {
        // The flags are tested before encode runs, because encode calls getTBSRequest, which
        // clears tbsModified.
        if ( tbsModified || modified || encoded == null ) {
            DEREncoder enc = new DEREncoder();
            encode( enc );
            encoded = enc.toByteArray();
            enc.finish();
            modified = false;
        }
        return encoded;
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

    public Request getRequestAt( int idx ) {
        // Out-of-range indexes give null instead of an exception; with two requests, index 2 or -1
        // returns null.
        return (idx >= 0 && idx <= reqs.size()-1)?
                (Request)reqs.elementAt( idx ): null;
    }

    public Enumeration getRequests() {
        return reqs.elements();
    }

    /**
     *  Get the signature algorithm name.
     *
     *  @return an algorithm name.
     */
    public String getSigAlgName() {
        // Requires a signed request, since signAlg is null otherwise.
        return signAlg.getAlgName();
    }

    public String getSigAlgOID() {
        return signAlg.getAlg();
    }

    public byte[] getSigAlgParams() {
        return signAlg.getParameter();
    }

    public byte[] getSignature() {
        return signature.getAsByteArray();
    }

    public byte[] getTBSRequest() throws ASN1Exception {
        // Rebuilds only when flagged or uncached, writing version if above 1, requestor if not
        // null, every Request in insertion order, and extensions only if there are any.
        if ( tbsModified || encodedTBSReq == null ) {
            DEREncoder enc = new DEREncoder();
            int pos1 = enc.encodeSequence();

            // [0] version
            if ( version > 1 ) {
                int pos2 = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
                enc.encodeInteger( version-1 );
                enc.endOf( pos2 );
            }

            // [1] GeneralName  OPTIONAL
            if ( !requestor.isNullName() ) {
                int pos3 = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
                requestor.encode( enc );
                enc.endOf( pos3 );
            }

            // Sequence of Request
            int pos2 = enc.encodeSequenceOf();
            for ( int i = 0; i < reqs.size(); i++ ) {
                Request req = (Request)reqs.elementAt( i );
                req.encode( enc );
            }
            enc.endOf( pos2 );

            // [2] Extensions OPTIONAL
            if ( exts.size() > 0 ) {
                int pos3 = enc.encodeExplicit(ASN1Tag.makeContextTag(2));
                exts.encode( enc );
                enc.endOf( pos3 );
            }
            enc.endOf( pos1 );

            encodedTBSReq = enc.toByteArray();
            // Cleared only after a full re-encode, so later calls reuse encodedTBSReq.
            tbsModified = false;
        }
        return encodedTBSReq;
    }

    public boolean isSigned() {
        return (signAlg != null && signAlg != null);
    }

    public void removeExtension( String oid ) {
        tbsModified = true;
        exts.remove( oid );
    }

    public void setHashAlg( String hashAlg ) {
        this.hashAlg = hashAlg;
    }
    
    /**
     * Uses the "Lordara" provider name for signing.
     */
    public void sign( PrivateKey key, AlgorithmID algID ) throws OCSPException {
    	this.sign(key, algID, "Lordara");
    }

    /**
     *  Sign a request.
     *
     *  @param  key  a private key to sign the request
     *  @param  algID  the signature algorithm
     *  @param  providerName  the name of the signature provider
     */
    public void sign( PrivateKey key, AlgorithmID algID, String providerName ) throws OCSPException {
        try {
            // A clone is stored so the request does not share the caller's AlgorithmID instance.
            signAlg = (AlgorithmID)algID.clone();

            // Forces a fresh TBS encoding so a requestor set just before by the certificate
            // overloads is part of the signed bytes.
            tbsModified = true;
            byte[] code = getTBSRequest();

            byte[] sig = new INISignature().
                    doSign( key, code, algID.getAlgName(), providerName);

            signature.setByteArray( sig );
            // Marks the outer encoding stale so getEncoded includes the new signature.
            modified = true;

        } catch ( Exception ex ) {
            throw new OCSPException( ex );
        }
    }
    public void sign( PrivateKey key, String algName, Object param ) throws OCSPException {
    	this.sign(key, algName, param, "Lordara");
    }
    
    public void sign( PrivateKey key, String algName, Object param, String providerName) throws OCSPException {
    	try {
            // The recorded algorithm comes from param cast to AlgorithmID, while algName alone
            // chooses the signing algorithm; a param of another type raises ClassCastException,
            // wrapped in OCSPException below.
            signAlg = (AlgorithmID)param;

            tbsModified = true;
            byte[] code = getTBSRequest();

            byte[] sig = new INISignature().doSign( key, code, algName, providerName);

            signature.setByteArray( sig );
            modified = true;

        } catch ( Exception ex ) {
            throw new OCSPException( ex );
        }
    }

    public void sign( X509Certificate x509, PrivateKey key, AlgorithmID algID) throws OCSPException {
    	sign(x509, key, algID, "Lordara");
    }
    
    
    /**
     *  Sign a request and add the requestor's certificate.
     *
     *  @param  x509 the X509Certificate instance corresponding with the private key.
     *          its Subject DN will be set as the requestor name.
     *  @param  key a private key to sign the request
     *  @param  algID a signature algorithm
     *  @param  providerName the name of the signature provider
     */
    public void sign( X509Certificate x509, PrivateKey key, AlgorithmID algID, String providerName) throws OCSPException {
        // An X509CertImpl's subject DN is used directly as the name; otherwise the DN's string
        // form is set with type code 4. This must precede signing because the requestor is inside
        // the TBS bytes.
        if ( x509 instanceof X509CertImpl ) {
            requestor.set( (GeneralNameInterface)((X509CertImpl)x509).getSubjectDN() );
        } else {
            requestor.set( 4,
                x509.getSubjectDN().toString() );
        }
        // Added to the certs list that encode writes inside the signature block.
        certs.add( x509 );

        sign( key, algID, providerName );
    }
    
    public void sign( X509Certificate x509, PrivateKey key, String algName, Object param, String providerName) throws OCSPException {
        if ( x509 instanceof X509CertImpl ) {
            requestor.set( (GeneralNameInterface)((X509CertImpl)x509).getSubjectDN() );
        } else {
            requestor.set( 4,
                x509.getSubjectDN().toString() );
        }
        certs.add( x509 );
        this.x509 = x509;
        sign( key, algName, param, providerName );
    }

    public int size() {
        return reqs.size();
    }

    public void verify( PublicKey key ) throws OCSPException {
    	this.verify(key,"Lordara");
    }
    
    /**
     *  Verify this request with a public key.
     *
     *  @param  key  a public to verify the signature
     *
     *  @exception  OCSPException   if an invalid signature detected
     */
    public void verify( PublicKey key, String providerName) throws OCSPException {
        boolean loadFlag = false;
        try {
            String algName = getSigAlgName();
            int idx;
            // The digest name is the part of the signature algorithm name before "with", so
            // "SHA256withRSA" gives "SHA256"; a name without "with" falls back to "SHA1".
            String hash = ((idx = algName.indexOf( "with" )) >= 0)? algName
                    .substring( 0, idx ): "SHA1";

            // After decode the TBS cache is empty, so the bytes checked here are re-encoded from
            // the decoded fields.
            loadFlag = new INISignature().
                    doVerify(key, getTBSRequest(), getSignature(), hash );

        } catch ( Exception ex ) {
            throw new OCSPException( ex );
        }
        // Both a false result from doVerify and any exception above end in OCSPException, so
        // returning normally means the signature matched.
        if (!loadFlag) {
        	throw new OCSPException("Bad Signature");
        }
    }
}
