/*
 * Holds an ECDSA private scalar d together with its prime-field curve parameters. It can be built
 * from a curve name, an encoded curve OID, explicit curve values or a PKCS#8 encoding. getEncoded
 * wraps d in a DER sequence of version 1 and an octet string, placed inside PrivateKeyInfo with
 * the curve OID as algorithm parameters. The byte-array constructor reads that same layout back.
 * getPublic derives the matching public point d·G.
 */
package com.lordara.provider.crypto.ecdsa;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.provider.crypto.interfaces.ECDSAParams;
import com.lordara.provider.crypto.interfaces.ECDSAPrivateKey;
import com.lordara.provider.crypto.spec.ECDSA_Fp_ParameterSpec;
import com.lordara.provider.crypto.spec.LordaraECDSACurve;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PublicKey;

public final class ECDSA_Fp_PrivateKeyImpl implements ECDSAPrivateKey {
	private BigInteger secret;
	private ECDSA_Fp_ParameterSpec paramSpec;
	private String oid = null;
	private PrivateKeyInfo keyInfo = new PrivateKeyInfo();
	private boolean modified = false;

	public ECDSA_Fp_PrivateKeyImpl(){}

	/**
	 * If the name yields no parameter spec, paramSpec stays null and so does d, and getD then
	 * returns null.
	 */
	public ECDSA_Fp_PrivateKeyImpl(BigInteger secret, String curve) {
		LordaraECDSACurve icurve = new LordaraECDSACurve(curve);
		paramSpec = icurve.make_Fp_ParameterSpec();
		oid = icurve.getOID();
		if (paramSpec != null)
			this.secret = secret.mod(paramSpec.getPrime());
		modified = true;
	}

	public ECDSA_Fp_PrivateKeyImpl(BigInteger secret, BigInteger prime, BigInteger a, BigInteger b, BigInteger Gx,
			BigInteger Gy, BigInteger n) throws InvalidKeyException {
		paramSpec = new ECDSA_Fp_ParameterSpec(prime, a, b, Gx, Gy, n);
		this.secret = secret.mod(paramSpec.getPrime());
		modified = true;
	}

	public ECDSA_Fp_PrivateKeyImpl(BigInteger secret, byte[] byteoid) {
		LordaraECDSACurve icurve = new LordaraECDSACurve(byteoid);
		paramSpec = icurve.make_Fp_ParameterSpec();
		oid = icurve.getOID();
		if (paramSpec != null)
			this.secret = secret.mod(paramSpec.getPrime());
		modified = true;
	}

	/**
	 * Only the ECDSA algorithm OID is accepted, and the curve is taken from the algorithm
	 * parameters.
	 */
	public ECDSA_Fp_PrivateKeyImpl(byte encoded[]) throws InvalidKeyException {
		try {
			keyInfo = new PrivateKeyInfo(encoded);
			if (keyInfo.getAlgorithm().equals("1.2.840.10045.2.1") == false) {
				throw new InvalidKeyException("this algorithm is not ECDSA");
			}
			LordaraECDSACurve icurve = new LordaraECDSACurve(keyInfo.getParameters());
			paramSpec = icurve.make_Fp_ParameterSpec();
			oid = icurve.getOID();
			byte byte_pri[] = keyInfo.getPrivateKey();
			DERDecoder decoder = new DERDecoder(byte_pri);
			int len = decoder.decodeSequence();
			if (len <= 0) {
				throw new InvalidKeyException("this format is not ECDSA");
			}
			// The version integer is read and discarded.
			decoder.decodeInteger();
			byte key[] = decoder.decodeOctetString();
			if (key == null) {
				throw new InvalidKeyException("ECDSA private key is null");
			}
			// The octet string is read as an unsigned big-endian d, with no reduction.
			secret = new BigInteger(1, key);
		} catch (Exception exception) {
			// Every failure, including the InvalidKeyExceptions thrown above, is printed and then
			// rethrown as a new InvalidKeyException.
			exception.printStackTrace();
			throw new InvalidKeyException(exception.toString());
		}
	}

	public final String getAlgorithm() {
		return "ECDSA";
	}

	public final BigInteger getD() {
		return secret;
	}

	/**
	 * Returns null on any failure instead of throwing.
	 */
	public final byte[] getEncoded() {
		Object obj = null;
		try {
			DEREncoder paramsBer = new DEREncoder();
			paramsBer.encodeObjectIdentifier(oid);
			keyInfo.setPrivateKeyAlgorithm(new AlgorithmID(
					"1.2.840.10045.2.1", paramsBer.toByteArray()));
			DEREncoder der = new DEREncoder();
			int serLen = der.encodeSequence();
			der.encodeInteger(1);
			// toByteArray is signed, so a d with its top bit set gets a leading zero byte. The
			// unsigned read in the constructor gives the same d either way.
			der.encodeOctetString(secret.toByteArray());
			der.endOf(serLen);
			byte[] out = der.toByteArray();
			keyInfo.setPrivateKey(out);
			obj = keyInfo.getEncoded();
			modified = false;
		} catch (Exception exception) {
			exception.printStackTrace();
			obj = null;
		}
		return ((byte[]) (obj));
	}

	public final String getFormat() {
		return "PKCS#8";
	}

	public final ECDSAParams getParams() {
		return paramSpec;
	}

	/**
	 * Returns null when the curve or d is missing, or when building the key throws. Otherwise the
	 * key refers to the named curve if an OID is known, and carries the explicit curve values if
	 * not.
	 */
	public final PublicKey getPublic() {
		ECPoint kg;
		ECDSA_Fp_PublicKeyImpl publicKey = null;
		if ((paramSpec != null) && (secret != null)) {
			ECPoint G = new ECPoint(paramSpec.getGx(), paramSpec.getGy());
			kg = G.scalarMultiply(secret, paramSpec.getPrime(),
					paramSpec.getA());
			try {
				if (oid != null) {
					publicKey = new ECDSA_Fp_PublicKeyImpl(kg.getX(),
							kg.getY(), oid);
				}
				else {
					publicKey = new ECDSA_Fp_PublicKeyImpl(kg.getX(),
							kg.getY(), paramSpec.getPrime(),
							paramSpec.getA(), paramSpec.getB(),
							paramSpec.getGx(), paramSpec.getGy(),
							paramSpec.getOrder());
				}
			} catch (Exception exception) {
			}
		}
		
		return publicKey;
		
		
	}

	/**
	 * Unlike the constructors, this stores d without reducing it mod p.
	 */
	public final void setD(BigInteger secret) {
		this.secret = secret;
		modified = true;
	}

	/**
	 * Replaces the curve and its OID but keeps d as it is.
	 */
	public final void setParam(String name) {
		LordaraECDSACurve curve = new LordaraECDSACurve(name);
		paramSpec = curve.make_Fp_ParameterSpec();
		oid = curve.getOID();
		modified = true;
	}

	public final void setParam(byte[] byteoid) {
		LordaraECDSACurve curve = new LordaraECDSACurve(byteoid);
		paramSpec = curve.make_Fp_ParameterSpec();
		oid = curve.getOID();
		modified = true;

	}
}
