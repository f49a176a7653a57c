/*
 * Base for secret keys. It holds ten usage and protection flags as boolean token attributes and
 * chooses the concrete key class in two static factories. One factory reads a single numeric
 * attribute from a token object and dispatches on its value; the other dispatches on the algorithm
 * name of a JCA key. getCkAttributes adds the present flags after the superclass entries, and
 * subclasses such as SEEDKey append their own values after these.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.security.InvalidKeyException;
import java.util.Vector;

public class SecretKey extends Key
{
    /**
     * Both constructors create the same ten flags with the same codes. A flag added to only one
     * path would stay null on the other and fail in getCkAttributes.
     */
    protected BooleanAttribute sensitive;
    protected BooleanAttribute encrypt;
    protected BooleanAttribute decrypt;
    protected BooleanAttribute sign;
    protected BooleanAttribute verify;
    protected BooleanAttribute wrap;
    protected BooleanAttribute unwrap;
    protected BooleanAttribute extractable;
    protected BooleanAttribute always_sensitive;
    protected BooleanAttribute never_extractable;

    public SecretKey()
    {
        setObjectClass(4L);
        sensitive         = new BooleanAttribute(259L);
        encrypt           = new BooleanAttribute(260L);
        decrypt           = new BooleanAttribute(261L);
        sign              = new BooleanAttribute(264L);
        verify            = new BooleanAttribute(266L);
        wrap              = new BooleanAttribute(262L);
        unwrap            = new BooleanAttribute(263L);
        extractable       = new BooleanAttribute(354L);
        always_sensitive  = new BooleanAttribute(357L);
        never_extractable = new BooleanAttribute(356L);
    }

    /**
     * Reads all ten flags after the superclass constructor returns, so the object reflects the
     * token's current settings for these attributes.
     */
    protected SecretKey(PKCS11 token, long session, long handle)
        throws PKCS11Exception
    {
        super(token, session, handle);
        setObjectClass(4L);
        sensitive         = new BooleanAttribute(259L);
        encrypt           = new BooleanAttribute(260L);
        decrypt           = new BooleanAttribute(261L);
        sign              = new BooleanAttribute(264L);
        verify            = new BooleanAttribute(266L);
        wrap              = new BooleanAttribute(262L);
        unwrap            = new BooleanAttribute(263L);
        extractable       = new BooleanAttribute(354L);
        always_sensitive  = new BooleanAttribute(357L);
        never_extractable = new BooleanAttribute(356L);

        getAttributeValue(token, session, handle, sensitive);
        getAttributeValue(token, session, handle, encrypt);
        getAttributeValue(token, session, handle, decrypt);
        getAttributeValue(token, session, handle, sign);
        getAttributeValue(token, session, handle, verify);
        getAttributeValue(token, session, handle, wrap);
        getAttributeValue(token, session, handle, unwrap);
        getAttributeValue(token, session, handle, extractable);
        getAttributeValue(token, session, handle, always_sensitive);
        getAttributeValue(token, session, handle, never_extractable);
    }

    /**
     * Reads one attribute of the object as a long and maps it to a subclass factory. For example,
     * 19 goes to DESKey, while 20 and 21 both go to DESedeKey with the code passed along. Codes
     * without a class here, including the listed ones mapped to null, return null, so callers must
     * check the result.
     */
    public static PKCS11Object getInstance(PKCS11 token, long session,
                                           long handle)
        throws PKCS11Exception
    {
        long key_type = token.C_GetAttributeValue(session,
                handle, new long[]{256L})[0].getLong();
        PKCS11Object obj = null;

        if ( key_type == 16L )
        obj = GenericSecretKey.getInstance(token, session, handle);
        else if ( key_type == 21L || key_type == 20L )
        obj = DESedeKey.getInstance(token, session, handle, key_type);
        else if ( key_type == 19L )
        obj = DESKey.getInstance(token, session, handle);
        else if ( key_type == 17L )
        obj = RC2Key.getInstance(token, session, handle);
        else if ( key_type == 18L )
        obj = RC4Key.getInstance(token, session, handle);
        else if ( key_type == 25L )
        obj = RC5Key.getInstance(token, session, handle);
        else if ( key_type == 22L || key_type == 23L
                  || key_type == 24L )
        obj = null;
        else if ( key_type == 26L )
        obj = null;
        else if ( key_type == 30L )
        obj = null;
        else if ( key_type == 27L )
        obj = null;
        else if ( key_type == 28L )
        obj = null;
        else if ( key_type == 29L )
        obj = null;
        else if ( key_type == 3728959909L )
        obj = SEEDKey.getInstance(token, session, handle);
        else
            obj = null;
        return(obj);
    }

    /**
     * Picks a subclass from the exact, case-sensitive algorithm name of a JCA key whose format is
     * RAW; any other format fails first. Unlisted names such as AES fall to GenericSecretKey,
     * while the names with empty branches leave secKey null and return null.
     */
    public static PKCS11Object getInstance(javax.crypto.SecretKey key)
        throws PKCS11Exception
    {
        String algo = key.getAlgorithm();
        String format = key.getFormat();

        if ( "RAW".equals(format) == false )
            throw new PKCS11Exception("Unsupported Key Format : " + format);

        try
        {
            SecretKey secKey = null;

            if ( algo.equals("DESede") )
                secKey = new DESedeKey(key);
            else if ( algo.equals("DES") )
                secKey = new DESKey(key);
            else if ( algo.equals("RC2") )
                secKey = new RC2Key(key);
            else if ( algo.equals("RC4") )
                secKey = new RC4Key(key);
            else if ( algo.equals("RC5") )
                secKey = new RC5Key(key);
            else if ( algo.equals("CAST") || algo.equals("CAST3")
                      || algo.equals("CAST5") || algo.equals("CAST128"))
                ;
            else if ( algo.equals("IDEA") )
                ;
            else if ( algo.equals("CDMF") )
                ;
            else if ( algo.equals("SKIPJACK") )
                ;
            else if ( algo.equals("BATON") )
                ;
            else if ( algo.equals("JUNIPER") )
                ;
            else if ( algo.equals("SEED") )
                secKey = new SEEDKey(key);
            else
                secKey = new GenericSecretKey(key);

            return(secKey);
        }
        catch(InvalidKeyException e)
        {
            // A constructor rejecting the key is reported as an unsupported type. For example, a
            // SEED key with 24 encoded bytes fails SEEDKey's 16-byte check and surfaces here as a
            // PKCS11Exception naming SEED.
            throw new PKCS11Exception("Unsupported Key Type : " + key.getAlgorithm());
        }
    }

    /**
     * Superclass entries come first, then the ten flags in this fixed order, each only if present,
     * so a template carries just the flags that were set or read.
     */
    public Vector getCkAttributes()
    {
        Vector v = super.getCkAttributes();

        if ( sensitive.isPresent() )
        v.addElement(sensitive.getCkAttribute());

        if ( encrypt.isPresent() )
        v.addElement(encrypt.getCkAttribute());

        if ( decrypt.isPresent() )
        v.addElement(decrypt.getCkAttribute());

        if ( sign.isPresent() )
        v.addElement(sign.getCkAttribute());

        if ( verify.isPresent() )
        v.addElement(verify.getCkAttribute());

        if ( wrap.isPresent() )
        v.addElement(wrap.getCkAttribute());
        
        if ( unwrap.isPresent() )
        v.addElement(unwrap.getCkAttribute());
        
        if ( extractable.isPresent() )
        v.addElement(extractable.getCkAttribute());

        if ( always_sensitive.isPresent() )
        v.addElement(always_sensitive.getCkAttribute());

        if ( never_extractable.isPresent() )
        v.addElement(never_extractable.getCkAttribute());

        return(v);
    }

    /**
     * The is… and usage… getters return the live attribute objects, so a caller can test presence
     * before reading a value. Unlike Storage.isTokenObject, they do not collapse absence to false.
     */
    public BooleanAttribute isAlwaysSensitive()
    {
        return(always_sensitive);
    }

    public BooleanAttribute isExtractable()
    {
        return(extractable);
    }

    public BooleanAttribute isNeverExtractable()
    {
        return(never_extractable);
    }

    public BooleanAttribute isSensitive()
    {
        return(sensitive);
    }

    /**
     * Each setter changes only this object's attribute, which getCkAttributes then includes
     * because it is present.
     */
    public void setAlwaysSensitive(boolean value)
    {
        always_sensitive.setBooleanValue(value);
    }

    public void setDecrypt(boolean value)
    {
        decrypt.setBooleanValue(value);
    }

    public void setEncrypt(boolean value)
    {
        encrypt.setBooleanValue(value);
    }

    public void setExtractable(boolean value)
    {
        extractable.setBooleanValue(value);
    }

    public void setNeverExtractable(boolean value)
    {
        never_extractable.setBooleanValue(value);
    }

    public void setSensitive(boolean value)
    {
        sensitive.setBooleanValue(value);
    }
    public void setSign(boolean value)
    {
        sign.setBooleanValue(value);
    }

    public void setUnwrap(boolean value)
    {
        unwrap.setBooleanValue(value);
    }

    public void setVerify(boolean value)
    {
        verify.setBooleanValue(value);
    }

    public void setWrap(boolean value)
    {
        wrap.setBooleanValue(value);
    }

    public BooleanAttribute usageDecrypt()
    {
        return(decrypt);
    }

    public BooleanAttribute usageEncrypt()
    {
        return(encrypt);
    }

    public BooleanAttribute usageSign()
    {
        return(sign);
    }

    public BooleanAttribute usageUnwrap()
    {
        return(unwrap);
    }

    public BooleanAttribute usageVerify()
    {
        return(verify);
    }

    public BooleanAttribute usageWrap()
    {
        return(wrap);
    }
}
