/*
 * Supplies the domain parameters of one of three fixed prime-field curves, secp160r2, secp192r1
 * and secp256r1, held as parallel hex-string arrays indexed by curve. A constructor picks the
 * index either from a name or dotted OID, or from DER bytes that hold an OID encoding starting two
 * bytes in. With no match the index stays -1. The getters parse the selected hex entry into a
 * BigInteger, and the make_ methods bundle these into parameter or key specs for that curve.
 */
package com.lordara.provider.crypto.spec;

import com.lordara.asn1.ASN1OID;
import com.lordara.provider.crypto.interfaces.ECDSACurve;

import java.math.BigInteger;

public class LordaraECDSACurve implements ECDSACurve {
	/**
	 * Parallel arrays: entry i of every array belongs to the same curve, so a new curve must be
	 * added at the same position in each one.
	 */
	protected String[] curveNames = new String[] { "secp160r2", "secp192r1",
			"secp256r1" };
	protected String[] curveOIDs = new String[] { "1.3.132.0.30",
			"1.2.840.10045.3.1.1", "1.2.840.10045.3.1.7" };
	protected String[] primes = new String[] {
			"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFAC73",
			"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF",
			"00ffffffff00000001000000000000000000000000ffffffffffffffffffffffff" };
	protected String[] as = new String[] {
			"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFAC70",
			"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFC",
			"00ffffffff00000001000000000000000000000000fffffffffffffffffffffffc" };
	protected String[] bs = new String[] {
			"B4E134D3FB59EB8BAB57274904664D5AF50388BA",
			"64210519E59C80E70FA7E9AB72243049FEB8DEECC146B9B1",
			"5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b" };
	protected String[] seeds = new String[] {
			"B99B99B099B323E02709A4D696E6768756151751",
			"3045AE6FC8422F64ED579528D38120EAE12196D5",
			"C49D360886E704936A6678E1139D26B7819F7E90" };
	protected String[] gxs = new String[] {
			"52DCB034293A117E1F4FF11B30F7199D3144CE6D",
			"188DA80EB03090F67CBF20EB43A18800F4FF0AFD82FF1012",
			"6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296" };
	protected String[] gys = new String[] {
			"FEAFFEF2E331F296E071FA0DF9982CFEA7D43F2E",
			"07192B95FFC8DA78631011ED6B24CDD573F977A11E794811",
			"4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5" };
	protected String[] orders = new String[] {
			"0100000000000000000000351EE786A818F3A1A16B",
			"FFFFFFFFFFFFFFFFFFFFFFFF99DEF836146BC9B1B4D22831",
			"00ffffffff00000000ffffffffffffffffbce6faada7179e84f3b9cac2fc632551" };
	/**
	 * Each cofactor parses as hex to 1.
	 */
	protected String[] cofactors = new String[] { "01", "01", "01" };
	/**
	 * Index into the parallel arrays, or -1 while no curve has been matched.
	 */
	private int curveIndex = -1;

	public LordaraECDSACurve(String optionName) {
		for (int index = 0; index < curveNames.length; index++) {
			// Either the curve name or its dotted OID string selects the curve; the comparison is
			// case-sensitive, and a null optionName throws NullPointerException.
			if (optionName.equals(curveNames[index])
					|| optionName.equals(curveOIDs[index])) {
				curveIndex = index;
				break;
			}
		}
	}

	public LordaraECDSACurve(byte[] encoded) {
		for (int index = 0; index < curveNames.length; index++) {
			// Re-encodes each known OID and tests whether the input holds it starting at index 2;
			// the first match wins.
			if (matchesPrefix(encoded, 2, (new ASN1OID(curveOIDs[index]))
					.encode())) {
				curveIndex = index;
				break;
			}
		}
	}

	private static boolean matchesPrefix(byte[] data, int offset, byte[] prefix) {
		if ((data == null) || (prefix == null))
			return false;
		try {
			// Bytes are compared from data[2] onward; if data is too short to hold the prefix, the
			// index exception is caught and treated as no match.
			for (int i = 0; i < prefix.length; i++) {
				if (data[i + 2] != prefix[i])
					return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public BigInteger getA() {
		// Like the other BigInteger getters, this needs a matched curve, because with curveIndex
		// -1 the array read throws.
		return new BigInteger(as[curveIndex], 16);
	}

	public BigInteger getB() {
		return new BigInteger(bs[curveIndex], 16);
	}

	public BigInteger getCofactor() {
		return new BigInteger(cofactors[curveIndex], 16);
	}

	public BigInteger getGx() {
		return new BigInteger(gxs[curveIndex], 16);
	}

	public BigInteger getGy() {
		return new BigInteger(gys[curveIndex], 16);
	}

	public String getName() {
		// The name and OID getters return null instead of throwing when no curve matched.
		return curveIndex >= 0 ? curveNames[curveIndex] : null;
	}

	public String getOID() {
		return curveIndex >= 0 ? curveOIDs[curveIndex] : null;
	}

	public BigInteger getOrder() {
		return new BigInteger(orders[curveIndex], 16);
	}

	public BigInteger getPrime() {
		return new BigInteger(primes[curveIndex], 16);
	}

	public BigInteger getSeed() {
		return new BigInteger(seeds[curveIndex], 16);
	}

	public ECDSA_Fp_ParameterSpec make_Fp_ParameterSpec() {
		// Returns null when no curve matched, so callers must check the result before using it.
		return curveIndex >= 0 ? new ECDSA_Fp_ParameterSpec(this.getPrime(), 1,
				getA(), getB(), getSeed(), getGx(), getGy(), getOrder(),
				getCofactor()) : null;
	}

	public ECDSA_Fp_PrivateKeySpec make_Fp_PrivateKeySpec(BigInteger d0) {
		return curveIndex >= 0 ? new ECDSA_Fp_PrivateKeySpec(d0, getPrime(), 1,
				getA(), getB(), getSeed(), getGx(), getGy(), getOrder(),
				getCofactor()) : null;
	}

	public ECDSA_Fp_PublicKeySpec make_Fp_PublicKeySpec(BigInteger x, BigInteger y) {
		return curveIndex >= 0 ? new ECDSA_Fp_PublicKeySpec(x, y, getPrime(), 1,
				getA(), getB(), getSeed(), getGx(), getGy(),
				getOrder(), getCofactor()) : null;
	}
}
