/*
 * Pairs an object handle and its alias with the object's attribute array, and finds an attribute
 * by type with a linear scan.
 */
package com.lordara.pkcs.pkcs11.jce;

import com.lordara.pkcs.pkcs11.data.CK_ATTRIBUTE;

final class JCEObjectEntry
{
    private JCEObjectManager objectManager;
    private long  objectID;
    public  CK_ATTRIBUTE []attributes;
    public  String alias;

    public JCEObjectEntry(JCEObjectManager objectManager ,long paramObjectID, CK_ATTRIBUTE paramAttr[], String alias)
    {
	this.objectManager = objectManager;
	this.objectID = paramObjectID;
	this.attributes = paramAttr;
	this.alias = alias;
    }

    /**
     * Returns the first attribute whose type equals paramType, or null when none does.
     */
    public final CK_ATTRIBUTE getAttribute(long paramType)
    {
	for(int i=0; i<attributes.length; i++)
	    if(attributes[i].type == paramType)
		return attributes[i];

	return null;
    }

    @Override
    public final String toString()
    {
	String temp = "objectID:"+Long.toString(objectID)+" alias:"+alias;
	return(temp);
    }
}
