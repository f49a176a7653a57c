package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** ASN.1 데이터 타입 중 NULL을 나타내는 클래스
 * 내용이 없는 NULL 타입 객체를 처리한다.
 */
public class NULL extends ASN1 {

/** 생성자 <code>NULL</code>는 대한 객체를 생성한다.
 */
public NULL() {
    TYPE = ASN1Type.Null;
}

@Override
protected void decode(InputStream in, int len) throws IOException, ASN1Exception {
    if (len != 0) {
        throw new ASN1Exception("NULL의 길이가 0이 아님. 현재 길이 = " + len);
    }
}

@Override
protected void encode(OutputStream out) throws IOException {
}

@Override
public Object getValue() {
    return null;
}

@Override
public void setValue(Object data) {
}

}
