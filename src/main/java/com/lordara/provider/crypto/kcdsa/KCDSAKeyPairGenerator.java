package com.lordara.provider.crypto.kcdsa;

import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.md.HAS160;
import com.lordara.provider.crypto.spec.KCDSAParameterSpec;

import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * Lordara Provider KCDSAKeyPairGenerator implemenation.
 *
 */
public class KCDSAKeyPairGenerator extends KeyPairGenerator
{
	/**
	 * Loaded on the first parameter generation and then reused.
	 */
	private static Class parameterSpecCache = null;

	private BigInteger prime;   // p
	private BigInteger subgroupOrder;   // q
	private BigInteger generator;   // g
	private int keySize;
	private boolean newParams;
	private SecureRandom random;

  private static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(java.lang.ClassNotFoundException e)
    {
      throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
    }
  }

	/**
	 * Constructor
	 */
	public KCDSAKeyPairGenerator()
	{
		super("KCDSA");
		// This default size applies when generateKeyPair runs without a prior initialize.
		keySize = 1024;
	}

	/**
	 * Generates a new private key x which satisfies 0 < x < q.
	 *
	 * @param random source of randomness
	 * @param q subgroup order
	 *
	 * @return the new private key x which satisfies 0 < x < q.
	 */
	private BigInteger generatePrivateKey(SecureRandom random, BigInteger q) {
		while (true) {
			// Twenty random ints form one 64-byte block for a single HAS160 compression.
			int[] xKey = new int[20];
			for (int i = 0; i < xKey.length; i++) {
				xKey[i] = random.nextInt();
			}
			int[] tmp_h = {0X67452301, 0XEFCDAB89, 0X98BADCFE, 0X10325476,
							0XC3D2E1F0};
			HAS160.processBlock(tmp_h, xKey);
			// The five chaining words are written big-endian, giving 20 bytes, a 160-bit value.
			byte[] tmp = new byte[tmp_h.length << 2];
			for (int i = 0; i < tmp_h.length; i++) {
				int temp = tmp_h[i];
				for (int j = 0; j < 4; j++) {
					tmp[(i << 2) + j] = (byte)(temp >>> 24 - (j << 3));
				}
			}
			// The value is reduced mod q; a zero result is drawn again, so 0 < x < q.
			BigInteger x = new BigInteger(1, tmp).mod(q);
			if (x.signum() > 0 && x.compareTo(q) < 0) {
				return x;
			}
		}
	}

	/**
	 * Generates a KCDSA keypair.
	 * 
	 * @return generated KCDSA keypair.
	 */
	public KeyPair generateKeyPair()
	{
		// check if initialize() is called or not
		if (this.random == null) {
			// A default random source is supplied when initialize was never called.
			this.random = new SecureRandom();
		}

		// p, q and g are regenerated when any is missing or after initialize(keysize); newParams
		// stays true afterwards, so every later call regenerates them too.
		if (this.prime == null || this.subgroupOrder == null ||
			this.generator == null || newParams)
		{
			// initialize parameter generator
			AlgorithmParameterGenerator paramGen = null;
			try
			{
				paramGen = AlgorithmParameterGenerator.getInstance("KCDSA",
					LordaraProvider.NAME);
			}
			catch(NoSuchAlgorithmException e)
			{
				throw new java.lang.IllegalStateException(
					"Lordara Provider is not properly intalled");
			}
			catch(NoSuchProviderException e)
			{
				throw new java.lang.IllegalStateException(
					"Lordara Provider is not properly intalled");
			}
			// keySize is passed to the parameter generator as the requested size.
			paramGen.init(keySize, this.random);

			// generate parameters (can take much more times than generating keys)
			AlgorithmParameters params = paramGen.generateParameters();

			// get parameters
			try
			{
				KCDSAParameterSpec parameterSpec =
					(KCDSAParameterSpec)
					params.getParameterSpec(parameterSpecCache!=null?parameterSpecCache:(parameterSpecCache=loadClass("com.lordara.provider.crypto.spec.KCDSAParameterSpec")));
				this.prime          = parameterSpec.getP();
				this.subgroupOrder  = parameterSpec.getQ();
				this.generator      = parameterSpec.getG();
			}
			catch (InvalidParameterSpecException e) {
				throw new RuntimeException(e.getMessage());
			}
		}

		// x must exist first, because y uses its inverse mod q.
		BigInteger x = generatePrivateKey(this.random, this.subgroupOrder);

		BigInteger y = generateY(this.generator, x, this.prime, this.subgroupOrder);

		KeyPair     kp=null;

		try
		{
			KCDSAPrivateKeyImpl kcdsaPrivateKey =
				new KCDSAPrivateKeyImpl(x, y, this.prime, this.subgroupOrder,
					this.generator);
			KCDSAPublicKeyImpl kcdsaPublicKey =
				new KCDSAPublicKeyImpl(y, this.prime, this.subgroupOrder,
					this.generator);
			kp = new KeyPair(kcdsaPublicKey, kcdsaPrivateKey);

			// Pairwise test: a fixed message is signed with HAS160withKCDSA and verified with the
			// new public key, and a failure throws instead of returning the pair.
			try {
				byte[] msg = "0123456789abcdef".getBytes();
				PublicKey pubKey = kp.getPublic();
				PrivateKey priKey = kp.getPrivate();
				java.security.Signature sig = java.security.Signature.getInstance(
						"HAS160withKCDSA", LordaraProvider.NAME);
				sig.initSign(priKey);
				sig.update(msg);
				byte[] sign = sig.sign();

				sig.initVerify(pubKey);
				sig.update(msg);
				//if sign verify fail.
				if(!sig.verify(sign))
					throw new KSXRuntimeException("pair-wise consistency test fail."
									+ "(sign verify fail)");
			} catch(KSXRuntimeException e) {
				// The test-failure exception is rethrown as is, so it is not wrapped a second
				// time.
				throw e;
			} catch(Exception e) {
				throw new KSXRuntimeException("Internal Error in pair-wise consistency test", e);
			}
		}
		catch(InvalidKeyException e)
		{
			throw new RuntimeException(e.getMessage());
		}

		return(kp);
	}

	/**
	 * Computes y from PrivateKey x.
	 *
	 * @param g g from (p,q,g) context
	 * @param x private key x
	 * @param p p from (p,q,g) context
	 * @param q q from (p,q,g) context
	 *
	 * @return KCDSA public key y
	 */
	public BigInteger generateY(BigInteger g, BigInteger x, BigInteger p, BigInteger q)
	{
		// y = g^(x^-1 mod q) mod p; modInverse throws ArithmeticException if x has no inverse mod
		// q.
		return g.modPow(x.modInverse(q), p);
	}

	/**
	 * Initializes KCDSA KeyPairGenerator with keysize.
	 *
	 * @param keysize keysize of the generated Keypair
	 */
	public void initialize(int keysize)
	{
		keySize = keysize;
		// This makes the next generateKeyPair create fresh p, q and g.
		newParams = true;
		random = new SecureRandom();
	}

	/**
	 * Initializes KCDSA KeyPairGenerator with keysize and SecureRandom.
	 *
	 * @param keysize keysize of the generated Keypair
	 * @param random SecureRandom object
	 */
	public void initialize(int keysize, SecureRandom random)
	{
		keySize = keysize;
		newParams = true;
		this.random = random;
	}

	/**
	 * Initializes KCDSA KeyPairGenerator with KCDSAParameterSpec
	 * and SecureRandom.
	 *
	 * @param params KCDSAParameterSpec object
	 * @param random SecureRandom object
	 *
	 * @exception java.security.InvalidAlgorithmParameterException
	 */
	public void initialize(AlgorithmParameterSpec params, SecureRandom random)
		throws InvalidAlgorithmParameterException
	{
		if (!(params instanceof KCDSAParameterSpec))
		{
			throw new InvalidAlgorithmParameterException();
		}
		else
		{
			// The given parameters are reused for every pair until the generator is initialized
			// again.
			newParams = false;
			KCDSAParameterSpec kcdsaParams = (KCDSAParameterSpec)params;
			this.prime = kcdsaParams.getP();
			this.subgroupOrder = kcdsaParams.getQ();
			this.generator = kcdsaParams.getG();
			this.random = random;
		}
	}
}
