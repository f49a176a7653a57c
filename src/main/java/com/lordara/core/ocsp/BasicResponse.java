package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.x509.Certificates;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/** Basic Response
  * <pre>
  * BasicOCSPResponse ::= SEQUENCE {
  *     tbsResponseData   ResponseData,
  *     signatureAlgorithm	AlgorithmIdentifier,
  *     signature		BIT STRING,
  *     certs		[0] EXPLICIT SEQUENCE OF Certificate OPTIONAL
  * }
  *
  * ResponseData ::= SEQUENCE {
  *     version [0] EXPLICIT Version DEFAULT v1,
  *     responderID ResponderID,
  *     producedAt GeneralizedTime,
  *     responses SEQUENCE OF SingleResponse,
  *     responseExtensions [1] EXPLICIT Extensions OPTIONAL
  * }
  * </pre>
  */
public class BasicResponse extends ASN1Object implements OCSPResponseType {
    //{ 1.3.6.1.5.5.7.48.1.1 }
    private final static ASN1OID type = new ASN1OID("1.3.6.1.5.5.7.48.1.1");

    int version;
    ResponderID responder;
    Date producedAt;
    Vector resps;
    Extensions exts;
    AlgorithmID sigAlg;
    ASN1BitString signature;
    Certificates certs;
    protected byte[] encodedTBSRep;
    protected boolean tbsModified;

    /** Default constructor.
      */
    public BasicResponse() {
        // Stored as the wire value plus one, so 1 means v1; decode adds one and getTBSResponse
        // subtracts it again.
        version = 1;
        responder = new ResponderID();
        resps = new Vector(4);
        exts = new Extensions();
        sigAlg = new AlgorithmID();
        certs = new Certificates();
    }

    /** Add a single response.
      * @param cID the certID to be added.
      * @param certStatus the current status of the certificate specified by <code>certID</code>.
      * @param thisUpdate latest update time of the certStatus
      */
    public void add(CertID cID, int certStatus, Date thisUpdate) {
        add(cID, certStatus, null, thisUpdate, null);
    }

    /** Add a single response with nextUpdate.
      * @param cID the certID to be added.
      * @param certStatus the current status of the certificate specified by <code>certID</code>.
      * @param thisUpdate latest update time of the certStatus
      * @param nextUpdate next update time of the certStatus
      */
    public void add(CertID cID, int certStatus, Date thisUpdate, Date nextUpdate) {
        add(cID, certStatus, null, thisUpdate, nextUpdate);
    }

    /** Add a single response with nextUpdate.
      * @param cID the certID to be added.
      * @param certStatus the current status of the certificate specified by <code>certID</code>.
      * @param revocationTime revocation time of the certificate, or null if not revoked
      * @param thisUpdate latest update time of the certStatus
      * @param nextUpdate next update time of the certStatus
      */
    public void add(CertID cID, int certStatus, Date revocationTime, Date thisUpdate, Date nextUpdate) {
        SingleResponse sr = new SingleResponse();
        sr.setCertID(cID);
        sr.setStatus(certStatus);
        sr.setThisUpdate(thisUpdate);
        if (nextUpdate != null) sr.setNextUpdate(nextUpdate);
        if (revocationTime != null) sr.setStatusRevoked(revocationTime);
        add(sr);
    }

    /** Add a single response.
      * @param sr a single response to be added.
      */
    public void add(SingleResponse sr) {
        resps.addElement(sr);
    }

    /** Add a certificate to the list of certificates associated with signing this response.
      * @param cert X509Certificate to be added.
      */
    public void addCert(X509Certificate cert) {
        certs.add(cert);
        // Certificates sit outside responseData, so only the outer encoding changes and the
        // signature stays valid.
        modified = true;
    }

    /** Add an extension to the response.
      * @param ext an extension to be added
      */
    public void addExtension(Extension ext) {
        // Extensions are inside responseData, so the cached signed bytes must be rebuilt.
        tbsModified = true;
        exts.add(ext);
    }

    /** Remove all extensions
      */
    public void clearExtensions() {
        tbsModified = true;
        exts.clear();
    }

    /** {@inheritDoc}
      */
    public void decode(ASN1Decoder decoder) throws ASN1Exception {
        // r1 is the outer BasicOCSPResponse; r2 is the inner ResponseData, closed before the
        // signature fields are read.
        tbsModified = true;
        modified = true;
        int r1 = decoder.decodeSequence();
        int r2 = decoder.decodeSequence();
        // An absent version field means the DEFAULT v1.
        if (decoder.nextIsDefault(ASN1Tag.makeExplicitTag(0)))
            version = 1;
        else {
            int r3 = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
            version = decoder.decodeIntegerAsInt();
            // A wire version of 0 becomes 1 here.
            version = version + 1;
            decoder.endOf(r3);
        }
        responder.decode(decoder);
		producedAt = decoder.decodeGeneralizedTime();
        // Cleared first so a second decode on the same object does not keep responses from the
        // earlier one.
        resps.clear();
        int n1 = decoder.decodeSequenceOf();
        while (!decoder.endOf(n1)) {
            SingleResponse sr = new SingleResponse();
            sr.decode(decoder);
            resps.addElement(sr);
        }
        // Cleared before the optional field, so a response without extensions ends up with none
        // rather than the previous set.
        exts.clear();
        if (!decoder.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
            int r3 = decoder.decodeExplicit(ASN1Tag.makeContextTag(1));
            exts.decode(decoder);
            decoder.endOf(r3);
        }
        decoder.endOf(r2);
        sigAlg.decode(decoder);
        signature = decoder.decodeBitString();
        // Same reason as for the extensions: an absent certs field must leave the list empty.
        certs.clear();
        if (!decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
            int r3 = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
            certs.decode(decoder);
            decoder.endOf(r3);
        }
        decoder.endOf(r1);
    }

    /** {@inheritDoc}
      */
    public void encode(ASN1Encoder encoder) throws ASN1Exception {
        int r1 = encoder.encodeSequence();
        // The cached or freshly built responseData is written as it is, so the bytes sent match
        // the bytes that were signed.
        encoder.encodeAny(getTBSResponse());
        sigAlg.encode(encoder);
        encoder.encodeBitString(signature);
        // The certs field is OPTIONAL and is left out entirely when the list is empty.
        if (certs.size() > 0) {
            int r2 = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
            certs.encode(encoder);
            encoder.endOf(r2);
        }
        encoder.endOf(r1);
    }

    /** Get the array of certificates associated with signing this response.
      * @return Array of X509Certificate
      */
    public X509Certificate[] getCerts() {
        return certs.getCertificates();
    }

    /** {@inheritDoc}
      */
    public byte[] getExtensionValue(String extOid) {
        Extension ext = exts.getExtension(extOid);
        return (ext != null ? ext.getExtValue() : null);
    }

    /** Get the time when the responder generates this response.
      * @return generation time of the response.
      */
    public Date getProducedAt() {
        // A copy is returned so callers cannot change the stored time.
        return new Date(producedAt.getTime());
    }

    public SingleResponse getResponseAt(int index) {
        // An index outside 0..size()-1 gives null instead of throwing.
        return (index >= 0 && index <= resps.size()-1)? (SingleResponse)resps.elementAt(index) : null;
    }

    /** Get the sequence of all SingleResponse included in the response.
      * @return Enumeration<SingleResponse> that is a sequence of responses.
      */
    public Enumeration getResponses() {
        return resps.elements();
    }

    /** Get the signature algorithm name.
      * @see com.lordara.core.crypto.INISignature For the signature algorithm
      * @return signature algorithm name
      */
    public String getSigAlgName() {
        return sigAlg.getAlgName();
    }

    /** Get the signature algorithm's OID.
      * @return signature algorithm OID
      */
    public String getSigAlgOID() {
        return sigAlg.getAlg();
    }

    /** Get the parameters of signature algorithm.
      * @return signature algorithm parameters
      */
    public byte[] getSigAlgParams() {
        return sigAlg.getParameter();
    }

    /** Get the signature for this response.
      * @return signature
      */
    public byte[] getSignature() {
        return signature.getAsByteArray();
    }

    /** Get the DER encoding of the responseData (the signed part), re-encoding it when modified.
      * @return encoded responseData without signature.
      */
    public byte[] getTBSResponse()  throws ASN1Exception {
        // The cached bytes are reused unless a setter marked responseData changed or nothing has
        // been encoded yet.
        if (tbsModified || encodedTBSRep == null) {
            DEREncoder encoder = new DEREncoder();
            int r1 = encoder.encodeSequence();
            // v1 is the DEFAULT and is left out; for example, version 2 is written as [0] INTEGER
            // 1.
            if(version > 1)
            {
                int r2 = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
                encoder.encodeInteger(version - 1);
                encoder.endOf(r2);
            }
            encoder.encodeAny(responder.getEncoded());
            // When no time was set, the first encoding fixes producedAt to now, and later
            // encodings keep that time.
            if (producedAt == null) producedAt = new Date();
            encoder.encodeGeneralizedTime(producedAt);
            int r2 = encoder.encodeSequenceOf();
            for (int i = 0; i < resps.size(); i++) ((SingleResponse)resps.elementAt(i)).encode(encoder);
            encoder.endOf(r2);
            if (exts.size() > 0) {
                int r3 = encoder.encodeExplicit(ASN1Tag.makeContextTag(1));
                exts.encode(encoder);
                encoder.endOf(r3);
            }
            encoder.endOf(r1);
            // The bytes are taken before finish() releases the encoder.
            encodedTBSRep = encoder.toByteArray();
            encoder.finish();
            // From here on, encode, sign and verify share these exact bytes until another change.
            tbsModified = false;
        }
        return encodedTBSRep;
    }

    /** {@inheritDoc}
      */
    public ASN1OID getType() {
        return type;
    }

    /** Get the version number of response.
      * @return version number of response
      */
    public int getVersion() {
        return version;
    }

    /** {@inheritDoc}
      */
    public boolean isSigned() {
        // sigAlg is set by every constructor, so in practice this is true once a signature has
        // been set or decoded.
        return (sigAlg != null && signature != null);
    }

    /** {@inheritDoc}
      */
    public void removeExtension(String extName) {
        tbsModified = true;
        exts.remove(extName);
    }

    /** {@inheritDoc}
      */
    public void set(ASN1OID oid, byte[] value) throws ASN1Exception {
        // The value is a full DER BasicOCSPResponse, which replaces every field of this object.
        decode(new DERDecoder(value));
        // Forces the next getTBSResponse to re-encode from the decoded fields.
        tbsModified = true;
        modified = true;
    }

    /** Set the time for the response to be created.
      * @param pAt Time at which the response is generated.
      */
    public void setProducedAt(Date pAt) {
        tbsModified = true;
        // A copy is stored so later changes to the caller's Date do not change the signed data.
        producedAt = new Date(pAt.getTime());
    }

    /** Set the ResponderID which identifies the signer of the response.
      * @param rid Responder's ID.
      */
    public void setResponderID(ResponderID rid) {
        responder = rid;
        tbsModified = true;
    }

    /** Set the signature algorithm.
      * @param alg the algorithm of signing this response.
      */
	public void setSigAlg(AlgorithmID alg) {
        // The algorithm is outside responseData, so the cached TBS bytes stay valid.
        sigAlg = alg;
    }

    public void setSignature(byte[] sig) {
        if (signature == null) signature = new ASN1BitString();
        signature.setByteArray(sig);
        modified = true;
    }

    /** Set the version of this response.
      */
    public void setVersion(int version) {
        tbsModified = true;
        this.version = version;
    }

    /** Generate a signature of responseData and set it with signature algorithm(sigAlg) to this object.
      * @param key The private key for signing the responseData.
      * @param alg signature algorithm to be add to signatureAlgorithm.
      */
    public void sign(PrivateKey key, AlgorithmID alg) throws OCSPException {
        sign(key, alg, "Lordara");
    }

    /** Generate a signature of responseData and set it with signature algorithm(sigAlg) to this object.
      * @param key The private key for signing the responseData.
      * @param alg signature algorithm to be add to signatureAlgorithm.
      */
    public void sign(PrivateKey key, AlgorithmID alg, String provider) throws OCSPException {
        try {
            // A clone is stored so later changes to the caller's AlgorithmID do not change this
            // response.
            sigAlg = (AlgorithmID)alg.clone();
            // Forces a fresh encoding so the signature covers the current field values.
            tbsModified = true;
            if (signature == null) signature = new ASN1BitString();
            // The signature is made over the DER of responseData only, never over the whole
            // response.
            byte[] sig = (new com.lordara.core.crypto.INISignature()).doSign(key, getTBSResponse(), alg.getAlgName());
            signature.setByteArray(sig);
            modified = true;
        } catch (Exception e) {
            throw new OCSPException(e);
        }
    }

    /**
     * This is the number of SingleResponse entries, not the encoded length.
     */
    public int size() {
        return resps.size();
    }

    /** Verify the signature of responseData.
      * @param key The public key for verifying the signature.
      */
    public void verify(PublicKey key) throws OCSPException {
        verify(key, "Lordara");
    }

    /** Verify the signature of responseData.
      * @param key The public key for verifying the signature.
      */
    public void verify(PublicKey key, String provider) throws OCSPException {
        boolean ret;
        try {
            // The check uses the current responseData encoding and the algorithm name from sigAlg,
            // not any algorithm passed in elsewhere.
            ret = (new com.lordara.core.crypto.INISignature()).doVerify(key, getTBSResponse(), getSignature(), getSigAlgName());
        } catch (Exception e) {
            throw new OCSPException(e);
        }
        // A signature that does not match is reported as an exception, not a false return value.
        if (!ret) throw new OCSPException("Bad Signature");
    }
}
