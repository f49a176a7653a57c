package com.lordara.inisafesign;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.FileHandler;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager;
import com.lordara.pki.util.Base64Util;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.Data;
import com.lordara.pkcs.pkcs7.SignedData;
import com.lordara.pkcs.pkcs7.SigningSigner;
import org.apache.log4j.Logger;

import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;

/**
 * INISAFE Sign API Class
 *
 * 본 클래스는 INISAFE Sign을 이용하여 PKCS7 전자서명(일반서명, 본인확인서명, 추가서명)과
 * PKCS#1 서명을 제공한다. 서명은 PKCS7Manager와 pkcs7 패키지로 처리하며,
 * 마지막으로 만든 서명데이터와 그 서명시간을 다시 조회할 수 있다.
 */
public class INISAFESign
{
	/**
	 * Logger Category
	 */
	public static Logger logger = Logger.getLogger(INISAFESign.class);

	/**
	 * 전자서명을 처리하고 마지막 서명데이터를 보관하는 PKCS7Manager객체
	 */
	public PKCS7Manager pkcs7Manager = new PKCS7Manager();

	/**
	 * 서명시 Plain Data의 해쉬시 사용되는 해쉬알고리즘
	 */
	public String signatureHashAlg = "SHA1";

	/**
	 * RSA 전자서명 알고리즘 (RSA15, PSS, KCDSA)
	 */
	public String signatureAlg = "RSA15";

	/**
	 * 설정값 (ReplayAttackCheck, TimeDifference 등)
	 */
	public Properties configure = new Properties();

	/**
	 * 로그를 남긴다.
	 * @param level : d(Debug), i(Info), w(Warn), e(Error); 그 밖의 값은 Debug로 남긴다.
	 * @param msg   : 로그 메시지
	 */
	public static void log(String level, String msg) {
		if ("e".equals(level)) {
			logger.error(msg);
		} else if ("w".equals(level)) {
			logger.warn(msg);
		} else if ("i".equals(level)) {
			logger.info(msg);
		} else {
			logger.debug(msg);
		}
	}

	public Properties getConfigure() {
		return configure;
	}

	/**
	 * 마지막으로 만든 서명데이터를 반환한다.
	 */
	public byte[] getSignedData() {
		return pkcs7Manager.getSignedData();
	}

	/**
	 * 마지막으로 만든 서명데이터의 서명시간(yyyy/MM/dd/HH:mm:ss)을 반환한다.
	 */
	public String getSigningTime() {
		return pkcs7Manager.getSigningTime();
	}

	public void setSignatureHashAlg(String signatureHashAlg) {
		this.signatureHashAlg = signatureHashAlg;
	}

	public void setSignatureAlg(String signatureAlg) {
		this.signatureAlg = signatureAlg;
	}

	public byte[] sign(byte[] cert, byte[] key, String passwd, byte[] message) throws INICoreException {
		return sign(cert, key, passwd, message, false);
	}

	public byte[] sign(byte[] cert, byte[] key, String passwd, byte[] message, boolean isCheckExpire) throws INICoreException {
		return sign(cert, key, passwd, message, "", isCheckExpire);
	}

	public byte[] sign(byte[] cert, byte[] key, String passwd, byte[] message, String keyPath_ref, boolean isCheckExpire) throws INICoreException {
		return sign(loadCertificate(cert), key, passwd.toCharArray(), message, keyPath_ref, isCheckExpire);
	}

	public byte[] sign(X509Certificate cert, byte[] key, String passwd, byte[] message) throws INICoreException {
		return sign(cert, key, passwd.toCharArray(), message, "", false);
	}

	public byte[] sign(X509Certificate cert, String keyPath, String passwd, byte[] message) throws INICoreException {
		return sign(cert, FileHandler.readFile(keyPath), passwd.toCharArray(), message, "", false);
	}

	public byte[] sign(String certPath, String keyPath, String passwd, String message) throws INICoreException {
		return sign(certPath, keyPath, passwd, message.getBytes());
	}

	public byte[] sign(String certPath, String keyPath, String passwd, byte[] message) throws INICoreException {
		return sign(certPath, keyPath, passwd, message, false);
	}

	public byte[] sign(String certPath, String keyPath, String passwd, byte[] message, boolean isCheckExpire) throws INICoreException {
		return sign(certPath, keyPath, passwd, message, "", isCheckExpire);
	}

	public byte[] sign(String certPath, String keyPath, String passwd, byte[] message, String keyPath_ref, boolean isCheckExpire) throws INICoreException {
		return sign(loadCertificateFromFile(certPath), FileHandler.readFile(keyPath), passwd.toCharArray(), message, keyPath_ref, isCheckExpire);
	}

	/**
	 * PKCS7 서명데이터를 생성한다.
	 * @param cert          : 서명자 인증서
	 * @param key           : 암호화된 개인키(signPri.key), null이면 keyPath_ref 파일에서 읽는다.
	 * @param passwd        : 개인키 비밀번호
	 * @param message       : 서명 원문
	 * @param keyPath_ref   : 개인키 파일 경로 (key가 없을 때 사용)
	 * @param isCheckExpire : 인증서 유효기간 확인 여부
	 * @return PKCS7 서명데이터
	 */
	public byte[] sign(X509Certificate cert, byte[] key, char[] passwd, byte[] message, String keyPath_ref, boolean isCheckExpire) throws INICoreException {
		checkExpire(cert, isCheckExpire);
		try {
			return pkcs7Manager.sign(cert, readKey(key, keyPath_ref), new String(passwd), message, signatureHashAlg, signatureAlg);
		} catch (INICoreException e) {
			throw e;
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw coreException(e, "SE_1114");
		}
	}

	/**
	 * 서명 후 서명데이터에서 서명 대상(원문 또는 해쉬)을 제거하여 반환한다.
	 * @param removeHash : 서명 대상이 해쉬값(true)인지 원문(false)인지; 어느 쪽이든 그 대상이 제거된다.
	 */
	public byte[] signAndRemovePlainData(X509Certificate cert, byte[] key, char[] passwd, byte[] message, String keyPath_ref, boolean isCheckExpire, boolean removeHash) throws INICoreException {
		log("d", "signAndRemovePlainData : removeHash=" + removeHash);
		return removePlainData(sign(cert, key, passwd, message, keyPath_ref, isCheckExpire));
	}

	/**
	 * 개인키의 VID 난수(R)를 서명자 속성에 담은 PKCS7 서명데이터(본인확인서명)를 생성한다.
	 */
	public byte[] authSign(byte[] cert, byte[] key, char[] passwd, byte[] message, String keyPath_ref, boolean isCheckExpire) throws INICoreException {
		X509Certificate userCert = loadCertificate(cert);
		checkExpire(userCert, isCheckExpire);
		PrivateKey privateKey = loadPrivateKey(readKey(key, keyPath_ref), passwd);
		try {
			AlgorithmID hashAlg = new AlgorithmID(signatureHashAlg, null);
			SigningSigner signer = new SigningSigner();
			signer.setVersion(1);
			signer.setSigningKey(privateKey, userCert);
			signer.setDigestAlgorithm(hashAlg);
			Date currentDate = new Date();
			signer.setSigningTime(currentDate);
			signer.setEncrytpedRandom(INIHandlerKeyPair.getVIDRandom(privateKey, false), currentDate);

			SignedData sd = new SignedData();
			sd.setVersion(1);
			sd.addMessageDigestAlgorithm(hashAlg);
			sd.setContent(new Data(message));
			sd.sign(new SigningSigner[] { signer }, signatureAlg);

			ContentInfo ci = new ContentInfo();
			ci.setContent(sd);
			DEREncoder os = new DEREncoder();
			ci.encode(os);
			pkcs7Manager.setSignedData(os.toByteArray());
			return pkcs7Manager.getSignedData();
		} catch (ASN1Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw coreException(e, "SE_1111");
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw coreException(e, "SE_1114");
		}
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message) throws INICoreException {
		return authSign(certPath, keyPath, passwd, message, "", false);
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message, boolean isCheckExpire) throws INICoreException {
		return authSign(certPath, keyPath, passwd, message, "", isCheckExpire);
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message, String keyPath_ref) throws INICoreException {
		return authSign(certPath, keyPath, passwd, message, keyPath_ref, false);
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message, String keyPath_ref, boolean isCheckExpire) throws INICoreException {
		return authSign(certPath, keyPath, passwd.toCharArray(), message, keyPath_ref, "", "", isCheckExpire);
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message, String keyPath_ref, String option) throws INICoreException {
		return authSign(certPath, keyPath, passwd, message, keyPath_ref, option, "", false);
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message, String keyPath_ref, String option, boolean isCheckExpire) throws INICoreException {
		return authSign(certPath, keyPath, passwd, message, keyPath_ref, option, "", isCheckExpire);
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message, String keyPath_ref, String option, String extraOption) throws INICoreException {
		return authSign(certPath, keyPath, passwd, message, keyPath_ref, option, extraOption, false);
	}

	public byte[] authSign(String certPath, String keyPath, String passwd, byte[] message, String keyPath_ref, String option, String extraOption, boolean isCheckExpire) throws INICoreException {
		return authSign(certPath, keyPath, passwd.toCharArray(), message, keyPath_ref, option, extraOption, isCheckExpire);
	}

	/**
	 * 파일의 인증서와 개인키로 본인확인서명을 생성한다.
	 * option, extraOption은 로그로만 남긴다.
	 */
	public byte[] authSign(String certPath, String keyPath, char[] passwd, byte[] message, String keyPath_ref, String option, String extraOption, boolean isCheckExpire) throws INICoreException {
		log("d", "authSign : option=" + option + ", extraOption=" + extraOption);
		byte[] key = (keyPath == null) ? null : FileHandler.readFile(keyPath);
		return authSign(FileHandler.readFile(certPath), key, passwd, message, keyPath_ref, isCheckExpire);
	}

	/**
	 * 기 전자서명 된 데이터에 서명값을 추가한다.
	 */
	public byte[] addSign(byte[] signedData, X509Certificate cert, byte[] key, char[] passwd, String keyPath_ref, boolean isCheckExpire) throws INICoreException {
		checkExpire(cert, isCheckExpire);
		return pkcs7Manager.addSign(cert, loadPrivateKey(readKey(key, keyPath_ref), passwd), signedData);
	}

	/**
	 * 서명값을 추가한 후 서명데이터에서 서명 대상을 제거하여 반환한다.
	 * @param removeHash : 서명 대상이 해쉬값(true)인지 원문(false)인지; 어느 쪽이든 그 대상이 제거된다.
	 */
	public byte[] addSignAndRemovePlainData(byte[] signedData, X509Certificate cert, byte[] key, char[] passwd, String keyPath_ref, boolean isCheckExpire, boolean removeHash) throws INICoreException {
		log("d", "addSignAndRemovePlainData : removeHash=" + removeHash);
		return removePlainData(addSign(signedData, cert, key, passwd, keyPath_ref, isCheckExpire));
	}

	/**
	 * PEM 인증서와 PEM 개인키로 기 전자서명 된 데이터에 서명값을 추가한다.
	 */
	public byte[] addSign(String certPEM, String keyPEM, char[] passwd, byte[] signedData) throws INICoreException {
		return pkcs7Manager.addSign(loadCertificate(certPEM.getBytes()), INIHandlerKeyPair.loadUserPrivateKey(keyPEM, passwd), signedData);
	}

	/**
	 * @param signedData : Base64로 인코딩된 기 전자서명 된 데이터
	 */
	public byte[] addSign(String certPEM, String keyPEM, char[] passwd, String signedData) throws INICoreException {
		try {
			return addSign(certPEM, keyPEM, passwd, Base64Util.decode(signedData.getBytes()));
		} catch (INICoreException e) {
			throw e;
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw coreException(e, "SE_1111");
		}
	}

	/**
	 * PKCS#1 서명값을 생성한다.
	 * @param keyPath_ref : 개인키 파일 경로 (로그용)
	 * @param hashAlg     : SHA1, SHA-256 등 해쉬 알고리즘
	 */
	public byte[] sign_pk1(String keyPath_ref, PrivateKey privateKey, String hashAlg, byte[] message) throws INICoreException {
		log("d", "sign_pk1 : keyPath_ref=" + keyPath_ref + ", hashAlg=" + hashAlg);
		try {
			Signature sig = Signature.getInstance(hashAlg.replace("-", "") + "withRSA", "Lordara");
			sig.initSign(privateKey);
			sig.update(message);
			return sig.sign();
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw coreException(e, "SE_1114");
		}
	}

	private static X509Certificate loadCertificate(byte[] cert) throws INICoreException {
		try {
			return x509CertificateInfo.loadCertificate(cert);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw coreException(e, "SE_1111");
		}
	}

	private static X509Certificate loadCertificateFromFile(String certPath) throws INICoreException {
		X509Certificate cert = null;
		try {
			cert = x509CertificateInfo.loadCertificateFromFile(certPath);
		} catch (Exception e) {
			throw coreException(e, "SE_1113");
		}
		if (cert == null) {
			INICoreException ice = new INICoreException("Cannot load certificate : " + certPath);
			ice.setErrorCode("SE_1113");
			throw ice;
		}
		return cert;
	}

	private static PrivateKey loadPrivateKey(byte[] key, char[] passwd) throws INICoreException {
		try {
			return INIHandlerKeyPair.loadPrivateKey(key, passwd);
		} catch (Exception e) {
			throw coreException(e, "SE_1112");
		}
	}

	/**
	 * 개인키 데이터가 없으면 keyPath_ref 파일에서 읽는다.
	 */
	private static byte[] readKey(byte[] key, String keyPath_ref) throws INICoreException {
		if (key == null && keyPath_ref != null && keyPath_ref.length() > 0) {
			return FileHandler.readFile(keyPath_ref);
		}
		return key;
	}

	private static void checkExpire(X509Certificate cert, boolean isCheckExpire) throws INICoreException {
		if (!isCheckExpire) {
			return;
		}
		try {
			cert.checkValidity();
		} catch (Exception e) {
			log("e", "인증서 유효기간이 아닙니다. " + e);
			throw new INICoreException(e);
		}
	}

	/**
	 * 서명데이터의 Data(서명 대상)를 비우고 다시 인코딩한다.
	 */
	private byte[] removePlainData(byte[] signedData) throws INICoreException {
		try {
			ContentInfo ci = new ContentInfo();
			ci.decode(new BERDecoder(signedData));
			((SignedData) ci.getContent()).setContent(new Data());
			DEREncoder os = new DEREncoder();
			ci.encode(os);
			pkcs7Manager.setSignedData(os.toByteArray());
			return pkcs7Manager.getSignedData();
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw coreException(e, "SE_1111");
		}
	}

	private static INICoreException coreException(Exception e, String errorCode) {
		INICoreException ice = new INICoreException(e);
		ice.setErrorCode(errorCode);
		return ice;
	}
}
