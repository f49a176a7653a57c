/*
 * Abstract base for ASN.1 values: subclasses supply decode, encode, getValue and setValue, while
 * this class keeps the ASN1Type in TYPE and the constructed and indefinite flags. The component
 * methods throw ASN1Exception here, so only subclasses that override them act as containers.
 * encodeTo runs any registered notifiers first, then sets streamMode before calling encode so
 * encode can read it.
 */
package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

public abstract class ASN1 {
    boolean indefiniteFlag = false;
    boolean constructedFlag = false;

    protected ASN1Type TYPE;
    boolean streamMode = false;

    private ASN1Notifier[] notifier;
    private int notifierID;

    /**
     * Copies into a new array of the same runtime element type, so the result can be cast back to
     * ASN1Notifier[]; slots past the old length stay null.
     */
    private Object[] resizeArray(Object[] oldArray, int newSize) {
        int oldSize = oldArray.length;
        Class elemType = oldArray.getClass().getComponentType();
        Object[] newArray = (Object[]) Array.newInstance(elemType, newSize);
        System.arraycopy(oldArray, 0, newArray, 0, Math.min(oldSize, newSize));
        return newArray;
    }

    public void addComponent(ASN1 asn1) throws ASN1Exception {
        throw new ASN1Exception(TYPE.getName() + "은(는) addComponent()를 지원하지 않습니다.");
    }

    /**
     * Grows the array by one for each call, but the id is a single field, so every notifier is
     * later called with the id from the most recent call.
     */
    public void addNotifier(ASN1Notifier notif, int id) {
        notifierID = id;

        if (notifier == null)
            notifier = new ASN1Notifier[] { notif };
        else {
            notifier = (ASN1Notifier[]) resizeArray(notifier, notifier.length + 1);
            notifier[notifier.length - 1] = notif;
        }
    }

    public int countComponents() throws ASN1Exception {
        throw new ASN1Exception(TYPE.getName() + "은(는) countComponents()를 지원하지 않습니다.");
    }

    protected abstract void decode(InputStream in, int tagNum) throws ASN1Exception, IOException;

    protected abstract void encode(OutputStream enc) throws IOException;

    public void encodeTo(OutputStream out, boolean stream) throws IOException {
        if (notifier != null) {
            try {
                for (int i = 0; i < notifier.length; i++) {
                    notifier[i].callNotified(this, notifierID);
                }
            } catch (ASN1Exception ae) {
                throw new IOException("ASN1Notifier 오류 발생: " + ae.toString());
            }
        }

        streamMode = stream;
        encode(out);
    }

    public ASN1Type getAsn1Type() {
        return TYPE;
    }

    public ASN1 getComponentAt(int number) throws ASN1Exception {
        throw new ASN1Exception(TYPE.getName() + "은(는) getComponentAt(int)를 지원하지 않습니다.");
    }

    public abstract Object getValue();

    /**
     * A ConSpec object matches ConSpec whatever its own tag number, since its TYPE carries the
     * real context tag; other types compare tag number and class through ASN1Type.equals.
     */
    public boolean instanceOf(ASN1Type type) {
        if (type.equals(ASN1Type.ConSpec)) {
            return (this instanceof ConSpec) ? true : false;
        }
        return TYPE.equals(type);
    }

    public boolean isConstructed() {
        return constructedFlag;
    }

    public boolean isIndefinite() {
        return indefiniteFlag;
    }

    public void setIndefinite(boolean flag) {
        indefiniteFlag = flag;
    }

    public abstract void setValue(Object value);

    /**
     * Builds only a prefix such as "SEQUENCE<constructed> = ", ending in " = " with no value.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(TYPE.getName());

        if (constructedFlag) {
            buffer.append("<constructed>");
        }
        if (indefiniteFlag) {
            buffer.append("<indefinite>");
        }
        buffer.append(" = ");

        return buffer.toString();
    }

}
