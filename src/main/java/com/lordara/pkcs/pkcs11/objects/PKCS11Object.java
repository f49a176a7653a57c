package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Constants;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.data.CK_ATTRIBUTE;
import com.lordara.x509.X509CertImpl;

import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * This class is the base class to all PKCS11 objects.  It provides the basic
 * functionality and methods that are associated with most all PKCS11 objects.
 */
public class PKCS11Object implements PKCS11Constants {
    /**
     * Object class
     */
    protected LongAttribute objClass;
    /**
     * Stays 0 until an object is read from a module.
     */
    protected long objHandle = 0L;
    /**
     * Explicit attributes added through put. While this list is non-empty it replaces the
     * class-built template.
     */
    private Vector attributes = new Vector(10);

    public PKCS11Object() {
        objClass = new LongAttribute(CKA_CLASS);
    }

    public PKCS11Object(long objClass) {
        this();
        setObjectClass(objClass);
    }

    /**
     * Records the handle and reads CKA_CLASS from the token.
     */
    protected PKCS11Object(PKCS11 module, long sessionHandle,
                           long objectHandle) throws PKCS11Exception {
        this();
        this.objHandle = objectHandle;
        getAttributeValue(module, sessionHandle, objectHandle, objClass);
    }

    /**
     * This static utility method is used to query the PKCS11 module and get the
     * value of a given CK_ATTRIBUTE for the given objectHandle.  If
     * this method is successfully executed then the passed in
     * com.lordara.pkcs.pkcs11.objects.PKCS11Attribute's isSensitive() and isPresent()
     * methods will be set appropriately.
     *
     * @param attribute com.lordara.pkcs.pkcs11.objects.PKCS11Attribute with pre-populated
     *                  type value that will be used to query the PKCS11 module for
     *                  value associated with the CK_ATTRIBUTE type.
     * @see com.lordara.pkcs.pkcs11.objects.PKCS11Attribute
     */
    protected final static void getAttributeValue(PKCS11 module,
                                                  long sessionHandle,
                                                  long objectHandle,
                                                  PKCS11Attribute attribute) throws PKCS11Exception {
        // Null module or attribute is reported as PKCS11Exception, not NullPointerException.
        if (module == null) {
            throw new PKCS11Exception("PKCS11 module must not be null");
        }
        if (attribute == null) {
            throw new PKCS11Exception("PKCS11Attribute must not be null");
        }

        long attributeTypes[] = new long[1];
        long type = attribute.getType();
        attributeTypes[0] = type;
        try {
            CK_ATTRIBUTE att[] = module.C_GetAttributeValue(sessionHandle,
                    objectHandle, attributeTypes);

            // pkcs11 is successful

            attribute.setCkAttribute(att[0]);
            // On success the attribute is present and readable.
            attribute.setPresent(true);
            attribute.setSensitive(false);
        } catch (PKCS11Exception e) {
            // Only CKR_ATTRIBUTE_TYPE_INVALID and CKR_ATTRIBUTE_SENSITIVE
            // are handled here; any other error is rethrown.

            if (e.getErrorCode() == CKR_ATTRIBUTE_TYPE_INVALID) {
                // The attribute specified by the passed in CK_ATTRIBUTE's
                // type wasn't defined or supported.
                attribute.setPresent(false);
                // An unsupported type is recorded as absent rather than failing the whole object
                // read.
                attribute.setSensitive(false);
            } else if (e.getErrorCode() == CKR_ATTRIBUTE_SENSITIVE) {
                // The attribute value wasn't accessible
                attribute.setPresent(true);
                // A sensitive attribute exists but has no value here; callers must check
                // isSensitive before using the value.
                attribute.setSensitive(true);
            } else {
                // some other error happened
                throw e;
            }
        }
    }

    /**
     * This static utility method is used to get the CK_ATTRIBUTE array for a
     * given object.<BR>
     *
     * @param object the intended PKCS11Object
     */
    public static CK_ATTRIBUTE[] getCkAttributes(PKCS11Object object) {
        // Returns null for a null object. Elements that are not CK_ATTRIBUTE become null entries.
        Vector attributes;
        CK_ATTRIBUTE cka[] = null;

        if (object != null) {
            attributes = object.getCkAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            int size;
            size = attributes.size();
            cka = new CK_ATTRIBUTE[size];
            for (int i = 0; i < size; i++) {
                Object o = attributes.elementAt(i);
                cka[i] = (o instanceof CK_ATTRIBUTE) ?
                        (CK_ATTRIBUTE) o : null;
            }
        }
        return cka;
    }

    /**
     * This static utility method is used create a specific instance of
     * PKCS11Objects.
     *
     * @param module       PKCS11 instance associated with this object
     * @param sessionHandle session handle associated with this object
     * @param objectHandle handle of the object in the PKCS11 module
     * @see com.lordara.pkcs.pkcs11.PKCS11
     */
    public static PKCS11Object getInstance(PKCS11 module, long sessionHandle, long objectHandle) throws PKCS11Exception {
        // Dispatches on CKA_CLASS. Unknown classes return null, and errors from reading the class
        // propagate.
        PKCS11Object obj = null;

        CK_ATTRIBUTE attributes[];
        long objectClass;
        long attributesTypes[] = new long[1];
        attributesTypes[0] = CKA_CLASS;
        attributes = module.C_GetAttributeValue(sessionHandle, objectHandle,
                attributesTypes);
        objectClass = attributes[0].getLong();
        if (objectClass == CKO_CERTIFICATE) {
            obj = Certificate.getInstance(module, sessionHandle,
                    objectHandle);
        } else if (objectClass == CKO_PRIVATE_KEY) {
            obj = PrivateKey.getInstance(module, sessionHandle, objectHandle);
        } else if (objectClass == CKO_PUBLIC_KEY) {
            obj = PublicKey.getInstance(module, sessionHandle, objectHandle);
        } else if (objectClass == CKO_DATA) {
            obj = Data.getInstance(module, sessionHandle, objectHandle);
        } else if (objectClass == CKO_SECRET_KEY) {
            obj = SecretKey.getInstance(module, sessionHandle, objectHandle);
        }

        if (obj != null) {
            // The subclass constructor has already stored the handle; this sets it again on the
            // returned object.
            obj.setObjectHandle(objectHandle);
        }

        return obj;
    }


    /**
     * Returns null for keys that are neither public, private nor secret.
     */
    public static PKCS11Object getInstance(java.security.Key key) throws PKCS11Exception {
        PKCS11Object obj = null;

        if (key instanceof java.security.PublicKey) {
            obj = PublicKey.getInstance((java.security.PublicKey) key);
        } else if (key instanceof java.security.PrivateKey) {
            obj = PrivateKey.getInstance((java.security.PrivateKey) key);
        } else if (key instanceof javax.crypto.SecretKey) {
            obj = SecretKey.getInstance((javax.crypto.SecretKey) key);
        }

        return obj;
    }

    /**
     * Non-X.509 certificates return null. Other X.509 implementations are re-parsed from their
     * encoding, and a decode failure becomes PKCS11Exception.
     */
    public static PKCS11Object getInstance(java.security.cert.Certificate cert) throws PKCS11Exception {
        PKCS11Object obj = null;

        if (cert instanceof X509Certificate) {
            X509CertImpl x509Cert;

            if (cert instanceof X509CertImpl) {
                x509Cert = (X509CertImpl) cert;
            } else {
                try {
                    byte[] encoded = cert.getEncoded();
                    x509Cert = new X509CertImpl(encoded);
                } catch (Exception e) {
                    throw new PKCS11Exception("X509 decoding fail!!");
                }
            }
            obj = X509PublicKeyCertificate.getInstance(x509Cert);
        }

        return obj;
    }

    /**
     * Removes only the put-added attributes; typed attribute fields keep their state.
     */
    public void clear() {
        attributes.clear();
    }

    /**
     * This method is used to get CK_ATTRIBUTEs for this PKCS11Object
     */
    public Vector getCkAttributes() {

        Vector vec = null;

        // A copy of the put-added list is returned, so the attributes subclasses append to it
        // never reach the stored list.
        if (attributes.size() > 0) {
            // We have some attrs.
            vec = new Vector(attributes);
        } else {
            // We have no attrs, so we create empty Vector.
            vec = new Vector(20);
            // Empty case: a fresh Vector seeded with the object class, if that class is present.
            if (objClass.isPresent()) {
                vec.addElement(objClass.getCkAttribute());
            }
        }

        return vec;
    }

    /**
     * gets the object class of this object
     *
     * @see com.lordara.pkcs.pkcs11.objects.LongAttribute
     */
    public LongAttribute getObjectClass() {
        return objClass;
    }

    /**
     * gets the object handle associated with this object
     */
    public long getObjectHandle() {
        return objHandle;
    }

    /**
     * Each put appends; the same type put twice appears twice in the template.
     */
    public void put(long type, long val) {
        CK_ATTRIBUTE attr = new CK_ATTRIBUTE();

        attr.type = type;
        // The value is boxed as a Long, matching how long attributes are stored.
        attr.value = new Long(val);
        attributes.addElement(attr);
    }

    public void put(long type, String val) {
        CK_ATTRIBUTE attr = new CK_ATTRIBUTE();

        attr.type = type;
        attr.value = val;
        attributes.addElement(attr);
    }

    public void put(long type, boolean val) {
        CK_ATTRIBUTE attr = new CK_ATTRIBUTE();

        attr.type = type;
        attr.value = new Boolean(val);
        attributes.addElement(attr);
    }

    public void put(long type, byte[] valVal) {
        CK_ATTRIBUTE attr = new CK_ATTRIBUTE();

        attr.type = type;
        attr.value = valVal;
        attributes.addElement(attr);
    }

    /**
     * sets the object class of this object
     *
     * @param objClass object class
     * @see com.lordara.pkcs.pkcs11.PKCS11Constants
     * @see com.lordara.pkcs.pkcs11.objects.LongAttribute
     */
    public void setObjectClass(long objClass) {
        // Marks the class attribute so it is included in templates, assuming setLongValue sets the
        // present flag.
        this.objClass.setLongValue(objClass);
    }

    /**
     * sets the objectHandle associated with this object
     *
     * @param objHandle object handle associated with this object
     */
    protected void setObjectHandle(long objHandle) {
        this.objHandle = objHandle;
    }
}
