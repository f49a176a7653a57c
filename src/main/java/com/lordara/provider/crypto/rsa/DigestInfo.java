/*
 * Models a PKCS #1 DigestInfo, which pairs a digest algorithm identifier with the digest bytes, as
 * an ASN.1 object. It can be built from an algorithm name and a digest, or parsed from DER bytes.
 * decode and encode walk the same SEQUENCE in the same field order. setDigest raises the inherited
 * modified flag, while the byte-array constructor keeps a copy of its input as the stored encoding
 * and clears that flag.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;

public class DigestInfo extends ASN1Object {
  
  // DigestInfo ::= SEQUENCE {
  //   digestAlgorithm AlgorithmIdentifier,
  //   digest OCTET STRING
  // }

  private AlgorithmID algorithm = new AlgorithmID();
  private byte[] digest = null;

  
  public DigestInfo() {
    // empty
  }
  
  public DigestInfo(String digestAlgorithm, byte[] value) {
    this.setDigestAlgorithm(digestAlgorithm);
    this.setDigest(value);
  }
  
  /**
   * Parses the DER bytes first, then stores a clone of them as the encoding and clears modified,
   * so the stored bytes match the parsed fields.
   */
  public DigestInfo(byte[] encoded_digestInfo)
    throws ASN1Exception {
    DERDecoder der_decoder = new DERDecoder(encoded_digestInfo);
    this.decode(der_decoder);
    this.encoded = encoded_digestInfo.clone();
    this.modified = false;
  }
  
  public void decode(ASN1Decoder decoder) throws ASN1Exception {
    int position = decoder.decodeSequence(); // digestInfo.sequence
    algorithm.decode(decoder);               // digestAlgorithm.sequence
    digest = decoder.decodeOctetString();    // digest
    // The position returned by decodeSequence is handed back here to close the outer SEQUENCE.
    decoder.endOf(position);
  }

  public void encode(ASN1Encoder encoder) throws ASN1Exception {
    int position = encoder.encodeSequence(); // digestInfo.sequence
    algorithm.encode(encoder);               // digestAlgorithm.sequence
    encoder.encodeOctetString(digest);       // digest
    encoder.endOf(position);
  }

  public byte[] getDigest() { return digest; }

  public String getDigestAlgorithm() { return algorithm.getAlgName(); }

  /**
   * Any exception from the inherited encoding is swallowed and turned into null, so callers must
   * check for null.
   */
  public byte[] getEncoded() {
    byte[] ret = null;
    try {
      ret = super.getEncoded();
    } catch (Exception e) {
      ret = null;
    }
    return ret;
  }

  public void setDigest(byte[] value) {
    modified = true;
    digest = value;
  }

  public void setDigestAlgorithm(String digestAlgorithm) {
    algorithm.setAlgorithm(digestAlgorithm);
    // Clearing the parameter means an algorithm set here never keeps a parameter from an earlier
    // setting.
    algorithm.setParameter(null);
    algorithm.omitParameter(false);    
  }

}
