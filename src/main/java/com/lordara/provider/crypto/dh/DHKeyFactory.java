/*
 * Converts between Diffie-Hellman key specifications and DHPublicKeyImpl and DHPrivateKeyImpl
 * objects. generatePublic and generatePrivate accept either a DH key spec, passed through
 * AutoJCE.toJCEX, or an X.509 or PKCS#8 encoding, which is handed to the key constructors.
 * engineGetKeySpec works the other way. It chooses a spec by testing the requested class against
 * spec classes that are loaded by name on first use and cached in static fields.
 */
package com.lordara.provider.crypto.dh;

import com.lordara.cryptox.interfaces.DHPrivateKey;
import com.lordara.cryptox.interfaces.DHPublicKey;
import com.lordara.provider.AutoJCE;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

public class DHKeyFactory extends KeyFactorySpi {
   /**
    * Each of these is filled by loadClass inside engineGetKeySpec and stays null until its
    * matching branch first runs.
    */
   private static Class dhPublicKeySpecClass;
   private static Class x509KeySpecClass;
   private static Class dhPrivateKeySpecClass;
   private static Class pkcs8KeySpecClass;

   protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
      try {
         PrivateKey key;
         if (keySpec instanceof DHPrivateKeySpec) {
            // The javax spec goes through AutoJCE.toJCEX, and the result is cast to the
            // com.lordara.cryptox spec type, whose X, P and G build the key.
            com.lordara.cryptox.spec.DHPrivateKeySpec spec = (com.lordara.cryptox.spec.DHPrivateKeySpec)AutoJCE.toJCEX(keySpec);
            key = new DHPrivateKeyImpl(spec.getX(), spec.getP(), spec.getG());
         } else {
            if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
               throw new InvalidKeySpecException("Bad key specification");
            }

            key = new DHPrivateKeyImpl(((PKCS8EncodedKeySpec)keySpec).getEncoded());
         }

         return key;
      } catch (Exception e) {
         throw new InvalidKeySpecException("Bad key specification");
      }
   }

   protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
      try {
         PublicKey key;
         if (keySpec instanceof DHPublicKeySpec) {
            com.lordara.cryptox.spec.DHPublicKeySpec spec = (com.lordara.cryptox.spec.DHPublicKeySpec)AutoJCE.toJCEX(keySpec);
            key = new DHPublicKeyImpl(spec.getY(), spec.getP(), spec.getG());
         } else {
            if (!(keySpec instanceof X509EncodedKeySpec)) {
               throw new InvalidKeySpecException("Bad key specification");
            }

            key = new DHPublicKeyImpl(((X509EncodedKeySpec)keySpec).getEncoded());
         }

         return key;
      } catch (Exception e) {
         throw new InvalidKeySpecException("Bad key specification");
      }
   }

   /**
    * A public key is tried against the DH public spec and then X.509; a private key against the DH
    * private spec and then PKCS#8. isAssignableFrom requires the requested class to be the spec
    * class itself or a subclass of it. A key of neither DH type, or a class that matches neither
    * spec, reaches the exception at the end.
    */
   protected KeySpec engineGetKeySpec(Key key, Class c) throws InvalidKeySpecException {
      KeySpec keySpec = null;
      if (!(key instanceof DHPublicKey)) {
         if (key instanceof DHPrivateKey) {
            if (dhPrivateKeySpecClass == null) {
               dhPrivateKeySpecClass = loadClass("com.lordara.cryptox.spec.DHPrivateKeySpec");
            }

            if (dhPrivateKeySpecClass.isAssignableFrom(c)) {
               DHPrivateKey dhKey = (DHPrivateKey)key;
               DHParameterSpec params = dhKey.getParams();
               keySpec = new com.lordara.cryptox.spec.DHPrivateKeySpec(dhKey.getX(), params.getP(), params.getG());
               return keySpec;
            }

            if (pkcs8KeySpecClass == null) {
               pkcs8KeySpecClass = loadClass("java.security.spec.PKCS8EncodedKeySpec");
            }

            if (pkcs8KeySpecClass.isAssignableFrom(c)) {
               // The bytes are taken as they are from key.getEncoded(), so this spec holds
               // whatever encoding the key itself produces.
               keySpec = new PKCS8EncodedKeySpec(key.getEncoded());
               return keySpec;
            }
         }
      } else {
         if (dhPublicKeySpecClass == null) {
            dhPublicKeySpecClass = loadClass("com.lordara.cryptox.spec.DHPublicKeySpec");
         }

         if (dhPublicKeySpecClass.isAssignableFrom(c)) {
            DHPublicKey dhPublicKey = (DHPublicKey)key;
            DHParameterSpec dhParams = dhPublicKey.getParams();
            keySpec = new com.lordara.cryptox.spec.DHPublicKeySpec(dhPublicKey.getY(), dhParams.getP(), dhParams.getG());
            return keySpec;
         }

         if (x509KeySpecClass == null) {
            x509KeySpecClass = loadClass("java.security.spec.X509EncodedKeySpec");
         }

         if (x509KeySpecClass.isAssignableFrom(c)) {
            keySpec = new X509EncodedKeySpec(key.getEncoded());
            return keySpec;
         }
      }

      throw new InvalidKeySpecException("Invalid Key or KeySpec.");
   }

   protected Key engineTranslateKey(Key key) throws InvalidKeyException {
      return null;
   }

   /**
    * A missing class becomes a NoClassDefFoundError with the original exception as its cause, so
    * callers see an Error and not a checked exception.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
      }
   }
}
