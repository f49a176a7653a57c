package com.lordara.pkix.cmp.client;

import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.Name;
import com.lordara.pkix.cmp.InfoTypeAndValue;
import com.lordara.pkix.cmp.PBMParameter;
import com.lordara.pkix.cmp.PKIBody;
import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.PKIStatusInfo;
import com.lordara.pkix.cmp.client.transport.CMPTransport;
import com.lordara.pkix.cmp.client.transport.CMPTransportFactory;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.pkix.cmp.crmf.CertReqMessages;
import com.lordara.pkix.cmp.crmf.CertReqMsg;
import com.lordara.pkix.cmp.crmf.CertTemplate;
import com.lordara.pkix.cmp.crmf.ProofOfPossession;
import com.lordara.pkix.cmp.info.CAProtEncCert;
import com.lordara.pkix.cmp.util.x509CertificateInfo;
import com.lordara.pki.pkcs12.LordaraPKCS12Provider;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.x509.X509CertImpl;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * 금융결제원(yessign) 방식의 CMP 클라이언트. 인증기관 인증서 조회(genm), 최초 발급(ir), 갱신(kur)을 수행하고
 * 발급된 인증서와 개인키를 주어진 KeyStore 에 저장한다.
 * 최초 발급과 인증기관 인증서 조회는 참조번호/인가코드로 PBM 보호하고, 갱신은 기존 키로 서명하여 보호한다.
 */
public class PKICMP_YesSign implements CMPContext {

	/** PasswordBasedMac OID */
	private static final String PBM_OID = "1.2.840.113533.7.66.13";
	/** sha256WithRSAEncryption */
	private static final String SIGN_ALG_OID = "1.2.840.113549.1.1.11";

	private final int version;
	protected final KeyStore keyStore;
	private final URI uri;

	private boolean useSingleTransport = false;
	private int keysize = 1024;
	private CMPTransport transport = null;
	private byte[] transacID = null;
	private X509Certificate caCertificate = null;

	public PKICMP_YesSign(int version, KeyStore keyStore, URI uri) {
		this.version = version;
		this.keyStore = keyStore;
		this.uri = uri;
	}

	/**
	 * 발급받은 인증서와 개인키를 메모리의 PKCS#12 KeyStore 에 두는 클라이언트.
	 */
	public PKICMP_YesSign(int version, URI uri) throws CMPException {
		this(version, newKeyStore(), uri);
	}

	static KeyStore newKeyStore() throws CMPException {
		try {
			LordaraPKCS12Provider.addAsProvider();
			KeyStore keyStore = KeyStore.getInstance("PKCS12", "LordaraPKCS12Provider");
			keyStore.load(null, null);
			return keyStore;
		} catch (Exception e) {
			throw new CMPException("KeyStore failed : " + e);
		}
	}

	public URI getURI() {
		return uri;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * true 이면 한 번 연결한 전송 채널로 이후 요청을 모두 보낸다.
	 */
	public void setUseSingleTransport(boolean useSingleTransport) {
		this.useSingleTransport = useSingleTransport;
	}

	/**
	 * 발급/갱신 시 만드는 RSA 키 길이 (기본 1024).
	 */
	public void setKeysize(int keysize) {
		this.keysize = keysize;
	}

	/**
	 * 인증기관(caAlias) 인증서를 받아 둔다. 발급된 인증서의 체인에 함께 저장된다.
	 */
	public void requestGetCACert(String caAlias, String refNum, String authCode) throws CMPException {
		try {
			PKIMessage request = newMessage(PKIBody.GENM, new Vector());
			protectWithPassword(request, refNum, authCode);
			PKIMessage response = process(request);
			// the PKCS#12 key store keeps key entries only: the CA certificate joins the chain of the
			// issued certificate
			caCertificate = readCACertificate(response);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException("GetCACert failed : " + e);
		}
	}

	/**
	 * 새 키 쌍을 만들어 인증서를 발급받고 alias 로 KeyStore 에 저장한다.
	 * @param idn 신청자 식별번호 (등록 정보로 보냄)
	 * @param caAlias requestGetCACert 로 받은 인증기관의 이름
	 * @param popMode 1: 서명으로 개인키 소유 증명
	 */
	public void requestIR(String alias, String password, String idn, String caAlias, String refNum,
			String authCode, int popMode) throws CMPException {
		requestNew(PKIBody.IR, PKIBody.IP, alias, password, idn, refNum, authCode);
	}

	/**
	 * adapter 는 요청과 함께 받을 뿐 쓰지 않는다.
	 */
	public void requestIR(String alias, String password, String idn, String caAlias, String refNum,
			String authCode, int popMode, PKICMPAdapter adapter) throws CMPException {
		requestIR(alias, password, idn, caAlias, refNum, authCode, popMode);
	}

	/**
	 * 참조번호/인가코드로 보호한 요청(type: ir, krr)으로 새 키 쌍의 인증서를 받아(answer: ip, krp) alias 로 저장한다.
	 */
	protected void requestNew(int type, int answer, String alias, String password, String idn, String refNum,
			String authCode) throws CMPException {
		try {
			KeyPair keyPair = generateKeyPair();
			PKIMessage request = newMessage(type, certRequest(keyPair, idn, new GeneralName(new Name("CN=" + refNum))));
			protectWithPassword(request, refNum, authCode);
			PKIMessage response = process(request);
			X509Certificate cert = readIssuedCertificate(response, answer);

			Certificate[] chain = caCertificate != null ? new Certificate[] { cert, caCertificate } : new Certificate[] { cert };
			keyStore.setKeyEntry(alias, keyPair.getPrivate(), password.toCharArray(), chain);
			readOtherKeyPairs(response, alias, keyPair.getPrivate(), password);
			confirm(cert, refNum, authCode, null);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException("IR failed : " + e);
		}
	}

	/**
	 * 응답(ip, krp)이 서명용 인증서 옆에 주는 다른 인증서와 개인키를 읽어 저장한다. 이 CA 의 응답에는 없다.
	 * @param signKey 요청에 쓴 서명용 개인키
	 */
	protected void readOtherKeyPairs(PKIMessage response, String alias, PrivateKey signKey, String password)
			throws Exception {
	}

	/**
	 * 갱신 전에 기존 키로 서명한 요청으로 인증기관 인증서를 받는다.
	 */
	public void requestPreKUR(String alias, String password) throws CMPException {
		try {
			PKIMessage request = newMessage(PKIBody.GENM, new Vector());
			protectWithKey(request, alias, password);
			PKIMessage response = process(request);
			caCertificate = readCACertificate(response);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException("PreKUR failed : " + e);
		}
	}

	/**
	 * alias 의 인증서를 새 키 쌍으로 갱신하고 같은 alias 에 새 인증서와 개인키를 저장한다.
	 */
	public void requestKUR(String alias, String password, String idn, int popMode) throws CMPException {
		try {
			X509Certificate old = (X509Certificate) keyStore.getCertificate(alias);
			KeyPair keyPair = generateKeyPair();
			PKIMessage request = newMessage(PKIBody.KUR, certRequest(keyPair, idn,
					new GeneralName((Name) new X509CertImpl(old.getEncoded()).getSubjectDN())));
			protectWithKey(request, alias, password);
			PKIMessage response = process(request);
			X509Certificate cert = readIssuedCertificate(response, PKIBody.KUP);

			Certificate[] chain = caCertificate != null ? new Certificate[] { cert, caCertificate } : new Certificate[] { cert };
			PrivateKey oldKey = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
			keyStore.setKeyEntry(alias, keyPair.getPrivate(), password.toCharArray(), chain);
			confirm(cert, null, null, oldKey);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException("KUR failed : " + e);
		}
	}

	/**
	 * 갱신할 기존 인증서(certPath)와 개인키를 alias 로 KeyStore 에 넣는다.
	 */
	public void initKeyStore(String caAlias, String refNum, String authCode, String certPath, PrivateKey key,
			char[] keyPassword, String alias, String password) throws CMPException {
		setEntry(alias, certPath, key, password);
	}

	protected void setEntry(String alias, String certPath, PrivateKey key, String password) throws CMPException {
		try {
			X509Certificate cert = x509CertificateInfo.loadCertificateFromFile(certPath);
			if (cert == null) {
				throw new CMPException("Cannot load certificate : " + certPath);
			}
			keyStore.setKeyEntry(alias, key, password.toCharArray(), new Certificate[] { cert });
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException("initKeyStore failed : " + e);
		}
	}

	/**
	 * @return alias 로 저장된 인증서 (DER)
	 */
	public byte[] getUserCert(String alias) throws CMPException {
		try {
			Certificate cert = keyStore.getCertificate(alias);
			if (cert == null) {
				throw new CMPException("No certificate : " + alias);
			}
			return cert.getEncoded();
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException("getUserCert failed : " + e);
		}
	}

	/**
	 * @return alias 로 저장된 개인키를 keyPassword 로 암호화한 EncryptedPrivateKeyInfo (signPri.key 형식)
	 */
	public byte[] getEncUserPrivateKey(String alias, String password, char[] keyPassword) throws CMPException {
		try {
			PrivateKey key = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
			if (key == null) {
				throw new CMPException("No private key : " + alias);
			}
			return INIHandlerKeyPair.getEncryptedPrivateKey(key, new String(keyPassword));
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException("getEncUserPrivateKey failed : " + e);
		}
	}

	private KeyPair generateKeyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(keysize, new SecureRandom());
		return kpg.generateKeyPair();
	}

	private CertReqMessages certRequest(KeyPair keyPair, String idn, GeneralName sender) throws Exception {
		CertReqMessages messages = new CertReqMessages();
		CertReqMsg msg = new CertReqMsg();
		msg.setCertReqId(0);
		msg.setCertTemplate(new CertTemplate());
		if (idn != null) {
			msg.addRegInfo("1.2.410.200004.10.1.1", idn);
		}
		ProofOfPossession pop = new ProofOfPossession();
		pop.setSignature(sender, keyPair.getPublic());
		pop.signSignature(keyPair.getPrivate(), new AlgorithmID(SIGN_ALG_OID));
		msg.setProofOfPossession(pop);
		messages.add(msg);
		return messages;
	}

	private PKIMessage newMessage(int type, Object content) throws Exception {
		PKIMessage msg = new PKIMessage();
		SecureRandom random = new SecureRandom();
		if (transacID == null) {
			transacID = new byte[16];
			random.nextBytes(transacID);
		}
		byte[] nonce = new byte[16];
		random.nextBytes(nonce);
		msg.getHeader().setRecipientDN(caCertificate != null ? caCertificate.getSubjectX500Principal().getName()
				: "CN=" + uri.getHost());
		msg.getHeader().setTransacID(transacID);
		msg.getHeader().setSenderNonce(nonce);
		msg.getHeader().setMessageTime();
		msg.setContent(type, content);
		return msg;
	}

	/** 참조번호를 senderKID 로, 인가코드를 비밀값으로 하는 PBM 보호 */
	private void protectWithPassword(PKIMessage msg, String refNum, String authCode) throws Exception {
		PBMParameter param = new PBMParameter();
		param.setETRIParam();
		AlgorithmID pbm = new AlgorithmID(PBM_OID);
		DEREncoder enc = new DEREncoder();
		param.encode(enc);
		pbm.setParameter(enc.toByteArray());
		msg.getHeader().setSenderDN("CN=" + refNum);
		msg.getHeader().setSenderKID(refNum.getBytes());
		msg.mac(authCode.getBytes(), pbm);
	}

	/** 기존 인증서의 개인키로 서명하는 보호 */
	private void protectWithKey(PKIMessage msg, String alias, String password) throws Exception {
		X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
		PrivateKey key = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
		msg.getHeader().setSender(new GeneralName((Name) new X509CertImpl(cert.getEncoded()).getSubjectDN()));
		msg.addExtraCertificate(cert);
		msg.sign(key, new AlgorithmID(SIGN_ALG_OID));
	}

	private PKIMessage process(PKIMessage request) throws CMPException {
		try {
			if (transport == null) {
				transport = CMPTransportFactory.getInstance().getCMPTransport(this);
			}
			PKIMessage response = transport.process(request);
			if (response.getContentType() == PKIBody.ERROR) {
				throw new CMPException("CA answered an error message");
			}
			return response;
		} finally {
			if (!useSingleTransport && transport != null) {
				try {
					transport.close();
				} catch (IOException ignored) {
				}
				transport = null;
			}
		}
	}

	private X509Certificate readCACertificate(PKIMessage response) throws Exception {
		if (response.getContentType() != PKIBody.GENP) {
			throw new CMPException("Unexpected response type : " + response.getContentType());
		}
		Vector infos = (Vector) response.getContentBody();
		for (int i = 0; i < infos.size(); i++) {
			InfoTypeAndValue info = (InfoTypeAndValue) infos.elementAt(i);
			if (CAProtEncCert.OID.equals(info.getType())) {
				return new CAProtEncCert(info.getValueAsByteArray()).getCertificate();
			}
		}
		throw new CMPException("No CA certificate in the response");
	}

	/**
	 * CertRepMessage ::= SEQUENCE { caPubs [1] SEQUENCE OF Certificate OPTIONAL, response SEQUENCE OF CertResponse }
	 * CertResponse ::= SEQUENCE { certReqId INTEGER, status PKIStatusInfo, certifiedKeyPair CertifiedKeyPair OPTIONAL, ... }
	 * CertifiedKeyPair ::= SEQUENCE { certOrEncCert CertOrEncCert, ... }, CertOrEncCert ::= CHOICE { certificate [0] Certificate, ... }
	 */
	private X509Certificate readIssuedCertificate(PKIMessage response, int expectedType) throws Exception {
		if (response.getContentType() != expectedType) {
			throw new CMPException("Unexpected response type : " + response.getContentType());
		}
		DERDecoder dec = new DERDecoder((byte[]) response.getContentBody());
		int rep = dec.decodeSequence();
		if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
			int caPubs = dec.decodeExplicit(ASN1Tag.makeExplicitTag(1));
			dec.decodeAnyAsByteArray();
			dec.endOf(caPubs);
		}
		int responses = dec.decodeSequenceOf();
		int certResponse = dec.decodeSequence();
		dec.decodeInteger();
		PKIStatusInfo status = new PKIStatusInfo();
		status.decode(dec);
		if (status.getStatus() != PKIStatusInfo.ACCEPTED && status.getStatus() != PKIStatusInfo.GRANTED_WITH_MODS) {
			throw new CMPException("Certificate request rejected (status " + status.getStatus() + ")");
		}
		int keyPair = dec.decodeSequence();
		int certOrEncCert = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		byte[] certificate = dec.decodeAnyAsByteArray();
		dec.endOf(certOrEncCert);
		dec.endOf(keyPair);
		dec.endOf(certResponse);
		dec.endOf(responses);
		dec.endOf(rep);
		return new X509CertImpl(certificate);
	}

	/**
	 * 받은 인증서를 확인(certConf)한다. CertConfirmContent ::= SEQUENCE OF CertStatus { certHash OCTET STRING, certReqId INTEGER }
	 */
	private void confirm(X509Certificate cert, String refNum, String authCode, PrivateKey signKey) throws Exception {
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequenceOf();
		int status = enc.encodeSequence();
		enc.encodeOctetString(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded()));
		enc.encodeInteger(0);
		enc.endOf(status);
		enc.endOf(seq);

		PKIMessage request = newMessage(PKIBody.CERTCONF, enc.toByteArray());
		if (signKey != null) {
			request.getHeader().setSender(new GeneralName((Name) new X509CertImpl(cert.getEncoded()).getSubjectDN()));
			request.sign(signKey, new AlgorithmID(SIGN_ALG_OID));
		} else {
			protectWithPassword(request, refNum, authCode);
		}
		PKIMessage response = process(request);
		if (response.getContentType() != PKIBody.PKICONF) {
			throw new CMPException("Certificate confirmation not accepted");
		}
	}
}
