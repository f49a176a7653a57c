package com.lordara.core.crypto;

import com.lordara.core.exception.INICoreException;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.rsa.RSAPSSSignature;

import java.security.Key;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;

/**
 * Signs and verifies with the Lordara provider (or a named provider). The algorithm is either a
 * signature name ("SHA256withRSA") or a digest name alone ("SHA1"), which is then joined with
 * the key's algorithm ("SHA1withRSA").
 */
public class INISignature {

	private static final LordaraProvider PROVIDER = new LordaraProvider();

	public INISignature() {
	}

	private static String signatureName(String alg, Key key) {
		return alg.indexOf("with") >= 0 ? alg : alg + "with" + key.getAlgorithm();
	}

	private static Signature getInstance(String alg, Key key, String provider) throws Exception {
		Provider p = provider == null ? PROVIDER : Security.getProvider(provider);
		if (p == null)
			return Signature.getInstance(signatureName(alg, key), provider);
		return Signature.getInstance(signatureName(alg, key), p);
	}

	public byte[] doSign(PrivateKey key, byte[] data, String alg) throws INICoreException {
		return doSign(key, data, alg, null);
	}

	public byte[] doSign(PrivateKey key, byte[] data, String alg, String provider)
			throws INICoreException {
		try {
			Signature signature = getInstance(alg, key, provider);
			signature.initSign(key);
			signature.update(data);
			return signature.sign();
		} catch (Exception e) {
			throw new INICoreException(e);
		}
	}

	/**
	 * Signs as the INIPlugin protocol names it.
	 *
	 * @param signAlg the scheme: "RSA21" RSASSA-PSS (PKCS#1 v2.1), any other PKCS#1 v1.5 ("RSA15")
	 * @param hashAlg the digest name, e.g. "SHA256"
	 */
	public byte[] doSign(PrivateKey key, String signAlg, byte[] data, String hashAlg) throws INICoreException {
		if (!"RSA21".equalsIgnoreCase(signAlg))
			return doSign(key, data, hashAlg);
		try {
			Signature signature = new RSAPSSSignature(hashAlg);
			signature.initSign(key);
			signature.update(data);
			return signature.sign();
		} catch (Exception e) {
			throw new INICoreException(e);
		}
	}

	public boolean doVerify(PublicKey key, byte[] data, byte[] sig, String alg)
			throws INICoreException {
		try {
			Signature signature = getInstance(alg, key, null);
			signature.initVerify(key);
			signature.update(data);
			return signature.verify(sig);
		} catch (Exception e) {
			throw new INICoreException(e);
		}
	}
}
