package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** ASN.1 데이터 타입 중 Boolean을 나타내는 클래스
 * BOOLEAN 타입 객체를 처리한다.
 */
public class BOOLEAN extends ASN1 {

private boolean booleanValue = false;

/** 생성자 <code>BOOLEAN</code>는 대한 객체를 생성한다.
 */
protected BOOLEAN() {
    TYPE = ASN1Type.Boolean;
}

/** 생성자 <code>BOOLEAN</code>는 대한 객체를 생성한다.
 */
public BOOLEAN(boolean b) {
    this();
    booleanValue = b;
}

@Override
protected void decode(InputStream in, int len) throws IOException, ASN1Exception {
    // DER requires a BOOLEAN content of exactly one octet.
    if (len != 1) {
        throw new ASN1Exception("Boolean의 길이가 1이 아님. 현재 길이 = " + len);
    }
    // Any nonzero octet is read as true; a -1 from the end of the stream also gives true.
    booleanValue = (in.read() == 0) ? false : true;
}

@Override
protected void encode(OutputStream out) throws IOException {
    // true is written as 0xFF, the DER encoding; -1 keeps only the low eight bits.
    out.write((booleanValue == true) ? -1 : 0);
}

@Override
public Object getValue() {
    return new Boolean(booleanValue);
}

@Override
public void setValue(Object data) {
    // Throws ClassCastException for non-Boolean data and NullPointerException for null.
    booleanValue = ((Boolean)data).booleanValue();
}

@Override
public String toString() {
    return super.toString() + booleanValue;
}

}
