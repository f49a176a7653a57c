/*
 * Generates RSA key pairs with CRT parameters and checks each pair by encrypting and decrypting a
 * fixed message before returning it. _initialize sets the key size and random source, and the
 * constructor or changePublicExponent sets the public exponent. _generateKeyPair reads these,
 * fills the prime and CRT fields, and buildKeyPair turns those fields into key objects through the
 * provider's RSA KeyFactory. The fields are shared state that each generation overwrites.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.cryptox.KeyPairGenerator;
import com.lordara.provider.crypto.LordaraProvider;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

public class RSAKeyPairGenerator extends KeyPairGenerator {

	/**
	 * Null until _initialize supplies one; _generateKeyPair then either creates a provider
	 * SecureRandom or passes a caller's source to LordaraProvider.checkKSXRandom.
	 */
	private SecureRandom random;
	private int keySize;
	/**
	 * Results of the last generation, read by buildKeyPair; the three fields after the exponents
	 * hold the CRT exponents and coefficient.
	 */
	private BigInteger modulus;
	private BigInteger primeP;
	private BigInteger primeQ;
	private BigInteger privateExponent;
	private BigInteger publicExponent;
	
	
	private BigInteger primeExponentP;
	private BigInteger primeExponentQ;
	private BigInteger crtCoefficient;

	private BigInteger one = new BigInteger("1");

	/**
	 * Only the three listed exponents are accepted; any other value throws
	 * IllegalArgumentException and leaves the current exponent unchanged.
	 */
	public void changePublicExponent(int exponent) {

		if((exponent == 3) || (exponent == 7) || (exponent == 65537)){ 
			publicExponent = new BigInteger(exponent + "");		
		}	
		else 
			throw new IllegalArgumentException("only 3, 7, 65537 can be used.");
			
		
	}

	public RSAKeyPairGenerator() {
		
		
		super("RSA");
		random = null;
		keySize = 1024;

		// Default exponent built from unsigned big-endian bytes; changePublicExponent can replace
		// it.
		byte[] exponentBytes = {0x01,0x00,0x01};
		publicExponent = new BigInteger(1,exponentBytes);
	}

	private KeyPair buildKeyPair() {
		RSAPrivateCrtKeySpec privateSpec =
				new RSAPrivateCrtKeySpec(modulus, publicExponent, 
										 privateExponent, primeP, primeQ,				 
										 primeExponentP, primeExponentQ,
										 crtCoefficient);
		RSAPublicKeySpec publicSpec =
				new RSAPublicKeySpec(modulus, publicExponent);
		KeyFactory keyFactory;
		PrivateKey privateKey;
		PublicKey publicKey;
		try {
			// Any lookup or spec failure is reported as a RuntimeException without the cause.
			keyFactory = KeyFactory.getInstance("RSA", LordaraProvider.NAME);
			privateKey = keyFactory.generatePrivate(privateSpec);
			publicKey = keyFactory.generatePublic(publicSpec);
		} catch (Exception e) {
			throw new RuntimeException("RSA not installed");
		}
		return new KeyPair(publicKey, privateKey);
	}

	protected KeyPair _generateKeyPair() {
		
		 int pBits;
		 int qBits;
		 KeyPair pair;
		 byte[] plaintext;
		 byte[] ciphertext;
		
			// Splits the size so that p gets the extra bit when keySize is odd: 1024 gives 512 and
			// 512, and 1025 gives 513 and 512.
			pBits  = (keySize+1)/2;
			qBits = keySize - pBits;
			if (random == null) {
				try	{
					random = SecureRandom.getInstance("FIPS186-2Appendix3", LordaraProvider.NAME);
					} catch (Exception e) { throw new RuntimeException("[A] FIPS186-2Appendix3 를 사용할수 없습니다.", e);
				}
			} else {	
					LordaraProvider.checkKSXRandom(random);
					} 
			// both primes are generated again until the modulus has exactly keySize bits
			for (;;) {
			for (;;) {
					// Probable prime with certainty 50; setBit(0) makes it odd, so clearBit(0)
					// gives p-1, and p is redrawn until gcd(p-1, e) is 1, which the same test
					// repeats for q.
					primeP = new BigInteger(pBits, 50, random);
					primeP = primeP.setBit(0);
					
					if (primeP.clearBit(0).gcd(publicExponent).compareTo(one) == 0)
						break;
				}
			BigInteger pMinusOne = primeP.clearBit(0);
			for (;;) {
				primeQ = new BigInteger(qBits, 50, random);
				primeQ = primeQ.setBit(0);

				if (primeQ.clearBit(0).gcd(publicExponent).compareTo(one) == 0)
							break;
					
			}

			BigInteger qMinusOne = primeQ.clearBit(0);
			
			modulus = primeP.multiply(primeQ);	
			
			// With gcd(e, p-1) and gcd(e, q-1) both 1, e is coprime to phi, so modInverse
			// succeeds; dP and dQ are d reduced mod p-1 and q-1, and qInv is q inverted mod p.
			BigInteger phi = pMinusOne.multiply(qMinusOne); 
			privateExponent = publicExponent.modInverse(phi);
			primeExponentP = privateExponent.mod(pMinusOne);
			primeExponentQ = privateExponent.mod(qMinusOne);
			crtCoefficient = primeQ.modInverse(primeP);

			// Two 512-bit primes can give a 1023-bit product, in which case the outer loop draws
			// both primes again.
			int modulusBits = modulus.bitLength();
			
			if (modulusBits == keySize) { break; }
			}

			pair = this.buildKeyPair(); 

			try {
				 // Pair-wise consistency test: the public key must change the fixed plaintext and
				 // the private key must restore it exactly, otherwise KSXRuntimeException is
				 // thrown and no pair is returned.
				 plaintext = "0123456789abcdef".getBytes();
				
				PublicKey publicKey = pair.getPublic();
				PrivateKey privateKey = pair.getPrivate();
				Cipher cipher = Cipher.getInstance("RSA", LordaraProvider.NAME);
					// 1 = encrypt mode
					cipher.init(Cipher.ENCRYPT_MODE, publicKey);
					
					 ciphertext = cipher.doFinal(plaintext);
					
					if (java.util.Arrays.equals(ciphertext, plaintext))
						throw new KSXRuntimeException("pair-wise consistency test fail.(ciphertext=plaintext)");
					
					// 2 = decrypt mode
					cipher.init(Cipher.DECRYPT_MODE, privateKey);
					byte[] decrypted = cipher.doFinal(ciphertext);
					if (!java.util.Arrays.equals(decrypted, plaintext))
						throw new KSXRuntimeException("pair-wise consistency test fail.(plaintext!=output)");
			} catch (KSXRuntimeException e) { throw e;
			} catch (Exception e){throw new KSXRuntimeException("Internal Error in pair-wise consistency test",
						e); }
			
			return pair;
		
	}

	/**
	 * The size is taken as given; a null random makes the next generation create the provider's
	 * own SecureRandom.
	 */
	protected void _initialize(int size, SecureRandom secureRandom) { 
		keySize = size;
		random = secureRandom; 
	}
	
	protected void _initialize(AlgorithmParameterSpec spec,
			SecureRandom secureRandom) throws InvalidAlgorithmParameterException {
		// Parameter specs are never accepted, so only size-based initialization works.
		throw new InvalidAlgorithmParameterException(); 
	};
	
	
}
