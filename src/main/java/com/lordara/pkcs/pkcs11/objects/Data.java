/*
 * Represents a CKO_DATA object: an application label, an object identifier and a raw byte value,
 * layered on the common storage attributes. An instance is either built empty and filled through
 * the setters, or read from a token by handle with one query per attribute. getCkAttributes then
 * lists only the attributes marked present.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.util.Vector;

/**
 * Data Objects (CKO_DATA)
 */
public class Data extends Storage {
    /**
     * Application
     */
    protected StringAttribute application;

    /**
     * Object ID (OID)
     */
    protected ByteArrayAttribute oid;

    /**
     * Value
     */
    protected ByteArrayAttribute value;


    /**
     * Creates an empty Data.
     */
    public Data() {
        super();
        // Runs after super() so that the class attribute is set to CKO_DATA on the object the
        // parent created.
        setObjectClass(CKO_DATA);

        application = new StringAttribute(CKA_APPLICATION);
        oid = new ByteArrayAttribute(CKA_OBJECT_ID);
        value = new ByteArrayAttribute(CKA_VALUE);
    }

    //////////////////////////////////////////////////
    // create an instance of Data
    //////////////////////////////////////////////////
    protected Data(PKCS11 module, long sessionHandle,
                   long objectHandle) throws PKCS11Exception {
        super(module, sessionHandle, objectHandle);

        // Overwrites the class value that the parent constructor read from the token with
        // CKO_DATA.
        setObjectClass(CKO_DATA);

        application = new StringAttribute(CKA_APPLICATION);
        oid = new ByteArrayAttribute(CKA_OBJECT_ID);
        value = new ByteArrayAttribute(CKA_VALUE);
        // Each of the three reads is its own token query. An attribute the token doesn't define
        // stays not present and is then left out of getCkAttributes.
        getAttributeValue(module, sessionHandle, objectHandle, application);
        getAttributeValue(module, sessionHandle, objectHandle, oid);
        getAttributeValue(module, sessionHandle, objectHandle, value);
    }

    /**
     * Called for objects whose CKA_CLASS is CKO_DATA.
     */
    public static PKCS11Object getInstance(PKCS11 module, long sessionHandle, long objectHandle) throws PKCS11Exception {
        return new Data(module, sessionHandle, objectHandle);
    }

    /**
     * gets the Application
     */
    public StringAttribute getApplication() {
        return application;
    }

    /**
     * gets the CK_ATTRIBUTEs of this object
     */
    public Vector getCkAttributes() {
        Vector attributes;
        // The data attributes are appended after the parent's list, in application, OID, value
        // order.
        attributes = super.getCkAttributes();
        if (application.isPresent()) {
            attributes.addElement(application.getCkAttribute());
        }
        if (oid.isPresent()) {
            attributes.addElement(oid.getCkAttribute());
        }
        if (value.isPresent()) {
            attributes.addElement(value.getCkAttribute());
        }
        return attributes;
    }

    /**
     * gets the ObjectID (OID)
     */
    public ByteArrayAttribute getObjectID() {
        return oid;
    }

    /**
     * gets the Value
     */
    public ByteArrayAttribute getValue() {
        return value;
    }

    /**
     * sets the Application
     */
    public void setApplication(String application) {
        // The parameter shadows the field, so this. is what reaches the attribute.
        this.application.setStringValue(application);
    }

    /**
     * sets the ObjectID (OID)
     */
    public void setObjectID(byte[] objectID) {
        this.oid.setBytes(objectID);
    }

    /**
     * sets the Value
     */
    public void setValue(byte[] value) {
        this.value.setBytes(value);
    }
}
