/*
 * Generates DSA key pairs. Domain parameters p, q and g come either from a DSAParameterSpec given
 * to initialize or from the provider's DSA AlgorithmParameterGenerator, and are kept in fields for
 * later calls. Each generateKeyPair call derives a private value x below q from random words,
 * computes y = g^x mod p, and wraps both in key objects that share the same p, q and g.
 */
package com.lordara.provider.crypto.dsa;

import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.md.HAS160;

import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public class DSAKeyPairGenerator extends KeyPairGenerator {

	public DSAKeyPairGenerator(){
		super("DSA");
	}

	/**
	 * Fills a 640-bit block with 20 random ints and compresses it with one HAS160.processBlock
	 * call from fixed starting words, giving a 160-bit value.
	 */
	private BigInteger generatePrivateValue(SecureRandom rand, BigInteger q){
		BigInteger result = null;
		do{
			int[] word=new int[20];
			for(int i=0; i<20; i++){
				word[i] = rand.nextInt();
			}
			int[] key = new int[5];
			key[0] = 0x67452301;
			key[1] = 0xefcdab89;
			key[2] = 0x98badcfe;
			key[3] = 0x10325476;
			key[4] = 0xc3d2e1f0;

			HAS160.processBlock(key, word);
			byte[] bKey = new byte[key.length*4];

			// Writes each word big-endian: for j = 0..3 the shift is 24, 16, 8, 0, so key[1] fills
			// bKey[4..7], most significant byte first.
			for(int i=0;i<key.length;i++){
				int tmp = key[i];
				for(int j=0; j<4; j++){
					int shiftBit = 24 - (j<<3);
					bKey[(i<<2)+j] = (byte)(tmp >>> shiftBit);
				}
			}

			result = new BigInteger(1,bKey);
			// Reducing mod q already keeps the value below q, so in practice the loop repeats only
			// when the result is zero.
			result = result.mod(q);
		}while((result.signum()<=0) || (result.compareTo(q)>=0));

		return result;
	}

	/**
	 generateKeyPair
	 @return KeyPair
	 */
	public KeyPair generateKeyPair() {
		// This also covers initialize(spec, null), which stores a null random source.
		if (rand == null) {
			rand = new SecureRandom();
		}

		// After initialize(int), the flag stays true, so every call builds new parameters with
		// keySize until a spec initialize clears it.
		if (p == null || q == null || g == null || needsParamGeneration) {
			AlgorithmParameterGenerator paramGen;
			try{
				paramGen = AlgorithmParameterGenerator.getInstance("DSA", LordaraProvider.NAME);
			}catch(NoSuchAlgorithmException e){
				throw new IllegalStateException("Lordara Provider is not properly intalled");
			}catch(NoSuchProviderException e){
				throw new IllegalStateException("Lordara Provider is not properly intalled");
			}
			paramGen.init(keySize, rand);
			try{
				AlgorithmParameters params = paramGen.generateParameters();
				Class paramSpecClass;
				// The class object is cached in a static field, so one lookup serves all
				// instances.
				if(DSADomainParametersSpec == null){
					paramSpecClass = loadClass("java.security.spec.DSAParameterSpec");
					DSADomainParametersSpec = paramSpecClass;
				}else{
					paramSpecClass = DSADomainParametersSpec;
				}
				DSAParameterSpec dsaParams = (DSAParameterSpec)params.getParameterSpec(paramSpecClass);
				p = dsaParams.getP();
				q = dsaParams.getQ();
				g = dsaParams.getG();
			}catch(InvalidParameterSpecException e){
				throw new RuntimeException(e.getMessage());
			}
		}

		BigInteger x = generatePrivateValue(rand, q);
		BigInteger y = generateY(g, x, p, q);
		KeyPair keyPair;
		try{
			DSAPrivateKeyImpl privateKey = new DSAPrivateKeyImpl(x, p, q, g);
			DSAPublicKeyImpl publicKey = new DSAPublicKeyImpl(y, p, q, g);
			keyPair = new KeyPair(publicKey, privateKey);
		}catch(InvalidKeyException e){
			throw new RuntimeException(e.getMessage());
		}
		return keyPair;
	}

	private static Class loadClass(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			// A missing JDK class is reported as an Error that keeps the original exception as its
			// cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Only g, x and p are used; q is accepted but plays no part.
	 */
	public BigInteger generateY(BigInteger g, BigInteger x, BigInteger p, BigInteger q){
		return g.modPow(x, p);
	}

	/**
	 initialize
	 setValue p,q,g to p,q,g generated randomly
	 @param bitLength int
	 */
	public void initialize(int bitLength) {
		keySize = bitLength;
		needsParamGeneration = true;
		rand = new SecureRandom();
	}

	public void initialize(int bitLength, SecureRandom rand){
		keySize = bitLength;
		needsParamGeneration = true;
		this.rand = rand;
	}

	/**
	 initialize
	 @param algorithmParameterSpec java.security.spec.AlgorithmParameterSpec  required subclass = DSAParameterSpec
	 @param secureRandom java.security.SecureRandom
	 @throws InvalidAlgorithmParameterException  if parameterSpec isn't a DSAParameterSpec
	 */
	public void initialize(AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom) throws InvalidAlgorithmParameterException {
		if (!(algorithmParameterSpec instanceof DSAParameterSpec))
			throw new InvalidAlgorithmParameterException();

		// Clears the flag so generateKeyPair reuses these p, q and g instead of generating new
		// ones.
		needsParamGeneration = false;

		DSAParameterSpec param = (DSAParameterSpec)algorithmParameterSpec;
		p = param.getP();
		q = param.getQ();
		g = param.getG();
		rand = secureRandom;
	}
	private BigInteger p;
	private BigInteger q;
	private BigInteger g;
	/**
	 * Used when generateKeyPair needs parameters and no bit length was ever given.
	 */
	private int keySize = 1024;
	private boolean needsParamGeneration;
	private SecureRandom rand;

	static private Class DSADomainParametersSpec;
}
