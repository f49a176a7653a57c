/*
 * Models a PKCS#7 EncryptedData value: a version integer followed by an encrypted content info,
 * read and written as one ASN.1 sequence. Encrypting takes the plain content from the base class,
 * which may first DER-encode a set PKCS7Type, passes it to EncryptedContentInfo and sets the
 * status to encrypted. Decrypting stores the recovered bytes and sets the status to plain. Other
 * failures are rethrown as a PKCS7Exception carrying the original exception's text.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Cipher;

import javax.crypto.SecretKey;

public class EncryptedData extends PKCS7EncryptedType {
    /**
     * Written as it stands by encode; decode overwrites it with the value read from the input.
     */
    private int version = 0;

    public EncryptedData() {
        this.encryptedContentInfo = new EncryptedContentInfo();
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception {
        // The handle from decodeSequence is passed back to endOf after the fields, which are read
        // in the same order encode writes them.
        int seq = dec.decodeSequence();
        version = dec.decodeIntegerAsInt();
        encryptedContentInfo.decode(dec);
        dec.endOf(seq);
    }

    public void decrypt(Cipher c) throws PKCS7Exception {
        try {
            plainContent = encryptedContentInfo.decrypt(c);
            status = STAT_PLAIN_CONTENT;
        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PKCS7Exception(ex.toString());
        }
    }

    public void decrypt(SecretKey symkey) throws PKCS7Exception {
        try {
            plainContent = encryptedContentInfo.decrypt(symkey);
            status = STAT_PLAIN_CONTENT;
        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PKCS7Exception(ex.toString());
        }
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int seq = enc.encodeSequence(true);
        enc.encodeInteger(version);
        encryptedContentInfo.encode(enc);
        enc.endOf(seq);
    }

    public void encrypt(AlgorithmID alg, Cipher c) throws PKCS7Exception {
        encryptedContentInfo.setContentEncryptionAlgorithm(alg);
        try {
            // Unlike the SecretKey overload, this passes the whole plain content to the cipher,
            // including its outer tag and length octets.
            encryptedContentInfo.encrypt(c, getPlainContent());
            status = STAT_ENCRYPTED_CONTENT;
        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PKCS7Exception(ex.toString());
        }
    }

    public void encrypt(AlgorithmID alg, SecretKey symkey)
            throws PKCS7Exception {
        encryptedContentInfo.setContentEncryptionAlgorithm(alg);
        try {
            byte[] content = getPlainContent();
            // skip the outer tag and length octets
            int skip = 2;
            // content[1] is the first length octet. 0x80 (indefinite) or a short-form length keeps
            // skip at 2, while the long form adds the count in its low seven bits, so 0x82 gives
            // skip 4. Content shorter than two bytes fails here, and the catch below wraps the
            // failure in a PKCS7Exception.
            if (content[1] != (byte) 0x80 && (content[1] & 0x80) != 0)
                skip += (content[1] & 0x7f);

            encryptedContentInfo.encrypt(symkey, content, skip, content.length
                    - skip);
            status = STAT_ENCRYPTED_CONTENT;
        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PKCS7Exception(ex.toString());
        }
    }

    public AlgorithmID getContentEncryptionAlgorithm() {
        return encryptedContentInfo.getContentEncryptionAlgorithm();
    }

    public ASN1OID getType() {
        return PKCS7Factory.encryptedData;
    }
}
