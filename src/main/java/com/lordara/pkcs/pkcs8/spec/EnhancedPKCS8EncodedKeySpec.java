package com.lordara.pkcs.pkcs8.spec;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * PKCS#8 encoded key specification that also exposes the private key algorithm.
 */
public class EnhancedPKCS8EncodedKeySpec extends PKCS8EncodedKeySpec {
  /* Algorithm Identifier */
  private AlgorithmID algorithmID = new AlgorithmID();
   
  /**
   * Algorithm Name  
   */
  private String keyAlgName;
  /**
   * Algorithm alias
   */
  private String keyAlg;
  
  /**
   * Constructs a new EnhancedPKCS8-compliant encoded private key specification
   * using the PKCS8-encoded keyBlob data. The information is assumed to 
   * be in an EnhancedPKCS8-compliant ASN.1 format.
   * @param encodedKey the key, which needs to be decoded, which is in 
   * EnhancedPKCS8-compliant ASN.1 format.
   * @throws InvalidKeyException if the encodedKey can not be decoded. 
   */
  public EnhancedPKCS8EncodedKeySpec(byte[] encodedKey) throws InvalidKeyException {
    // The superclass keeps its own copy of the raw bytes; parsing below only extracts the
    // algorithm and never changes what getEncoded returns.
    super(encodedKey);

    try {
      // Only the outer PrivateKeyInfo shape is checked: version and privateKey are skipped without
      // validation, so a malformed key body still passes here.
      DERDecoder decoder = new DERDecoder(encodedKey);
      
      // PrivateKeyInfo
      int pki = decoder.decodeSequence();
  
      // Version
      decoder.skipNextTag();
      // privateKeyAlgorithm
      algorithmID.decode(decoder);
      // privateKey
      decoder.skipNextTag();

      // Rejects trailing fields inside PrivateKeyInfo, so a structure with extra elements fails as
      // an ASN1Exception.
      decoder.endOf(pki);
    } catch(ASN1Exception ae) {
      ae.printStackTrace();
      // Every ASN.1 failure, whatever its cause, surfaces as this single InvalidKeyException.
      throw new InvalidKeyException("Invalid PKCS#8 Key"); 
    }
    // Read after decoding so both names come from the parsed identifier; either may be null when
    // the algorithm is not recognised, which getKeyFactory checks.
    keyAlg = algorithmID.getAlg();
    keyAlgName = algorithmID.getAlgName();
  }
  
  public AlgorithmID getAlgorithmID() {
    // Returns a clone so callers cannot alter the identifier held by this spec.
    return (AlgorithmID)(algorithmID.clone());
  }
  
  /**
   * Returns the algorithm alias of the key.
   * @return the algorithm alias of the key.
   */
  public String getKeyAlg() {
    return keyAlg; 
  }
  
  /**
   * Returns an algorithm name used in JCE/JCA.
   * @return an algorithm name used in JCE/JCA.
   */
  public String getKeyAlgName() {
    return keyAlgName; 
  }
  
  /**
   * Gets KeyFactory object used for processing a key encoded in EnhancedPKCS8.
   * @return KeyFactory object that will process key encoded in EnhancedPKCS8.
   */
  public KeyFactory getKeyFactory() 
      throws NoSuchAlgorithmException, NoSuchProviderException {
    // A null name would otherwise reach KeyFactory.getInstance; fail early with a clearer message
    // instead.
    if(keyAlgName==null) {
      throw new NoSuchAlgorithmException("Can't Identify Key Algorithm");
    }
    return KeyFactory.getInstance(keyAlgName, LordaraProvider.NAME);
  }
  
  /**
   * Gets KeyFactory object used for processing a key encoded in EnhancedPKCS8.
   * @param providerName name of the provider to use
   * @return KeyFactory object that will process key encoded in EnhancedPKCS8.
   */
  public KeyFactory getKeyFactory(String providerName) 
      throws NoSuchAlgorithmException, NoSuchProviderException {
    if(keyAlgName==null) {
      throw new NoSuchAlgorithmException("Can't Identify Key Algorithm");
    }
    return KeyFactory.getInstance(keyAlgName, providerName); 
  }
}
