/*
 * Builds, signs, parses and verifies a certification request made of a to-be-signed part (version,
 * subject, public key info, attributes) plus a signature algorithm and signature. encodeTBS keeps
 * the DER of the to-be-signed part in cachedTBS, and every setter that changes those fields sets
 * tbsDirty so the next call rebuilds it. sign, verify, encode and getTBSInfo all read that same
 * cached encoding. A decoded request keeps the exact bytes it received as its cache. setIDNInfo
 * stores the key and IDN content that getEncPrivateKey later needs, and may add an encrypted IDN
 * attribute, so it must run before sign.
 */
package com.lordara.pki.pkcs10;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;
import com.lordara.asn1.useful.HashContent;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.rsa.RSAPrivateCrtKeyImpl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.crypto.Cipher;

public class CertificationRequest extends ASN1Object {

  private AlgorithmID signatureAlgorithm;
  private ASN1BitString signature;
  /**
   * DER of the to-be-signed part, reused as long as tbsDirty is false.
   */
  private byte cachedTBS[];
  private int version;
  private Name subject;
  private PublicKeyInfo subjectPublicKeyInfo;
  private Attributes attributes;
  /**
   * Set by add, clearAttributes, setPublicKey and both setSubject overloads; getEncoded also
   * treats it as a reason to re-encode.
   */
  private boolean tbsDirty;
  /** The subject's private key and identification (IDN with random R) set by setIDNInfo. */
  private PrivateKey idnKey;
  /**
   * Null until setIDNInfo runs, so getEncPrivateKey throws NullPointerException when called first.
   */
  private HashContent idnContent;

  public CertificationRequest() {
    this.version = 0;
    this.subject = new Name();
    this.subjectPublicKeyInfo = new PublicKeyInfo();
    this.attributes = new Attributes();
    this.tbsDirty = true;
    this.signatureAlgorithm = new AlgorithmID();
    this.signature = new ASN1BitString();
  }

  public CertificationRequest(byte bytes[]) throws ASN1Exception {
    this();
    DERDecoder decoder = new DERDecoder(bytes);
    decode(decoder);
    // After decoding, tbsDirty and modified are both false, so getEncoded returns this copy of the
    // input unchanged until a field is set.
    encoded = bytes.clone();
    modified = false;
  }

  private byte[] encodeTBS() throws ASN1Exception {
    if (!tbsDirty && cachedTBS != null) {
      return cachedTBS;
    }

    DEREncoder der = new DEREncoder();

    int top = der.encodeSequence();

    der.encodeInteger(version);
    subject.encode(der);
    der.encodeAny(subjectPublicKeyInfo.getEncoded());
    // Attributes go under implicit context tag [0], the same tag decode expects when reading them
    // back.
    der.nextIsImplicit(ASN1Tag.makeContextTag(0));
    attributes.encode(der);
    
    der.endOf(top);

    cachedTBS = der.toByteArray();

    der.finish();
    // From here on sign, verify, encode and getTBSInfo share this one encoding until the next TBS
    // setter.
    tbsDirty = false;

    return cachedTBS;
  }

  /**
   * Add the specified Attribute to this CertificationRequest.
   */
  public void add(Attribute attribute) {
    tbsDirty = true;
    attributes.add(attribute);
  }

  /**
   * Remove all attributes associated with this {@link CertificationRequest}.
   */
  public void clearAttributes() {
    tbsDirty = true;
    attributes.clear();
  }

  @Override
  public void decode(ASN1Decoder decoder) throws ASN1Exception {
    int top = decoder.decodeSequence();

    // extract CertificationRequestInfo so we can save it for later uses
    // and further manipulations.
    cachedTBS = decoder.decodeAnyAsByteArray();
    // The received TBS bytes become the cache, so verify hashes exactly what was signed rather
    // than a re-encoding of the parsed fields.
    tbsDirty = false;

    DERDecoder der = new DERDecoder(cachedTBS);
    int tbs = der.decodeSequence();

    version = der.decodeIntegerAsInt();
    subject.decode(der);
    subjectPublicKeyInfo.decode(der);

    // Cleared first so decoding into an object that already had attributes does not keep the old
    // ones.
    attributes.clear();
    der.nextIsImplicit(ASN1Tag.makeContextTag(0));
    attributes.decode(der);
    der.endOf(tbs);

    // The signature fields follow the TBS in the outer sequence, so they are read with the outer
    // decoder, not der.
    signatureAlgorithm.decode(decoder);
    signature = decoder.decodeBitString();

    decoder.endOf(top);
  }

  @Override
  public void encode(ASN1Encoder encoder) throws ASN1Exception {
    int top = encoder.encodeSequence();
    // The stored signature is written as is; it matches the TBS only if sign ran after the last
    // TBS change.
    encoder.encodeAny(encodeTBS());
    signatureAlgorithm.encode(encoder);
    encoder.encodeBitString(signature);
    encoder.endOf(top);
  }

  /**
   * Locate the Attribute with the specified name. Returns null if the
   * Attribute can not be found.
   */
  public Attribute getAttribute(String name) {
    return attributes.get(name);
  }

  /**
   * Return the Enumeration of Attributes
   */
  public Enumeration getAttributes() {
    return attributes.elements();
  }

  @Override
  public byte[] getEncoded() throws ASN1Exception {
    // Goes through the superclass encoding when the TBS changed, a signature field was set, or
    // nothing was encoded yet, then returns the encoded field.
    if (tbsDirty || modified || encoded == null) {
      super.getEncoded();
    }
    return encoded;
  }

  /**
   * Returns the public key in this CertificationRequest, or null if it can
   * not be obtained.
   */
  public PublicKey getPublicKey() {
    PublicKey key = null;
    // Any failure is printed and swallowed, so callers get null; verify turns that null into
    // InvalidKeyException.
    try {
      key = subjectPublicKeyInfo.getPublicKey();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return key;
  }

  public byte[] getPublicKeyAsIdentifier() {
    return subjectPublicKeyInfo.getPublicKeyAsIdentifier();
  }

  public byte[] getSignature() {
    return signature.getAsByteArray();
  }

  public AlgorithmID getSignatureAlgorithm() {
    return signatureAlgorithm;
  }

  public Name getSubject() {
    return subject;
  }

  public byte[] getTBSInfo() {
    byte[] result = null;
    try {
      result = encodeTBS();
    } catch (ASN1Exception e) {
    }
    return result;
  }

  public void setPublicKey(PublicKey key) throws InvalidKeyException {
    tbsDirty = true;
    subjectPublicKeyInfo.setPublicKey(key);
  }

  public void setSignature(byte signatureBytes[]) {
    // Signature changes leave the TBS cache alone and only mark the full encoding as modified.
    modified = true;
    signature.setByteArray(signatureBytes);
  }

  public void setSignatureAlgorithm(AlgorithmID id) {
    modified = true;
    signatureAlgorithm = (AlgorithmID) id.clone();
  }

  public void setSubject(Name name) {
    tbsDirty = true;
    // Replaces the Name object itself, while setSubject(String) changes the existing Name in
    // place.
    subject = name;
  }

  public void setSubject(String name) {
    tbsDirty = true;
    subject.set(name);
  }

  public void sign(PrivateKey pk, AlgorithmID aid) throws SignatureException, InvalidKeyException,
      NoSuchAlgorithmException {
    sign(pk, aid, LordaraProvider.NAME);
  }

  public void sign(PrivateKey pk, AlgorithmID aid, String provider) throws SignatureException,
      InvalidKeyException, NoSuchAlgorithmException {
    Signature sig;

    try {
      // A missing provider is rethrown as SignatureException, because this method does not declare
      // NoSuchProviderException.
      sig = Signature.getInstance(aid.getAlgName(), provider);
    } catch (NoSuchProviderException e) {
      throw new SignatureException(e.toString());
    }
    sig.initSign(pk);
    try {
      // Signs the TBS DER, rebuilt first if a TBS setter ran since the last encoding.
      sig.update(encodeTBS());
    } catch (ASN1Exception e) {
      throw new SignatureException(e.toString());
    }
    signature.setByteArray(sig.sign());
    // Goes through setSignatureAlgorithm so modified is set and the next getEncoded re-encodes
    // with the new signature.
    setSignatureAlgorithm(aid);
  }

  public void sign(PrivateKey pk, String algName) throws SignatureException, InvalidKeyException,
      NoSuchAlgorithmException {
    sign(pk, algName, LordaraProvider.NAME);
  }

  public void sign(PrivateKey pk, String algName, String provider) throws SignatureException,
      InvalidKeyException, NoSuchAlgorithmException {
    // All sign overloads end in the AlgorithmID and provider overload.
    sign(pk, new AlgorithmID(algName), provider);
  }

  /**
   * Sets the subject's identification number (IDN) with a fresh random R. getEncPrivateKey keeps
   * R in the private key (randomNum attribute) for later VID checks. With a diSigner certificate
   * the request carries the IDN and R encrypted to its key (keyAlg: rsaEncryption) in the
   * attribute 1.2.410.200004.10.1.1, SEQUENCE { diAlg, keyAlg, OCTET STRING }, from which the CA
   * computes the VID with diAlg.
   */
  public void setIDNInfo(PrivateKey privateKey, X509Certificate diSigner, String idn, AlgorithmID diAlg,
      AlgorithmID keyAlg) throws Exception {
    // Key and IDN content are kept even without a diSigner, so getEncPrivateKey still works then.
    idnKey = privateKey;
    idnContent = new HashContent(idn);
    // Without a diSigner no attribute is added and the TBS stays as it was.
    if (diSigner == null) return;
    // RSA PKCS#1 v1.5 encryption under the diSigner's public key; doFinal throws if the encoded
    // IDN content is too long for the key's block.
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, diSigner.getPublicKey());
    DEREncoder der = new DEREncoder();
    int seq = der.encodeSequence();
    diAlg.encode(der);
    keyAlg.encode(der);
    der.encodeOctetString(cipher.doFinal(idnContent.getEncoded()));
    der.endOf(seq);
    Attribute attribute = new Attribute();
    attribute.setAttrName("1.2.410.200004.10.1.1");
    // The whole SEQUENCE is the attribute's single value; add marks the TBS dirty, so sign must
    // come after this call.
    attribute.add(der.toByteArray());
    add(attribute);
  }

  /**
   * @return the private key set by setIDNInfo, with its random R (attribute
   *         1.2.410.200004.10.1.1.3), as an EncryptedPrivateKeyInfo under password
   */
  public byte[] getEncPrivateKey(char[] password) throws Exception {
    PrivateKeyInfo keyInfo = new PrivateKeyInfo(idnKey);
    DEREncoder der = new DEREncoder();
    // R is DER-encoded as a BIT STRING, and that encoding is the attribute value.
    der.encodeBitString(new ASN1BitString(0, idnContent.getRandom()));
    Attribute randomNum = new Attribute();
    randomNum.setAttrName("1.2.410.200004.10.1.1.3");
    randomNum.add(der.toByteArray());
    keyInfo.addAttribute(randomNum);
    // The key bytes are parsed again as an RSA CRT key, so idnKey has to be an RSA key; the
    // password is passed on as a String.
    return INIHandlerKeyPair.getEncryptedPrivateKey(new RSAPrivateCrtKeyImpl(keyInfo.getEncoded()), new String(password));
  }

  public boolean verify() throws SignatureException, InvalidKeyException {
    return verify(LordaraProvider.NAME);
  }

  public boolean verify(String provider) throws SignatureException, InvalidKeyException {
    PublicKey pubKey = getPublicKey();
    // A key that can't be extracted is reported before any signature work starts.
    if (pubKey == null) throw new InvalidKeyException();

    try {
      Signature sig = Signature.getInstance(signatureAlgorithm.getAlgName(), provider);
      sig.initVerify(pubKey);
      // Hashes the decoded TBS bytes unless a setter changed the TBS since decoding.
      sig.update(encodeTBS());
      return sig.verify(signature.getAsByteArray());
    } catch (Exception e) {
      throw new SignatureException(e.toString());
    }
  }

}
