/*
 * Converts between RSA key objects and key specifications for the provider's key factory. It
 * builds private keys from CRT, plain, PKCS#8 or PKCS#1 specs and public keys from
 * modulus/exponent or X.509 encodings. It also extracts specs from existing keys and turns foreign
 * RSA keys into the provider's own key classes. Generation and spec extraction test the key or
 * spec type in a fixed order, with CRT types ahead of their plain supertypes. _engineTranslateKey
 * chains the other methods: it pulls a spec from a foreign key with _engineGetKeySpec and passes
 * it to the matching generate method.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.cryptox.KeyFactorySpi;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.provider.crypto.spec.PKCS1EncodedPrivateKeySpec;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSAKeyFactory extends KeyFactorySpi
{
	
	
	/**
	 * Loads a class by name and turns a missing class into a NoClassDefFoundError that carries the
	 * ClassNotFoundException as its cause, so callers need no checked-exception handling.
	 */
	private static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(e));
		}
	}
	
	
	/**
	 * Cached Class objects for spec types, filled lazily through classForName the first time the
	 * methods below need them and reused afterwards.
	 */
	private static Class rsaPublicKeySpecClass;
	private static Class rsaPrivateCrtKeySpecClass;
	private static Class rsaPrivateKeySpecClass;
	private static Class pkcs1EncodedPrivateKeySpecClass;
	
	protected PrivateKey _engineGeneratePrivate(KeySpec keySpec)
    throws InvalidKeySpecException
	{

		try{
			PrivateKey key;
				// RSAPrivateCrtKeySpec extends RSAPrivateKeySpec, so it must be tested first;
				// swapping the two branches would build a plain key and drop the CRT parameters.
				if (keySpec instanceof RSAPrivateCrtKeySpec) {
						RSAPrivateCrtKeySpec crtSpec = 
								(RSAPrivateCrtKeySpec) keySpec;
						
							 key = new RSAPrivateCrtKeyImpl(
									crtSpec.getModulus(), crtSpec.getPublicExponent(),
									crtSpec.getPrivateExponent(), crtSpec.getPrimeP(),
									crtSpec.getPrimeQ(), 
									crtSpec.getPrimeExponentP(),
									crtSpec.getPrimeExponentQ(),
									crtSpec.getCrtCoefficient());
					} else if (keySpec instanceof RSAPrivateKeySpec) {
						RSAPrivateKeySpec privateSpec = (RSAPrivateKeySpec) keySpec;
						
							 key = new RSAPrivateKeyImpl(privateSpec.getModulus(), 
									privateSpec.getPrivateExponent());
					} else if (keySpec instanceof PKCS8EncodedKeySpec) {
						PKCS8EncodedKeySpec pkcs8Spec = (PKCS8EncodedKeySpec) keySpec;
						// The encoding is tried as a CRT key first; if that constructor rejects it
						// with InvalidKeyException, the same bytes are parsed as a plain private
						// key, whose own failure reaches the outer catch.
						try {
								key = new RSAPrivateCrtKeyImpl(
										pkcs8Spec.getEncoded());
							} catch (InvalidKeyException e) {
								key = new RSAPrivateKeyImpl(
										pkcs8Spec.getEncoded());
							}
					} else if (keySpec instanceof PKCS1EncodedPrivateKeySpec) {
						PKCS1EncodedPrivateKeySpec pkcs1Spec = 
							(PKCS1EncodedPrivateKeySpec)keySpec;
						// Raw PKCS#1 bytes are wrapped in a PrivateKeyInfo with the algorithm
						// identifier that the X.509 branch of _engineGeneratePublic also requires,
						// so info.getEncoded() yields a PKCS#8-style encoding for the same
						// constructors as the branch above.
						PrivateKeyInfo info = new PrivateKeyInfo();
							info.setPrivateKey(pkcs1Spec.getEncoded());
							info.setPrivateKeyAlgorithm(new AlgorithmID(
									"1.2.840.113549.1.1.1"));
						
						try {
							// ASN1Exception from encoding or parsing is rethrown as
							// InvalidKeyException so the enclosing catch falls back to the plain
							// key constructor, as in the PKCS#8 branch.
							try {
									key = new RSAPrivateCrtKeyImpl(
											info.getEncoded());
								
							} catch (ASN1Exception e) {
								throw new InvalidKeyException(
										e.getMessage());
							}
						} catch (InvalidKeyException e) {
								try {
											key = new RSAPrivateKeyImpl(
													info.getEncoded());
										
									} catch (ASN1Exception e1) {
										throw new InvalidKeyException(
												e1.getMessage());
									}
							}
					} else {
						throw new InvalidKeyException(
								"Inappropriate key specification");
					}
				return key;
			}catch (InvalidKeyException e){
				// Every InvalidKeyException above, including the one for unsupported spec types,
				// leaves as InvalidKeySpecException with the original message appended.
				throw new InvalidKeySpecException("Inappropriate key specification: " + e.getMessage());
			}
           }
	
	protected PublicKey _engineGeneratePublic(KeySpec keySpec)
    throws InvalidKeySpecException
	{
		
			try{
			PublicKey key;
			if (keySpec instanceof RSAPublicKeySpec) {
						RSAPublicKeySpec publicSpec = 
								(RSAPublicKeySpec) keySpec;
						
								
							 key = new RSAPublicKeyImpl(publicSpec.getModulus(), 
									publicSpec.getPublicExponent());
								
					} else if (keySpec instanceof X509EncodedKeySpec) {
						
								// The encoding is parsed once only to check its algorithm
								// identifier, then the unchanged bytes go to the RSAPublicKeyImpl
								// constructor; a mismatch throws InvalidKeySpecException directly,
								// which neither catch below intercepts.
								PublicKeyInfo info = 
									new PublicKeyInfo(((X509EncodedKeySpec) keySpec).getEncoded());
								if (!info.getAlg().
										equals("1.2.840.113549.1.1.1"))
									throw new InvalidKeySpecException(
											"key is not RSA public key");
								 key = new RSAPublicKeyImpl(
										((X509EncodedKeySpec) keySpec).
										getEncoded());
							
						
					} else if (keySpec instanceof X509EncodedKeySpec) {
						
							PublicKeyInfo info = 
								new PublicKeyInfo(
										((X509EncodedKeySpec) keySpec).
										getEncoded());
							if (!info.getAlg().equals("1.2.840.113549.1.1.1"))
									throw new InvalidKeySpecException("key is not RSA public key");
							
							 key = new RSAPublicKeyImpl(
									((X509EncodedKeySpec) keySpec).getEncoded());
					} else {
						throw new InvalidKeyException(
								"Inappropriate key specification");
					}
				return key;
			}catch (InvalidKeyException e){
				throw new InvalidKeySpecException("Inappropriate key specification: " + e.getMessage());
			} catch (ASN1Exception e){
				// Parse failures of the X.509 structure are reported without the underlying ASN.1
				// message.
				throw new InvalidKeySpecException("key spec is Illegal encoded spec");
			}
	
	}	
    
	
	protected KeySpec _engineGetKeySpec(Key key, Class specClass)
			                throws InvalidKeySpecException 
			{
				try{
					KeySpec spec;
					if (key instanceof RSAPublicKey) {
							// Class.forName on fixed JDK names; a ClassNotFoundException ends in
							// the catch at the bottom as InvalidKeySpecException.
							Class publicSpecClass = 
								Class.forName("java.security.spec.RSAPublicKeySpec");
							Class x509SpecClass = 
								Class.forName("java.security.spec.X509EncodedKeySpec");
						
							// isAssignableFrom accepts specClass only when it is the named spec
							// class or a subclass of it; any other requested type falls through to
							// the rejection.
							if (publicSpecClass.isAssignableFrom(specClass)) {
									RSAPublicKey publicKey = 
										(RSAPublicKey)key;
									 spec = new RSAPublicKeySpec(
											publicKey.getModulus(),
											publicKey.getPublicExponent());
								} else if (x509SpecClass.isAssignableFrom(specClass)) {
									 spec = new 
										X509EncodedKeySpec(key.getEncoded());
										
								} else {
									throw new InvalidKeySpecException(
											"Inappropriate key specification");
								}
						} else if (key instanceof RSAPrivateCrtKey) {
							// This branch comes before RSAPrivateKey because a CRT key is also an
							// RSAPrivateKey and would otherwise lose its CRT parameters.
							RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey)key;
							
							Class privateSpecClass = 
								Class.forName("java.security.spec.RSAPrivateKeySpec");
							// A request for RSAPrivateKeySpec or any subclass yields a full
							// RSAPrivateCrtKeySpec, which is itself an RSAPrivateKeySpec; asking
							// for RSAPrivateKeySpec.class therefore returns all eight values.
							if (privateSpecClass.isAssignableFrom(specClass)) {
									 spec = new RSAPrivateCrtKeySpec(
											crtKey.getModulus(), 
											crtKey.getPublicExponent(),
											crtKey.getPrivateExponent(),
											crtKey.getPrimeP(), crtKey.getPrimeQ(),
											crtKey.getPrimeExponentP(),
											crtKey.getPrimeExponentQ(),
											crtKey.getCrtCoefficient());
								} else {
									
									if (pkcs1EncodedPrivateKeySpecClass == null) {
										pkcs1EncodedPrivateKeySpecClass = classForName("com.lordara.provider.crypto.spec.PKCS1EncodedPrivateKeySpec");
									}
									
									if (pkcs1EncodedPrivateKeySpecClass.isAssignableFrom(specClass)) {
											// The CRT values are copied into the provider's own
											// key class so that its PKCS#8 encoding can be
											// produced even when the incoming key is some other
											// RSAPrivateCrtKey implementation.
											RSAPrivateCrtKeyImpl crtKeyImpl = new RSAPrivateCrtKeyImpl(
													crtKey.getModulus(), 
													crtKey.getPublicExponent(),
													crtKey.getPrivateExponent(),
													crtKey.getPrimeP(), 
													crtKey.getPrimeQ(),
													crtKey.getPrimeExponentP(),
													crtKey.getPrimeExponentQ(),
													crtKey.getCrtCoefficient());
                                                        spec = null;
                                                 try{ 
                                                         // The PKCS#8 structure is parsed back and only its
                                                         // inner private key octets are kept, which reverses
                                                         // the wrapping done in the PKCS#1 branch of
                                                         // _engineGeneratePrivate.
                                                         PrivateKeyInfo info = new PrivateKeyInfo(crtKeyImpl.getEncoded());
                                                          spec = new PKCS1EncodedPrivateKeySpec(info.getPrivateKey());
                                                    } catch (ASN1Exception e) {
                                                              }
										
										
									} else {
										throw new InvalidKeySpecException(
												"Inappropriate key specification");
									}
								}
						} else if (key instanceof RSAPrivateKey) {
								Class privateSpecClass = 
									Class.forName("java.security.spec.RSAPrivateKeySpec");
								Class x509SpecClass = 
									Class.forName("java.security.spec.X509EncodedKeySpec");
							
								if (privateSpecClass.isAssignableFrom(specClass)) {
									RSAPrivateKey privateKey = 
										(RSAPrivateKey)key;
									 // A key without CRT parts can only supply the modulus and the
									 // private exponent.
									 spec = new RSAPrivateKeySpec(
											privateKey.getModulus(),
											privateKey.getPrivateExponent());
								} else if (x509SpecClass.isAssignableFrom(specClass)) {
									 spec = new 
										X509EncodedKeySpec(key.getEncoded());
										
								} else {
									throw new InvalidKeySpecException(
											"Inappropriate key specification");
								}
						} else {
							throw new InvalidKeySpecException(
									"Inappropriate key specification");
						}
					return spec;
				}catch (ClassNotFoundException e){	
					throw new InvalidKeySpecException("Unsupported key specification: " + e.getMessage());
				}
			}
    
	
	protected Key _engineTranslateKey(Key key)
						throws InvalidKeyException 
					{
						try{
							Key translated;
							if (key instanceof RSAPublicKey) {
									// Keys already of the provider's class are returned as they
									// are; other RSA public keys are rebuilt from modulus and
									// exponent by a round trip through a spec.
									if (key instanceof RSAPublicKeyImpl)
										return key;

									if (rsaPublicKeySpecClass == null) {
										rsaPublicKeySpecClass = classForName("java.security.spec.RSAPublicKeySpec");
									}
										
									
									 translated = _engineGeneratePublic(
										(RSAPublicKeySpec)_engineGetKeySpec(key,
												rsaPublicKeySpecClass));
								} else if (key instanceof RSAPrivateCrtKey) {
										// Checked before RSAPrivateKey since CRT keys also
										// implement it; the requested RSAPrivateCrtKeySpec class
										// passes the RSAPrivateKeySpec test in _engineGetKeySpec,
										// so the cast below holds.
										if (key instanceof RSAPrivateCrtKeyImpl)
												return key;
								
										if (rsaPrivateCrtKeySpecClass == null) {
											rsaPrivateCrtKeySpecClass = classForName("java.security.spec.RSAPrivateCrtKeySpec");
										}
								
										
										 translated = _engineGeneratePrivate(
											(RSAPrivateCrtKeySpec)_engineGetKeySpec(key,
													rsaPrivateCrtKeySpecClass));
									} else if (key instanceof RSAPrivateKey) {
											if (key instanceof RSAPrivateKeyImpl)
												return key;
										
											if (rsaPrivateKeySpecClass == null) {
												rsaPrivateKeySpecClass = classForName("java.security.spec.RSAPrivateKeySpec");
											}
										 // A plain private key yields an RSAPrivateKeySpec and
										 // therefore an RSAPrivateKeyImpl.
										 translated = _engineGeneratePrivate(
											(RSAPrivateKeySpec)_engineGetKeySpec(key,
													rsaPrivateKeySpecClass));
									} else {
											throw new InvalidKeyException(
											"Wrong algorithm type");
									}
								return translated;
							}catch (InvalidKeySpecException e){
								// Failures from either step of the round trip are reported as
								// InvalidKeyException with the cause message.
								throw new InvalidKeyException("Cannot translate key: " + e.getMessage());
							}
					}
}
