/*
 * Holds the content of an encrypted PKCS#7 type in one of several forms and converts between them
 * on demand, with status recording the current form. getPlainContent DER-encodes a set PKCS7Type
 * into bytes. getContent decodes plain BER bytes back into a PKCS7Type, choosing the class through
 * PKCS7Factory from the content type in encryptedContentInfo. The setters replace the content and
 * switch the status, while subclasses perform the encryption.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;


public abstract class PKCS7EncryptedType implements PKCS7Type {
    public static final int STAT_NONE = 0;

    public static final int STAT_PKCS7_TYPE = 1;

    public static final int STAT_PLAIN_CONTENT = 2;

    public static final int STAT_ENCRYPTED_CONTENT = 3;

    protected EncryptedContentInfo encryptedContentInfo;

    /**
     * Selects which field holds the current content: p7content for STAT_PKCS7_TYPE, plainContent
     * for STAT_PLAIN_CONTENT and encryptedContentInfo for STAT_ENCRYPTED_CONTENT.
     */
    protected int status = STAT_NONE;

    protected PKCS7Type p7content;

    protected byte[] plainContent; // ber

    public PKCS7Type getContent() throws PKCS7Exception {
        if (status == STAT_PKCS7_TYPE)
            return p7content;

        if (status == STAT_NONE)
            throw new PKCS7Exception();

        // From STAT_ENCRYPTED_CONTENT this throws, because getPlainContent accepts only the plain
        // or PKCS7 states.
        byte[] ber = getPlainContent();

        ASN1OID type = getContentType();

        BERDecoder dec = new BERDecoder(ber);

        p7content = PKCS7Factory.getInstance(type);

        try {
            p7content.decode(dec);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
        status = STAT_PKCS7_TYPE;
        return p7content;
    }

    public ASN1OID getContentType() {
        return encryptedContentInfo.getContentType();
    }

    public byte[] getEncryptedContent() throws PKCS7Exception {
        if (status != STAT_ENCRYPTED_CONTENT)
            throw new PKCS7Exception("not enveloped for plain content");
        return encryptedContentInfo.getEncryptedContent();
    }

    public byte[] getPlainContent() throws PKCS7Exception {
        if (status == STAT_PLAIN_CONTENT)
            return plainContent;

        if (status != STAT_PKCS7_TYPE)
            throw new PKCS7Exception("not opened for encrypted content");

        DEREncoder enc = new DEREncoder();

        try {
            p7content.encode(enc);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
        // The status changes before toByteArray runs, so a failure there leaves the status plain
        // while plainContent keeps its earlier value.
        status = STAT_PLAIN_CONTENT;

        try {
            plainContent = enc.toByteArray();
            return plainContent;
        } catch (Exception ex) {
            throw new PKCS7Exception("encoding error");
        }
    }

    public void setContent(PKCS7Type p7content) {
        encryptedContentInfo.setContentType(p7content.getType());
        this.p7content = p7content;
        status = STAT_PKCS7_TYPE;
    }

    public void setEncryptedContent(byte[] content) {
        // Drops both p7content and plainContent before the status becomes encrypted.
        setPlainContent(null);
        encryptedContentInfo.setEncryptedContent(content);
        status = STAT_ENCRYPTED_CONTENT;
    }

    public void setPlainContent(byte[] ber) {
        p7content = null;
        plainContent = ber;
        status = STAT_PLAIN_CONTENT;
    }
}
