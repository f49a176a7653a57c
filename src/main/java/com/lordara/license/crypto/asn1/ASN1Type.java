/*
 * Describes an ASN.1 tag by number, class and display name, and serves as the key of a registry
 * mapping tags to implementation classes. The static initializer resolves the ASN1 base class,
 * creates the registry and calls init, which loads each implementation by name and registers it
 * under its type constant. create then instantiates by type, so equals and hashCode, which ignore
 * the name, decide which class is used.
 */
package com.lordara.license.crypto.asn1;

public class ASN1Type implements Cloneable, ASN1Constant {
    public static final ASN1Type Unknown = new ASN1Type(0, "UNKNOWN", 0);
    public static final ASN1Type Boolean = new ASN1Type(1, "BOOLEAN", 0);
    public static final ASN1Type Integer = new ASN1Type(2, "INTEGER", 0);
    public static final ASN1Type BitString = new ASN1Type(3, "BIT STRING", 0);
    public static final ASN1Type OctetString = new ASN1Type(4, "OCTET STRING", 0);
    public static final ASN1Type Null = new ASN1Type(5, "NULL", 0);
    public static final ASN1Type OID = new ASN1Type(6, "OBJECT IDENTIFIER", 0);
    public static final ASN1Type Enumerated = new ASN1Type(10, "ENUMERATED", 0);
    public static final ASN1Type Sequence = new ASN1Type(16, "SEQUENCE", 0);
    public static final ASN1Type Set = new ASN1Type(17, "SET", 0);

    /**
     * Of this group only UTCTime and GeneralizedTime get a class in init; create on the others, as
     * on Unknown and Enumerated, throws InstantiationException.
     */
    public static final ASN1Type UTF8String = new ASN1Type(12, "UTF8String", 0);
    public static final ASN1Type NumericString = new ASN1Type(18, "NumericString", 0);
    public static final ASN1Type PrintableString = new ASN1Type(19, "PrintableString", 0);
    public static final ASN1Type T61String = new ASN1Type(20, "T61String", 0);
    public static final ASN1Type IA5String = new ASN1Type(22, "IA5String", 0);
    public static final ASN1Type UTCTime = new ASN1Type(23, "UTCTime", 0);
    public static final ASN1Type GeneralizedTime = new ASN1Type(24, "GeneralizedTime", 0);
    public static final ASN1Type VisibleString = new ASN1Type(26, "VisibleString", 0);
    public static final ASN1Type GeneralString = new ASN1Type(27, "GeneralString", 0);
    public static final ASN1Type UniString = new ASN1Type(30, "UNIString", 0);

    public static final ASN1Type ConSpec = new ASN1Type(128, "CONTEXT-SPECIFIC", 128);
    /**
     * Tag 0 in class 128 is the single registry key under which the ConSpec class is stored for
     * every context tag.
     */
    private static final ASN1Type NewAsn1Type = new ASN1Type(0, "CONTEXT-SPECIFIC", 128);

    /**
     * Cached Class objects let repeated init calls skip the name lookup.
     */
    private static Class asn1OID;
    private static Class asn1ConSpec;
    private static Class asn1Sequence;
    private static Class asn1Set;
    private static Class asn1BitStr;
    private static Class asn1Boolean;
    private static Class asn1Integer;
    private static Class asn1Null;
    private static Class asn1OctetStr;
    private static Class asn1UTCTime;
    private static Class asn1GenTime;
    private static Class asn1Object;

    private static final Class Asn1Cls;
    private static final ASN1Register ASN1Registry;
    protected int TagNo;
    protected String TypeName;
    protected int TagClass;

    public ASN1Type(int tagNo, String name, int tagClass) {
        TagNo = tagNo;
        TypeName = name;
        TagClass = tagClass;
    }

    /**
     * A null type is treated as NULL. A class-128 type such as tag 3 creates the one
     * context-specific class and writes 3 into the new object's TYPE; a null object, from a failed
     * reflective constructor, throws. Other types are looked up directly, so new ASN1Type(2, "x",
     * 0) still yields the INTEGER class.
     */
    static ASN1 create(ASN1Type typ) throws InstantiationException {
        if (typ == null)
            typ = Null;
        // context-specific types share one implementation; the tag number is copied over
        if (typ.TagClass == 128) {
            ASN1 asn1 = (ASN1) ASN1Registry.create(Asn1Cls, NewAsn1Type, false);
            if (asn1 == null) {
                throw new InstantiationException("asn1 is null");
            }
            asn1.TYPE.TagNo = typ.TagNo;
            return asn1;
        } else {
            return (ASN1) ASN1Registry.create(Asn1Cls, typ, false);
        }
    }

    /**
     * A null object from create(typ) ends in InstantiationException before setValue is reached.
     */
    static ASN1 create(ASN1Type typ, Object value) throws InstantiationException {
        ASN1 asn = create(typ);

        if (asn != null)
            asn.setValue(value);
        else
            throw new InstantiationException();
        return asn;
    }

    /**
     * A missing class becomes NoClassDefFoundError, so a missing implementation makes
     * initialization of ASN1Type fail.
     */
    private static Class getCls(String clazz) {
        try {
            return Class.forName(clazz);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Registers one implementation per tag, eleven in all, under the ASN1 class as interface key;
     * calling it again re-registers the same classes.
     */
    public static void init() {
        Class asn1 = null;

        if (asn1BitStr != null) {
            asn1 = asn1BitStr;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.BitString");
            asn1BitStr = asn1;
        }
        register(BitString, asn1);

        if (asn1Boolean != null) {
            asn1 = asn1Boolean;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.BOOLEAN");
            asn1Boolean = asn1;
        }
        register(Boolean, asn1);

        if (asn1OID != null) {
            asn1 = asn1OID;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.ObjectID");
            asn1OID = asn1;
        }
        register(OID, asn1);

        if (asn1Integer != null) {
            asn1 = asn1Integer;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.INTEGER");
            asn1Integer = asn1;
        }
        register(Integer, asn1);

        if (asn1Null != null) {
            asn1 = asn1Null;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.NULL");
            asn1Null = asn1;
        }
        register(Null, asn1);

        if (asn1OctetStr != null) {
            asn1 = asn1OctetStr;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.OctetString");
            asn1OctetStr = asn1;
        }
        register(OctetString, asn1);

        if (asn1UTCTime != null) {
            asn1 = asn1UTCTime;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.UTCTime");
            asn1UTCTime = asn1;
        }
        register(UTCTime, asn1);

        if (asn1GenTime != null) {
            asn1 = asn1GenTime;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.GeneralizedTime");
            asn1GenTime = asn1;
        }
        register(GeneralizedTime, asn1);

        if (asn1Sequence != null) {
            asn1 = asn1Sequence;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.SEQUENCE");
            asn1Sequence = asn1;
        }
        register(Sequence, asn1);

        if (asn1Set != null) {
            asn1 = asn1Set;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.SET");
            asn1Set = asn1;
        }
        register(Set, asn1);

        if (asn1ConSpec != null) {
            asn1 = asn1ConSpec;
        } else {
            asn1 = getCls("com.lordara.license.crypto.asn1.ConSpec");
            asn1ConSpec = asn1;
        }
        register(NewAsn1Type, asn1);
    }

    static void register(ASN1Type typ, Class cls) {
        ASN1Registry.register(Asn1Cls, typ, cls);
    }

    public Object clone() {
        return new ASN1Type(TagNo, TypeName, TagClass);
    }

    /**
     * Only tag number and class count, so ConSpec (128 in class 128) and NewAsn1Type (0 in class
     * 128) differ, while any two class-128 types with tag 0 are equal.
     */
    public boolean equals(Object another) {
        boolean eq = false;
        ASN1Type typ = null;

        if (another instanceof ASN1Type) {
            typ = (ASN1Type) another;
            if (TagNo == typ.TagNo && TagClass == typ.TagClass)
                eq = true;
        }
        return eq;
    }

    public String getName() {
        return TypeName;
    }

    public int getTagClass() {
        return TagClass;
    }

    public int getTagNumber() {
        return TagNo;
    }

    /**
     * Puts the class in the top byte, e.g. INTEGER gives 2 and context tag 5 gives 5 | 128 << 24;
     * the name is left out to agree with equals.
     */
    public int hashCode() {
        return TagNo | TagClass << 24;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("ASN.1 ");
        // Class values 64, 128 and 192 print as APPLICATION, CONTEXT-SPECIFIC and PRIVATE; any
        // other value prints as UNIVERSAL.
        if (TagClass == 64)
            buffer.append("APPLICATION");
        else if (TagClass == 128)
            buffer.append("CONTEXT-SPECIFIC");
        else if (TagClass == 192)
            buffer.append("PRIVATE");
        else
            buffer.append("UNIVERSAL");
        buffer.append(" 클래스 [타입명 = " + TypeName + " | 태그 번호 = " + TagNo + "]");

        return buffer.toString();
    }

    static {
        // Runs once when the class loads; the registry must exist before init registers into it,
        // so these steps keep this order.
        Class cls = (asn1Object != null) ? asn1Object : (asn1Object = getCls("com.lordara.license.crypto.asn1.ASN1"));

        Asn1Cls = cls;
        ASN1Registry = new ASN1Register();
        init();
    }
}
