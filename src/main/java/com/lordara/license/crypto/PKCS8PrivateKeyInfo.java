package com.lordara.license.crypto;

import com.lordara.license.crypto.asn1.ASN1;
import com.lordara.license.crypto.asn1.ASN1Exception;
import com.lordara.license.crypto.asn1.ASN1Info;
import com.lordara.license.crypto.asn1.ASN1Structure;
import com.lordara.license.crypto.asn1.ASN1Type;
import com.lordara.license.crypto.asn1.AlgorithmID;
import com.lordara.license.crypto.asn1.Attribute;
import com.lordara.license.crypto.asn1.ConSpec;
import com.lordara.license.crypto.asn1.INTEGER;
import com.lordara.license.crypto.asn1.OctetString;
import com.lordara.license.crypto.asn1.SEQUENCE;
import com.lordara.license.crypto.asn1.SET;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * PKCS#8 비밀키 객체를 위한 기저 클래스이다.
 */
public abstract class PKCS8PrivateKeyInfo implements ASN1Structure
{
    /**
     * Stays null until a parsed structure has a [0] component or an attribute is added.
     * getAttributes and setAttributes share this array rather than a copy.
     */
    private Attribute[] attributes;
    /**
     * Holds the last parsed or built structure. toASN1 and writeTo use it as is, so attribute
     * changes appear there only after getEncoded or createPrivateKeyInfo rebuilds it.
     */
    private ASN1Info asn1PrivKeyInfo;

    private int version = 0;
    protected AlgorithmID privateKeyAlgorithm;

    private Class attributeCls;

    /**
     * Do nothing. Only for subclass.
     */
    protected PKCS8PrivateKeyInfo() {
    }

    /**
     * 지정한 ASN1 객체를 가지고 객체를 생성한다.
     *
     * @param asn 생성할 객체의 ASN1 표현
     * @throws com.lordara.license.crypto.CryptoException 비밀키 정보를 해석할 수 없을 경우
     */
    public PKCS8PrivateKeyInfo(ASN1 asn)
            throws CryptoException {
        try {
            asn1PrivKeyInfo = new ASN1Info(asn);
            parsePrivateKeyInfo();
        } catch (ASN1Exception e) {
            throw new CryptoException("비밀키 정보가 없습니다: " + e.toString());
        }
    }

    /**
     * 지정한 DER 포맷 바이트를 가지고 객체를 생성한다.
     *
     * @param bytes 생성할 객체의 DER 포맷 바이트
     * @throws com.lordara.license.crypto.CryptoException 지정한 바이트가 DER 포맷의 바이트가 아닐 경우
     */
    public PKCS8PrivateKeyInfo(byte[] bytes)
            throws CryptoException {
        try {
            asn1PrivKeyInfo = new ASN1Info(bytes);
            parsePrivateKeyInfo();
        } catch (ASN1Exception e) {
            throw new CryptoException("비밀키 정보가 없습니다: " + e.toString());
        }
    }

    /**
     * 지정한 <code>InputStream</code>으로 부터 PKCS#8 비밀키 정보를 읽어들여 객체를 생성한다.
     *
     * @param stream 생성할 객체의 DER 포맷 바이트를 읽어들일 <code>InputStream</code>
     */
    public PKCS8PrivateKeyInfo(InputStream stream)
            throws CryptoException, IOException {
        try {
            asn1PrivKeyInfo = new ASN1Info(stream);
            parsePrivateKeyInfo();
        } catch (ASN1Exception e) {
            throw new CryptoException("비밀키 정보가 없습니다: " + e.toString());
        }
    }

    /**
     * 실행 시간에 클래스를 찾는다. 찾지 못하면 NoClassDefFoundError를 던진다.
     *
     * @param className 찾을 클래스의 이름
     * @return className에 해당하는 <code>Class</code>
     */
    static private Class getCls(String className) {
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            // A missing class becomes an Error, so callers need not handle a checked exception.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    private void parsePrivateKeyInfo()
            throws CryptoException {
        try {
            // Components are read by position: version, algorithm, key octets, then the optional
            // [0] attributes. intValue keeps only the low 32 bits of the version.
            version = ((BigInteger) asn1PrivKeyInfo.getComponentAt(0).getValue()).intValue();
            privateKeyAlgorithm = new AlgorithmID(asn1PrivKeyInfo.getComponentAt(1));
            // The subclass decodes the key octets before any attributes are read, so a bad key
            // fails the whole parse.
            decode((byte[]) asn1PrivKeyInfo.getComponentAt(2).getValue());

            if (asn1PrivKeyInfo.countComponents() > 3) {
                ConSpec asn1_taggedAttr = (ConSpec) asn1PrivKeyInfo.getComponentAt(3);
                // Attributes are written as a SET but read back as a SEQUENCE, so they come back
                // in their encoded order.
                asn1_taggedAttr.setImplicitTag(ASN1Type.Sequence);
                // Context tag 0 is the only tag accepted for the optional fourth component.
                if (asn1_taggedAttr.getAsn1Type().getTagNumber() != 0)
                    throw new CryptoException(asn1_taggedAttr.getAsn1Type().getTagNumber() + "는 알 수 없는 ConSpec 태그입니다.");

                ASN1 asn1_attr = (ASN1) asn1_taggedAttr.getValue();
                // Attribute 클래스는 처음 필요할 때 한 번만 찾아 둔다
                Class tmpCls;
                if (this.attributeCls != null) {
                    tmpCls = this.attributeCls;
                } else {
                    tmpCls = com.lordara.license.crypto.PKCS8PrivateKeyInfo.getCls("com.lordara.license.crypto.asn1.Attribute");
                    this.attributeCls = tmpCls;
                }
                attributes = (Attribute[]) SEQUENCE.parse(asn1_attr, tmpCls);
            }
        }
        catch (Exception e) {
            // Any failure here becomes a CryptoException, including a ClassCastException from an
            // unexpected component type.
            throw new CryptoException("비밀키 정보가 없습니다: " + e.toString());
        }
    }

    /**
     * <code>ObjectInputStream</code>로 부터 데이터를 읽는다.
     *
     * @param stream 객체를 생성하는데 필요한 데이터를 읽어들일 <code>ObjectInputStream</code>
     */
    private void readObject(ObjectInputStream stream)
            throws IOException, CryptoException {
        // Reads a DER structure from the stream and parses it. ASN.1 errors are reported as
        // IOException.
        try {
            asn1PrivKeyInfo = new ASN1Info(stream);
            parsePrivateKeyInfo();
        } catch (ASN1Exception e) {
            throw new IOException("비밀키 정보를 복구할 수 없습니다: " + e.toString());
        }
    }

    // Methods which deals with attributes.

    /**
     * 부가적인 속성 정보를 추가한다.
     *
     * @param attribute 추가할 속성 정보
     */
    public void addAttribute(Attribute attribute) {
        // Each add after the first copies the whole array into one more slot. For example, three
        // adds copy 0 + 1 + 2 = 3 references.
        if (attributes == null) {
            attributes = new Attribute[1];
            attributes[0] = attribute;
        } else {
            Attribute[] a = new Attribute[attributes.length + 1];
            System.arraycopy(attributes, 0, a, 0, attributes.length);
            a[attributes.length] = attribute;
            attributes = a;
        }
    }

    protected void createPrivateKeyInfo() {
        try {
            SEQUENCE asn1_privKeyInfo = new SEQUENCE();
            // Rebuilds from the current fields in the order version, algorithm, encode() octets.
            // The [0] attributes are added only when the array is not null.
            asn1_privKeyInfo.addComponent(new INTEGER(version));
            asn1_privKeyInfo.addComponent(privateKeyAlgorithm.toASN1());
            asn1_privKeyInfo.addComponent(new OctetString(encode()));

            if (attributes != null)
                asn1_privKeyInfo.addComponent(new ConSpec(0, new SET(attributes), true));

            asn1PrivKeyInfo = new ASN1Info(asn1_privKeyInfo);
        } catch (ASN1Exception e) {
            // Unchecked, so getEncoded needs no throws clause.
            throw new RuntimeException("부호화 오류 발생!");
        }
    }

    // methods from ASN1Structure

    public void decode(ASN1 a)
            throws ASN1Exception {
        // The field is replaced before parsing. On failure it keeps the new structure, while
        // version and algorithm may already be updated.
        asn1PrivKeyInfo = new ASN1Info(a);
        try {
            parsePrivateKeyInfo();
        } catch (CryptoException e) {
            throw new ASN1Exception(e.toString());
        }
    }

    /**
     * 지정된 바이트에서 비밀키 정보를 읽어들인다.
     *
     * @param bytes 생성할 객체의 비밀키 정보
     */
    protected abstract void decode(byte[] bytes)
            throws CryptoException;

    protected abstract byte[] encode();

    /**
     * 키와 관련한 알고리즘 명을 반환한다. 이는 {@link #getFormat} 메소드가 반환하는
     * 이름과 반드시 동일할 필요는 없지만 실제 사용하고자 하는 알고리즘의 이름과 일치해야 한다.
     * 가령, PKCS#8 포맷도 파라미터를 어떤 것을 사용하느냐에 따라서 알고리즘이 달라진다.
     * PKCS#5 포맷(예를 들어, <code>pbeWithMD5AndDES-CBC</code>)을 사용한다면 <code>pbeWithMD5AndDES-CBC
     * </code>가 반환될 것이고 PKCS#12 포맷(예를 들어, <code>pbeWithSha1And3-KeyTripleDES-CBC</code>)라면
     * <code>pbeWithSha1And3-KeyTripleDES-CBC</code>가 반환된다.
     *
     * @return 알고리즘의 이름
     */
    public abstract String getAlgorithm();

    /**
     * 객체의 부가적인 속성 정보를 반환한다.
     *
     * @return 부가적인 속성 정보를 가지는 <code>Attribute</code> 배열
     */
    public Attribute[] getAttributes() {
        return attributes;
    }

    /**
     * 비밀키 정보를 DER 포맷 바이트로 반환한다.
     *
     * @return 객체의 DER 포맷 바이트
     */
    public byte[] getEncoded() {
        // Rebuilds on every call, so attribute changes made since parsing are included.
        createPrivateKeyInfo();
        return asn1PrivKeyInfo.toByteArray();
    }

    /**
     * 비밀키 정보를 암호화할 때 사용한 포맷의 이름을 반환한다.<br>디폴트로 <code>"PKCS#8"</code>
     *
     * @return 비밀키 정보를 암호화할 때 사용한 포맷의 이름
     */
    public String getFormat() {
        return "PKCS#8";
    }

    /**
     * 객체의 부가적인 속성 정보를 설정한다.
     *
     * @param attributes 설정할 부가적인 속성 정보 배열
     */
    public void setAttributes(Attribute[] attributes) {
        this.attributes = attributes;
    }

    public ASN1 toASN1() {
        return asn1PrivKeyInfo.toASN1();
    }

    /**
     * 현재 비밀키 정보에서 사용한 키의 이름과 관련된 정보를 제공한다.
     */
    public String toString() {
        return new StringBuffer("현재 비밀키 정보는 ").append(
                privateKeyAlgorithm.getName() + " 키를 포함하고 있습니다.").toString();
    }

    /**
     * DER 포맷의 바이트를 OutputStream에 쓴다.
     *
     * @param stream 비밀키 정보의 DER 포맷 바이트를 쓸 OutputStream
     */
    public void writeTo(OutputStream stream) throws IOException {
        asn1PrivKeyInfo.writeTo(stream);
    }
}
