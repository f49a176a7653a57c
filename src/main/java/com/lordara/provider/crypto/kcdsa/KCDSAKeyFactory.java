package com.lordara.provider.crypto.kcdsa;

import com.lordara.cryptox.KeyFactorySpi;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPrivateKey;
import com.lordara.provider.crypto.interfaces.KCDSAPublicKey;
import com.lordara.provider.crypto.spec.KCDSAPrivateKeySpec;
import com.lordara.provider.crypto.spec.KCDSAPublicKeySpec;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Lordara Provider KCDSAKeyFactory Implementation.
 *
 */
public class KCDSAKeyFactory extends KeyFactorySpi
{
   /**
    * These Class objects are used for the isAssignableFrom tests in _engineGetKeySpec and are set
    * once by the static block.
    */
   private static Class publicKeySpecClass=null;
   private static Class privateKeySpecClass=null;

   private static Class x509SpecClass = null;
   private static Class pkcs8SpecClass= null;

   /**
    * The fields start null, so every load runs; a class that cannot be found fails class
    * initialization with NoClassDefFoundError.
    */
   static
   {
	  if (publicKeySpecClass == null)
		 publicKeySpecClass = loadClass("com.lordara.provider.crypto.spec.KCDSAPublicKeySpec");

	  if (privateKeySpecClass == null)
      	 privateKeySpecClass = loadClass("com.lordara.provider.crypto.spec.KCDSAPrivateKeySpec");

	  if(x509SpecClass == null)
		 x509SpecClass = loadClass("java.security.spec.X509EncodedKeySpec");
	  
	  if(pkcs8SpecClass == null)
	  	 pkcs8SpecClass = loadClass("java.security.spec.PKCS8EncodedKeySpec");
   }

   private static Class loadClass(String className)
   {
	  try
	  {
		 return Class.forName(className);
	  }
	  catch(java.lang.ClassNotFoundException e)
	  {
		 // The checked exception is turned into an Error, with the original kept as its cause.
		 throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
	  }
   } 

   /**
    * Generates a private key object from the provided key specification.
    *
    * @param keySpec Key specification
    *
    * @return Private key
    *
    * @exception java.security.spec.InvalidKeySpecException.
    */
   protected PrivateKey _engineGeneratePrivate(KeySpec keySpec)
	  throws InvalidKeySpecException
   {
	  try
	  {
		 // Spec types are tried in order: the component spec (X, Y, P, Q, G), then the PKCS#8
		 // encoding; any other type is rejected.
		 if(keySpec instanceof KCDSAPrivateKeySpec)
		 {
			KCDSAPrivateKeySpec ks = (KCDSAPrivateKeySpec) keySpec;
			return(new KCDSAPrivateKeyImpl(ks.getX(), ks.getY(),
							    		   ks.getP(), ks.getQ(), ks.getG()) );
		 }
		 else if(keySpec instanceof PKCS8EncodedKeySpec)
		 	return(new KCDSAPrivateKeyImpl(((PKCS8EncodedKeySpec)keySpec).getEncoded()));
		 else
			throw new InvalidKeySpecException("Inappropriate key " +
											  "specification");
	  }
	  catch(InvalidKeyException e)
	  {
		 // A key-construction failure becomes InvalidKeySpecException, and its message is kept.
		 throw new InvalidKeySpecException(
			"Inappropriate key specification: " + e.getMessage());
	  }
   }

   /**
    * Generates a public key object from the provided key specification.
    *
    * @param keySpec Key specification
    *
    * @return Public key
    *
    * @exception java.security.spec.InvalidKeySpecException
    */
   protected PublicKey _engineGeneratePublic(KeySpec keySpec)
	  throws InvalidKeySpecException
   {
	  try
	  {
		 // Spec types are tried in order: the component spec (Y, P, Q, G), then the X.509
		 // encoding.
		 if(keySpec instanceof KCDSAPublicKeySpec)
		 {
				KCDSAPublicKeySpec ks =
				(KCDSAPublicKeySpec) keySpec;
				return(new KCDSAPublicKeyImpl(ks.getY(), ks.getP(),
											  ks.getQ(), ks.getG()));
		 }
		 else if(keySpec instanceof X509EncodedKeySpec)
		 	return(new KCDSAPublicKeyImpl(((X509EncodedKeySpec) keySpec).getEncoded()));
		 else
			throw new InvalidKeySpecException("Inappropriate key " +
											  "specification");
	  }
	  catch(InvalidKeyException e)
	  {
		 throw new InvalidKeySpecException(
			"Inappropriate key specification: " + e.getMessage());
	  }
   }

   protected KeySpec _engineGetKeySpec(Key key, Class keySpec)
	  throws InvalidKeySpecException
   {
	  if(key instanceof KCDSAPublicKey)
	  {
		 // A requested class matches when it is the spec class or a subclass of it; the object
		 // returned is always of the base spec type.
		 if (publicKeySpecClass.isAssignableFrom(keySpec))
		 {
				KCDSAPublicKey k = (KCDSAPublicKey) key;
				KCDSAParams params = k.getParams();
				return(new KCDSAPublicKeySpec(k.getY(), params.getP(),
											  params.getQ(), params.getG()));
		 }
		 else if(x509SpecClass.isAssignableFrom(keySpec))
		 	return(new X509EncodedKeySpec(key.getEncoded()));
		 else
			throw new InvalidKeySpecException("Inappropriate key " +
											  "specification");
	  }
	  else if(key instanceof KCDSAPrivateKey)
	  {
		 if (privateKeySpecClass.isAssignableFrom(keySpec))
		 {
				KCDSAPrivateKey k = (KCDSAPrivateKey) key;
				KCDSAParams params = k.getParams();
				return(new KCDSAPrivateKeySpec(k.getX(), k.getY(),
											    params.getP(), params.getQ(), params.getG()));
		 }
		 else if(pkcs8SpecClass.isAssignableFrom(keySpec))
		 	return(new PKCS8EncodedKeySpec(key.getEncoded()));
		 else
			throw new InvalidKeySpecException("Inappropriate key " +
											  "specification");
	  }
	  else
		 throw new InvalidKeySpecException("Inappropriate key " +
										   "specification");
   }

   /**
    * Translates a key object of unknown or questionable origin into a
    * key object of this factory. For example: a provider's key generated
    * from a different provider or generic key that is implemented by another
    * software provider. Generally, <code>keyFactory.translateKey(key); </code>
    * is not needed. For instance...
    * <code>keyPairGenerator.generateKeyPair(); </code> generates a valid
    * key and translating is not necessary. However, it will not harm
    * anything in most cases.
    *
    * @param key Key object
    *
    * @return Key returned from translation
    *
    * @exception java.security.InvalidKeyException
    */
   protected Key _engineTranslateKey(Key key)
	  throws InvalidKeyException
   {
	  try
	  {
		 // Keys that already use this package's implementation are returned unchanged; other KCDSA
		 // keys are rebuilt from their component spec.
		 if(key instanceof KCDSAPublicKey)
		 {
			if (key instanceof KCDSAPublicKeyImpl)
			   return key;

			else
			   key = _engineGeneratePublic((KCDSAPublicKeySpec)_engineGetKeySpec(key, publicKeySpecClass));
		 }
		 else if(key instanceof KCDSAPrivateKey)
		 {
			if (key instanceof KCDSAPrivateKeyImpl)
			   return key;

			else
			   key = _engineGeneratePrivate((KCDSAPrivateKeySpec)_engineGetKeySpec(key, privateKeySpecClass));
		 }
		 else
		 {
			// Keys that are neither KCDSA public nor KCDSA private are rejected.
			throw(new InvalidKeyException("Wrong algorithm type"));
		 }
	  }
	  catch(InvalidKeySpecException e)
	  {
		 throw new InvalidKeyException("Cannot translate key: "
				+ e.getMessage());
	  }
	  return(key);
   }
}
