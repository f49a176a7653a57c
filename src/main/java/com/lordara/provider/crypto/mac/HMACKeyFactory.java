package com.lordara.provider.crypto.mac;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.HMACKeySpec;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;

/**
 * Factory class for {@link HMACKey}.
 * {@link #engineGenerateSecretX(java.security.spec.KeySpec)}
 * will generate {@link HMACKey} when key spec instance is {@link HMACKeySpec}
 * or a SecretKeySpec.
 * <p>Following can convert between {@link HMACKey} and {@link HMACKeySpec}.
 * <blockquote><pre>
 * // key to key spec
 * byte[] rawkey = akey.getEncoded();
 * HMACKeySpec keyspec = new HMACKeySpec(rawkey);
 * // keyspec to key
 * byte[] rawkey = keyspec.getKey();
 * HMACKey bkey = new HMACKey(rawkey);
 * </pre></blockquote>
 * @see HMACKey
 * @see HMACKeySpec
 */
public class HMACKeyFactory extends SecretKeyFactorySpi {

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so callers need not declare
     * ClassNotFoundException.
     */
    private static Class loadClass(String className){
        Class loaded = null;
        try{
            loaded =  Class.forName(className);
        }catch(ClassNotFoundException cnfe){
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }

        return loaded;
    }

  // loaded lazily on first use
  private static Class secretKeySpecClass = null;
  /**
   * Both fields are filled on the first engineGetKeySpec call that needs them and are then reused.
   */
  private static Class hmacKeySpecClass = null;



  /**
   * Generates {@link HMACKey} object from given keyspec.
   * {@link HMACKeySpec}, {@link javax.crypto.spec.SecretKeySpec} and
   * {@link com.lordara.cryptox.spec.SecretKeySpec} can be used.
   * @param keySpec key specification.
   * @return {@link HMACKey} object generated with given keyspec.
   * @exception InvalidKeySpecException if keySpec is
   *   other than {@link HMACKeySpec},
   *   {@link com.lordara.cryptox.spec.SecretKeySpec}, or
   *   {@link javax.crypto.spec.SecretKeySpec}.
   */
  protected com.lordara.cryptox.SecretKey
      engineGenerateSecretX(KeySpec keySpec) throws InvalidKeySpecException {
    // Each accepted spec yields a new HMACKey holding only the raw key bytes; the spec's algorithm
    // name is dropped.
    if (keySpec instanceof HMACKeySpec) {
      return new HMACKey(((HMACKeySpec) keySpec).getKey());
    }
    if (keySpec instanceof com.lordara.cryptox.spec.SecretKeySpec) {
      return new HMACKey(((com.lordara.cryptox.spec.SecretKeySpec) keySpec).
                         getEncoded());
    }
    // A JCE SecretKeySpec is first converted by AutoJCE.toJCEX, and the result is cast to the
    // cryptox spec before its bytes are taken.
    if (keySpec instanceof javax.crypto.spec.SecretKeySpec) {
      com.lordara.cryptox.spec.SecretKeySpec sks
        = (com.lordara.cryptox.spec.SecretKeySpec)
            AutoJCE.toJCEX((javax.crypto.spec.SecretKeySpec) keySpec);
      return new HMACKey(sks.getEncoded());
    }
    throw new InvalidKeySpecException("unknown keySpec");
  }

  protected SecretKey engineGenerateSecret(KeySpec keySpec)
      throws InvalidKeySpecException {
    // This compiles only because the cryptox SecretKey returned is also a javax.crypto.SecretKey.
    return engineGenerateSecretX(keySpec);
  }

  /**
   * Generate KeySpec object from given secret key instance.
   * {@link HMACKey} can be translated to
   * com.lordara.cryptox.spec.SecretKeySpec or {@link HMACKeySpec}.
   * @param key secret key instance to generate keyspec.
   * @param keyspecClass keyspec class to translate this key to.
   * @exception InvalidKeySpecException if key is not {@link HMACKey} or
   *   keyspecClass is not supported.
   */
  protected KeySpec engineGetKeySpec(SecretKey key, Class keyspecClass)
      throws InvalidKeySpecException {
    // Any other key type skips both checks and reaches the exception at the end.
    if(key instanceof HMACKey) {
      if(secretKeySpecClass==null){
        secretKeySpecClass
                = loadClass("com.lordara.cryptox.spec.SecretKeySpec");
      }
      // isAssignableFrom accepts the requested class itself or any subclass of it. The returned
      // spec always carries the name "HMAC".
      if (secretKeySpecClass.isAssignableFrom(keyspecClass)) {
        return new com.lordara.cryptox.spec.SecretKeySpec(key.getEncoded(),
            "HMAC");
      }
      if(hmacKeySpecClass==null){
        hmacKeySpecClass
            = loadClass("com.lordara.provider.crypto.spec.HMACKeySpec");
      }
      // This is checked after the SecretKeySpec case, so a class matching both gets a
      // SecretKeySpec.
      if (hmacKeySpecClass.isAssignableFrom(keyspecClass)) {        
        try{
          return new HMACKeySpec(key.getEncoded());
        }catch(InvalidKeyException ike){
          // The InvalidKeyException is carried over only as its toString text, not as a cause.
          throw new InvalidKeySpecException(ike.toString());
        }
      }
    }
    throw new InvalidKeySpecException("Only HMACKey can be translated.");
  }

  protected com.lordara.cryptox.SecretKey engineTranslateKeyX(
      com.lordara.cryptox.SecretKey key)
      throws InvalidKeyException {
    // Any key type is accepted; only its encoded bytes carry over.
    return new HMACKey(key.getEncoded());
  }

  /**
   * Translate given key instance to HMAC secret key.
   * Only the encoded key bytes are kept.
   */
  protected SecretKey engineTranslateKey(SecretKey key)
      throws InvalidKeyException {
    return new HMACKey(key.getEncoded());
  }
}
