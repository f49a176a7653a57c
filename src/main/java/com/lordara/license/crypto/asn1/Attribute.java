package com.lordara.license.crypto.asn1;

/** Attribute 객체를 표현한다.
 * <p><I>PKCS #9. Attribute 객체를 표현하는 클래스이다.<BR>
 */
public class Attribute implements ASN1Structure {

private ObjectID attributeType;
private ASN1[] attributeValue;

/** 빈 객체를 생성한다.
 */
public Attribute() {
}

/** 객체를 생성한다.
 * @param asn ASN1 객체
 */
public Attribute(ASN1 asn) throws ASN1Exception {
    decode(asn);
}

/** 객체를 초기화한다.
 * @param type Name의 type
 * @param value Name의 값
 */
public Attribute(ObjectID type, ASN1[] value) {
    this.attributeType = type;
    this.attributeValue = value;
}

/** ASN1 객체를 디코딩한다.
 * @param asn 디코딩 할 ASN1 객체
 */
@Override
public void decode(ASN1 asn) throws ASN1Exception {
    this.attributeType = (ObjectID)(asn.getComponentAt(0));
    SET set = (SET)(asn.getComponentAt(1));
    // Values keep the order of the decoded SET; a wrong component type throws ClassCastException
    // instead of ASN1Exception.
    this.attributeValue = new ASN1[set.countComponents()];
    for (int i = 0; i < set.countComponents(); i++) {
        this.attributeValue[i] = set.getComponentAt(i);
    }
}

/** 객체 <code>obj</code>와 같은지 비교한다.
 * @param obj 비교할 객체
 * @return 객체 <code>obj</code>와 같은지의 여부
 */
@Override
public boolean equals(Object obj) {
    boolean retval = false;
    if (obj instanceof Attribute) {
        Attribute tmp = (Attribute)obj;
        // Values are compared position by position, so the same values in a different order are
        // unequal.
        if (this.attributeType.equals(tmp.attributeType)
                && this.attributeValue.length == tmp.attributeValue.length) {
            for (int i = 0; i < this.attributeValue.length; i++) {
                if (!this.attributeValue[i].equals(tmp.attributeValue[i])) return retval;
            }
            retval = true;
        }
    }
    return retval;
}

/** 객체의 type값을 리턴한다.
 * @return type값
 */
public ObjectID getType() {
    return this.attributeType;
}

/** 객체의 value값을 리턴한다.
 * @return value값
 */
public ASN1[] getValue() {
    // Returns the internal array itself; changes to it change this attribute.
    return this.attributeValue;
}

@Override
public ASN1 toASN1() {
    SEQUENCE seq = new SEQUENCE();
    seq.addComponent(this.attributeType);
    SET set = new SET();
    for (int i = 0; i < this.attributeValue.length; i++) {
        set.addComponent(this.attributeValue[i]);
    }
    seq.addComponent(set);
    return seq;
}

/** 사용자가 볼 수 있도록 객체를 화면에 출력할 형태로 변환한다.
 */
@Override
public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(this.attributeType.getName() + " = ");
    try {
        for (int i = 0; i < this.attributeValue.length; i++) {
            // Values are appended with no separator between them.
            buffer.append(new ASN1Info(this.attributeValue[i]).toString());
        }
    } catch (ASN1Exception ae) {
        throw new RuntimeException(ae.toString());
    }
    return buffer.toString();
}

}
