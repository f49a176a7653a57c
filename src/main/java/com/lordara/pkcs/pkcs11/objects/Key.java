/*
 * Holds the attributes shared by every key object: type, ID, start and end dates, and the derive
 * and local flags. Subclasses call the module constructor to read these from a token, and they
 * call setKeyType to fix their own type. getCkAttributes appends the present key attributes to the
 * parent's list, and subclasses extend it again in the same way.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.util.Date;
import java.util.Vector;

/**
 * Common attributes of all key objects.
 */
public class Key extends Storage {
    /**
     * key type
     */
    protected LongAttribute keyType = new LongAttribute(CKA_KEY_TYPE);
    /**
     * ID
     */
    protected ByteArrayAttribute kid = new ByteArrayAttribute(CKA_ID);
    /**
     * start date
     */
    protected DateAttribute startDate = new DateAttribute(CKA_START_DATE);
    /**
     * end date
     */
    protected DateAttribute endDate = new DateAttribute(CKA_END_DATE);
    /**
     * can derive
     */
    protected BooleanAttribute derive = new BooleanAttribute(CKA_DERIVE);
    /**
     * local
     */
    protected BooleanAttribute local = new BooleanAttribute(CKA_LOCAL);


    /**
     * Initialize a new Key with empty Attributes.
     */
    public Key() {
        // The attribute fields are created by their initializers, so an empty key has all six in
        // place but none of them set.
        super();
    }

    ///////////////////////////////////////////////
    // create an instance of Key
    ///////////////////////////////////////////////
    protected Key(PKCS11 module, long sessionHandle,
                  long objectHandle) throws PKCS11Exception {
        // Field initializers run only after this super call returns, so the six attributes exist
        // before the reads below fill them.
        super(module, sessionHandle, objectHandle);

        // Each read is a separate query: an undefined attribute stays not present, a sensitive one
        // is marked present and sensitive, and any other token error ends construction.
        getAttributeValue(module, sessionHandle, objectHandle, keyType);
        getAttributeValue(module, sessionHandle, objectHandle, kid);
        getAttributeValue(module, sessionHandle, objectHandle, startDate);
        getAttributeValue(module, sessionHandle, objectHandle, endDate);
        getAttributeValue(module, sessionHandle, objectHandle, derive);
        getAttributeValue(module, sessionHandle, objectHandle, local);
    }

    /**
     * gets the canDerive
     */
    public BooleanAttribute canDerive() {
        return derive;
    }

    /**
     * gets the CK_ATTRIBUTEs of this object
     */
    public Vector getCkAttributes() {
        Vector attributes;
        attributes = super.getCkAttributes();
        // The key attributes are appended after the parent's list in a fixed order, and absent
        // ones are skipped.
        if (keyType.isPresent()) {
            attributes.addElement(keyType.getCkAttribute());
        }
        if (kid.isPresent()) {
            attributes.addElement(kid.getCkAttribute());
        }
        if (startDate.isPresent()) {
            attributes.addElement(startDate.getCkAttribute());
        }
        if (endDate.isPresent()) {
            attributes.addElement(endDate.getCkAttribute());
        }
        if (derive.isPresent()) {
            attributes.addElement(derive.getCkAttribute());
        }
        if (local.isPresent()) {
            attributes.addElement(local.getCkAttribute());
        }
        return attributes;
    }

    /**
     * gets the EndDate
     */
    public DateAttribute getEndDate() {
        return endDate;
    }

    /**
     * gets the ID
     */
    public ByteArrayAttribute getKeyID() {
        return kid;
    }

    /**
     * gets the KeyType
     */
    public LongAttribute getKeyType() {
        return keyType;
    }

    /**
     * gets the StartDate
     */
    public DateAttribute getStartDate() {
        return startDate;
    }

    /**
     * gets the local
     */
    public BooleanAttribute isLocal() {
        return local;
    }

    /**
     * sets the canDerive
     */
    public void setCanDerive(boolean derive) {
        this.derive.setBooleanValue(derive);
    }

    /**
     * sets the EndDate
     */
    public void setEndDate(Date endDate) {
        // DateAttribute stores the date as year, month and day strings, and a null date marks the
        // attribute as not present.
        this.endDate.setDate(endDate);
    }

    /**
     * sets the ID
     */
    public void setKeyID(byte[] kid) {
        this.kid.setBytes(kid);
    }

    /**
     * sets the KeyType
     */
    public void setKeyType(long keyType) {
        // Each key subclass calls this from its constructors to set its own key type.
        this.keyType.setLongValue(keyType);
    }

    /**
     * sets the local
     */
    public void setLocal(boolean local) {
        this.local.setBooleanValue(local);
    }

    /**
     * sets the StartDate
     */
    public void setStartDate(Date startDate) {
        // As with the end date, passing null clears the presence flag instead of storing a value.
        this.startDate.setDate(startDate);
    }
}
