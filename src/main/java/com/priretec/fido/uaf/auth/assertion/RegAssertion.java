package com.priretec.fido.uaf.auth.assertion;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.util.FIDODebug;
import com.priretec.fido.uaf.util.TLVHelper;
import com.dalleria.touchen.onepass.sdk.tokenmanager.MessageDecoder;

import java.util.Arrays;

public class RegAssertion {

    private byte[] AAID;
    private Short authenticatorVersion;
    private Byte authenticationMode;
    private Short signatureAlgAndEncoding;
    private Short publicKeyAlgAndEncoding;
    private byte[] finalChallenge;
    private byte[] keyId;
    private Integer signCounter;
    private byte[] publicKey;
    private boolean attestationBasicFull;
    private byte[] signature;

    /**
     * This is the certificate list for attestations.
     */
    private byte[][] certificates;

    private byte[] kRD;

    private Integer regCounter;

    private byte[] bioId;

    /**
     * Get total length of this element for the encoder.
     *
     * @return The total length of this element byte array (tlv format including Tag and L
     * field).
     * @throws AuthException when a mandatory field is not set or invalid.
     */
    public short getTotalLength() throws AuthException {
        return (short)(computeBodyLength() + 4);
    }

    /**
     * Set AAID as byte array.
     *
     * @param AAID_Ba + The AAID in a byte array.
     */
    public void setAAID(byte[] AAID_Ba) {
        this.AAID = AAID_Ba;
    }

    /**
     * Set attestation to basic full. When false, the attestation carries only the signature.
     *
     * @param attestation_b + The attestation status.
     */
    public void setAttestationBasicFull(boolean attestation_b) {
        this.attestationBasicFull = attestation_b;
    }

    /**
     * Set authentication mode.
     *
     * @param authMode_b + The authentication mode to set (Byte).
     */
    public void setAuthenticationMode(Byte authMode_b) {
        this.authenticationMode = authMode_b;
    }

    /**
     * Set the authenticator version as short.
     *
     * @param authenticatorVersion_s + The authenticator version as number.
     */
    public void setAuthenticatorVersion(Short authenticatorVersion_s) {
        this.authenticatorVersion = authenticatorVersion_s;
    }


    /* Compute length for the attestation field. */
    private short computeAttestationLength() throws AuthException {
        int attestLength_i;

        if (this.signature == null) {
            throw new AuthException(MessageDecoder.decode(""));
        }
        if (this.certificates == null) {
            throw new AuthException(StatusCode.decode(""));
        }

        /* length of the signature TLV */
        attestLength_i = this.signature.length + 4;

        for (int j = 0; j < this.certificates.length; j++) {
            /* The length of the TLV header */
            attestLength_i += 4;

            if (this.certificates[j] == null) {
                throw new AuthException(MessageDecoder.decode(""));
            } else {
                /* compute the length of the certificate data. */
                attestLength_i += this.certificates[j].length;
            }
        }

        return (short) attestLength_i;
    }

    /* This gets the length of the signature TLV element with header for an
     * attestation without certificates. */
    private short getSignatureTlvLength() throws AuthException {
        if (this.signature == null) {
            throw new AuthException(MessageDecoder.decode(""));
        }

        /* Compute the TLV length of the signature. */
        return (short)(this.signature.length + 4);
    }

    /* Get the length of all fields in the regassertioncodefields structure. Does
     * not include the outer header! */
    private short getFieldsLength() throws AuthException {

        /* Checks all the intermediate values to see if required
         * field is populated already. */
        checkRequiredFields();

        return (short)((4 + 9) +                          /* AAID (9 bytes) + TLV HEADER. */
                (4 + 2 + 1 + 2 + 2) +                    /* version, 1B authentication mode, sig. + pub. key alg. + TLV header */
                (4 + this.finalChallenge.length) +        /* finalchallenge as TLV */
                (4 + this.keyId.length) +                /* keyid is a TLV as well. */
                (4 + 4 + 4) +                            /* sign-/regcounter + TLV header */
                (4 + this.publicKey.length));            /* Public key is put in a tag-length-value part. */

    }

    /* This function computes the length of the REGASSERTION BODY. This includes
     * the headers of the fields and attestation elements, not the body's own header. */
    private short computeBodyLength() throws AuthException {
        short bodyLength_s;
        short fieldLength_s;
        short attestLength_s;

        fieldLength_s = (short)(getFieldsLength() + 4);


        if (this.attestationBasicFull) {
            attestLength_s = computeAttestationLength();
        } else {
            attestLength_s = getSignatureTlvLength();
        }

        /* Add length of tag header and length field.  */
        attestLength_s += 4;

        /* Add length of header and fields.  */
        bodyLength_s = fieldLength_s;
        bodyLength_s += attestLength_s;

        return bodyLength_s;
    }

    private void checkRequiredFields() throws AuthException {
        if (this.AAID == null || this.AAID.length != 9) {
            throw new AuthException(StatusCode.decode(""));
        }

        if (this.authenticatorVersion == null) {
            throw new AuthException(MessageDecoder.decode(""));
        }

        if (this.authenticationMode == null) {
            throw new AuthException(StatusCode.decode(""));
        }

        if (this.signatureAlgAndEncoding == null) {
            throw new AuthException(MessageDecoder.decode(""));
        }

        if (this.publicKeyAlgAndEncoding == null) {
            throw new AuthException(StatusCode.decode(""));
        }

        if (this.finalChallenge == null) {
            throw new AuthException(MessageDecoder.decode(""));
        }

        if (this.keyId == null) {
            throw new AuthException(StatusCode.decode(""));
        }

        if (this.signCounter == null) {
            throw new AuthException(MessageDecoder.decode(""));
        }

        if (this.regCounter == null) {
            throw new AuthException(StatusCode.decode(""));
        }

        if (this.publicKey == null) {
            throw new AuthException(MessageDecoder.decode(""));
        }
    }

    /**
     * encode
     *
     * @return The complete TLV message with tag and length.
     * @throws AuthException when a mandatory field is missing or the encoded size does not match.
     */
    public byte[] encode() throws AuthException {
        byte[] buffer_ba, field_ba, attestation_ba;
        int messageSize_i;
        short bodyLength_s;
        int index_i;

        bodyLength_s = computeBodyLength();

        messageSize_i = bodyLength_s + 4;

        buffer_ba = new byte[messageSize_i];

        /* put the body TLV  header in it. */
        index_i = 0;
        TLVHelper.putTag((short) 0x3e01, buffer_ba, index_i);
        index_i += 2; /* over tag */
        TLVHelper.putLength(bodyLength_s, buffer_ba, index_i); /* put length. */
        index_i += 2; /* over length */

        /* put the fields.  */
        field_ba = encodeFields();
        TLVHelper.putBytes(field_ba, buffer_ba, index_i);
        index_i += field_ba.length;

        /* put attestation in that one. */
        if (this.attestationBasicFull) {
            attestation_ba = encodeFullAttestation();
        } else {
            attestation_ba = encodeBasicAttestation();
        }

        TLVHelper.putBytes(attestation_ba, buffer_ba, index_i);

        index_i += attestation_ba.length;
        if (index_i != messageSize_i) {
            throw new AuthException(StatusCode.decode(""));
        }

        return buffer_ba;
    }

    public byte[] encodeFullAttestation() throws AuthException {
        byte[] attestation_ba;

        short attestLength_s;
        int totalsize_i;
        int index_i;

        attestLength_s = computeAttestationLength();

        totalsize_i = attestLength_s + 4; /* Add the TLV header */

        attestation_ba = new byte[totalsize_i];

        index_i = 0;

        /* put tag in the buffer. */
        TLVHelper.putTag((short) 0x3e07, attestation_ba, index_i);
        index_i += 2; /* over tag */
        TLVHelper.putLength(attestLength_s, attestation_ba, index_i); /* put length. */
        index_i += 2; /* over length */

        {
            /* put signature in there. */
            TLVHelper.putTag((short)0x2e06, attestation_ba, index_i); /* put tag. */
            index_i += 2;
            TLVHelper.putLength((short)this.signature.length, attestation_ba, index_i); /* put length. */
            index_i += 2;
            TLVHelper.putBytes(this.signature, attestation_ba, index_i);
            index_i += this.signature.length;

            /* now put all the tag-length-value elements in a row. */
            for (int j = 0; j < this.certificates.length; j++) {
                TLVHelper.putTag((short) 0x2e05, attestation_ba, index_i); /* put tag. */
                index_i += 2;
                TLVHelper.putLength((short) this.certificates[j].length, attestation_ba, index_i); /* put length. */
                index_i += 2;
                TLVHelper.putBytes(this.certificates[j], attestation_ba, index_i);
                index_i += this.certificates[j].length;
            }
        }

        return attestation_ba;
    }

    public byte[] encodeBasicAttestation() throws AuthException {
        byte[] attestation_ba;

        short sigLength_s;
        int totalsize_i;
        int index_i;

        sigLength_s = getSignatureTlvLength();

        totalsize_i = sigLength_s + 4; /* Add the TLV header */

        attestation_ba = new byte[totalsize_i];

        index_i = 0;

        /* put tag in the buffer. */
        TLVHelper.putTag((short) 0x3e08, attestation_ba, index_i);
        index_i += 2; /* over tag */
        TLVHelper.putLength(sigLength_s, attestation_ba, index_i); /* put length. */
        index_i += 2; /* over length */

        {
            /* put signature in there. */
            TLVHelper.putTag((short)0x2e06, attestation_ba, index_i); /* put tag. */
            index_i += 2;
            TLVHelper.putLength((short)this.signature.length, attestation_ba, index_i); /* put length. */
            index_i += 2;
            TLVHelper.putBytes(this.signature, attestation_ba, index_i);
        }

        return attestation_ba;
    }


    /**
     * This method encodes all the fields of a regassertioncodefields structure to a binary TLV
     * streams
     *
     * @return a byte array with the data of the object.
     * @throws AuthException when a mandatory field is not set or invalid.
     */
    public byte[] encodeFields() throws AuthException {
        short fieldLength_s;
        int total_i;
        int index_i;
        byte[] buffer_ba;

        fieldLength_s = getFieldsLength();

        total_i = fieldLength_s + 4; /* 4 == size of header. */

        buffer_ba = new byte[total_i];

        index_i = 0;

        /* put tag in the buffer. */
        TLVHelper.putTag((short) 0x3e03, buffer_ba, index_i);
        index_i += 2; /* over tag */
        TLVHelper.putLength(fieldLength_s, buffer_ba, index_i); /* put length. */
        index_i += 2; /* over length */

        /* Put AAID in a tag-length-value pair into the buffer. */
        TLVHelper.putTag((short) 0x2e0b, buffer_ba, index_i); /* put tag. */
        index_i += 2;
        TLVHelper.putLength((short)this.AAID.length, buffer_ba, index_i); /* put length. */
        index_i += 2;
        TLVHelper.putBytes(this.AAID, buffer_ba, index_i);
        index_i += this.AAID.length;

        /* Authenticator version, authentication mode and both algorithm encodings in one TLV. */
        TLVHelper.putTag((short) 0x2e0e, buffer_ba, index_i); /* put tag. */
        index_i += 2;
        TLVHelper.putLength((short)7, buffer_ba, index_i); /* put length. */
        index_i += 2;
        TLVHelper.putShort(this.authenticatorVersion.shortValue(), buffer_ba, index_i);
        index_i += 2;
        buffer_ba[index_i] = this.authenticationMode;
        index_i += 1;
        TLVHelper.putShort(this.signatureAlgAndEncoding.shortValue(), buffer_ba, index_i);
        index_i += 2;
        TLVHelper.putShort(this.publicKeyAlgAndEncoding.shortValue(), buffer_ba, index_i);
        index_i += 2;

        /* Put the final challenge as a tag-length pair in the buffer. */
        TLVHelper.putTag((short) 0x2e0a, buffer_ba, index_i); /* put tag. */
        index_i += 2;
        TLVHelper.putLength((short)this.finalChallenge.length, buffer_ba, index_i); /* put length. */
        index_i += 2;
        TLVHelper.putBytes(this.finalChallenge, buffer_ba, index_i);
        index_i += this.finalChallenge.length;

        /* Put the keyid as a tag-length pair in the buffer. */
        TLVHelper.putTag((short) 0x2e09, buffer_ba, index_i); /* put tag. */
        index_i += 2;
        TLVHelper.putLength((short)this.keyId.length, buffer_ba, index_i); /* put length. */
        index_i += 2;
        TLVHelper.putBytes(this.keyId, buffer_ba, index_i);
        index_i += this.keyId.length;

        /* Put both counters as TLV integer pairs. */
        TLVHelper.putTag((short) 0x2e0d, buffer_ba, index_i); /* put tag. */
        index_i += 2;
        TLVHelper.putLength((short)8, buffer_ba, index_i); /* put length. */
        index_i += 2;
        TLVHelper.putInt(this.signCounter.intValue(), buffer_ba, index_i);
        index_i += 4;
        TLVHelper.putInt(this.regCounter.intValue(), buffer_ba, index_i);
        index_i += 4;

        /* Put public key as a tag-length-value pair in the buffer. */
        TLVHelper.putTag((short) 0x2e0c, buffer_ba, index_i); /* put tag. */
        index_i += 2;
        TLVHelper.putLength((short)this.publicKey.length, buffer_ba, index_i); /* put length. */
        index_i += 2;
        TLVHelper.putBytes(this.publicKey, buffer_ba, index_i);
        index_i += this.publicKey.length;

        return buffer_ba;
    }


    /**
     * Compares the content of this assertion with another one.
     */
    public boolean isSameAs(RegAssertion A_obj) {
        boolean result_b = false;

        if (A_obj == null) {
            result_b = false;
        } else if (FIDODebug.isEqualBytes(this.AAID, A_obj.getAAID()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualShort(this.authenticatorVersion, A_obj.getAuthenticatorVersion()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualBoxed(this.authenticationMode, A_obj.getAuthenticationMode()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualShort(this.signatureAlgAndEncoding, A_obj.getSignatureAlgAndEncoding()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualShort(this.publicKeyAlgAndEncoding, A_obj.getPublicKeyAlgAndEncoding()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualBytes(this.finalChallenge, A_obj.getFinalChallenge()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualBytes(this.keyId, A_obj.getKeyId()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualInteger(this.signCounter, A_obj.getSignCounter()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualInteger(this.regCounter, A_obj.getRegCounter()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualBytes(this.publicKey, A_obj.getPublicKey()) == false) {
            result_b = false;
        } else if (this.isAttestationBasicFull() != A_obj.isAttestationBasicFull()) {
            result_b = false;
        } else if (FIDODebug.isEqualBytes(this.signature, A_obj.getSignature()) == false) {
            result_b = false;
        } else if (FIDODebug.isEqualByteArrays(this.certificates, A_obj.getCertificates()) == false) {
            result_b = false;
        } else {
            result_b = true;
        }

        return result_b;
    }

    /*
     * Get all the regassertionfields.
     */
    public byte[] getAAID() {
        return this.AAID;
    }

    public short getAttestationTag() {
        if (isAttestationBasicFull()) {
            return 0x3e07;
        } else {
            return 0x3e08;
        }
    }

    public Byte getAuthenticationMode() {
        return this.authenticationMode;
    }

    public Short getAuthenticatorVersion() {
        return this.authenticatorVersion;
    }

    public byte[][] getCertificates() {
        return this.certificates;
    }

    public byte[] getFinalChallenge() {
        return this.finalChallenge;
    }

    public byte[] getKeyId() {
        return this.keyId;
    }

    public byte[] getKRD() {
        return this.kRD;
    }

    public byte[] getPublicKey() {
        return this.publicKey;
    }

    public Short getPublicKeyAlgAndEncoding() {
        return this.publicKeyAlgAndEncoding;
    }

    public Integer getRegCounter() {
        return this.regCounter;
    }

    public byte[] getSignature() {
        return this.signature;
    }

    public Short getSignatureAlgAndEncoding() {
        return this.signatureAlgAndEncoding;
    }

    public Integer getSignCounter() {
        return this.signCounter;
    }

    public byte[] getBioId() { return this.bioId; }

    public void setSignedData(byte[] kRD_ba) { this.kRD = kRD_ba; }

    public boolean isAttestationBasicFull() {
        return this.attestationBasicFull;
    }

    /**
     * Set certificates for the attestation.
     *
     * @param b_bb + The certificates to set (array of array of bytes).
     */
    public void setCertificates(byte[][] b_bb) {
        this.certificates = b_bb;
    }

    /**
     * Set the final challenge
     *
     * @param B_ba + The final challenge.
     */
    public void setFinalChallenge(byte[] B_ba) {
        this.finalChallenge = B_ba;
    }

    /**
     * Set the key id
     *
     * @param kI_ba + The key id to set.
     */
    public void setKeyId(byte[] kI_ba) {
        this.keyId = kI_ba;
    }

    void setKRD(byte[] kRD_ba) {
        this.kRD = kRD_ba;
    }

    /**
     * Set the public key to this regassertion.
     *
     * @param pK_ba + The public key to set.
     */
    public void setPublicKey(byte[] pK_ba) {
        this.publicKey = pK_ba;
    }

    /**
     * Set the public key algorithm and encoding.
     *
     * @param pKA_s + The public key algorithm and encoding to set.
     */
    public void setPublicKeyAlgAndEncoding(Short pKA_s) {
        this.publicKeyAlgAndEncoding = pKA_s;
    }

    /**
     * Set the reg counter
     *
     * @param rC_i + The reg counter to set.
     */
    public void setRegCounter(Integer rC_i) {
        this.regCounter = rC_i;
    }

    /**
     * Set the signature
     *
     * @param sig_ba + The signature to set.
     */
    public void setSignature(byte[] sig_ba) {
        this.signature = sig_ba;
    }

    /**
     * Set the signature algorithm and encoding.
     *
     * @param sA_s + The signature algorithm and encoding to set as a short value.
     */
    public void setSignatureAlgAndEncoding(Short sA_s) {
        this.signatureAlgAndEncoding = sA_s;
    }

    /**
     * Set the sign counter
     *
     * @param sC_i + The sign counter to set.
     */
    public void setSignCounter(Integer sC_i) {
        this.signCounter = sC_i;
    }

    public void setBioId(byte[] bioId) { this.bioId = bioId; }

    @Override
    public String toString() {
        return StatusCode.decode("") + Arrays.toString(this.AAID) +
                MessageDecoder.decode("") + this.authenticatorVersion +
                StatusCode.decode("") + this.authenticationMode +
                MessageDecoder.decode("") + this.signatureAlgAndEncoding +
                StatusCode.decode("") + this.publicKeyAlgAndEncoding +
                MessageDecoder.decode("") + Arrays.toString(this.finalChallenge) +
                StatusCode.decode("") + Arrays.toString(this.keyId) +
                MessageDecoder.decode("") + this.signCounter +
                StatusCode.decode("") + this.regCounter +
                MessageDecoder.decode("") + Arrays.toString(this.publicKey) +
                StatusCode.decode("") + this.attestationBasicFull +
                MessageDecoder.decode("") + Arrays.toString(this.signature) +
                StatusCode.decode("") + Arrays.toString(this.certificates) +
                MessageDecoder.decode("") + Arrays.toString(this.kRD) +
                StatusCode.decode("");

    }
}
