package com.lordara.license.crypto;

import com.lordara.license.crypto.asn1.ASN1;
import com.lordara.license.crypto.asn1.ASN1Exception;
import com.lordara.license.crypto.asn1.ASN1Info;
import com.lordara.license.crypto.asn1.AlgorithmID;
import com.lordara.license.crypto.asn1.Attribute;
import com.lordara.license.crypto.asn1.INTEGER;
import com.lordara.license.crypto.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * RSA의 비밀키를 표현하는 클래스.
 * PKCS#8을 따른다.
 *
 */
public class RSAPrivateKey extends PKCS8PrivateKeyInfo implements Key
{

	private final static BigInteger ZERO = BigInteger.valueOf(0);
	private final static BigInteger ONE = BigInteger.valueOf(1);

	// 버전.
	private int version;

	// 사용되는 p, q, n(p*q), e, d, dp, dq의 값.
	private BigInteger primeP;
	private BigInteger primeQ;

	private BigInteger modulus;
	private BigInteger publicExponent;

	private BigInteger privateExponent;
	private BigInteger primeExponentP;
	private BigInteger primeExponentQ;

	private BigInteger crtCoefficient;

	private transient ASN1Info asn1RSAPrivKey;

	protected RSAPrivateKey ()
	{
		// NOP
	}

	/**
	 * 분해된 ASN1 Tree를 이용하여 키를 생성한다.
	 */
	public RSAPrivateKey (ASN1 asn1) throws CryptoException {
		super (asn1);
	}

	/**
	 * InputStream으로 부터 읽은 바이트 열을 이용하여 키를 생성한다.
	 */
	public RSAPrivateKey (InputStream is) throws IOException, CryptoException
	{
		super(is);
	}

	/**
	 * The primes are zero here, so crypt falls back to plain d-th power modulo n.
	 */
	public RSAPrivateKey(BigInteger n, BigInteger d) {
		this (n, ZERO, d, ZERO, ZERO, ZERO, ZERO, ZERO);
	}

	/**
	 * 비밀키 값으로부터 RSA 개인키를 생성한다.
	 * @param modulus modulus
	 * @param publicExponent public exponent
	 * @param privateExponent private exponent
	 * @param primeP based on PKCS#1, ASN1 of private key
	 * @param primeQ based on PKCS#1, ASN1 of private key
	 * @param primeExponentP based on PKCS#1, ASN1 of private key
	 * @param primeExponentQ based on PKCS#1, ASN1 of private key
	 * @param crtCoefficient based on PKCS#1, ASN1 of private key
	 */
	public RSAPrivateKey (BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
			BigInteger primeP, BigInteger primeQ,
			BigInteger primeExponentP, BigInteger primeExponentQ, BigInteger crtCoefficient) {

		this.modulus = modulus;
		this.publicExponent = publicExponent;
		this.privateExponent = privateExponent;
		this.primeP = primeP;
		this.primeQ = primeQ;
		// The primes are swapped so that p > q. The CRT exponents and coefficient are then
		// recomputed, because the ones passed in belong to the old order.
		if (this.primeP.compareTo(this.primeQ)<0) {
			BigInteger tmp = this.primeP;
			this.primeP=this.primeQ;
			this.primeQ=tmp;
			this.primeExponentP = this.privateExponent.mod(this.primeP.subtract(ONE));
			this.primeExponentQ = this.privateExponent.mod(this.primeQ.subtract(ONE));
			this.crtCoefficient = this.primeQ.modInverse(this.primeP);
		}
		else {
			this.primeExponentP = primeExponentP;
			this.primeExponentQ = primeExponentQ;
			this.crtCoefficient = crtCoefficient;
		}

		// version is never assigned on this path, so the tree is encoded with version 0.
		toAsn1();
	}

	public RSAPrivateKey(byte[] v) throws CryptoException {
		super(v);
	}

	/**
	 * The ASN.1 tree is rebuilt after decoding, so any prime swap is carried into the encoded
	 * form.
	 */
	public static RSAPrivateKey parse (byte[] v) throws CryptoException {
		RSAPrivateKey key = new RSAPrivateKey();
		key.decode(v);
		key.toAsn1();
		return key;
	}

	/**
	 * 키 값들을 순서대로 갖고 있는 ASN.1 Tree를 생성한다.
	 */
	private void toAsn1 ()
	{
		try {
			SEQUENCE seq = new SEQUENCE();
			seq.addComponent(new INTEGER(version));
			seq.addComponent(new INTEGER(modulus));
			seq.addComponent(new INTEGER(publicExponent));
			seq.addComponent(new INTEGER(privateExponent));
			seq.addComponent(new INTEGER(primeP));
			seq.addComponent(new INTEGER(primeQ));
			seq.addComponent(new INTEGER(primeExponentP));
			seq.addComponent(new INTEGER(primeExponentQ));
			seq.addComponent(new INTEGER(crtCoefficient));

			this.asn1RSAPrivKey = new ASN1Info(seq);
			this.privateKeyAlgorithm = (AlgorithmID)AlgorithmID.rsaEncryption.clone();
		}
		catch (ASN1Exception ae) {
			throw new RuntimeException(ae.toString());
		}

		// 하위에 본래의 값을 저장한다.
		// 필수
		createPrivateKeyInfo ();
	}

	/**
	 * 비밀키의 암호 기능을 수행한다
	 * @param data 암호화될 데이터
	 * @return 암호화된 데이터
	 */
	public BigInteger crypt(BigInteger data)
	{
		BigInteger rs = null;

		// p, q two prime parameters are insufficient.
		// then default RSA routine.
		if (primeP.bitCount() == 0) {
			rs = data.modPow(privateExponent, modulus);
		}
		else {
			// Chinese Remainder Theorem
			BigInteger xp = data.mod(primeP).modPow(primeExponentP, primeP);
			BigInteger xq = data.mod(primeQ).modPow(primeExponentQ, primeQ);

			BigInteger t = xp.subtract(xq);
			// Since q < p, xq < p, so adding p once makes t non-negative.
			if (t.signum()<0) {
				t = t.add(primeP);
			}

			t = t.multiply(crtCoefficient).mod(this.primeP);
			rs = t.multiply(primeQ).add(xq);
		}

		return rs;
	}

	/**
	 * 디코딩을 수행한다
	 * @param value 디코딩을 수행할 바이트 열
	 * @throws CryptoException 디코딩 실패시 발생
	 */
	@Override
	protected void decode(byte[] value) throws CryptoException
	{
		try {
			asn1RSAPrivKey = new ASN1Info(value);

			// The component order is version, n, e, d, p, q, dp, dq, coefficient, matching toAsn1.
			version = ((BigInteger)asn1RSAPrivKey.getComponentAt(0).getValue()).intValue();
			modulus = (BigInteger)asn1RSAPrivKey.getComponentAt(1).getValue();
			publicExponent = (BigInteger)asn1RSAPrivKey.getComponentAt(2).getValue();
			privateExponent = (BigInteger)asn1RSAPrivKey.getComponentAt(3).getValue();
			primeP = (BigInteger)asn1RSAPrivKey.getComponentAt(4).getValue();
			primeQ = (BigInteger)asn1RSAPrivKey.getComponentAt(5).getValue();
			primeExponentP = (BigInteger)asn1RSAPrivKey.getComponentAt(6).getValue();
			primeExponentQ = (BigInteger)asn1RSAPrivKey.getComponentAt(7).getValue();
			crtCoefficient = (BigInteger)asn1RSAPrivKey.getComponentAt(8).getValue();

			// If p < q, then exchange it.
			if (primeP.compareTo(primeQ)<0) {
				BigInteger tmp = primeP;
				this.primeP=this.primeQ;
				this.primeQ=tmp;
				primeExponentP = this.privateExponent.mod(this.primeP.subtract(ONE));
				primeExponentQ = this.privateExponent.mod(this.primeQ.subtract(ONE));
				crtCoefficient = this.primeQ.modInverse(this.primeP);
			}
		}
		catch (Exception ie) {
			throw new CryptoException("RSA 비밀키가 아닙니다: " + ie.toString());
		}
	}

	/**
	 * 인코딩을 수행한다
	 * @return 인코딩된 바이트 열
	 */
	@Override
	protected byte[] encode() { return asn1RSAPrivKey.toByteArray(); }
	@Override
	public String getAlgorithm() { return "RSA"; }
	public BigInteger getCrtCoefficient() { return crtCoefficient; }
	public BigInteger getModulus() { return modulus; }
	public BigInteger getPrimeExponentP() { return primeExponentP; }
	public BigInteger getPrimeExponentQ() { return primeExponentQ; }
	public BigInteger getPrimeP() { return primeP; }
	public BigInteger getPrimeQ() { return primeQ; }
	public BigInteger getPrivateExponent() { return privateExponent; }
	public BigInteger getPublicExponent() { return publicExponent; }
	public RSAPublicKey getPublicKey() {
		return new RSAPublicKey(this.modulus, this.publicExponent);
	}

	/**
	 * hash code를 구한다
	 * @return hash code
	 */
	@Override
	public int hashCode ()
	{
		int hc = modulus.hashCode() ^
		publicExponent.hashCode() ^
		privateExponent.hashCode() ^
		primeP.hashCode() ^
		primeQ.hashCode() ^
		primeExponentP.hashCode() ^
		primeExponentP.hashCode() ^
		crtCoefficient.hashCode();

		return hc;
	}

	/**
	 * 사람이 읽을 수 있는 형태로 키 값을 출력한다.
	 * @return 키 값
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("모듈러스(modulus) [N]: "+modulus.toString(16)+"\n");
		sb.append("공개 지수(public exponent) [E]: "+publicExponent.toString(16)+"\n");
		sb.append("비밀 지수(private exponent) [D]: "+privateExponent.toString(16)+"\n");
		sb.append("1차 소수(primeP) [P]: "+primeP.toString(16)+"\n");
		sb.append("2차 소수(primeQ) [Q]: "+primeQ.toString(16)+"\n");
		sb.append("1차 소수 지수(primeExponentP) [EP]: "+primeExponentP.toString(16)+"\n");
		sb.append("2차 소수 지수(primeExponentQ) [EQ]: "+primeExponentQ.toString(16)+"\n");
		sb.append("CRT 계수(crt coefficient) [U]: "+crtCoefficient.toString(16)+"\n");

		Attribute[] at = this.getAttributes();
		if (at != null) {
			sb.append("Attributes ===>\n");
			for (int i=0; i<at.length; i++) {
				sb.append("\t"+at[i]+"\n");
			}
		}

		return sb.toString();
	}
}
