/*
 * Holds the values of an RSA private key as token attributes and moves them between three sources:
 * an empty template filled through the setters, an object read back from a token by handle, and a
 * JCA key converted through the java.security interfaces. Each of the eight values lives in its
 * own ByteArrayAttribute created with a fixed attribute type code. getCkAttributes turns whichever
 * of them are present into entries appended after the superclass entries. The token-reading
 * constructor is protected and is reached through the static getInstance factory.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Vector;

public class RSAPrivateKey extends PrivateKey
{
    /**
     * All eight attributes are created on every constructor path, directly or through this(), so
     * none is null once construction ends. The long passed to each is the attribute type the token
     * knows it by.
     */
    protected ByteArrayAttribute modulus;
    protected ByteArrayAttribute pubExp;
    protected ByteArrayAttribute privExp;
    protected ByteArrayAttribute p;
    protected ByteArrayAttribute q;
    protected ByteArrayAttribute exp1;
    protected ByteArrayAttribute exp2;
    protected ByteArrayAttribute coff;


    public RSAPrivateKey()
    {
        setKeyType(0L);
        modulus = new ByteArrayAttribute(288L);
        pubExp  = new ByteArrayAttribute(290L);
        privExp = new ByteArrayAttribute(291L);
        p       = new ByteArrayAttribute(292L);
        q       = new ByteArrayAttribute(293L);
        exp1    = new ByteArrayAttribute(294L);
        exp2    = new ByteArrayAttribute(295L);
        coff    = new ByteArrayAttribute(296L);
    }

    /**
     * Runs the superclass constructor first, then reads each attribute of the token object named
     * by handle in the listed order; a PKCS11Exception escaping any read aborts construction.
     */
    protected RSAPrivateKey(PKCS11 token, long session, long handle)
        throws PKCS11Exception
    {
        super(token, session, handle);
        setKeyType(0L);
        modulus = new ByteArrayAttribute(288L);
        pubExp  = new ByteArrayAttribute(290L);
        privExp = new ByteArrayAttribute(291L);
        p       = new ByteArrayAttribute(292L);
        q       = new ByteArrayAttribute(293L);
        exp1    = new ByteArrayAttribute(294L);
        exp2    = new ByteArrayAttribute(295L);
        coff    = new ByteArrayAttribute(296L);

        getAttributeValue(token, session, handle, modulus);
        getAttributeValue(token, session, handle, pubExp);
        getAttributeValue(token, session, handle, privExp);
        getAttributeValue(token, session, handle, p);
        getAttributeValue(token, session, handle, q);
        getAttributeValue(token, session, handle, exp1);
        getAttributeValue(token, session, handle, exp2);
        getAttributeValue(token, session, handle, coff);
    }

    /**
     * Rejects anything that is not a JCA RSAPrivateKey before setting any value. Only the modulus
     * and private exponent are always copied; the other six come only from an RSAPrivateCrtKey,
     * and for a plain key they stay as this() created them.
     */
    public RSAPrivateKey(java.security.PrivateKey key)
        throws InvalidKeyException
    {
        // Must run first, because it creates the attribute objects that the setBigInteger calls
        // below write into.
        this();

        java.security.interfaces.RSAPrivateKey rsaKey;
        if ( !(key instanceof java.security.interfaces.RSAPrivateKey ) )
        throw new InvalidKeyException("Not RSA Privatekey");

        rsaKey = (java.security.interfaces.RSAPrivateKey)key;

        modulus.setBigInteger(rsaKey.getModulus());
        privExp.setBigInteger(rsaKey.getPrivateExponent());

        if ( rsaKey instanceof RSAPrivateCrtKey )
        {
            RSAPrivateCrtKey crt = (RSAPrivateCrtKey)rsaKey;
            pubExp.setBigInteger(crt.getPublicExponent());
            p.setBigInteger(crt.getPrimeP());
            q.setBigInteger(crt.getPrimeQ());
            exp1.setBigInteger(crt.getPrimeExponentP());
            exp2.setBigInteger(crt.getPrimeExponentQ());
            coff.setBigInteger(crt.getCrtCoefficient());
        }
    }

    public static PKCS11Object getInstance(PKCS11 token, long session,
                                           long handle)
        throws PKCS11Exception
    {
        return new RSAPrivateKey(token, session, handle);
    }

    /**
     * Superclass entries come first, then these eight in fixed order, each only when isPresent
     * reports it set; a key built from a non-CRT JCA key adds two entries here, modulus and
     * private exponent.
     */
    public Vector getCkAttributes()
    {
        Vector v = super.getCkAttributes();

        if ( modulus.isPresent() )
        v.addElement(modulus.getCkAttribute());

        if ( pubExp.isPresent() )
        v.addElement(pubExp.getCkAttribute());

        if ( privExp.isPresent() )
        v.addElement(privExp.getCkAttribute());

        if ( p.isPresent() )
        v.addElement(p.getCkAttribute());

        if ( q.isPresent() )
        v.addElement(q.getCkAttribute());

        if ( exp1.isPresent() )
        v.addElement(exp1.getCkAttribute());

        if ( exp2.isPresent() )
        v.addElement(exp2.getCkAttribute());

        if ( coff.isPresent() )
        v.addElement(coff.getCkAttribute());

        return(v);
    }

    /**
     * The getters return the live attribute objects held in the fields, so changes made through
     * them alter what getCkAttributes later emits.
     */
    public ByteArrayAttribute getCoefficient()
    {
        return(coff);
    }

    public ByteArrayAttribute getExponent1()
    {
        return(exp1);
    }

    public ByteArrayAttribute getExponent2()
    {
        return(exp2);
    }

    public ByteArrayAttribute getModulus()
    {
        return(modulus);
    }

    public ByteArrayAttribute getPrime1()
    {
        return(p);
    }

    public ByteArrayAttribute getPrime2()
    {
        return(q);
    }

    public ByteArrayAttribute getPrivateExponent()
    {
        return(privExp);
    }

    public ByteArrayAttribute getPublicExponent()
    {
        return(pubExp);
    }

    public void setCoefficient(BigInteger value)
    {
        coff.setBigInteger(value);
    }

    public void setExponent1(BigInteger value)
    {
        exp1.setBigInteger(value);
    }

    public void setExponent2(BigInteger value)
    {
        exp2.setBigInteger(value);
    }

    public void setModulus(BigInteger value)
    {
        modulus.setBigInteger(value);
    }

    public void setPrime1(BigInteger value)
    {
        p.setBigInteger(value);
    }

    public void setPrime2(BigInteger value)
    {
        q.setBigInteger(value);
    }

    public void setPrivateExponent(BigInteger value)
    {
        privExp.setBigInteger(value);
    }

    public void setPublicExponent(BigInteger value)
    {
        pubExp.setBigInteger(value);
    }
}
