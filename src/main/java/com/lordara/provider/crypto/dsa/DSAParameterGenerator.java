package com.lordara.provider.crypto.dsa;

import com.lordara.provider.crypto.LordaraProvider;

import java.math.BigInteger;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.DSAParams;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

public class DSAParameterGenerator extends AlgorithmParameterGeneratorSpi {

	/**
	 No parameter constructor
	 Please personalize the length, or else 1024 is used as the default length.
	 */
	public DSAParameterGenerator() {
	}

	private byte[] sha1Hash(byte[] msg) {
		if (digest == null) {
			try {
				digest = MessageDigest.getInstance("SHA1", LordaraProvider.NAME);
			} catch (Exception e) {
				throw new RuntimeException("SHA1 is not supported");
			}
		}
		digest.update(msg);
		return digest.digest();
	}

	/**
	Returns a new set of algorithm parameters for creating a DSA key.
	 The algorithm parameters are returned as an AlgorithmParameters object. The algorithm parameters include a prime number modulus P, a prime number divisor Q, and a generator G.

	 @return Returns a new set of DSA algorithm parameters.
	 */
	protected AlgorithmParameters engineGenerateParameters() {
		// A spec given in engineInit is returned as is; otherwise p and q are searched until
		// generatePandQ succeeds.
		if (paramSpec == null) {
			while (!generatePandQ());

			BigInteger pOneOverQ;

			// g = h^((p-1)/q) mod p has order q whenever g > 1, so candidates equal to 1 are drawn
			// again.
			pOneOverQ = p.subtract(one).divide(q);
			boolean success = false;
			while (!success) {
				// h has at most bitLength(p)-1 bits, so h < p.
				BigInteger h = new BigInteger(p.bitLength()-1, random);
				g = h.modPow(pOneOverQ, p);
				if (g.compareTo(one) == 1)
					success = true;
			}
			paramSpec = new DSAParameterSpec(p, q, g);
		}

		try {
			AlgorithmParameters algParams = AlgorithmParameters.getInstance("DSA", LordaraProvider.NAME);
			algParams.init(paramSpec);
			return algParams;
		} catch (Exception e) {
			throw new RuntimeException("DSA algorithm parameter is not supported");
		}
	}

	/**
	 @param bitLength int
	 @param secureRandom SecureRandom
	 */
	protected void engineInit(int bitLength, SecureRandom secureRandom) {
		keySize = bitLength;
		random = secureRandom;
	}

	/**
	 @param algorithmParameterSpec AlgorithmParameterSpec
	 @param secureRandom SecureRandom
	 @throws InvalidAlgorithmParameterException
	 */
	protected void engineInit(AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom) throws InvalidAlgorithmParameterException {
				// When the spec is neither type this throws before random is set, so the earlier
				// random is kept.
				if (algorithmParameterSpec instanceof DSAParameterSpec)
					paramSpec = (DSAParameterSpec)algorithmParameterSpec;
				else if (algorithmParameterSpec instanceof DSAParams) {
					DSAParams param = (DSAParams)algorithmParameterSpec;
					paramSpec = new DSAParameterSpec(param.getP(), param.getQ(), param.getG());
				} else
					throw new InvalidAlgorithmParameterException("inappropriate parameter specification");
		random = secureRandom;
	}

	/**
	 @return boolean boolean is succeeded or not
	 */
	public boolean generatePandQ() {
		BigInteger U = null, Vk, V, S = null, C, W;
		if (random == null) {
			random = new SecureRandom();
		}
		BigInteger tempP = null, X0 = null;
		try {
			// The size is split into n whole 160-bit blocks and b remaining bits, as keySize-1 =
			// 160n + b. For 1024 that gives n = 6 and b = 63.
			int n = (keySize -1) /160;
			int b = (keySize -1) -(n*160);
			do {
				U = new BigInteger(160, random);
				int seedlen = U.bitLength();
				S = one.shiftLeft(seedlen);
				// The hashes are read as signed values, so X0 may be negative before bits 0 and
				// 159 are set.
				BigInteger U1 = new BigInteger(sha1Hash(U.toByteArray()));
				BigInteger Uinc = U.add(one).mod(S);
				BigInteger U2 = new BigInteger(sha1Hash(Uinc.toByteArray()));

				X0 = U1.xor(U2);
				// Forces q to be odd and exactly 160 bits when positive.
				X0 = X0.setBit(0).setBit(159);
			} while (!X0.isProbablePrime(50));

			int offset = 2;// offset must be increased by n+1 after every step 2.4.2.2.3.1
			for (;;) {
				Vk = U.add(BigInteger.valueOf(offset)).mod(S);
				V = new BigInteger(sha1Hash(Vk.toByteArray()));
				for (int j = 1; j < n; j += 1) {
					BigInteger tmpS = BigInteger.valueOf(offset+j);
					Vk = U.add(tmpS).mod(S);
					BigInteger Vi = new BigInteger(sha1Hash(Vk.toByteArray()));
					V = V.add(Vi.shiftLeft(j*160));
				}

				if ((X0.multiply(one.shiftLeft(1))).compareTo(zero) < 0)
					break;

				Vk = U.add(BigInteger.valueOf(offset+n)).mod(S);
				BigInteger Wk = new BigInteger(sha1Hash(Vk.toByteArray()));
				W = Wk.mod(one.shiftLeft(b));
				V = V.add(W.shiftLeft(n*160));

				// The top bit is set so X has exactly keySize bits. Subtracting X mod 2q then
				// gives p ≡ 1 (mod 2q), so q divides p-1.
				BigInteger X = V.setBit(keySize-1);
				C = X.mod(X0.multiply(one.shiftLeft(1)));
				tempP = X.subtract(C).add(one);

				if (tempP.testBit(keySize -1)) {
					if (tempP.isProbablePrime(50))
						break;
				}

				// Each failed candidate uses n+1 hash inputs, so the next one starts past them.
				offset = offset + n + 1;
			}
		} catch (Exception e) {
			// the last candidates are still checked below
		}

		if ((X0.multiply(one.shiftLeft(1))).compareTo(zero) < 0)
			// parameter values are not valid
			return false;

		p = tempP;
		q = X0;
		return true;
	}

	private BigInteger p;
	private BigInteger q;
	private BigInteger g;
	private DSAParameterSpec paramSpec;
	private SecureRandom random;
	private MessageDigest digest = null;

	private static BigInteger zero = new BigInteger("0");
	private static BigInteger one = new BigInteger("1");

	private int keySize = 1024;
}
