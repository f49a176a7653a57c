package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.cryptox.util.Hex;
import com.lordara.x509.X509CertImpl;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

/** <pre>
 * CertID ::= SEQUENCE {
 *	hashAlgorithm	AlgorithmIdentifier,
 *      issuerNameHash	OCTET STRING,   -- Hash of Issuer's DN
 *      issuerKeyHash	OCTET STRING,   -- Hash of Issuers public key
 *	serialNumber	INTEGER
 * }
 * </pre>
 */
public class CertID extends ASN1Object {

    /**
     * All fields stay null until set or decode runs; encode, equals and toString need them set.
     */
    protected AlgorithmID	hashAlg;
    protected byte[]		idh;
    protected byte[]		ikh;
    protected BigInteger	serial;

    public CertID() {
        hashAlg = null;
        idh = null;
        ikh = null;
        serial = null;
    }

    /**
     * The issuer name and key are given separately; only the target's serial number is used.
     */
    public CertID(AlgorithmID alg, Name issuerDN, PublicKey issuerKey, X509Certificate target) throws OCSPException {
        this();
        try {
            set(alg, issuerDN, issuerKey, target.getSerialNumber());
        } catch (Exception e) {
            throw new OCSPException(e);
        }
    }

    /**
     * The issuer's subject DN and public key are hashed, because they identify the issuer of the
     * target certificate.
     */
    public CertID(AlgorithmID alg, X509Certificate issuer, X509Certificate target) throws OCSPException {
        try {
            X509CertImpl x509cert = null;
            if(issuer instanceof X509CertImpl)
            {
                x509cert = (X509CertImpl) issuer;
            }
            else
            {
                // A certificate from another provider is parsed again from its encoding so its
                // subject comes back as a Name.
                byte[] encodedcert = issuer.getEncoded();
                x509cert = new X509CertImpl(encodedcert);
            }

            set(alg, (Name)x509cert.getSubjectDN(), x509cert.getPublicKey(), target.getSerialNumber());
        } catch (Exception e) {
            throw new OCSPException(e);
        }
    }

    /**
     * Uses SHA-1 as the hash algorithm.
     */
    public CertID(Name issuerDN, PublicKey issuerKey, X509Certificate target) throws OCSPException {
        this();
        try {
            set(AlgorithmID.SHA1, issuerDN, issuerKey, target.getSerialNumber());
        } catch (Exception e) {
            throw new OCSPException(e);
        }
    }

    /**
     * Uses SHA-1 as the hash algorithm.
     */
    public CertID(X509Certificate issuer, X509Certificate target) throws OCSPException {
        this(AlgorithmID.SHA1, issuer, target);
    }

    /**
     * Both arrays must be non-null; arrays of different lengths give false without comparing
     * bytes.
     */
    protected static boolean byteCompare(byte[] a, byte[] b) {
        boolean ret;

        if ((ret = a.length == b.length) == true) {
            for(int i=0; i < a.length; i++) {
                ret = (a[i] == b[i]);
                if (!ret) break;
            }
        }
        return ret;
    }


    /** Decode the CertID part of OCSP response.
     * @param decoder the ASN1 DER decoder.
     * @see ASN1Decoder
     */
    public void decode(ASN1Decoder decoder) throws ASN1Exception {
        int r = decoder.decodeSequence();
        // An existing AlgorithmID is reused and overwritten.
        if (hashAlg == null) hashAlg = new AlgorithmID();
        hashAlg.decode(decoder);
        idh = decoder.decodeOctetString();
        ikh = decoder.decodeOctetString();
        this.serial = decoder.decodeInteger();
        decoder.endOf(r);
    }

    /** Encode the CertID part of the OCSP respones.
     * @param encoder the ASN1 DER Encoder.
     * @see ASN1Encoder
     */
    public void encode(ASN1Encoder encoder) throws ASN1Exception {
        int r = encoder.encodeSequence();
        hashAlg.encode(encoder);
        encoder.encodeOctetString(idh);
        encoder.encodeOctetString(ikh);
        encoder.encodeInteger(serial);
        encoder.endOf(r);
    }

    /** Determine whether if two CertID refer the same CertID.
      * @param obj the object to be compared with this CertID
     */
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof CertID) {
            CertID other = (CertID)obj;
            // Matches on the hash algorithm OID, both hashes and the serial. The same certificate
            // hashed with a different algorithm does not match.
            ret =   getHashAlg().equals(other.getHashAlg()) &&
                    byteCompare(idh, other.idh) && 
                    byteCompare(ikh, other.ikh) &&
                    serial.equals(((CertID)obj).serial);
        }
        return ret;
    }

    /** Get the hash algorithm identifier as string.
     * @return The hash algorithm identifier string.
     */
    public String getHashAlg() {
        return hashAlg.getAlg();
    }

    /** Get the hash algorithm name.
     * @return The hash algorithm name.
     */
    public String getHashAlgName() {
        return hashAlg.getAlgName();
    }

    /** Get the hash of issuer's DN.
     * @return The hash of issuer's DN.
     */
    public byte[] getIssuerDNhash() {
        // A copy is returned so callers cannot change the stored hash.
        return (idh != null ? idh.clone() : null);
    }


    /** Get the hash of issuer's Public Key.
     * @return The hash of issuer's Public Key.
     */
    public byte[] getIssuerKeyhash() {
        return (ikh != null ? ikh.clone() : null);
    }

    /** Get the serial number of the certificate for which status 
     * is requested. 
     * @return BigInteger that specifies the serialnumber of subject cert.
     */
    public BigInteger getSerialNumber() {
        return serial;
    }


    /** Determine whether this CertID and <code>id</code> refer the same certificate.
     * @param id Certificate reference identifier to be compared with this CertID.
     */
    public boolean isMatched(CertID id) throws OCSPException {
        return equals(id);
    }


    /** Set parameters for this CertID.
     * @param alg	The hash algorithm to use in set of bytes for hashedIssuerName and hashedIssuerKey.
     * @param issuerDN	Name of issuer of the certificate for which status is requested.
     * @param issuerKey	Public key from issuer part of the certificate for which status is requested.
     * @param serial	Serial number of the certificate for which status is requested.
     */
    public void set(AlgorithmID alg, Name issuerDN, PublicKey issuerKey, BigInteger serial) throws OCSPException {
        try {
					hashAlg = (AlgorithmID)alg.clone();
					// The issuer name hash is taken over the DER encoding of the name.
					idh = (new com.lordara.core.crypto.INIMessageDigest()).doDigest(issuerDN.getEncoded(), alg.getAlgName());
					PublicKeyInfo pki = new PublicKeyInfo(issuerKey);
					// Only the public key bits from SubjectPublicKeyInfo are hashed, not the
					// algorithm identifier around them.
					byte[] spk=pki.getPublicKeyAsByteArray();
        
					ikh = (new com.lordara.core.crypto.INIMessageDigest()).doDigest(spk, alg.getAlgName());
					// The serial number is stored as given and is not hashed.
					this.serial = serial;
        } catch (Exception e) {
            throw new OCSPException(e);
        }
    }

    public String toString () {
        StringBuffer strBuf = new StringBuffer(80);
        strBuf.append("[CertID/Hash : ").append(hashAlg.getAlgName()).append(", ");
        strBuf.append("Issuer DN Hash : ").append(Hex.dumpHex(idh)).append(", ");
        strBuf.append("Issuer Key Hash : ").append(Hex.dumpHex(ikh)).append(", ");
        // The serial is printed in hexadecimal; for example, 255 is printed as 0xff.
        strBuf.append("Serial : 0x").append(serial.toString(16)).append("]");
        return new String(strBuf);
    }
}
