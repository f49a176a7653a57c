/*
 * Models a private-key object as a set of typed attribute fields that are filled either by setters
 * in memory or by reading from a token through a PKCS11 handle, a session handle and an object
 * handle. Two getInstance factories pick the concrete subclass: one reads the key type attribute
 * from the token, the other tests which java.security interface a key implements. getCkAttributes
 * then gathers the superclass's attributes and appends only the ones marked present. The same
 * object can therefore describe a key built in code or one already read from a token.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.security.InvalidKeyException;
import java.util.Vector;

/**
 * Each field is an attribute object holding its own type code and a present flag. Accessors hand
 * out those objects themselves, so a value changed through a returned reference shows up in
 * getCkAttributes.
 */
public class PrivateKey extends Key
{
    protected ByteArrayAttribute subject;
    protected BooleanAttribute sensitive;
    protected BooleanAttribute secondary_auth;
    protected LongAttribute auth_pin_flags;
    protected BooleanAttribute decrypt;
    protected BooleanAttribute sign;
    protected BooleanAttribute sign_recover;
    protected BooleanAttribute unwrap;
    protected BooleanAttribute extractable;
    protected BooleanAttribute always_sensitive;
    protected BooleanAttribute never_extractable;

    /**
     * In-memory constructor: sets object class 3 and creates each attribute with its type code.
     * Nothing is read from a token here; values come only from later setter calls.
     */
    public PrivateKey()
    {
        setObjectClass(3);
        subject = new ByteArrayAttribute(257);
        sensitive = new BooleanAttribute(259);
        secondary_auth = new BooleanAttribute(512);
        auth_pin_flags = new LongAttribute(513);
        decrypt = new BooleanAttribute(261);
        sign = new BooleanAttribute(264);
        sign_recover = new BooleanAttribute(265);
        unwrap = new BooleanAttribute(263);
        extractable = new BooleanAttribute(354);
        always_sensitive = new BooleanAttribute(357);
        never_extractable = new BooleanAttribute(356);
    }

    /**
     * Token-reading constructor: the superclass reads its own attributes first. Every field must
     * be constructed before its getAttributeValue call, because that call fills the attribute
     * object it is given. Moving the reads above the assignments would pass null fields.
     */
    protected PrivateKey(PKCS11 p, long s, long o)
            throws PKCS11Exception
    {
        super(p, s, o);
        setObjectClass(3);
        subject = new ByteArrayAttribute(257);
        sensitive = new BooleanAttribute(259);
        secondary_auth = new BooleanAttribute(512);
        auth_pin_flags = new LongAttribute(513);
        decrypt = new BooleanAttribute(261);
        sign = new BooleanAttribute(264);
        sign_recover = new BooleanAttribute(265);
        unwrap = new BooleanAttribute(263);
        extractable = new BooleanAttribute(354);
        always_sensitive = new BooleanAttribute(357);
        never_extractable = new BooleanAttribute(356);
        getAttributeValue(p, s, o, subject);
        getAttributeValue(p, s, o, sensitive);
        getAttributeValue(p, s, o, secondary_auth);
        getAttributeValue(p, s, o, auth_pin_flags);
        getAttributeValue(p, s, o, decrypt);
        getAttributeValue(p, s, o, sign);
        getAttributeValue(p, s, o, sign_recover);
        getAttributeValue(p, s, o, unwrap);
        getAttributeValue(p, s, o, extractable);
        getAttributeValue(p, s, o, always_sensitive);
        getAttributeValue(p, s, o, never_extractable); 
    }

    /**
     * Reads the key type attribute and hands the same session and object handles to the matching
     * subclass factory: 0 goes to RSAPrivateKey, 1 to DSAPrivateKey and 2 to DHPrivateKey. Any
     * other key type leaves obj null, so the caller gets null rather than an exception. The [0]
     * index takes the single entry returned for the single requested type.
     */
    public static PKCS11Object getInstance(PKCS11 p, long s, long o)
            throws PKCS11Exception
    {
        // attribute 256 is the key type
        long keyType = p.C_GetAttributeValue(s, o, new long[]{
            256L
        })[0].getLong();
        PKCS11Object obj = null;
        if(keyType == 0L)
        {
            obj = RSAPrivateKey.getInstance(p, s, o);
        } else
        if(keyType == 1L)
        {
            obj = DSAPrivateKey.getInstance(p, s, o);
        } else
        if(keyType == 2L)
        {
            obj = DHPrivateKey.getInstance(p, s, o);
        }
        return obj;
    }

	/**
	 * Tests the key's interfaces in the order RSA, DSA, DH. An InvalidKeyException from the RSA or
	 * DH constructor is rethrown as PKCS11Exception, with the key type prefixed to the message. A
	 * key implementing none of the three throws PKCS11Exception naming its class. Unlike the token
	 * factory, this one does not return null for an unsupported type.
	 */
	public static PKCS11Object getInstance(java.security.PrivateKey key) throws PKCS11Exception
	{
		PKCS11Object obj = null;
		if(key instanceof java.security.interfaces.RSAPrivateKey)
        {
			try
			{
				obj = new com.lordara.pkcs.pkcs11.objects.RSAPrivateKey(key);
			} catch(InvalidKeyException ike)
			{
				throw new PKCS11Exception("Invalid RSA Private Key : " + ike.getMessage());
			}
        } 
        
		else if(key instanceof java.security.interfaces.DSAPrivateKey)
        {
			obj = new com.lordara.pkcs.pkcs11.objects.DSAPrivateKey((java.security.interfaces.DSAPrivateKey)key);
        } 

		else if(key instanceof javax.crypto.interfaces.DHPrivateKey)
        {
			try
			{
				obj = new com.lordara.pkcs.pkcs11.objects.DHPrivateKey(key);
			} catch(InvalidKeyException ike)
			{
				throw new PKCS11Exception("Invalid DH Private Key : " + ike.getMessage());
			}
        } 
        else
        {
			throw new PKCS11Exception("Unsupported Key Type : " + key.getClass());
        }
		return obj;
	}


    public LongAttribute getAuthPINFlags()
    {
        return auth_pin_flags;
    }

    /**
     * Starts from the superclass list and appends each field only if it is present, always in the
     * order written here. Example: with only sign and decrypt present, the result is the base
     * attributes followed by decrypt, then sign, whichever setter was called first.
     */
    public Vector getCkAttributes()
    {
        Vector vec = super.getCkAttributes();
        if(subject.isPresent())
        {
            vec.addElement(subject.getCkAttribute());
        }
        if(sensitive.isPresent())
        {
            vec.addElement(sensitive.getCkAttribute());
        }
        if(secondary_auth.isPresent())
        {
            vec.addElement(secondary_auth.getCkAttribute());
        }
        if(auth_pin_flags.isPresent())
        {
            vec.addElement(auth_pin_flags.getCkAttribute());
        }
        if(decrypt.isPresent())
        {
            vec.addElement(decrypt.getCkAttribute());
        }
        if(sign.isPresent())
        {
            vec.addElement(sign.getCkAttribute());
        }
        if(sign_recover.isPresent())
        {
            vec.addElement(sign_recover.getCkAttribute());
        }
        if(unwrap.isPresent())
        {
            vec.addElement(unwrap.getCkAttribute());
        }
        if(extractable.isPresent())
        {
            vec.addElement(extractable.getCkAttribute());
        }
        if(always_sensitive.isPresent())
        {
            vec.addElement(always_sensitive.getCkAttribute());
        }
        if(never_extractable.isPresent())
        {
            vec.addElement(never_extractable.getCkAttribute());
        }
        return vec;
    }

    public ByteArrayAttribute getSubject()
    {
        return subject;
    }

    /**
     * Returns the attribute object rather than a boolean, so a caller can tell an unset attribute
     * (isPresent false) from one set to false. The other is, require and usage accessors work the
     * same way.
     */
    public BooleanAttribute isAlwaysSensitive()
    {
        return always_sensitive;
    }

    public BooleanAttribute isExtractable()
    {
        return extractable;
    }

    public BooleanAttribute isNeverExtractable()
    {
        return never_extractable;
    }

    public BooleanAttribute isSensitive()
    {
        return sensitive;
    }

    public BooleanAttribute requireSecondaryAuth()
    {
        return secondary_auth;
    }

    /**
     * Setters write into the existing attribute objects instead of replacing them, so references
     * obtained earlier from the accessors see the new value.
     */
    public void setAlwaysSensitive(boolean val)
    {
        always_sensitive.setBooleanValue(val);
    }

    public void setAuthPINFlags(long val)
    {
        auth_pin_flags.setLongValue(val);
    }

    public void setDecrypt(boolean val)
    {
        decrypt.setBooleanValue(val);
    }

    public void setExtractable(boolean val)
    {
        extractable.setBooleanValue(val);
    }

    public void setNeverExtractable(boolean val)
    {
        never_extractable.setBooleanValue(val);
    }

    public void setSecondaryAuth(boolean val)
    {
        secondary_auth.setBooleanValue(val);
    }

    public void setSensitive(boolean val)
    {
        sensitive.setBooleanValue(val);
    }

    public void setSign(boolean val)
    {
        sign.setBooleanValue(val);
    }

    public void setSignRecover(boolean val)
    {
        sign_recover.setBooleanValue(val);
    }

    public void setSubject(byte val[])
    {
        subject.setBytes(val);
    }

    public void setUnwrap(boolean val)
    {
        unwrap.setBooleanValue(val);
    }

    public BooleanAttribute usageDecrypt()
    {
        return decrypt;
    }

    public BooleanAttribute usageSign()
    {
        return sign;
    }

    public BooleanAttribute usageSignRecover()
    {
        return sign_recover;
    }

    public BooleanAttribute usageUnwrap()
    {
        return unwrap;
    }
}
