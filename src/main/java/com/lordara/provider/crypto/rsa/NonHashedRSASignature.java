/*
 * Implements a Signature engine that signs and verifies a digest supplied by the caller, rather
 * than hashing the message itself. The bytes passed to update are taken as the finished hash and
 * wrapped in a DigestInfo under the algorithm named by a NonHashedSignatureSpec. That DigestInfo
 * then goes through the provider's RSA Cipher with PKCS1Padding. The expected order is
 * setParameter with the spec, then initSign or initVerify, then one array update, then sign or
 * verify. Construction throws NoSuchAlgorithmException unless the location of the code that called
 * Signature.getInstance contains "lordara".
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.cryptox.Cipher;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.NonHashedSignatureSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

public class NonHashedRSASignature extends java.security.Signature {
  
  /**
   * Holds only the bytes from the latest update call, because each call replaces the buffer rather
   * than appending to it.
   */
  private byte[] buffer;
  
  private RSAPrivateKey signingKey;
  private String hashAlgorithm;
  private RSAPublicKey verifyingKey;

  public NonHashedRSASignature() throws NoSuchAlgorithmException, NoSuchProviderException {
    super("RSA");
    
    String caller = getCallerLocation();
    System.out.println("caller : " + caller);
    if (caller.indexOf("lordara") == -1) throw new NoSuchAlgorithmException();
  }

  // Returns the lower-cased location of the code that called Signature.getInstance
  private static String getCallerLocation() {
    String ret = "";

    Throwable t = new Throwable();	
    t.fillInStackTrace();
    StackTraceElement[] elements = t.getStackTrace();

    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        StackTraceElement e = elements[i];
        String fullClassName = e.getClassName();

        // Each frame is rendered as class.method() Line n and lower-cased before the search, so
        // the match on getInstance ignores case.
        ret = (fullClassName + "." + e.getMethodName() + "() Line " + e.getLineNumber()).toLowerCase();

        if (ret.indexOf("java.security.signature.getinstance") != -1) {
          // The frame right after Signature.getInstance belongs to the code that requested the
          // instance, and its location is what gets returned.
          i++;
          e = elements[i];

          fullClassName = e.getClassName();

          ret = fullClassName + "." + e.getMethodName() + "() Line " + e.getLineNumber();

          return ret.toLowerCase();
        }
      }
    }

    // If no getInstance frame is found, this holds the last frame scanned, lower-cased, or an
    // empty string when there are no frames.
    return ret;
  }

  /**
   * Cloning always fails.
   */
  public Object clone() throws CloneNotSupportedException { throw new CloneNotSupportedException (); }

  protected Object engineGetParameter(String param) throws InvalidParameterException {
    throw new InvalidParameterException("this is deprecated method");
  }

  protected void engineInitSign(PrivateKey key) throws InvalidKeyException { 
    if (! (key instanceof RSAPrivateKey)) {
      throw new InvalidKeyException();
    } else {
      signingKey = (RSAPrivateKey)key;
    }
  }

  protected void engineInitVerify(PublicKey key) throws InvalidKeyException {
    if (! (key instanceof RSAPublicKey)) {
      throw new InvalidKeyException();
    } else {
      verifyingKey = (RSAPublicKey)key;
    }    
  }

  /**
   * String-keyed parameters are ignored; only a NonHashedSignatureSpec sets the hash algorithm.
   */
  protected void engineSetParameter(String param, Object val) throws InvalidParameterException {
  }

  protected void engineSetParameter(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
    if (! (spec instanceof NonHashedSignatureSpec)) { throw new InvalidAlgorithmParameterException(); }

    // hashAlgorithm stays null until this spec is set, and it names the algorithm placed in every
    // DigestInfo built for signing or verifying.
    this.hashAlgorithm = ((NonHashedSignatureSpec)spec).getHashAlgorithm();
  }

  /**
   * Builds the same DigestInfo as the array-returning variant, writes the RSA output into sig from
   * off, and returns the byte count from doFinal. Any failure in cipher lookup, init or encryption
   * becomes a SignatureException without a cause.
   */
  protected int engineSign(byte[] sig, int off, int len) throws SignatureException {
    byte[] hash = this.buffer;
    DigestInfo digestInfo = new DigestInfo(hashAlgorithm, hash);
    byte[] encoded_digestInfo = digestInfo.getEncoded();

    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", LordaraProvider.NAME);
      cipher.init(Cipher.ENCRYPT_MODE, signingKey, this.appRandom); // encrypt mode
      return cipher.doFinal(encoded_digestInfo, 0, encoded_digestInfo.length, sig, off);
    } catch (Exception e) {
      throw new SignatureException();
    }
  }

  protected byte[] engineSign() throws SignatureException {
    byte[] hash = this.buffer;
    DigestInfo digestInfo = new DigestInfo(hashAlgorithm, hash);
    byte[] encoded_digestInfo = digestInfo.getEncoded();

    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", LordaraProvider.NAME);
      cipher.init(Cipher.ENCRYPT_MODE, signingKey, this.appRandom); // encrypt mode
      return cipher.doFinal(encoded_digestInfo);
    } catch (Exception e) {e.printStackTrace();
      throw new SignatureException();
    }
  }

  /**
   * Single-byte updates are rejected, so the hash must arrive in one array update.
   */
  protected void engineUpdate(byte b) throws SignatureException {
    throw new SignatureException("not supported method");
  }


  protected void engineUpdate(byte[] message, int off, int len) throws SignatureException {
    buffer = new byte[len];
    System.arraycopy(message, off, buffer, 0, len);
  }


  /**
   * Decrypts the signature with the public key, rebuilds the expected DigestInfo from the buffered
   * hash, and compares the two byte by byte.
   */
  protected boolean engineVerify(byte[] sig) throws SignatureException {
    try {
      boolean flag = false;

      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", LordaraProvider.NAME);
      cipher.init(Cipher.DECRYPT_MODE, this.verifyingKey, this.appRandom); // decrypt mode

      byte[] sig_val = cipher.doFinal(sig);

      byte[] msg_val = this.buffer;
      DigestInfo digestInfo = new DigestInfo(hashAlgorithm, msg_val);
      byte[] encoded = digestInfo.getEncoded();

      // A leading zero byte in the decrypted value is skipped. For example, a 36-byte output
      // starting with 00 is compared from index 1 against a 35-byte encoding.
      int offset = (sig_val[0] == 0) ? 1 : 0;

      if (sig_val.length - offset != encoded.length) {
        return flag;
      } else {
        for (int i = 0; i < encoded.length; i++) {
          if (sig_val[i + offset] != encoded[i]) return flag;
        }
        flag = true;
      }

      return flag;
    } catch (Exception e) {
      throw new SignatureException();
    }
  }

}
