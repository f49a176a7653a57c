/*
 * Models a Diffie-Hellman private key object as four attributes: P, G and X as byte arrays and
 * bits as a long. They are filled either from a token object through the protected constructor and
 * getInstance, or from a javax.crypto DH private key. In the second case the key's parameter spec
 * supplies p and g, and its x goes into X. getCkAttributes adds only the attributes marked present
 * to the parent's list. getAsPrivateKey rebuilds a Java key through the DH KeyFactory of the first
 * installed provider that offers one.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;

public class DHPrivateKey extends PrivateKey
{
	protected ByteArrayAttribute P;
	protected ByteArrayAttribute G;
	protected ByteArrayAttribute X;
	protected LongAttribute bits;

	public DHPrivateKey()
	{
		super();
		setKeyType(2L);
		P = new ByteArrayAttribute (304L);
		G = new ByteArrayAttribute (306L);
		X = new ByteArrayAttribute (17L);
		bits = new LongAttribute (352L);
	}

	protected DHPrivateKey (PKCS11 p11, long session, long objectHandle)
		throws PKCS11Exception
	{
		super (p11, session, objectHandle);
		setKeyType (2L);
		P = new ByteArrayAttribute (304L);
		G = new ByteArrayAttribute (306L);
		X = new ByteArrayAttribute (17L);
		bits = new LongAttribute (352L);
		PKCS11Object.getAttributeValue(p11, session, objectHandle, P);
		PKCS11Object.getAttributeValue(p11, session, objectHandle, G);
		PKCS11Object.getAttributeValue(p11, session, objectHandle, X);
		PKCS11Object.getAttributeValue(p11, session, objectHandle, bits);
	}

	public DHPrivateKey (java.security.PrivateKey key)
		throws InvalidKeyException
	{
		this();
		if (!(key instanceof javax.crypto.interfaces.DHPrivateKey))
		{
			throw new InvalidKeyException ("Not DH PrivateKey");
		}
		javax.crypto.interfaces.DHPrivateKey dhPK =
			(javax.crypto.interfaces.DHPrivateKey) key;
		DHParameterSpec dhps = dhPK.getParams();
		P.setBigInteger (dhps.getP());
		G.setBigInteger (dhps.getG());
		X.setBigInteger (dhPK.getX());
		// bits is cleared so a template built from a Java key carries no bit-length attribute.
		// setBigInteger has already dropped any leading zero sign byte from P, G and X.
		bits.setPresent (false);
	}

	public static PKCS11Object getInstance (PKCS11 p11, long session, long objectHandle)
		throws PKCS11Exception
	{
		return new DHPrivateKey (p11, session, objectHandle);
	}

	public java.security.PrivateKey getAsPrivateKey()
		throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		// Only P, G and X are required; bits is not needed because the Java spec takes just x, p
		// and g.
		if (P.isPresent() == false || G.isPresent() == false || X.isPresent() == false)
		{
			throw new InvalidKeyException ("Can't convert to java.security.PrivateKey");
		}

		BigInteger p = P.getBigInteger();
		BigInteger g = G.getBigInteger();
		BigInteger x = X.getBigInteger();

		// DHPrivateKeySpec takes x, p, g in that order, unlike the field order P, G, X.
		DHPrivateKeySpec dhpkspec = new DHPrivateKeySpec(x, p, g);

		// No provider is named here, unlike DHPublicKey, which asks for one specific provider.
		KeyFactory kf = KeyFactory.getInstance("DH");

		java.security.PrivateKey pkey =  kf.generatePrivate(dhpkspec);

		return pkey;
	}

	public Vector getCkAttributes()
	{
		Vector v = super.getCkAttributes();

		if (P.isPresent()) v.addElement(P.getCkAttribute());
		if (G.isPresent()) v.addElement(G.getCkAttribute());
		if (X.isPresent()) v.addElement(X.getCkAttribute());
		if (bits.isPresent()) v.addElement(bits.getCkAttribute());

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

	public LongAttribute getPrivateValueBits()
	{
		return bits;
	}

	public ByteArrayAttribute getX()
	{
		return X;
	}

	public void setG(BigInteger g)
	{
		G.setBigInteger(g);
	}

	public void setP(BigInteger p)
	{
		P.setBigInteger(p);
	}

	public void setPrivateValueBits(long value)
	{
		bits.setLongValue(value);
	}

	public void setX(BigInteger x)
	{
		X.setBigInteger(x);
	}
}
