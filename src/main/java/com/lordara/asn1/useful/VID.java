package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VID implements ASN1Type {
    /**
     * Used by computeVid only when hashAlg was set to null.
     */
    private static AlgorithmID defaultHashAlg = AlgorithmID.SHA1;

    private byte vid[];
    private AlgorithmID hashAlg = new AlgorithmID();

    /**
     * Creates an empty VID object.
     */

    public VID() {
    }

    /**
     * Creates an empty VID object.
     *
     * @param hashAlg Hash algorithm ID
     */

    public VID(AlgorithmID hashAlg) {
        this.hashAlg = hashAlg;
    }

    /**
     * Creates an empty VID object.
     *
     * @param hashAlg Hash algorithm ID
     */

    public VID(String hashAlg) {
        this.hashAlg = new AlgorithmID(hashAlg);
    }

    /**
     * Creates a VID object from ASN.1 encoded.
     *
     * @param encoded ASN.1 DER encoding of VID
     * @exception ASN1Exception VID does not conform to VID structure
     */

    public VID(byte encoded[])
        throws ASN1Exception
    {
        decode(new DERDecoder(encoded));
    }

    /**
     * The content is hashed twice: the digest of the DER encoding is itself digested, and that
     * result is the VID.
     */
    private void computeVid(HashContent vidObj)
        throws java.security.NoSuchAlgorithmException,
            java.security.DigestException,
            ASN1Exception
    {
        if (hashAlg == null)
            hashAlg = defaultHashAlg;
        // The JCA name comes from the AlgorithmID; an unknown name raises NoSuchAlgorithmException
        // and vid is left unchanged.
        MessageDigest md = MessageDigest.getInstance(hashAlg.getAlgName());
        vid = md.digest(md.digest(vidObj.getEncoded()));
    }

    /**
     * Decodes VID structure from DER.
     *
     * @param decoder ASN DER encoded source
     * @see ASN1Decoder
     * @exception ASN1Exception Does not conform to VID structure
     */
    public void decode(ASN1Decoder decoder)
        throws ASN1Exception
    {
        int nestedSequence = decoder.decodeSequence();
        // Decoding goes into the existing hashAlg, so a VID built with a null algorithm cannot
        // decode.
        hashAlg.decode(decoder);
        int vidEncoded = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
        vid = decoder.decodeOctetString();
        decoder.endOf(vidEncoded);
        decoder.endOf(nestedSequence);
    }

    /**
     * Encodes VID as a DER object.
     *
     * @param encoder Target for encoded VID
     * @exception ASN1Exception Does not conform to VID structure
     */
    public void encode(ASN1Encoder encoder)
        throws ASN1Exception
    {
        int nestedSequence = encoder.encodeSequence();
        hashAlg.encode(encoder);
        int vidEncode = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
        // encode needs a computed or decoded vid; it is never filled in by the constructors that
        // take no encoding.
        encoder.encodeOctetString(vid, 0, vid.length);
        encoder.endOf(vidEncode);
        encoder.endOf(nestedSequence);
    }

    /**
     * Retrieves ASN.1 DER encoding of VID object.
     *
     * @return VID object DER encoding
     * @exception ASN1Exception Does not conform to VID structure
     */
    public byte[] getEncoded()
        throws ASN1Exception
    {
        DEREncoder encoder = new DEREncoder();
        encode(encoder);
        return encoder.toByteArray();
    }

    /**
     * Retrieves hash algorithm ID used in VID
     *
     * @return Hash algorithm ID
     */
    public AlgorithmID getHashAlg() {
        return hashAlg;
    }

    /**
     * Retrieves VID.
     *
     * @return VID.
     */
    public byte[] getVID() {
        // A copy is returned so callers cannot alter the stored hash.
        return vid != null ? vid.clone() : null;
    }

    /**
     * Computes VID from HashContent information.
     *
     * @param hashAlg Hash algorithm ID
     * @param vidContent Content that will be hashed to compute VID
     * @exception NoSuchAlgorithmException Unrecognized hash algorithm
     * @exception DigestException VID content could not be hashed
     * @exception ASN1Exception Invalid HashContent object.
     */
    public void set(AlgorithmID hashAlg, HashContent vidContent)
        throws java.security.NoSuchAlgorithmException,
            java.security.DigestException,
            ASN1Exception
    {
        this.hashAlg = hashAlg;
        computeVid(vidContent);
    }

    /**
     * Computes VID from HashContent information.
     *
     * @param hashAlg Hash algorithm ID.
     * @param vidContent Content that will be hashed to compute VID.
     * @exception NoSuchAlgorithmException Unrecognized hash algorithm.
     * @exception DigestException VID content could not be hashed.
     * @exception ASN1Exception Invalid HashContent object.
     */
    public void set(String hashAlg, HashContent vidContent)
        throws java.security.NoSuchAlgorithmException,
            java.security.DigestException,
            ASN1Exception
    {
        this.hashAlg = new AlgorithmID(hashAlg);
        set(this.hashAlg, vidContent);
    }

    /**
     * Sets the hash algorithm ID.
     *
     * @param hashAlg Hash algorithm ID.
     */
    public void setHashAlg(AlgorithmID hashAlg) {
        this.hashAlg = hashAlg;
    }

    /**
     * Sets the hash algorithm.
     *
     * @param hashAlg Hash algorithm.
     */
    public void setHashAlg(String hashAlg) {
        this.hashAlg = new AlgorithmID(hashAlg);
    }

    /**
     * Computes VID.
     *
     * @param vidContent Content that will be hashed to compute VID.
     * @exception NoSuchAlgorithmException Unrecognized hash algorithm.
     * @exception DigestException VID content could not be hashed.
     * @exception ASN1Exception Invalid HashContent object.
     */
    public void setVID(HashContent vidContent)
        throws java.security.NoSuchAlgorithmException,
            java.security.DigestException,
            ASN1Exception
    {
        computeVid(vidContent);
    }
}
