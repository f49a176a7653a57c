/*
 * Represents a generic secret key object as a byte value plus a length attribute, on top of the
 * common key attributes. It is built empty, read from a token by handle, or copied from a JCA
 * secret key's encoded bytes. getCkAttributes emits only the present attributes, and
 * getAsSecretKey wraps the stored bytes back into a JCA key.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

import javax.crypto.spec.SecretKeySpec;

/**
 * CKO_SECRET_KEY object of key type CKK_GENERIC_SECRET.
 */
public class GenericSecretKey extends SecretKey {
    protected ByteArrayAttribute value;
    /**
     * Holds CKA_VALUE_LEN separately from the value bytes; nothing here keeps the two consistent.
     */
    protected LongAttribute len;

    public GenericSecretKey() {
        super();

        setKeyType(CKK_GENERIC_SECRET);
        value = new ByteArrayAttribute(CKA_VALUE);
        len = new LongAttribute(CKA_VALUE_LEN);
    }

    protected GenericSecretKey(PKCS11 module, long sessionHandle,
                               long objectHandle) throws PKCS11Exception {
        super(module, sessionHandle, objectHandle);
        // Replaces the key type that the parent constructor read from the token with
        // CKK_GENERIC_SECRET.
        setKeyType(CKK_GENERIC_SECRET);
        value = new ByteArrayAttribute(CKA_VALUE);
        len = new LongAttribute(CKA_VALUE_LEN);
        getAttributeValue(module, sessionHandle, objectHandle, value);
        getAttributeValue(module, sessionHandle, objectHandle, len);
    }

    public GenericSecretKey(javax.crypto.SecretKey key) throws InvalidKeyException {
        this();
        // Only the encoded bytes are taken from the JCA key; its algorithm name is not kept.
        value.setBytes(key.getEncoded());
        // The length is marked not present, so a template built from this object carries the value
        // bytes without CKA_VALUE_LEN.
        len.setPresent(false);
    }

    //////////////////////////////////////////////////
    // create an instance of GenericSecretKey
    //////////////////////////////////////////////////
    public static PKCS11Object getInstance(PKCS11 module, long sessionHandle, long objectHandle) throws PKCS11Exception {
        return new GenericSecretKey(module, sessionHandle, objectHandle);
    }

    /**
     * gets this GenericSecretKey as SecretKey
     */
    public javax.crypto.SecretKey getAsSecretKey() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // Only the value is required; the length attribute is not checked or used in the
        // conversion.
        if (!value.isPresent()) {
            throw new InvalidKeyException("Can't convert to javax.crypto.SecretKey");
        }

        byte[] key = value.getBytes();
        // The result always uses the algorithm name "GENERIC", whatever algorithm the source key
        // had.
        return new SecretKeySpec(key, "GENERIC");
    }

    /**
     * gets the CK_ATTRIBUTEs of this object
     */
    public Vector getCkAttributes() {
        Vector attributes;
        // The value and then the length are appended to the parent's list, each only when present.
        attributes = super.getCkAttributes();
        if (value.isPresent()) {
            attributes.addElement(value.getCkAttribute());
        }
        if (len.isPresent()) {
            attributes.addElement(len.getCkAttribute());
        }
        return attributes;
    }

    /**
     * gets the len of the GenericSecretKey value
     */
    public LongAttribute getLen() {
        return len;
    }

    /**
     * gets the value of the GenericSecretKey value
     */
    public ByteArrayAttribute getValue() {
        return value;
    }

    /**
     * sets the len of the GenericSecretKey value
     */
    public void setLen(long value) {
        len.setLongValue(value);
    }

    /**
     * sets the value of the GenericSecretKey value
     */
    public void setValue(byte[] value) {
        this.value.setBytes(value);
    }
}
