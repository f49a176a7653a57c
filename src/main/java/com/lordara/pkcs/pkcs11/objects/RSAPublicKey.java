/*
 * Represents an RSA public key as three token attributes: modulus, modulus bit length and public
 * exponent. It can be built empty, read from a token handle or copied from a JCA RSAPublicKey, and
 * converts back to a JCA key through getAsPublicKey. getCkAttributes appends the present
 * attributes after the superclass entries to form a template.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Vector;

public class RSAPublicKey extends PublicKey
{
    protected ByteArrayAttribute modulus;
    protected LongAttribute bits;
    protected ByteArrayAttribute pubExp;

    public RSAPublicKey()
    {
        setKeyType(0L);
        modulus = new ByteArrayAttribute(288L);
        bits = new LongAttribute(289L);
        pubExp = new ByteArrayAttribute(290L);
    }

    protected RSAPublicKey(PKCS11 token, long session, long handle)
        throws PKCS11Exception
    {
        super(token, session, handle);
        setKeyType(0L);
        modulus = new ByteArrayAttribute(288L);
        bits = new LongAttribute(289L);
        pubExp = new ByteArrayAttribute(290L);

        getAttributeValue(token, session, handle, modulus);
        getAttributeValue(token, session, handle, bits);
        getAttributeValue(token, session, handle, pubExp);
    }

    /**
     * Copies only the modulus and exponent. bits is marked absent explicitly so that
     * getCkAttributes leaves it out of the template, even though the modulus length is known.
     */
    public RSAPublicKey(java.security.PublicKey key)
        throws InvalidKeyException
    {
        this();

        java.security.interfaces.RSAPublicKey rsaKey;
        if ( !(key instanceof java.security.interfaces.RSAPublicKey ) )
        throw new InvalidKeyException("Not RSA PublicKey");

        rsaKey = (java.security.interfaces.RSAPublicKey)key;

        BigInteger b = rsaKey.getModulus();
        modulus.setBigInteger(b);

        bits.setPresent(false);

        pubExp.setBigInteger(rsaKey.getPublicExponent());
    }

    public static PKCS11Object getInstance(PKCS11 token, long session,
                                           long handle)
        throws PKCS11Exception
    {
        return new RSAPublicKey(token, session, handle);
    }

    /**
     * Needs both modulus and public exponent present, otherwise it throws InvalidKeyException;
     * bits is not consulted. The key comes from a KeyFactory of one named provider. A missing
     * provider is rethrown as NoSuchAlgorithmException carrying its message, which keeps
     * NoSuchProviderException out of the declared exceptions.
     */
    public java.security.PublicKey getAsPublicKey()
        throws InvalidKeyException, NoSuchAlgorithmException,
               InvalidKeySpecException
    {
        if ( modulus.isPresent() == false || pubExp.isPresent() == false )
            throw new InvalidKeyException("Can't convert to java.security.PublicKey");

        BigInteger mod = modulus.getBigInteger();
        BigInteger pub = pubExp.getBigInteger();

        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(mod, pub);
   
        try
        {
            KeyFactory factory = KeyFactory.getInstance("RSA","Lordara");
            return factory.generatePublic(keySpec);
        }
        catch(NoSuchProviderException e)
        {
            throw new NoSuchAlgorithmException(e.getMessage());
        }
    }

    /**
     * Superclass entries come first, then modulus, bits and exponent when present; a key from the
     * JCA constructor adds two entries here, since bits was marked absent.
     */
    public Vector getCkAttributes()
    {
        Vector v = super.getCkAttributes();

        if ( modulus.isPresent() )
        v.addElement(modulus.getCkAttribute());

        if ( bits.isPresent() )
        v.addElement(bits.getCkAttribute());

        if ( pubExp.isPresent() )
        v.addElement(pubExp.getCkAttribute());

        return(v);
    }

    public ByteArrayAttribute getModulus()
    {
        return(modulus);
    }

    public LongAttribute getModulusBits()
    {
        return(bits);
    }

    public ByteArrayAttribute getPublicExponent()
    {
        return(pubExp);
    }

    public void setModulus(BigInteger value)
    {
        modulus.setBigInteger(value);
    }

    /**
     * Sets the bit length independently of the modulus; nothing here checks that the two agree.
     */
    public void setModulusBits(long value)
    {
        bits.setLongValue(value);
    }

    public void setPublicExponent(BigInteger value)
    {
        pubExp.setBigInteger(value);
    }
}
