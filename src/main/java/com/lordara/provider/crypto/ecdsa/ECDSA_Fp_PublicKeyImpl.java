/*
 * Holds an ECDSA public point (x, y) together with its prime-field curve. It can be built from a
 * curve name, explicit curve values or an X.509 SubjectPublicKeyInfo encoding. getEncoded writes
 * the ECDSA algorithm OID, the curve OID as parameters when one is known, and the point as ECPoint
 * encodes it against the field prime. The byte-array constructor reverses this using the same
 * ECPoint encoding.
 */
package com.lordara.provider.crypto.ecdsa;

import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.provider.crypto.interfaces.ECDSAParams;
import com.lordara.provider.crypto.interfaces.ECDSAPublicKey;
import com.lordara.provider.crypto.spec.ECDSA_Fp_ParameterSpec;
import com.lordara.provider.crypto.spec.LordaraECDSACurve;

import java.math.BigInteger;
import java.security.InvalidKeyException;

public final class ECDSA_Fp_PublicKeyImpl implements ECDSAPublicKey {
	private BigInteger publicX;
	private BigInteger publicY;
	private String oid;
	private PublicKeyInfo keyInfo;
	private ECDSA_Fp_ParameterSpec paramSpec;
	private boolean modified;

	public ECDSA_Fp_PublicKeyImpl() {
		modified = false;
		oid = null;
		keyInfo = new PublicKeyInfo();
	}

	/**
	 * If the name yields no parameter spec, paramSpec is null, and getEncoded later returns null
	 * because getPrime throws inside its try.
	 */
	public ECDSA_Fp_PublicKeyImpl(BigInteger publicX, BigInteger publicY,
			String name) {
		modified = false;
		oid = null;
		keyInfo = new PublicKeyInfo();
		LordaraECDSACurve curve = new LordaraECDSACurve(name);
		paramSpec = curve.make_Fp_ParameterSpec();
		oid = curve.getOID();
		this.publicX = publicX;
		this.publicY = publicY;
	}

	public ECDSA_Fp_PublicKeyImpl(BigInteger publicX, BigInteger publicY,
			BigInteger prime, BigInteger a, BigInteger b, BigInteger Gx,
			BigInteger Gy, BigInteger n) throws InvalidKeyException {
		modified = false;
		oid = null;
		keyInfo = new PublicKeyInfo();
		this.publicX = publicX;
		this.publicY = publicY;
		paramSpec = new ECDSA_Fp_ParameterSpec(prime, a, b, Gx, Gy, n);
		modified = true;
	}

	/**
	 * Any algorithm other than ECDSA is rejected. Every failure, including that one, reaches the
	 * caller as an InvalidKeyException.
	 */
	public ECDSA_Fp_PublicKeyImpl(byte encoded[]) throws InvalidKeyException {
		modified = false;
		oid = null;
		try {
			keyInfo = new PublicKeyInfo(encoded);
			if (keyInfo.getAlg().equals("1.2.840.10045.2.1") == false)
				throw new InvalidKeyException("this algorithm is not ECDSA");
			LordaraECDSACurve icurve = new LordaraECDSACurve(
					keyInfo.getAlgParameter());
			paramSpec = icurve.make_Fp_ParameterSpec();
			oid = icurve.getOID();
			byte byte_pub[] = keyInfo.getPublicKeyAsByteArray();
			// The point bytes are decoded against the curve just loaded, so the curve must be set
			// before this line.
			ECPoint Q = new ECPoint(byte_pub, paramSpec);
			publicX = Q.getX();
			publicY = Q.getY();
			modified = false;
		} catch (Exception exception) {
			throw new InvalidKeyException(exception.toString());
		}
	}

	public final String getAlgorithm() {
		return "ECDSA";
	}

	/**
	 * Returns null instead of throwing when encoding fails.
	 */
	public final byte[] getEncoded(){
		byte out[] = null;
		try {
			DEREncoder paramsBer = new DEREncoder();
			paramsBer.encodeObjectIdentifier(oid);
			keyInfo.setAlgName("1.2.840.10045.2.1");
			// Keys built from explicit values have no OID, so their algorithm parameters are left
			// empty.
			if (oid != null)
				keyInfo.setAlgParameter(paramsBer.toByteArray());
			else
				keyInfo.setAlgParameter(null);
			ECPoint Q = new ECPoint(publicX, publicY);
			byte byInt[] = Q.toByteArray(paramSpec.getPrime());
			keyInfo.setPublicKey(byInt);
			out = keyInfo.getEncoded();
			modified = false;
		} catch (Exception exception) {
			exception.printStackTrace();
			out = null;
		}
		return out;
	}

	public final String getFormat() {
		return "X.509";
	}

	public final ECDSAParams getParams() {
		return paramSpec;
	}

	public final BigInteger getX() {
		return publicX;
	}

	public final BigInteger getY() {
		return publicY;
	}
}
