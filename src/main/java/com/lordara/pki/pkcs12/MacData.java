package com.lordara.pki.pkcs12;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * MacData
 *  
 * MacData ::= SEQUENCE {
 *   mac DigestInfo,
 *   macSalt OCTET STRING,
 *   iterations INTEGER DEFAULT 1
 * }
 * 
 * DigestInfo ::= SEQUENCE {
 *   digestAlgorithm AlgorithmID,
 *   digest Digest
 * }
 * 
 * Digest ::= OCTET STRING
 * 
 */
public class MacData implements ASN1Type {
  private int iterationCount = 1;
  private AlgorithmID algorithmID = new AlgorithmID();
  private byte[] digest;
  private byte[] salt;
  
  @Override
  public void decode(ASN1Decoder decoder) throws ASN1Exception {
    int macData = decoder.decodeSequence();
      int secondMACData = decoder.decodeSequence();
        algorithmID.decode(decoder);
        digest = decoder.decodeOctetString();
      decoder.endOf(secondMACData);
      salt = decoder.decodeOctetString();
      // iterations is DEFAULT 1, so when the optional INTEGER is absent the count falls back to 1.
      if(decoder.nextIsDefault(2)){
        iterationCount = 1;
      } else {
        iterationCount = decoder.decodeIntegerAsInt();
      }
    decoder.endOf(macData);
  }

  @Override
  public void encode(ASN1Encoder encoder) throws ASN1Exception {
    int macData = encoder.encodeSequence();
      int secondMACData = encoder.encodeSequence();
      algorithmID.encode(encoder);
        encoder.encodeOctetString(digest);
      encoder.endOf(secondMACData);
      encoder.encodeOctetString(salt);
      // The iteration count is always written, even when it equals the default of 1.
      encoder.encodeInteger(iterationCount);
    encoder.endOf(macData);
  }
  
  /**
   * Returns an algorithm that is used to create a MAC
   */
  public String getAlgorithm() {
    return algorithmID.getAlgName();
  }
  
  /**
   * Returns a Message Digest that is a final result 
   * of a cryptographic function that is used to check 
   * if a PFX PDU has been modified.
   */
  public byte[] getDigest() {
    return digest;
  }
  
  /**
   * Returns the number of iterations used by a cryptographic function
   */
  public int getIteration() {
    return iterationCount;
  }
  
  /**
   * Returns a salt
   */
  public byte[] getSalt() {
    return salt;
  }
  
  /**
   * Sets an algorithm that is used to create a MAC
   */
  public void setAlgorithm(String algorithm) {
    // getAlgorithm returns the JCE name resolved from this identifier, which may differ from the
    // string passed in.
    algorithmID.setAlgorithm(algorithm);
  }
  
  /**
   * Sets a Message Digest
   */
  public void setDigest(byte[] digest) {
    this.digest = digest;
  }

  /**
   * Sets the number of iterations used by a cryptographic function
   */
  public void setIteration(int iteration) {
    this.iterationCount = iteration;
  }

  /**
   * Sets a salt 
   */
  public void setSalt(byte[] salt) {
    this.salt = salt;
  }
}
