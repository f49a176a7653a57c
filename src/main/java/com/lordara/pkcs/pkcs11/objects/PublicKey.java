/*
 * Models a public-key object the same way as the private-key counterpart: per-instance attribute
 * fields are filled by setters or read from a token, and getCkAttributes emits them only when
 * present. Three factories build subclasses: from the token's key type attribute, from a
 * java.security public key, and from an X.509 certificate. The last two also set a key identifier
 * produced by SubjectKeyIdentifier and switch on usage flags. The bare-key factory turns every
 * usage flag on, while the certificate factory turns on only those its key usage bits allow.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.asn1.ASN1Exception;
import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

public class PublicKey extends Key
{
    protected ByteArrayAttribute subject;
    protected BooleanAttribute encrypt;
    protected BooleanAttribute verify;
    protected BooleanAttribute verify_recover;
    protected BooleanAttribute wrap;

    public PublicKey()
    {
        setObjectClass(2);
        subject = new ByteArrayAttribute(257);
        encrypt = new BooleanAttribute(260);
        verify = new BooleanAttribute(266);
        verify_recover = new BooleanAttribute(267);
        wrap = new BooleanAttribute(262);
    }

    /**
     * The superclass reads its attributes first. Each field here must exist before
     * getAttributeValue fills it, so the assignments have to stay above the reads.
     */
    protected PublicKey(PKCS11 p, long s, long o)
            throws PKCS11Exception
    {
        super(p, s, o);
        setObjectClass(2);
        subject = new ByteArrayAttribute(257);
        encrypt = new BooleanAttribute(260);
        verify = new BooleanAttribute(266);
        verify_recover = new BooleanAttribute(267);
        wrap = new BooleanAttribute(262);
        getAttributeValue(p, s, o, subject);
        getAttributeValue(p, s, o, encrypt);
        getAttributeValue(p, s, o, verify);
        getAttributeValue(p, s, o, verify_recover);
        getAttributeValue(p, s, o, wrap); 
    }

    /**
     * Dispatches key type 0 to RSAPublicKey, 1 to DSAPublicKey and 2 to DHPublicKey, each reading
     * from the same session and object handles. Any other key type returns null.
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
            obj = RSAPublicKey.getInstance(p, s, o);
        } else
        if(keyType == 1L)
        {
            obj = DSAPublicKey.getInstance(p, s, o);
        } else
        if(keyType == 2L)
        {
            obj = DHPublicKey.getInstance(p, s, o);
        }
        return obj;
    }

	/**
	 * Chooses the subclass by interface and wraps each constructor's InvalidKeyException into a
	 * PKCS11Exception; a key matching no interface throws, naming its class. It then computes a
	 * key identifier from the key itself. Since a bare key carries no usage information, verify,
	 * verify recover, wrap, encrypt and derive are all switched on.
	 */
	public static PKCS11Object getInstance(java.security.PublicKey key) throws PKCS11Exception
    {
        PublicKey obj = null;
        if(key instanceof java.security.interfaces.RSAPublicKey)
        {
			try
			{
	            obj = new com.lordara.pkcs.pkcs11.objects.RSAPublicKey(key);
			} catch(InvalidKeyException ike)
			{
				throw new PKCS11Exception("Invalid RSA Public Key : " + ike.getMessage());
			}
        } 
        
		else if(key instanceof java.security.interfaces.DSAPublicKey)
        {
			try
			{
	            obj = new com.lordara.pkcs.pkcs11.objects.DSAPublicKey(key);
			} catch(InvalidKeyException ike)
			{
				throw new PKCS11Exception("Invalid DSA Public Key : " + ike.getMessage());
			}
        } 

		else if(key instanceof javax.crypto.interfaces.DHPublicKey)
        {
			try
			{
	            obj = new com.lordara.pkcs.pkcs11.objects.DHPublicKey(key);
			} catch(InvalidKeyException ike)
			{
				throw new PKCS11Exception("Invalid DH Public Key : " + ike.getMessage());
			}
        } else
        {
			throw new PKCS11Exception("Unsupported Key Type : " + key.getClass());
        }
		// Reaching this point means one branch assigned obj, because the final else throws, so the
		// setters below never run on null. Any exception from building the identifier is rethrown
		// as PKCS11Exception carrying the original's toString.
		SubjectKeyIdentifier kid = null;
		try
		{
			kid = new SubjectKeyIdentifier(key);
		} catch (Exception e)
		{
			throw new PKCS11Exception(e.toString());
		}
        obj.setKeyID(kid.getKID());
		obj.setVerify(true);
		obj.setVerifyRecover(true);
		obj.setWrap(true);
		obj.setEncrypt(true);
		obj.setCanDerive(true);
        return obj;
    } 

	/**
	 * Accepts only RSA and DSA keys; a DH key or any other type throws InvalidKeyException naming
	 * its class. Unlike the bare-key factory, usage flags here follow the certificate's key usage
	 * bits, so a certificate without them gets none switched on.
	 */
	public static PublicKey getInstance(X509Certificate cert) throws InvalidKeyException
	{
        java.security.PublicKey key = cert.getPublicKey();


		PublicKey obj = null;
        if(key instanceof java.security.interfaces.RSAPublicKey)
        {
            obj = new com.lordara.pkcs.pkcs11.objects.RSAPublicKey(key);
        } 
		else if(key instanceof java.security.interfaces.DSAPublicKey)
        {
            obj = new com.lordara.pkcs.pkcs11.objects.DSAPublicKey((java.security.interfaces.DSAPublicKey)key);
        } 
        else
        {
			throw new InvalidKeyException("Unsupported Key Type : " + key.getClass());
        }
		SubjectKeyIdentifier kid = null;
		// subjectKeyIdentifier extension
		byte[] kidExt = cert.getExtensionValue("2.5.29.14");
		// The identifier comes from the extension when it exists and parses. It is computed from
		// the key when the extension is absent or throws ASN1Exception, so a malformed extension
		// falls back instead of failing.
		if (kidExt == null)
		{
			kid = new SubjectKeyIdentifier(key);
		}
		else
		{
			try
			{
				kid = new SubjectKeyIdentifier(kidExt);
			} catch (ASN1Exception asne)
			{
				kid = new SubjectKeyIdentifier(key);
			}
		}
        obj.setKeyID(kid.getKID());
		// getKeyUsage returns null when the certificate has no key usage extension. Replacing null
		// with an empty array makes every length check below false, so no usage setter runs. Each
		// check tests the length first because the array can be shorter than seven entries.
		boolean[] kua = cert.getKeyUsage();
		if (kua == null)
		{
			kua = new boolean[0];
		}

		// Indices follow the X.509 KeyUsage bit order reported by getKeyUsage. digitalSignature
		// (0), nonRepudiation (1), keyCertSign (5) and cRLSign (6) each turn on verify and verify
		// recover. Example: the array {true, false, true} sets verify, verify recover and wrap,
		// and nothing else.
		if (kua.length > 0 && kua[0])
		{
			obj.setVerify(true);
			obj.setVerifyRecover(true);
		}

		if (kua.length >= 2 && kua[1])
		{
			obj.setVerify(true);
			obj.setVerifyRecover(true);
		}

		// keyEncipherment (2) maps to wrap, dataEncipherment (3) to encrypt and keyAgreement (4)
		// to derive.
		if (kua.length >= 3 && kua[2])
		{
			obj.setWrap(true);
		}

		if (kua.length >= 4 && kua[3])
		{
			obj.setEncrypt(true);
		}

		if (kua.length >= 5 && kua[4])
		{
			obj.setCanDerive(true);
		}

		if (kua.length >= 6 && kua[5])
		{
			obj.setVerify(true);
			obj.setVerifyRecover(true);
		}

		if (kua.length >= 7 && kua[6])
		{
			obj.setVerify(true);
			obj.setVerifyRecover(true);
		}

        return obj;
    } 

	public java.security.PublicKey getAsPublicKey() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		// STUB
		return null;
	}

    /**
     * Appends subject, encrypt, verify, verify recover and wrap after the superclass's attributes,
     * each only when present. Example: with only wrap and verify present, verify comes before
     * wrap.
     */
    public Vector getCkAttributes()
    {
        Vector vec = super.getCkAttributes();
        if(subject.isPresent())
        {
            vec.addElement(subject.getCkAttribute());
        }
        if(encrypt.isPresent())
        {
            vec.addElement(encrypt.getCkAttribute());
        }
        if(verify.isPresent())
        {
            vec.addElement(verify.getCkAttribute());
        }
        if(verify_recover.isPresent())
        {
            vec.addElement(verify_recover.getCkAttribute());
        }
        if(wrap.isPresent())
        {
            vec.addElement(wrap.getCkAttribute());
        }
        return vec;
    }

    public ByteArrayAttribute getSubject()
    {
        return subject;
    }

    /**
     * Setters update the same attribute objects that the usage accessors return and that
     * getCkAttributes reads.
     */
    public void setEncrypt(boolean val)
    {
        encrypt.setBooleanValue(val);
    }

    public void setSubject(byte val[])
    {
        subject.setBytes(val);
    }

    public void setVerify(boolean val)
    {
        verify.setBooleanValue(val);
    }

    public void setVerifyRecover(boolean val)
    {
        verify_recover.setBooleanValue(val);
    }

    public void setWrap(boolean val)
    {
        wrap.setBooleanValue(val);
    }

    public BooleanAttribute usageEncrypt()
    {
        return encrypt;
    }

    public BooleanAttribute usageVerify()
    {
        return verify;
    }

    public BooleanAttribute usageVerifyRecover()
    {
        return verify_recover;
    }

    public BooleanAttribute usageWrap()
    {
        return wrap;
    }
}
