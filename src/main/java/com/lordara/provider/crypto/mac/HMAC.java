/*
 * Computes an RFC 2104 HMAC over a hash chosen by name. The constructor picks two digest
 * instances. Init builds the inner and outer pads from the key and feeds them into those digests.
 * Message bytes go only to the inner digest, and doFinal runs the inner result through the outer
 * digest. After each doFinal both digests are primed with their pads again, so one init serves
 * many messages, while reset clears the pads and requires a new init.
 */
package com.lordara.provider.crypto.mac;

import com.lordara.cryptox.MacSpi;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.md.HAS160;
import com.lordara.provider.crypto.md.SHA1;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Implementation of MAC with given algorithm as RFC 2104 HMAC.
 * Default hash algorithm is "SHA".
 * @see HMACKeyFactory
 */
public class HMAC extends MacSpi {

  /**
   * This field is static, so each constructor call replaces the value seen by every instance.
   */
  public static  String algorithm = "SHA";
  private              byte[] keyBytes;
  private              byte[] innerPad = new byte[64];
  private              byte[] outerPad = new byte[64];
  private              boolean initialized = false;
  private              MessageDigest innerDigest;
  private              MessageDigest outerDigest;
  private              byte[] digestBuffer; 
/**
 * Creates HMAC object using hash algorithm.
 * @param alg Algorithm string.
 */
  public HMAC(String alg) {
    algorithm = alg;
    try {
      if(alg.equalsIgnoreCase("SHA1")){
        innerDigest = new SHA1();
        outerDigest = new SHA1();
      }else if(alg.equalsIgnoreCase("HAS160")){
        innerDigest = new HAS160();
        outerDigest = new HAS160();
      }else{
          // The catch below handles this throw, so any name other than SHA1 or HAS160 falls
          // through to a lookup in the Lordara provider.
          throw new RuntimeException(algorithm + " is not supported");
      }
    }catch (Exception ex) {
      try{
        innerDigest = MessageDigest.getInstance(alg, LordaraProvider.NAME);
        outerDigest = MessageDigest.getInstance(alg, LordaraProvider.NAME);
      }catch(Exception nsae){
        throw new RuntimeException(algorithm + " is not installed");
      }
    }

    // Holds the inner hash for doFinal. Its size comes from the outer digest, which uses the same
    // algorithm as the inner one.
    digestBuffer = new byte[outerDigest.getDigestLength()];

  }

  private void initPads(byte[] clonekey) {

    // A key longer than the 64-byte block is replaced by its hash; with SHA1, for example, a
    // 100-byte key becomes 20 bytes.
    if(clonekey.length > 64){
      innerDigest.reset();
      innerDigest.update(clonekey);
      clonekey = innerDigest.digest();
    }

    // Bytes past the key length stay zero after the reset in init, so the XOR turns them into 0x36
    // and 0x5C.
    System.arraycopy(clonekey, 0, innerPad, 0, clonekey.length);
    System.arraycopy(clonekey, 0, outerPad, 0, clonekey.length);

    for(int i = 0; i < 64; i++){
      innerPad[i] ^= 0x36;
      outerPad[i] ^= 0x5C;
    }

    innerDigest.update(innerPad);
    outerDigest.update(outerPad);

  }
  
  /**
   *  Finishes the mac computation and returns the mac, or null on failure.
   */
  protected byte [] _engineDoFinal() {
    if (!initialized)
      throw new IllegalStateException("MAC not initialized.");
    byte [] temp = null;

    try {
      // digest() also resets innerDigest, which leaves it clean before it is primed again below.
      innerDigest.digest(digestBuffer, 0, digestBuffer.length);

      outerDigest.update(digestBuffer);
      temp = outerDigest.digest();

      // Reset pads
      innerDigest.update(innerPad);
      outerDigest.update(outerPad);
    }
    catch (Exception e) {
      // A digest failure gives a null MAC instead of an exception.
      temp = null;
    }

    return temp;
  }

  protected int _engineGetMacLength(){
    return outerDigest.getDigestLength();
  }

  /**
   * if key is {@link HMACKey} or com.lordara.cryptox.spec.SecretKeySpec, it can be HMAC
   * Key.
   * @param key a secret key.
   * @param params not used.
   * @exception InvalidKeyException if key is null or not {@link HMACKey} or
   *   com.lordara.cryptox.spec.SecretKeySpec.
   */
  protected void _engineInit(Key key, AlgorithmParameterSpec params)
    throws InvalidKeyException, InvalidAlgorithmParameterException {
    // Zeroing the pads first keeps bytes from an earlier, longer key out of the new pads.
    _engineReset();

      if(key==null)
        throw new InvalidKeyException("hmac key is null");
      if(!((key instanceof HMACKey) || (key instanceof com.lordara.cryptox.spec.SecretKeySpec)))
        throw new InvalidKeyException("not hmac key");
      keyBytes = key.getEncoded();
      initPads(keyBytes);
    initialized = true;

  }

  protected void _engineReset() {
    for(int i = 0; i < 64; i++){
      innerPad[i] = (byte)0;
      outerPad[i] = (byte)0;
    }

    // With the pads zeroed and the digests empty, update and doFinal throw until init runs again.
    initialized = false;
    innerDigest.reset();
    outerDigest.reset();
  }

  protected void _engineUpdate(byte input) {
    if (!initialized)
      throw new IllegalStateException("MAC not initialized.");

    // Only the inner digest sees message data; the outer digest receives just the inner hash.
    innerDigest.update(input);

  }

  protected void _engineUpdate(byte [] input, int offset, int length) {
    if (!initialized)
      throw new IllegalStateException("MAC not initialized.");

    innerDigest.update(input, offset, length);

  }

}
