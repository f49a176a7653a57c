package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.util.Vector;

/**
 * CKO_PRIVATE_KEY object of key type CKK_DSA.
 */
public class DSAPrivateKey extends PrivateKey {
    /**
     * Prime, subprime, base and private value x, stored under CKA_PRIME, CKA_SUBPRIME, CKA_BASE
     * and CKA_VALUE.
     */
    protected ByteArrayAttribute p;
    protected ByteArrayAttribute q;
    protected ByteArrayAttribute g;
    protected ByteArrayAttribute x;

    public DSAPrivateKey() {
        super();
        // Key type is set in every constructor, so the CKA_KEY_TYPE attribute is always present as
        // CKK_DSA for this class.
        setKeyType(CKK_DSA);
        p = new ByteArrayAttribute(CKA_PRIME);
        q = new ByteArrayAttribute(CKA_SUBPRIME);
        g = new ByteArrayAttribute(CKA_BASE);
        x = new ByteArrayAttribute(CKA_VALUE);
    }

    /**
     * Reads the four DSA attributes from the token. An attribute the token does not support is
     * left not present; a sensitive one such as x is marked present and sensitive and keeps no
     * value.
     */
    protected DSAPrivateKey(PKCS11 module, long sessionHandle, long objectHandle) throws PKCS11Exception {
        super(module, sessionHandle, objectHandle);
        setKeyType(CKK_DSA);
        p = new ByteArrayAttribute(CKA_PRIME);
        q = new ByteArrayAttribute(CKA_SUBPRIME);
        g = new ByteArrayAttribute(CKA_BASE);
        x = new ByteArrayAttribute(CKA_VALUE);
        getAttributeValue(module, sessionHandle, objectHandle, p);
        getAttributeValue(module, sessionHandle, objectHandle, q);
        getAttributeValue(module, sessionHandle, objectHandle, g);
        getAttributeValue(module, sessionHandle, objectHandle, x);
    }

    /**
     * Copies the parameters and x from a JCA DSA key. This constructor does not check the key's
     * params for null.
     */
    public DSAPrivateKey(java.security.interfaces.DSAPrivateKey key) {
        this();
        DSAParams para = key.getParams();
        p.setBigInteger(para.getP());
        q.setBigInteger(para.getQ());
        g.setBigInteger(para.getG());
        x.setBigInteger(key.getX());
    }

    //////////////////////////////////////////////////
    // create an instance of DSAPrivateKey
    //////////////////////////////////////////////////
    public static PKCS11Object getInstance(PKCS11 module, long sessionHandle, long objectHandle) throws PKCS11Exception {
        return new DSAPrivateKey(module, sessionHandle, objectHandle);
    }

    /**
     * gets the base value of the DSAPrivateKey
     */
    public ByteArrayAttribute getBase() {
        return g;
    }

    /**
     * gets the CK_ATTRIBUTEs of this object
     */
    public Vector getCkAttributes() {
        Vector attributes;
        attributes = super.getCkAttributes();
        // Only attributes marked present are added, so unset fields are left out of the template
        // sent to the module.
        if (p.isPresent()) {
            attributes.addElement(p.getCkAttribute());
        }
        if (q.isPresent()) {
            attributes.addElement(q.getCkAttribute());
        }
        if (g.isPresent()) {
            attributes.addElement(g.getCkAttribute());
        }
        if (x.isPresent()) {
            attributes.addElement(x.getCkAttribute());
        }
        return attributes;
    }

    /**
     * gets the prime of this DSAPrivateKey
     */
    public ByteArrayAttribute getPrime() {
        return p;
    }

    /**
     * gets the sub prime of this DSAPrivateKey
     */
    public ByteArrayAttribute getSubPrime() {
        return q;
    }

    /**
     * gets the value of this DSAPrivateKey
     */
    public ByteArrayAttribute getValue() {
        return x;
    }

    /**
     * sets the base value of the DSAPrivateKey
     */
    public void setBase(BigInteger value) {
        g.setBigInteger(value);
    }

    /**
     * sets the prime value of the DSAPrivateKey
     */
    public void setPrime(BigInteger value) {
        p.setBigInteger(value);
    }

    /**
     * sets the sub prime value of the DSAPrivateKey
     */
    public void setSubPrime(BigInteger value) {
        q.setBigInteger(value);
    }

    /**
     * sets the value of the DSAPrivateKey
     */
    public void setValue(BigInteger value) {
        x.setBigInteger(value);
    }
}
