/*
 * Represents a DSA public key object as four big-number attributes (prime, subprime, base and
 * public value) on top of the common key attributes. An instance is built empty for filling
 * through the setters, read from a token by handle with one attribute query per field, or copied
 * from a JCA DSA public key. getCkAttributes turns the instance into an attribute list by
 * appending only the attributes marked present to the parent's list. getAsPublicKey goes the other
 * way and rebuilds a JCA key through a KeyFactory, once all four values are present.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.DSAParams;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

/**
 * CKO_PUBLIC_KEY object of key type CKK_DSA.
 */
public class DSAPublicKey extends PublicKey {
    /**
     * Each field carries its own present flag; that flag decides whether getCkAttributes emits it
     * and whether getAsPublicKey can run.
     */
    protected ByteArrayAttribute p;
    protected ByteArrayAttribute q;
    protected ByteArrayAttribute g;
    protected ByteArrayAttribute y;

    public DSAPublicKey() {
        super();
        setKeyType(CKK_DSA);
        p = new ByteArrayAttribute(CKA_PRIME);
        q = new ByteArrayAttribute(CKA_SUBPRIME);
        g = new ByteArrayAttribute(CKA_BASE);
        y = new ByteArrayAttribute(CKA_VALUE);
    }

    protected DSAPublicKey(PKCS11 module, long sessionHandle, long objectHandle) throws PKCS11Exception {
        super(module, sessionHandle, objectHandle);
        // This runs after the superclass constructor has already read CKA_KEY_TYPE from the token,
        // so the key type read there is replaced by CKK_DSA.
        setKeyType(CKK_DSA);
        p = new ByteArrayAttribute(CKA_PRIME);
        q = new ByteArrayAttribute(CKA_SUBPRIME);
        g = new ByteArrayAttribute(CKA_BASE);
        y = new ByteArrayAttribute(CKA_VALUE);
        // Each read is a separate token query: an attribute the token doesn't define is left not
        // present, a sensitive one is marked present and sensitive without a value, and any other
        // token error aborts construction.
        getAttributeValue(module, sessionHandle, objectHandle, p);
        getAttributeValue(module, sessionHandle, objectHandle, q);
        getAttributeValue(module, sessionHandle, objectHandle, g);
        getAttributeValue(module, sessionHandle, objectHandle, y);
    }

    /**
     * The parameter is typed as the general PublicKey, so a non-DSA key gets an
     * InvalidKeyException instead of a ClassCastException; the attributes already exist through
     * this() when the check runs.
     */
    public DSAPublicKey(java.security.PublicKey key) throws InvalidKeyException {
        this();
        if (!(key instanceof java.security.interfaces.DSAPublicKey)) {
            throw new InvalidKeyException("Not DSA PublicKey");
        }
        java.security.interfaces.DSAPublicKey k = (java.security.interfaces.DSAPublicKey)key;
        // p, q and g come from the key's domain parameters, and only y comes from the key itself.
        DSAParams para = k.getParams();
        p.setBigInteger(para.getP());
        q.setBigInteger(para.getQ());
        g.setBigInteger(para.getG());
        y.setBigInteger(k.getY());
    }

    //////////////////////////////////////////////////
    // create an instance of DSAPublicKey
    //////////////////////////////////////////////////
    public static PKCS11Object getInstance(PKCS11 module, long sessionHandle,
                                           long objectHandle) throws PKCS11Exception {
        // Called when an object's class and key type identify it as a DSA public key; the returned
        // object is already filled from the token.
        return new DSAPublicKey(module, sessionHandle, objectHandle);
    }

    /**
     * gets this DSAPublicKey as PublicKey
     */
    public java.security.PublicKey getAsPublicKey() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // All four values are required. An attribute that was marked sensitive also counts as
        // present here, even though its value was not read.
        if ((!p.isPresent()) || (!q.isPresent()) || (!g.isPresent()) || (!y.isPresent())) {
            throw new InvalidKeyException("Can't convert to java.security.PublicKey");
        }

        //generate a PublicKey
        BigInteger primeVal = p.getBigInteger();
        BigInteger subVal = q.getBigInteger();
        BigInteger baseVal = g.getBigInteger();
        BigInteger value = y.getBigInteger();

        // DSAPublicKeySpec takes the public value first and then p, q and g, which is not the
        // order the fields are declared in.
        DSAPublicKeySpec spec = new DSAPublicKeySpec(value, primeVal, subVal, baseVal);
        KeyFactory keyFactory;
        try {
            // A missing provider is turned into NoSuchAlgorithmException, keeping only its
            // message, so callers deal with one exception type whether the provider or the
            // algorithm is missing.
            keyFactory = KeyFactory.getInstance("DSA", "Lordara");
        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException(e.getMessage());
        }
        return keyFactory.generatePublic(spec);
    }

    /**
     * gets the base of the DSAPublicKey value
     */
    public ByteArrayAttribute getBase() {
        return g;
    }

    /**
     * gets the CK_ATTRIBUTEs of this object
     */
    public Vector getCkAttributes() {
        Vector attributes;
        // The base list already holds the class and common key attributes, or the put-added
        // entries if any exist. The DSA values are appended after them in p, q, g, y order.
        attributes = super.getCkAttributes();
        if (p.isPresent()) {
            attributes.addElement(p.getCkAttribute());
        }
        if (q.isPresent()) {
            attributes.addElement(q.getCkAttribute());
        }
        if (g.isPresent()) {
            attributes.addElement(g.getCkAttribute());
        }
        if (y.isPresent()) {
            attributes.addElement(y.getCkAttribute());
        }
        return attributes;
    }

    /**
     * gets the prime of the DSAPublicKey value
     */
    public ByteArrayAttribute getPrime() {
        return p;
    }

    /**
     * gets the sub prime of the DSAPublicKey value
     */
    public ByteArrayAttribute getSubPrime() {
        return q;
    }

    /**
     * gets the value of the DSAPublicKey value
     */
    public ByteArrayAttribute getValue() {
        return y;
    }

    /**
     * sets the base of the DSAPublicKey value
     */
    public void setBase(BigInteger value) {
        // Stored through the same setBigInteger path that the JCA-key constructor uses.
        g.setBigInteger(value);
    }

    /**
     * sets the prime of the DSAPublicKey value
     */
    public void setPrime(BigInteger value) {
        p.setBigInteger(value);
    }

    /**
     * sets the sub prime of the DSAPublicKey value
     */
    public void setSubPrime(BigInteger value) {
        q.setBigInteger(value);
    }

    /**
     * sets the value of the DSAPublicKey value
     */
    public void setValue(BigInteger value) {
        y.setBigInteger(value);
    }
}
