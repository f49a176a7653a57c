/*
 * Models a Diffie-Hellman public key object as the byte-array attributes P, G and Y. They are
 * filled from a token object through the protected constructor and getInstance, or from a
 * javax.crypto DH public key. In the second case the key's parameter spec gives p and g, and its y
 * goes into Y. getCkAttributes appends only the present attributes to the parent's list.
 * getAsPublicKey turns the three values back into a Java key through a DH KeyFactory from one
 * named provider.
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
import java.util.Vector;

import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;

public class DHPublicKey extends PublicKey
{
    protected ByteArrayAttribute P;
    protected ByteArrayAttribute G;
    protected ByteArrayAttribute Y;

    public DHPublicKey()
    {
        super();
        setKeyType(2L);
        P = new ByteArrayAttribute (304L);
        G = new ByteArrayAttribute (306L);
        Y = new ByteArrayAttribute (17L);
    }

    protected DHPublicKey (PKCS11 p11, long session, long objectHandle)
        throws PKCS11Exception
    {
        super (p11, session, objectHandle);
        setKeyType (2L);
        P = new ByteArrayAttribute (304L);
        G = new ByteArrayAttribute (306L);
        Y = new ByteArrayAttribute (17L);
        PKCS11Object.getAttributeValue(p11, session, objectHandle, P);
        PKCS11Object.getAttributeValue(p11, session, objectHandle, G);
        PKCS11Object.getAttributeValue(p11, session, objectHandle, Y);
    }

    public DHPublicKey (java.security.PublicKey key)
        throws InvalidKeyException
    {
        this();
        if (!(key instanceof javax.crypto.interfaces.DHPublicKey))
        {
            throw new InvalidKeyException ("Not DH PublicKey");
        }
        javax.crypto.interfaces.DHPublicKey dhPK =
            (javax.crypto.interfaces.DHPublicKey) key;
        DHParameterSpec dhps = dhPK.getParams();
        // setBigInteger drops a leading zero sign byte, so a p of 255, which toByteArray gives as
        // 00 FF, is stored as the single byte FF. getBigInteger reads that back as positive,
        // giving 255 again.
        P.setBigInteger (dhps.getP());
        G.setBigInteger (dhps.getG());
        Y.setBigInteger (dhPK.getY());
    }

    public static PKCS11Object getInstance (PKCS11 p11, long session, long objectHandle)
        throws PKCS11Exception
    {
        return new DHPublicKey (p11, session, objectHandle);
    }

    public java.security.PublicKey getAsPublicKey()
        throws InvalidKeyException, NoSuchAlgorithmException,
        InvalidKeySpecException
    {
        // All three values are required. A key read from a token that lacked any of them, or a
        // Java-built key missing a setter call, cannot be converted.
        if (P.isPresent() == false
            || G.isPresent() == false
            || Y.isPresent() == false )
            {
                throw new InvalidKeyException ("Can't convert to java.security.PublicKey");
            }

        BigInteger p = P.getBigInteger();
        BigInteger g = G.getBigInteger();
        BigInteger y = Y.getBigInteger();

        // DHPublicKeySpec takes y, p, g in that order, unlike the field order P, G, Y.
        DHPublicKeySpec dhpkspec = new DHPublicKeySpec(y, p, g);

        KeyFactory kf = null;
        try
        {
            // Requires the provider registered as "Lordara". If it is missing, the failure is
            // rethrown as NoSuchAlgorithmException to keep the declared throws list.
            kf = KeyFactory.getInstance("DH", "Lordara");
        }
        catch (NoSuchProviderException nspe)
        {
            throw new NoSuchAlgorithmException (nspe.getMessage());
        }

        // The values are not checked before this point; the KeyFactory reports unusable ones as
        // InvalidKeySpecException.
        java.security.PublicKey pkey =  kf.generatePublic (dhpkspec);

        return pkey;
    }

    public Vector getCkAttributes()
    {
        Vector v = super.getCkAttributes();

        // Absent values are left out, so a template built with only setP and setG carries just
        // those two beyond the parent's attributes.
        if (P.isPresent()) v.addElement(P.getCkAttribute());
        if (G.isPresent()) v.addElement(G.getCkAttribute());
        if (Y.isPresent()) v.addElement(Y.getCkAttribute());

        return v;
    }

    public ByteArrayAttribute getG()
    {
        return G;
    }

    public ByteArrayAttribute getP()
    {
        return P;
    }

    public ByteArrayAttribute getY()
    {
        return Y;
    }

    public void setG(BigInteger g)
    {
        G.setBigInteger(g);
    }

    public void setP(BigInteger p)
    {
        P.setBigInteger(p);
    }

    public void setY(BigInteger y)
    {
        Y.setBigInteger(y);
    }
}
