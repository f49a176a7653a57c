package com.lordara.pkix.cmp.client;

import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pkix.cmp.PKIBody;
import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.PKIStatusInfo;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.X509CertImpl;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 한국정보인증(SignGate) CMP 클라이언트. PKICMP_YesSign 의 흐름에 키 복구(krr)와, 서명용 키 쌍 옆에
 * 두는 암호용(KM) 인증서와 개인키를 더한다. 암호용 키 쌍은 ir/krr 의 응답(두 번째 CertResponse)에서
 * 읽거나, 갱신 때 initKeyStore 로 넣는다.
 */
public class PKICMP_SignGate extends PKICMP_YesSign {

	/** 암호용(KM) 항목의 alias 접미사 */
	private static final String KM_SUFFIX = "#km";

	public PKICMP_SignGate(int version, URI uri) throws CMPException {
		super(version, uri);
	}

	/**
	 * 키 복구: 참조번호/인가코드로 보호한 krr 로 새 키 쌍의 인증서를 받아 alias 로 저장한다.
	 */
	public void requestKRR(String alias, String password, String idn, String caAlias, String refNum,
			String authCode, int popMode) throws CMPException {
		requestNew(PKIBody.KRR, PKIBody.KRP, alias, password, idn, refNum, authCode);
	}

	/**
	 * 갱신할 서명용(certPath, key)과 암호용(encCertPath, encKey) 인증서와 개인키를 alias 로 넣는다.
	 */
	public void initKeyStore(String caAlias, String refNum, String authCode, String certPath, PrivateKey key,
			String encCertPath, PrivateKey encKey, char[] keyPassword, String alias, String password)
			throws CMPException {
		setEntry(alias, certPath, key, password);
		setEntry(alias + KM_SUFFIX, encCertPath, encKey, password);
	}

	/**
	 * 두 번째 CertResponse 의 CertifiedKeyPair 에서 암호용 인증서와 인증기관이 만든 개인키를 읽어 alias#km 으로 둔다.
	 * <pre>
	 * CertifiedKeyPair ::= SEQUENCE { certOrEncCert CertOrEncCert, privateKey [0] EncryptedValue OPTIONAL, ... }
	 * EncryptedValue ::= SEQUENCE { intendedAlg [0] AlgorithmIdentifier OPTIONAL, symmAlg [1] AlgorithmIdentifier OPTIONAL,
	 *     encSymmKey [2] BIT STRING OPTIONAL, keyAlg [3] AlgorithmIdentifier OPTIONAL, valueHint [4] OCTET STRING OPTIONAL,
	 *     encValue BIT STRING }   (RFC 4211, IMPLICIT TAGS)
	 * </pre>
	 * 대칭키(encSymmKey)는 서명용 공개키로 RSA 암호화되어 있고, 개인키(encValue, PrivateKeyInfo)는 그 대칭키로
	 * symmAlg(예: SEEDcbc, IV 는 파라미터의 OCTET STRING)로 암호화되어 있다.
	 */
	protected void readOtherKeyPairs(PKIMessage response, String alias, PrivateKey signKey, String password)
			throws Exception {
		DERDecoder dec = new DERDecoder((byte[]) response.getContentBody());
		dec.decodeSequence();
		if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
			dec.decodeAnyAsByteArray(); // caPubs
		}
		dec.decodeSequenceOf();
		dec.decodeAnyAsByteArray(); // the signing pair's CertResponse
		dec.decodeSequence();
		dec.decodeInteger();
		new PKIStatusInfo().decode(dec);
		dec.decodeSequence();
		int certOrEncCert = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		Certificate cert = new X509CertImpl(dec.decodeAnyAsByteArray());
		dec.endOf(certOrEncCert);
		dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		dec.decodeSequence();
		if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			dec.decodeAnyAsByteArray(); // intendedAlg
		}
		AlgorithmID symmAlg = new AlgorithmID();
		dec.nextIsImplicit(ASN1Tag.makeExplicitTag(1));
		symmAlg.decode(dec);
		dec.nextIsImplicit(ASN1Tag.makeContextTag(2));
		byte[] encSymmKey = dec.decodeBitString().getAsByteArray();
		while (dec.nextIsOptional(ASN1Tag.BITSTRING)) {
			dec.decodeAnyAsByteArray(); // keyAlg, valueHint
		}
		byte[] encValue = dec.decodeBitString().getAsByteArray();

		LordaraProvider.addAsProvider();
		Cipher rsa = Cipher.getInstance("RSA", LordaraProvider.NAME);
		rsa.init(Cipher.DECRYPT_MODE, signKey);
		String alg = symmAlg.getAlgName();
		Cipher cipher = Cipher.getInstance(alg, LordaraProvider.NAME);
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(alg, LordaraProvider.NAME)
				.generateSecret(new SecretKeySpec(rsa.doFinal(encSymmKey), alg)),
				new IvParameterSpec(new DERDecoder(symmAlg.getParameter()).decodeOctetString()));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(cipher.doFinal(encValue)));
		keyStore.setKeyEntry(alias + KM_SUFFIX, key, password.toCharArray(), new Certificate[] { cert });
	}

	public byte[] getUserEncCert(String alias) throws CMPException {
		return getUserCert(alias + KM_SUFFIX);
	}

	public byte[] getEncUserEncPrivateKey(String alias, String password, char[] keyPassword) throws CMPException {
		return getEncUserPrivateKey(alias + KM_SUFFIX, password, keyPassword);
	}
}
