/*
 * Wraps a 16-byte SEED secret key as a token object with a single value attribute, using a key
 * type code set in every constructor. Keys come in from a token handle or from a JCA SecretKey.
 * The JCA key's encoded bytes pass through the same length check as setValue.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

import javax.crypto.spec.SecretKeySpec;

public class SEEDKey extends SecretKey
{
    protected ByteArrayAttribute    value;

    public SEEDKey()
    {
        // vendor-defined key type for SEED
        setKeyType(3728959909L);
        value = new ByteArrayAttribute(17L);
    }

    protected SEEDKey(PKCS11 token, long session, long handle)
        throws PKCS11Exception
    {
        super(token, session, handle);
        setKeyType(3728959909L);
        value = new ByteArrayAttribute(17L);

        getAttributeValue(token, session, handle, value);
    }

    /**
     * Calls this() before setValue so the value attribute exists; the source key's getEncoded()
     * must return exactly 16 bytes.
     */
    public SEEDKey(javax.crypto.SecretKey sk)
        throws InvalidKeyException
    {
        this();
        setValue(sk.getEncoded());
    }

    public static PKCS11Object getInstance(PKCS11 token, long session,
                                           long handle)
        throws PKCS11Exception
    {
        return new SEEDKey(token, session, handle);
    }

    /**
     * Returns the stored bytes as a SecretKeySpec tagged "SEED"; fails when no value is
     * present.
     */
    public javax.crypto.SecretKey getAsSecretKey()
        throws InvalidKeyException, NoSuchAlgorithmException,
               InvalidKeySpecException
    {
        if ( value.isPresent() == false )
            throw new InvalidKeyException("Can't convert to javax.crypto.SecretKey");
        
        SecretKeySpec keySpec = null;

        byte[] keyBytes = value.getBytes();
        keySpec = new SecretKeySpec(keyBytes, "SEED");
    
        return keySpec;
    }

    public Vector getCkAttributes()
    {
        Vector v = super.getCkAttributes();

        if ( value.isPresent() )
        v.addElement(value.getCkAttribute());

        return(v);
    }

    public ByteArrayAttribute getValue()
    {
        return(value);
    }

    /**
     * Accepts exactly 16 bytes. A 24-byte array throws InvalidKeyException with no message and
     * leaves the stored value unchanged, and a null array fails on the length check with
     * NullPointerException.
     */
    public void setValue(byte[] value)
        throws InvalidKeyException
    {
        if(value.length != 16)
            throw new InvalidKeyException();

        this.value.setBytes(value);
    }
}
