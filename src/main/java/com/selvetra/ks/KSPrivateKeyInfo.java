/*
 * Parses and builds a PrivateKeyInfo structure. Decoding walks a SEQUENCE header, an INTEGER
 * version, an algorithm-identifier SEQUENCE kept whole and an OCTET STRING holding the key, then
 * takes the random value from the input's last 20 bytes. Encoding writes version 0, the RSA OID
 * bytes, the key as an OCTET STRING and optionally the vid OID plus the caller's bytes, all inside
 * one SEQUENCE. The two-argument constructor encodes and then decodes, so its getters reflect the
 * freshly built form.
 */
package com.selvetra.ks;

/**
 PrivateKeyInfo parsing/generating implemented class

**/
public class KSPrivateKeyInfo {
  /**
  Constructor
  **/
  public KSPrivateKeyInfo () {
  }

  public KSPrivateKeyInfo (byte[] data) throws KSException {
    DecodePrivateKeyInfo (data);
  }

  public KSPrivateKeyInfo (byte[] derPrivateKey, byte[] prvKeyAlgorithm) throws KSException {
    DecodePrivateKeyInfo (EncodePrivateKeyInfo (derPrivateKey, prvKeyAlgorithm));
  }

  /**
  PrivateKeyInfo ASN.1 decoding

  @exception KSException
  **/
  public void DecodePrivateKeyInfo (byte[] derPrivateKeyInfo) throws KSException {
    Asn1Element element = null;
    int    offset = 0;

    // The header readers advance only by readLength, so the offset moves into the SEQUENCE content
    // rather than past it.
    element = Asn1Util.readSequenceHeader (derPrivateKeyInfo, offset);
    offset  = offset + element.readLength;
    element = Asn1Util.readInteger (derPrivateKeyInfo, offset);
    version = element.intValue;
    offset  = offset + element.readLength;
    element = Asn1Util.readSequenceHeader (derPrivateKeyInfo, offset);
    // Copying readLength plus contentLength keeps the identifier's tag and length bytes. So
    // KSOid.RSAEncryption, written during encoding, must itself be a complete SEQUENCE for this
    // step to parse.
    privateKeyAlgorithmId = new byte[element.readLength+element.contentLength];
    System.arraycopy (derPrivateKeyInfo, offset, privateKeyAlgorithmId, 0, element.readLength+element.contentLength);
    offset  = offset + element.readLength + element.contentLength;
    element = Asn1Util.readOctetString (derPrivateKeyInfo, offset);
    derPrivateKey = element.bytes;
    offset  = offset + element.readLength;
    // 마지막 20바이트가 랜덤 값이다
    random = new byte[20];
    // The random value is not parsed from the structure. Input shorter than 20 bytes makes
    // arraycopy throw, and when no vid bytes were appended these 20 bytes are the tail of the key
    // OCTET STRING.
    System.arraycopy (derPrivateKeyInfo, derPrivateKeyInfo.length - 20, random, 0, 20);
  }
  /**
  Generating PrivateKeyInfo encoding

  @return encoded PrivateKeyInfo data
  **/

  /* derPrivateKey : private key 개인키 값
  * prvKeyAlgorithm : vid 속성 뒤에 붙일 랜덤 값 (null이면 생략)
  * */
  public byte[] EncodePrivateKeyInfo (byte[] derPrivateKey, byte[] prvKeyAlgorithm) {
    byte[] derVersion = null;
    byte[] derRsaOid  = null;
    byte[] derPkey    = null;
    byte[] derVidOid  = null;
    byte[] derRandom  = null;
    byte[] derEncoded = null;
    int    encodedlen = 0, offset = 0;

    byte[] derSequence = null;

    derVersion = Asn1Util.encodeInteger(0);
    derRsaOid  = KSOid.RSAEncryption;
    derPkey    = Asn1Util.encodeOctetString (derPrivateKey);
    // These bytes are appended unchanged, so they must end with the 20 random bytes for decoding
    // to return them.
    if(prvKeyAlgorithm != null) {
        derVidOid  = KSOid.vidAttribute;
        derRandom  = prvKeyAlgorithm;
    }
    encodedlen = derVersion.length + derRsaOid.length + derPkey.length + (derRandom != null ? (derVidOid.length + derRandom.length) : 0);
    derEncoded = new byte[encodedlen];

    System.arraycopy (derVersion, 0, derEncoded, offset, derVersion.length);
    offset += derVersion.length;
    System.arraycopy (derRsaOid, 0, derEncoded, offset, derRsaOid.length);
    offset += derRsaOid.length;
    System.arraycopy (derPkey, 0, derEncoded, offset, derPkey.length);
    offset += derPkey.length;

    if (derRandom != null) {
      System.arraycopy (derVidOid, 0, derEncoded, offset, derVidOid.length);
      offset += derVidOid.length;
      System.arraycopy (derRandom, 0, derEncoded, offset, derRandom.length);
      offset += derRandom.length;
    }
    derSequence = Asn1Util.encodeSequence(derEncoded);
    return derSequence;
  }
  /**
  @return privateKey Value
  **/
  public byte[] getDerPrivateKey () { return derPrivateKey; }

  /**
  @return privateKeyAlgorithmId Value
  **/
  public byte[] getPrivateKeyAlgorithmId () { return privateKeyAlgorithmId; }

  /**
  @return random
  **/
  public byte[] getRandom () { return random; }

  /**
  @return PrivateKeyInfo version
  **/
  public int getVersion () { return  version; }

  private  int     version;
  private  byte[]  privateKeyAlgorithmId, derPrivateKey, random;

}
