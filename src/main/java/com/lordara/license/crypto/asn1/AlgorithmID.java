package com.lordara.license.crypto.asn1;

import com.lordara.license.crypto.CryptoException;

import java.io.IOException;
import java.util.Hashtable;

/** 알고리즘 식별자와 알고리즘 매개변수를 나타내는 클래스
 * <p><I>알고리즘 magic 넘버(objectID)와 매개변수</I>를 가지고 있는 클래스이다.
 */
public class AlgorithmID implements ASN1Structure {

// ObjectID에 매칭되는 구현 이름 저장
private static Hashtable implementations;

static {
// Must run before the static AlgorithmID fields below, because each constructor call registers
// into this table.
implementations = new Hashtable();
}

public static AlgorithmID dhKeyAgreement = new AlgorithmID(
    "1.2.840.113549.1.3.1",
    "DH KeyAgreement",
    "DH");
public static AlgorithmID rsaEncryption = new AlgorithmID(
    "1.2.840.113549.1.1.1",
    "RSA Encryption",
    "RSA");
public static AlgorithmID md2WithRSAEncryption = new AlgorithmID(
    "1.2.840.113549.1.1.2",
    "MD2withRSA Encryption",
    "MD2withRSA");
public static AlgorithmID md5WithRSAEncryption = new AlgorithmID(
    "1.2.840.113549.1.1.4",
    "MD5WithRSA Encryption",
    "MD5withRSA");
public static AlgorithmID sha1WithRSAEncryption = new AlgorithmID(
    "1.2.840.113549.1.1.5",
    "SHA1withRSA Encryption",
    "SHA1withRSA");
public static AlgorithmID shaWithRSAEncryption = new AlgorithmID(
    "1.3.14.3.2.29",
    "SHA1withRSA Encryption",
    "SHA1withRSA");
public static AlgorithmID dsa = new AlgorithmID(
    "1.3.14.3.2.12",
    "DSA",
    "DSA");
public static AlgorithmID dsaWithSHA = new AlgorithmID(
    "1.3.14.3.2.13",
    "DSAwithSHA",
    "DSA");
public static AlgorithmID dsaWithSHA1 = new AlgorithmID(
    "1.3.14.3.2.27",
    "DSAwithSHA1",
    "DSA");
public static AlgorithmID kcdsa = new AlgorithmID(
    "1.2.410.200004.1.1",
    "KCDSA",
    "KCDSA");
public static AlgorithmID kcdsaWithHAS160 = new AlgorithmID(
    "1.2.410.200004.1.8",
    "KCDSAwithHAS160",
    "KCDSAwithHAS160");
public static AlgorithmID kcdsaWithSHA1 = new AlgorithmID(
    "1.2.410.200004.1.9",
    "KCDSAwithSHA1",
    "KCDSAwithSHA1");
public static AlgorithmID pbeWithMD2AndDES_CBC = new AlgorithmID(
    "1.2.840.113549.1.5.1",
    "PBEwithMD2andDES-CBC",
    "PBEWithMD2AndDES");
public static AlgorithmID pbeWithMD5AndDES_CBC = new AlgorithmID(
    "1.2.840.113549.1.5.3",
    "PBEwithMD5andDES-CBC",
    "PBEWithMD5AndDES");
public static AlgorithmID pbeWithHAS160AndSEED_CBC = new AlgorithmID(
    "1.2.410.200004.13.1.5",
    "PBEwithHAS160andSEED-CBC",
    "PBEWithHAS160AndSEED");
public static AlgorithmID pbeWithSHA1AndSEED_CBC = new AlgorithmID(
    "1.2.410.200004.1.15",
    "PBEwithSHA1andSEED-CBC",
    "PBEWithSHA1AndSEED");
/**
 * Uses the same OID as pbeWithSHA1AndSEED_CBC, so this later put replaces that implementation name
 * with "PBEWithSHAAndSEED".
 */
public static AlgorithmID pbeWithSHAAndSEED_CBC = new AlgorithmID(
    "1.2.410.200004.1.15",
    "PBEwithSHAandSEED-CBC",
    "PBEWithSHAAndSEED");
public static AlgorithmID pbeWithSHA1AndSEED_CBC_SG = new AlgorithmID(
    "1.2.410.200004.1.15.1",
    "PBEwithSHA1andSEED-CBC-SG",
    "PBEWithSHA1AndSEEDX");
public static AlgorithmID pbeWithSHAAnd3_KeyTripleDES_CBC = new AlgorithmID(
    "1.2.840.113549.1.12.1.3",
    "PBEwithSHAand3KeyTripleDES-CBC",
    "PBEWithSHAAnd3DES");
public static AlgorithmID pbeWithSHAAnd40BitRC2_CBC = new AlgorithmID(
    "1.2.840.113549.1.12.1.6",
    "PBEwithSHAand40BitRC2-CBC",
    "PBEWithSHAAnd40BitRC2");
public static AlgorithmID rsa = new AlgorithmID(
    "2.5.8.1.1",
    "RSA",
    "RSA");
public static AlgorithmID elgamal = new AlgorithmID(
    "1.3.14.7.2.1.1",
    "ElGamal",
    "ElGamal");
public static AlgorithmID elgamalWithSHA1 = new AlgorithmID(
    "1.3.14.7.2.1.3",
    "ElGamalWithSHA1",
    "SHA1withElGamal");
public static AlgorithmID rc2_CBC = new AlgorithmID(
    "1.2.840.113549.3.2",
    "RC2-CBC",
    "RC2/CBC/PKCS5Padding");
public static AlgorithmID rc4 = new AlgorithmID(
    "1.2.840.113549.3.4",
    "RC4",
    "RC4/ECB/PKCS5Padding");
public static AlgorithmID des_EDE3_CBC = new AlgorithmID(
    "1.2.840.113549.3.7",
    "DES-EDE3-CBC",
    "DESede/CBC/PKCS5Padding");
public static AlgorithmID des_CBC = new AlgorithmID(
    "1.3.14.3.2.7",
    "DES-CBC",
    "DES/CBC/PKCS5Padding");
public static AlgorithmID cast5_CBC = new AlgorithmID(
    "1.2.840.113533.7.66.10",
    "CAST5-CBC",
    "CAST5/CBC/PKCS5Padding");
public static AlgorithmID seed_CBC = new AlgorithmID(
    "1.2.410.200004.1.4",
    "SEED-CBC",
    "SEED/CBC/PKCS5Padding");
public static AlgorithmID has160 = new AlgorithmID(
    "1.2.410.200004.1.2",
    "HAS160",
    "HAS160");
public static AlgorithmID md2 = new AlgorithmID(
    "1.2.840.113549.2.2",
    "MD2",
    "MD2");
public static AlgorithmID md4 = new AlgorithmID(
    "1.2.840.113549.2.4",
    "MD4",
    null);
public static AlgorithmID md5 = new AlgorithmID(
    "1.2.840.113549.2.5",
    "MD5",
    "MD5");
public static AlgorithmID sha = new AlgorithmID(
    "1.3.14.3.2.26",
    "SHA",
    "SHA");
/**
 * The same instance as sha, not a copy.
 */
public static AlgorithmID sha1 = sha;

private ASN1 asn1Params;
private ObjectID objectID;

/** 생성자 <code>AlgorithmID</code>는 빈 알고리즘 식별자 객체를 생성한다.
 */
public AlgorithmID() {
    asn1Params = null;
    objectID = null;
}

/** 생성자 <code>AlgorithmID</code>는 객체 초기화를 위해 주어진 정보를 가지고
 * 알고리즘 식별자와 고유 id를 객체로 생성하는 클래스이다.
 */
public AlgorithmID(ASN1 asn) throws ASN1Exception {
    decode(asn);
}

/** 생성자 <code>AlgorithmID</code>는 객체 초기화를 위해 주어진 정보를 가지고
 * 알고리즘 식별자와 고유 id를 객체로 생성하는 클래스이다.
 */
public AlgorithmID(DERInputStream din) throws IOException {
    DERInputStream seq = din.readSequence();
    objectID = seq.readOid();
    try {
        // Whatever follows the OID in the sequence is read as the parameters.
        asn1Params = new DERCoder().decode(seq);
    } catch (ASN1Exception ae) {
        throw new IOException("알고리즘 매개변수 복호화 오류!");
    }
}

/** 생성자 <code>AlgorithmID</code>는 객체 초기화를 위해 주어진 정보를 가지고
 * 알고리즘 식별자와 고유 id를 객체로 생성하는 클래스이다.
 */
public AlgorithmID(ObjectID objectID, ASN1 asn1Params) {
    this.objectID = objectID;
    this.asn1Params = asn1Params;
}

/** 생성자 <code>AlgorithmID</code>는 객체 초기화를 위해 주어진 정보를 가지고
 * 알고리즘 식별자와 고유 id를 객체로 생성하는 클래스이다.
 */
public AlgorithmID(String oidString, String name, String implementationName) {
    // The table is keyed by ObjectID, so lookups depend on ObjectID equality and hashing.
    objectID = new ObjectID(oidString, name);
    if (implementationName != null) {
        implementations.put(objectID, implementationName);
    }
    asn1Params = null;
}

/** 현재 객체를 복사하여 리턴한다.
 * <code>clone</code>은 현재 객체의 클래스에 있는 모든 정보들을 복사한다.
 * 새로운 객체가 생성되지만 클래스의 모든 멤버 변수들은 변하지 않는다.
 *
 * @return 현재 객체의 모든 정보가 복사된 객체
 */
@Override
public Object clone() {
    AlgorithmID algorithmID = new AlgorithmID();
    // Shallow copy: parameters and OID are shared with the original, so changing the parameters
    // through one affects the other.
    algorithmID.asn1Params = this.asn1Params;
    algorithmID.objectID = this.objectID;
    return algorithmID;
}

@Override
public void decode(ASN1 asn) throws ASN1Exception {
    try {
        objectID = (ObjectID)asn.getComponentAt(0);
        asn1Params = (ASN1)asn.getComponentAt(1);
    } catch (Exception e) {
        // Any failure, including a wrong component type or a missing component, becomes this one
        // ASN1Exception.
        throw new ASN1Exception("ASN.1 AlgorithmID 타입이 없습니다.");
    }
}

/** 객체 <code>o</code>와 같은지를 비교한다.
 * 다른 알고리즘 식별자와 같은지를 비교한다.
 * 두개의 알고리즘 식별자와 매개변수들중 최소한 알고리즘 식별자가 같다면 true를 리턴한다.
 * 즉 매개변수의 비교는 포함되지 않는다.
 *
 * @param o 비교할 객체
 * @return 객체 <code>o</code>까 같은지를 리턴한다.
 */
@Override
public boolean equals(Object o) {
    boolean retval;
    // 객체의 타입을 확인하고 객체 o를 AlgorithmID 클래스 타입으로 변환한다
    if (!(o instanceof AlgorithmID)) return false;

    // 두 객체의 objectID가 같다면 true
    retval = this.objectID.equals(((AlgorithmID)o).objectID);

    return retval;
}

public ObjectID getAlgorithm() {
    return objectID;
}

/** 알고리즘의 구현 이름을 리턴한다.
 */
public String getImplementationName() throws CryptoException {
    String impl = (String)implementations.get(objectID);
    if (impl == null) {
        throw new CryptoException(getName() + "이 구현되어 있지 않습니다.");
    }
    return impl;
}

public String getName() {
    return objectID.getName();
}

public String getOID() {
    return objectID.getID();
}

public ASN1 getParameter() {
    return asn1Params;
}

/** 객체의 매개변수값을 변경한다.
 * @param asn1Params ASN1 객체
 */
public void setParameter(ASN1 asn1Params) {
    this.asn1Params = asn1Params;
}

@Override
public ASN1 toASN1() {
    SEQUENCE seq = new SEQUENCE();
    seq.addComponent(objectID);
    if (asn1Params == null) {
        // Missing parameters are encoded as ASN.1 NULL, and the field keeps that NULL afterwards.
        asn1Params = new NULL();
    }
    seq.addComponent(asn1Params);
    return seq;
}

/** 사용자가 알아볼 수 있는 알고리즘 OID명을 화면에 출력할 형태로 변환한다.
 */
@Override
public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(objectID.getName());
    // An explicit ASN.1 NULL counts as having no parameters.
    if (asn1Params != null && !(asn1Params.instanceOf(ASN1Type.Null))) {
        buffer.append("(매개변수 포함)");
    }
    return buffer.toString();
}

}
