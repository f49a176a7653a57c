package com.lordara.inisafesigneb;

import com.lordara.core.INISAFECore;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.FileHandler;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager;
import com.lordara.core.x509.x509CertificateInfo;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import com.lordara.pki.util.Base64Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.cert.X509Certificate;
import java.util.Properties;

/**
 * INISAFE Sign 금결원 NPKI API Class
 * 	 
 * 본 클래스는 INISAFE Sign을 이용하여 금결원 EB포멧에 따른 전자서명 및 검증을 제공한다.
 * 금결원NPKI 공인인증서 기반 전자서명인 EB 타입을 지원한다.
 * 	 
 */
public class INISAFESignEB
{
	/**
	 * EB타입의 전자서명 및 검증 기능을 제공하는 PKCS7Manager객체
	 */
	public static PKCS7Manager pkcs7Manager;
	
	/**
	 * 서명시 Plain Data의 해쉬시 사용되는 해쉬알고리즘
	 */
	public static String signatureHashAlg = "SHA1";
	
	/**
	 * RSA 전자서명 알고리즘
	 */
	public static String signatureAlg = "RSA15";

	/**
	 * Properties파일을 로드 하기위한 객체
	 */
	public Properties properties = null;
	
	/**
	 * 보안모듈의 검증등의 변조 처리시 예외[값:true or false]를 발생시킬지 여부를 결정
	 */
	public String cryptoChangeMode = null;

	/**
	 * INISAFE Crypto, PKI, Core 모듈의 버전을 확인하여
	 * 요구 버전보다 낮으면 안내 메시지를 출력한다.
	 */
	static {
		// This is a static field, so every instance shares this one manager.
		pkcs7Manager = new PKCS7Manager();

		try {
			// Only the first three characters are parsed, so "4.0.1" gives 4.0. A version string
			// shorter than three characters throws and falls into the catch below.
			float cryptoVersion = Float.parseFloat(INISAFECore.getCryptoVersion().substring(0, 3));
			float pkiVersion = Float.parseFloat(INISAFECore.getPKIVersion().substring(0, 3));
			float coreVersion = Float.parseFloat(INISAFECore.getVersion().substring(0, 3));
			
			// This only prints a notice. The class still loads and is usable when the versions are
			// lower than required.
			if(cryptoVersion < 4 || pkiVersion < (float)1.1 || coreVersion < (float)1.1) {
				System.out.println("");
				System.out.println("[확인 사항]");
				System.out.println("INISAFE Crypto v4.0.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE PKI v1.1.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE Core v1.1.0 이상을 적용하셔야 합니다.");
				System.out.println("JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
				System.out.println("현재 INISAFE Crypto 버전: " + cryptoVersion);
				System.out.println("현재 INISAFE PKI 버전: " + pkiVersion);
				System.out.println("현재 INISAFE Core 버전: " + coreVersion);
				System.out.println("");
			}
		} catch (Exception ex) {
			// Any Exception from reading or parsing the versions lands here. It is printed and not
			// rethrown.
			System.out.println("[확인 사항]");
			System.out.println("INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈이 설치되었는지 확인하십시오.");
		}
	}

	/**
	 * 파일 읽기에 사용하는 파일핸들러
	 */
	public FileHandler fileHandler = new FileHandler();

	/**
	 * INISAFECore모듈 내의 세부 로그[CoreLog] 사용 여부를 지정하는 설정 키
	 */
	public String coreLogKey = "isCoreLog";

	/**
	 * Logger Category
	 */
	public Logger logger = Logger.getLogger(getClass());
	
	
	/**
	 * Change mode is set through a static INISAFECore call, so it does not belong to this instance
	 * alone.
	 */
	public INISAFESignEB() 
	{
		// 기본값은 변조 처리가 발생할 시 예외를 발생시킨다.
		INISAFECore.setChangeMode(true);
	}
	
	
	/**
	 * INISAFE Sign API 생성자
	 * 설정파일을 전달하면 설정 파일을 초기화 한다.
	 * @param propertyPath : 설정파일 경로를 직접 입력
	 */
	public INISAFESignEB(String propertyPath) {
		// This constructor never calls setChangeMode(true). The mode only changes if the file sets
		// CryptoChangeMode to false.
		init(propertyPath);
	}
	/**
	 * 환경 설정 파일을 로드하여 초기화한다.
	 * @param path : Properties파일 경로
	 * 			   ex) /usr/INISAFESign/config/INISAFESignAPI.properties
	 */
	public void init(String path) {
		// Load errors are only logged, which leaves properties empty. The lookups below then fall
		// back to their defaults.
		loadProperties(path);

		// The same file is handed to log4j, so it holds both the log4j settings and the keys read
		// here.
		PropertyConfigurator.configure(path);

		// Only "false", in any letter case, changes the mode. Any other value leaves the current
		// mode as it is.
		cryptoChangeMode = properties.getProperty("CryptoChangeMode", "true");
		if (cryptoChangeMode.equalsIgnoreCase("false")) {
			INISAFECore.setChangeMode(false);
		}
		logger.debug("Crypto 암호검증 사용 여부 옵션(false: 검증모드, true: 비검증모드) : CryptoChangeMode [ " + cryptoChangeMode + " ]");

		// 세부 로그를 남기기 위해 INISAFECore에서 로그[CoreLog]를 추가하는지 여부(true or false) 
		// 특별한 경우을 제외하고 속성 값을 true로 설정하지 않습니다. 
		// 세부 로그 생성시 아래의 true구성 처리를 동일하게 적용 합니다.
		String strIsCoreLog = properties.getProperty(this.coreLogKey, "false");
		// Only "true", in any letter case, attaches the core logger. Otherwise the core logger is
		// left unchanged.
		if (strIsCoreLog.equalsIgnoreCase("true")) {
			logger.debug("세부 로그를 남기기 위해 INISAFECore모듈 내의 로그[CoreLog]를 추가합니다.");
			INISAFECore.setCoreLogger(logger);
		}
		
		// 서명시 Plain Data의 해쉬시 사용되는 해쉬알고리즘
		signatureHashAlg = properties.getProperty("inisafesign.signatureHashAlg", "SHA1");
		logger.debug("서명 해쉬 알고리즘 : " + signatureHashAlg);
		
		// RSA 전자서명 알고리즘
		signatureAlg = properties.getProperty("inisafesign.signatureAlg", "RSA15");
	}

	/**
	 * Properties 파일을 로드한다.
	 * 
	 * @param path
	 *            config.properties파일의 경로
	 */
	public void loadProperties(String path) {
		// A new Properties object replaces the old one, so keys from an earlier load do not carry
		// over.
		properties = new Properties();

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			properties.load(fis);
		} catch (Exception ex) {
			logger.error("설정파일 로드중에 오류가 발생했습니다. Properties Path=[" + path + "]", ex);
			LogUtil.writeStackTrace(logger, ex);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					LogUtil.writeStackTrace(logger, e);
				}
			}
		}
	}

	/**
	 * File의 모든 데이터를 읽는다.
	 * 
	 * @param filename
	 *            파일 이름
	 * 
	 * @return 파일의 모든 데이터를 담은 byte형 데이터
	 */
	public byte[] readFile(String filename) throws IOException {

		return fileHandler.readAll(filename);
	}

	public String addContentType(String strPKCS7Des) throws Exception {

		byte[] baContent = null;
		byte[] baOneData = null;
		byte[] baCMSContent = null;

		// The input is Base64 text. Both getBytes and new String use the platform default charset.
		baContent = Base64Util.decode(strPKCS7Des.getBytes());

		baOneData = addContentType(baContent);
		baCMSContent = Base64Util.encode(baOneData);
		
		return new String(baCMSContent);
	}

	public byte[] addContentType(byte[] baPKCS7Des) throws Exception {
		try {
			return pkcs7Manager.addContentType(baPKCS7Des);
		} catch (Exception ex) {
			logger.error("금결원 타입의 PKCS7SignedData에  ContentType를 추가하는 중 오류가 발생했습니다.", ex);
			LogUtil.writeStackTrace(logger, ex);
			// The original exception goes only to the log. The caller receives an
			// IllegalArgumentException without a cause.
			throw new IllegalArgumentException("Argument is not PKCS7 SignedData : " + 
					"maybe ContentType is exist");
		}
	}
	
	public boolean verify(byte[] baORGpkcs7) {

		byte[] signedData = null;

		try {
			// The input is Base64 text in the EB format. The ContentType is added before
			// verification. Errors are logged, not rethrown, and signedData then stays null.
			signedData = addContentType(Base64Util.decode(baORGpkcs7));
		} catch (IOException ex) {
			logger.error("서명데이터를 Base64 decode중 오류가 발생했습니다.", ex);
			LogUtil.writeStackTrace(logger, ex);
		} catch (Exception ex) {
			logger.error("금결원 포맷의 서명데이터 검증위해서 ContentType을 추가하는 중 오류가 발생했습니다.", ex);
			LogUtil.writeStackTrace(logger, ex);
		} 

		return eb_verify(signedData); 
	}
	
	
	public boolean eb_verify(byte[] signedData) {

		boolean bResult = false;

		try {
			// Only INICoreException is caught here. Any other exception from verify reaches the
			// caller.
			bResult = pkcs7Manager.verify(signedData);
		} catch (INICoreException ex) {
			logger.error("서명 데이터 검증 중 오류가 발생했습니다.", ex);
			LogUtil.writeStackTrace(logger, ex);
		} 
		
		return bResult;
	}
	

	public String removeContentType(String strCMSDes) throws Exception {
		return removeContentType(strCMSDes, false);
	}
	
	
	public String removeContentType(String strCMSDes, boolean includeChain) throws Exception {

		byte[] baContent = null;
		byte[] baOneData = null;
		byte[] baPKCS7Content = null;

		baContent = Base64Util.decode(strCMSDes.getBytes());

		baOneData = removeContentType(baContent);
		
		baPKCS7Content = Base64Util.encode(baOneData, includeChain);
		
		return new String(baPKCS7Content);
	}
	

	public byte[] removeContentType(byte[] baCMSDes) throws Exception {

		try {
			return pkcs7Manager.removeContentType(baCMSDes);
		} catch (Exception ex) {
			logger
					.error(
							"PKCS7SignedData에서 ContentInfo를 제거 하는 중 오류가 발생했습니다.",
							ex);
			LogUtil.writeStackTrace(logger, ex);
			// Unlike addContentType, this rethrows the original exception unchanged.
			throw ex;
		}
	}
	

	/**
	 * 서명하기
	 * @param CertPath	: 전자서명 시 인증서 파일 경로
	 * @param KeyPath	: 전자서명 시 kybase파일 경로
	 * @param passwd	: 전자서명 시 kybase 비밀번호
	 * @param plainText	: 전자서명 시 평문
	 * @return 서명된 데이터
	 */
	public byte[] sign(String CertPath, String KeyPath, String passwd,
			String plainText) {

		byte[] PKCS7SignedData = null;

		logger.info(" sign plainText : " + plainText);
		try {
			X509Certificate cert = x509CertificateInfo
					.loadCertificateFromFile(CertPath);

			// The text is turned into bytes with the platform default charset. On any failure this
			// method returns null instead of throwing.
			PKCS7SignedData = sign(cert, readFile(KeyPath), passwd, plainText
					.getBytes());
		} catch (IOException ex) {
			logger.error("개인키 읽는 중 오류가 발생했습니다. Key Path=[" + KeyPath + "]", ex);
			LogUtil.writeStackTrace(logger, ex);
		} catch (Exception ex) {
			logger.error("금결원 타입의 PKCS7SignedData 생성 중 오류가 발생했습니다. " + "Cert=["
					+ CertPath + "]," + "key=[" + KeyPath + "]," + "pwd=["
					+ "******" + "]", ex);
			LogUtil.writeStackTrace(logger, ex);
		} 
		return PKCS7SignedData;
	}

	
	public byte[] sign(String CertPath, String KeyPath, String passwd,
			String plainText, String alg) {

		byte[] PKCS7SignedData = null;

		logger.info(" sign plainText : " + plainText);
		try {
			X509Certificate cert = x509CertificateInfo
					.loadCertificateFromFile(CertPath);

			PKCS7SignedData = sign(cert, readFile(KeyPath), passwd, plainText
					.getBytes());
		} catch (IOException ex) {
			logger.error("개인키 읽는 중 오류가 발생했습니다. Key Path=[" + KeyPath + "]", ex);
			LogUtil.writeStackTrace(logger, ex);
		} catch (Exception ex) {
			logger.error("금결원 타입의 PKCS7SignedData 생성 중 오류가 발생했습니다. " + "Cert=["
					+ CertPath + "]," + "key=[" + KeyPath + "]," + "pwd=["
					+ "******" + "], " + "alg=["+alg+"]", ex);
			LogUtil.writeStackTrace(logger, ex);
		} 

		
		return PKCS7SignedData;
	}
	
	
	/**
	 * 서명하기
	 * @param cert		: 전자서명 시 java.security.cert.X509Certificate 인증서 객체
	 * @param key		: 전자서명 시 kybase 데이터
	 * @param passwd	: 전자서명 시 kybase 비밀번호
	 * @param plainText	: 전자서명 시 평문
	 * @return 서명된 데이터
	 */
	public byte[] sign(X509Certificate cert, byte[] key, String passwd,
			byte[] plainText) {

		byte[] result = null;

	
		logger.info("Cert=[" + cert.getIssuerDN().toString() + "]," + "key=["
				+ "******" + "]," + "pwd=[" + "******" + "]," + "plain=["
				+ plainText + "]");

		try {
			// The static algorithm fields are read at call time, so a later init on another
			// instance affects this call. The result is null when signing fails.
			result = pkcs7Manager.eb_sign(cert, key, passwd, plainText, signatureHashAlg, signatureAlg);
		} catch (INICoreException ex) {
			logger.error("금결원 타입의 PKCS7SignedData 생성 중 오류가 발생했습니다.", ex);
			LogUtil.writeStackTrace(logger, ex);
		} catch (Exception ex) {
			logger.error("금결원 타입의 PKCS7SignedData 생성 중 오류가 발생했습니다. ", ex);
			LogUtil.writeStackTrace(logger, ex);
		} finally {
			try {
				((OutputStream) null).close();
			} catch (Exception e) {
				LogUtil.writeStackTrace(logger, e);
			}
		}
		
		return result;
	}

	
	/**
	 * 서명하기 (서명 결과의 base64 인코딩 여부 선택)
	 * @param cert		: 전자서명 시 java.security.cert.X509Certificate 인증서 객체
	 * @param key		: 전자서명 시 kybase 데이터
	 * @param passwd	: 전자서명 시 kybase 비밀번호
	 * @param plainText	: 전자서명 시 평문
	 * @param isBase64Encode : base64 인코딩 처리 여부
	 * @return	서명된 데이터
	 */
	public byte[] sign(X509Certificate cert, byte[] key, String passwd,
			byte[] plainText, boolean isBase64Encode) {

		byte[] result = null;

		logger.info("Cert=[" + cert.getIssuerDN().toString() + "]," + "key=["
				+ "******" + "]," + "pwd=[" + "******" + "]," + "plain=["
				+ plainText + "]");

		try {
			result = pkcs7Manager.eb_sign(cert, key, passwd, plainText, signatureHashAlg, signatureAlg);
			// Base64 encoding is applied only after signing succeeds. On failure the method still
			// returns null.
			if (isBase64Encode) {
				result = Base64Util.encode(result);
			}
		} catch (INICoreException ex) {
			logger.error("금결원 타입의 PKCS7SignedData 생성 중 오류가 발생했습니다. ", ex);
			LogUtil.writeStackTrace(logger, ex);
		} catch (Exception ex) {
			logger.error("금결원 타입의 PKCS7SignedData 생성 중 오류가 발생했습니다. ", ex);
			LogUtil.writeStackTrace(logger, ex);
		} finally {
			try {
				((OutputStream) null).close();
			} catch (Exception e) {
				LogUtil.writeStackTrace(logger, e);
			}
		}
		
		return result;
	}

}
