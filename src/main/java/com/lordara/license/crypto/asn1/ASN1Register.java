/*
 * Maps an interface class plus a key to an implementation class and creates instances by
 * reflection. Both tables are static, so every ASN1Register shares the same registrations and
 * cached instances.
 */
package com.lordara.license.crypto.asn1;

import java.util.Hashtable;

final class ASN1Register {
    private static Hashtable interfaces = new Hashtable();
    private static Hashtable singletons = new Hashtable();

    public ASN1Register() {
    }

    /**
     * Calls the no-argument constructor; on failure the stack trace is printed and null is
     * returned instead of throwing.
     */
    public Object create(Class cls) throws InstantiationException, IllegalAccessException {
        Object newInstance = null;

        try {
            newInstance = (Object) cls.newInstance();
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        } catch (IllegalAccessException ie) {
            ie.printStackTrace();
        }

        return newInstance;
    }

    /**
     * Throws InstantiationException when the interface or the key has no registration. With
     * attrValidate true, the first instance of each implementation class is cached and returned on
     * later calls.
     */
    public Object create(Class intface, Object key, boolean attrValidate) throws InstantiationException {
        Object instance = null;
        Hashtable obj = (Hashtable) interfaces.get(intface);
        Class cls = null;

        if (obj == null) {
            throw new InstantiationException(intface.getName() + ".");
        }
        cls = (Class) obj.get(key);
        if (cls == null) {
            throw new InstantiationException(key + "에 대한 구현을 알 수 없습니다.");
        }

        if (attrValidate) {
            instance = singletons.get(cls);
            if (instance != null) {
                return instance;
            }
        }

        try {
            instance = create(cls);
        } catch (IllegalAccessException e) {
            throw new InstantiationException("클래스 " + cls + "를 사용하여 " + key + "의 인스턴스를 생성중 오류 발생 : "
                    + e.getMessage());
        }
        if (attrValidate) {
            singletons.put(cls, instance);
        }
        return instance;
    }

    /**
     * Registering the same key again replaces the earlier class.
     */
    public void register(Class intface, Object key, Class cls) {
        Hashtable obj = (Hashtable) interfaces.get(intface);
        if (obj == null) {
            obj = new Hashtable();
            interfaces.put(intface, obj);
        }
        obj.put(key, cls);
    }
}
