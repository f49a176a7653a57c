/*
 * Adds four attributes on top of PKCS11Object: a token flag, a private flag, a label and a
 * modifiable flag. They are read from a token handle in the protected constructor or set through
 * setters for a template. getCkAttributes appends them after the superclass entries.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.util.Vector;

public class Storage extends PKCS11Object
{
    /**
     * Initialized at declaration, so they exist on both constructor paths; in the handle
     * constructor they are created after super(...) returns and before the reads below.
     */
    protected BooleanAttribute  tokenObj    = new BooleanAttribute(1L);
    protected BooleanAttribute  privateObj  = new BooleanAttribute(2L);
    protected StringAttribute   label       = new StringAttribute(3L);
    protected BooleanAttribute  modifiable  = new BooleanAttribute(368L);

    public Storage()
    {
    }

    protected Storage(PKCS11 token, long session, long handle)
        throws PKCS11Exception
    {
        super(token, session, handle);

        getAttributeValue(token, session, handle, tokenObj);
        getAttributeValue(token, session, handle, privateObj);
        getAttributeValue(token, session, handle, label);
        getAttributeValue(token, session, handle, modifiable);
    }

    /**
     * Appends the present attributes after the superclass entries, in this fixed order.
     */
    public Vector getCkAttributes()
    {
        Vector v = super.getCkAttributes();

        if ( tokenObj.isPresent() )
        v.addElement(tokenObj.getCkAttribute());
        
        if ( privateObj.isPresent() )
        v.addElement(privateObj.getCkAttribute());

        if ( label.isPresent() ) 
        v.addElement(label.getCkAttribute());

        if ( modifiable.isPresent() )
        v.addElement(modifiable.getCkAttribute());

        return(v);
    }

    public StringAttribute getLabel()
    {
        return(label);
    }

    public BooleanAttribute isModifiable()
    {
        return(modifiable);
    }

    public BooleanAttribute isPrivateObject()
    {
        return(privateObj);
    }

    /**
     * Unlike the other getters, this returns a plain boolean, and an absent attribute counts as
     * false. An object whose flag was never set or read therefore looks the same as one whose flag
     * is false.
     */
    public boolean isTokenObject()
    {
        if ( tokenObj.isPresent() == false )
        return(false);

        return(tokenObj.getBooleanValue().booleanValue());
    }

    public void setLabel(String value)
    {
        label.setStringValue(value);
    }

    public void setModifiable(boolean value)
    {
        modifiable.setBooleanValue(value);
    }

    public void setPrivateObject(boolean value)
    {
        privateObj.setBooleanValue(value);
    }

    public void setTokenObject(boolean value)
    {
        tokenObj.setBooleanValue(value);
    }
}
