package com.selvetra.ks;

import com.softsecurity.mTranskey.Crypto;

import java.io.IOException;

/**
 * 
 * <pre>
 * * 클래스 개요
 * 	 Koscom 오류 전자서명을 위한 wrapping class.
 * 
 * * 사용법 소개
 * 	 이 클래스의 메소드들은 Koscom 서버에서 오류전자서명 사용중 오류가 났을경우 KSSign을 통해 CMS Sign한 signValue를 각각 cert hash, plain 및 transKey 값과 함께 감싸서 만드는 클래스이다.
 * </pre>
 */
public class KSKoscom {

	/**
	 * 
	 * <pre>
	 * 입력된 인증서를 이용하여 입력된 평문에 대한 brief 서명값을 반환한다.
	 * </pre>
	 * 
	 * @param cert				서명에 사용할 인증서
	 * @param text				서명 값을 얻기 위한 평문
	 * @param password			인증서 암호.
	 * 
	 * @return 서명 값 (실패시 KSException 발생)
	 * 
	 */
	public static byte[] briefSign(KSCertificate cert, String text, String password) throws KSException {
		
		// The output buffer is text length plus 4096 bytes. text.length() counts chars, not
		// encoded bytes, so multi-byte text leaves less headroom.
		byte[] outSignedData = new byte[text.length() + 1024*4];
		
		// The native result is the signature length on success and a negative error code on
		// failure.
		int length = KSSign.briefSign(outSignedData, text.getBytes(), cert.getPath(), password);

		if(length < 0) {
			// -1001 is mapped to the named password constant; every other negative value is thrown
			// as the raw code.
			if(length == KSException.KS_INVALID_PASSWORD) {
				throw new KSException(KSException.KS_INVALID_PASSWORD);
			} else {
				throw new KSException(length); 
			}
		}
		
		// The result is trimmed to the actual length the native call reported.
		byte[] realOut = new byte[length];
		System.arraycopy(outSignedData, 0, realOut, 0, length);
		
		return realOut;
	}	
	
	
	/**
	 * 
	 * <pre>
	 * 입력된 인증서를 이용하여 입력된 데이터에 대한 brief 서명값을 출력버퍼에 설정한다.
	 * </pre>
	 * 
	 * @param outSignedData		서명 data를 위한 출력버퍼
	 * @param input				서명할 data
	 * @param cert				cerificate file 명 및 path
	 * @param password			cerificate 암호.
	 * 
	 * @return : Succ: 양수값(outSignedData 변수에 설정된 전자서명값의 길이) / Fail: 음수값
	 * 
	 */
	public static int briefSign(byte[] outSignedData, byte[] input, String cert, String password) {
		
		// The password is encoded with the platform default charset.
		return KSNative.getInstance().briefSignByName(outSignedData, input, cert, password.getBytes());
	}	

	
	
	
	
	/**
	 * 
	 * <pre>
	 * 입력된 인증서를 이용하여 입력된 평문에 대한 CMS 서명값을 반환한다.
	 * </pre>
	 * 
	 * @param cert				서명에 사용할 인증서
	 * @param text				서명 값을 얻기 위한 평문
	 * @param password			인증서 암호.
	 * 
	 * @return 서명 값 (실패시 KSException 발생)
	 * 
	 */
	public static byte[] cmsSign(KSCertificate cert, String text, String password) throws KSException {
		
		
		// Sized from the encoded input length plus 4096.
		byte[] input = text.getBytes();
		byte[] outSignedData = new byte[input.length + 1024*4];
		
		int length = KSSign.CMSSign(outSignedData, input, cert.getPath(), password);

		if(length < 0) {
			if(length == KSException.KS_INVALID_PASSWORD) {
				throw new KSException(KSException.KS_INVALID_PASSWORD);
			} else {
				throw new KSException(length); 
			}
		}
		
		byte[] realOut = new byte[length];
		System.arraycopy(outSignedData, 0, realOut, 0, length);
		
		return realOut;
	}



	/**
	 * 
	 * <pre>
	 * 입력된 인증서를 이용하여 입력된 데이터에 대한 CMS 서명값을 출력버퍼에 설정한다.
	 * </pre>
	 * 
	 * @param outSignedData		cms sign data를 위한 출력버퍼
	 * @param input				서명할 data
	 * @param cert				cerificate file 명 및 path
	 * @param password			cerificate 암호.
	 * 
	 * @return : Succ: 양수값(outSignedData 변수에 설정된 전자서명값의 길이) / Fail: 음수값
	 * 
	 */
	public static int cmsSign(byte[] outSignedData, byte[] input, String cert, String password) {
		
		return KSNative.getInstance().cmsSignByName(outSignedData, input, cert, password.getBytes());
	}	

	
	
	
	/**
	 * 
	 * <pre>
	 * 인증서 파일명을 입력하면 공개키를 반환한다.
	 * </pre>
	 * 
	 * @param strCertName
	 *            Cert filename
	 * @return 공개키 (입력되신 인증서 정보로부터 공개키 부분만 추출 한다. 파일을 읽지 못하면 null)
	 * 
	 */
	public static byte[] getPubKey(String strCertName) throws KSException {
		byte[] readCert = null;
		try {
			// Only an IOException gives null; a KSX509Util parse failure propagates as
			// KSException.
			readCert = KSUtil.readFile(KSUtil.makeCertFilePath(strCertName));
		}catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		
		KSX509Util asnCert = new KSX509Util(readCert); 
		return asnCert.getPublicKeyBytes();
	}
	
	
	
	
	
	/**
	 * 
	 * <pre>
	 * 인증서 파일의 바이너리 정보를 입력받아 공개키를 반환한다.
	 * </pre>
	 * 
	 * @param certificateboot
	 *            cert file data
	 * @return 공개키 (인증서를 해석하지 못하면 null)
	 * 
	 */
	public static byte[] getPubKey(byte[] certificateboot) {
		KSX509Util asnCert = null;
		try {
			asnCert= new KSX509Util(certificateboot); 
		}catch (KSException e) {
			return null;
		}
		return asnCert.getPublicKeyBytes();	
	}
	
	

	
	/**
	 * 
	 * <pre>
	 * 인증서의 서식별전용 개인키을 이용하여 입력된 평문에 대한 서식별 전용 서명값을 반환한다.
	 * </pre>
	 * 
	 * @param cert
	 *            Cert file
	 * @param text
	 *            서명 값을 얻기 위한 평문
	 * @param password
	 *            인증서 password
	 * @return 서명 값 (실패시 KSException 발생)
	 * 
	 */
	public static byte[] koscomBriefSign(KSCertificate cert, String text, String password) throws KSException {

		byte[] outSignedData = new byte[text.length() + 1024*4];
		
		int length = KSSign.koscomBriefSign(outSignedData, text.getBytes(), cert.getPath(), password);

		if(length < 0) {
			if(length == KSException.KS_INVALID_PASSWORD) {
				throw new KSException(KSException.KS_INVALID_PASSWORD);
			} else {
				throw new KSException(length); 
			}
		}
		
		byte[] realOut = new byte[length];
		System.arraycopy(outSignedData, 0, realOut, 0, length);
		
		return realOut;
	}	
	
	
	/**
	 * 
	 * <pre>
	 * 인증서의 서식별전용 개인키을 이용하여 입력된 데이터에 대한 서식별 전용 서명값을 출력버퍼에 설정한다.
	 * </pre>
	 * 
	 * @param outSignedData		서명 data를 위한 출력버퍼
	 * @param input				서명할 data
	 * @param cert				cerificate file 명 및 path
	 * @param password			cerificate 암호.
	 * 
	 * @return : Succ: 양수값(outSignedData 변수에 설정된 전자서명값의 길이) / Fail: 음수값
	 * 
	 */
	public static int koscomBriefSign(byte[] outSignedData, byte[] input, String cert, String password) {
		return KSNative.getInstance().koscomBriefSignByName(outSignedData, input, cert, password.getBytes());
	}		
	
	
	
	/**
	 * 
	 * <pre>
	 * 인증서의 개인키을 이용하여 입력된 평문에 대한 CMS 서명값을 반환한다.
	 * </pre>
	 * 
	 * @param cert
	 *            cert file
	 * @param text
	 *            서명 값을 얻기 위한 평문
	 * @param password
	 *            인증서 password
	 * @return 서명 값 (실패시 KSException 발생)
	 * 
	 */
	public static byte[] koscomSign(KSCertificate cert, String text, String password) throws KSException {
		
		byte[] input = text.getBytes();
		byte[] outSignedData = new byte[input.length + 1024*4];
		
		int length = KSSign.koscomCMSSign(outSignedData, input, cert.getPath(), password);

		// No special case for -1001 here; a wrong password is thrown as the raw code.
		if(length < 0) {
			throw new KSException(length); 
		}
		
		byte[] realOut = new byte[length];
		System.arraycopy(outSignedData, 0, realOut, 0, length);
		
		return realOut;
	}	
	
	
	/**
	 * 
	 * <pre>
	 * 인증서의 개인키을 이용하여 입력된 데이터에 대한 서명값을 출력버퍼에 설정한다.
	 * </pre>
	 * 
	 * @param outSignedData		서명 data를 위한 출력버퍼
	 * @param input				서명할 data
	 * @param cert				cerificate file 명 및 path
	 * @param password			cerificate 암호.
	 * 
	 * @return : Succ: 양수값(outSignedData 변수에 설정된 전자서명값의 길이) / Fail: 음수값
	 * 
	 */
	public static int koscomSign(byte[] outSignedData, byte[] input, String cert, String password) {
		
		return KSNative.getInstance().KoscomSignByName(outSignedData, input, cert, password.getBytes());
	}	
	
	
	

	
	/**
	 * 
	 * <pre>
	 * 트랜스키패드로 입력된 인증서비밀번호를 복호화하여 반환한다.
	 * </pre>
	 * 
	 * @param encCipherData
	 *             트랜스키패드에서 가져온 encCipherData.
	 * @param secureKey
	 * 			   Transkey encrypt data
	 * @param text
	 *            Crypto 생성에 사용할 값
	 * @return 복호화된 비밀번호 (실패시 null)
	 * 
	 */
	public static String checkTransKey(String encCipherData, byte[] secureKey, String text) {
		return decryptTransKey(encCipherData, secureKey, text);
	}
		
	
	

	/**
	 * 
	 * <pre>
	 * 트랜스키패드로 입력된 인증서비밀번호를 복호화한다.
	 * </pre>
	 * 
	 * @param encCipherData
	 *             트랜스키패드에서 가져온 encCipherData.
	 * @param secureKey
	 * 			   Transkey encrypt data
	 * @param text
	 *            Crypto 생성에 사용할 값
	 * @return 복호화된 비밀번호 (실패시 null)
	 * 
	 */
	private static String  decryptTransKey(String encCipherData, byte[] secureKey, String text) {

		// The Crypto instance is built from text and then given the secure key; the decrypt call
		// must come after setSecureKey.
		Crypto cert = new Crypto(text);
		cert.setSecureKey(secureKey);
		String transKeyPW = cert.getDecryptCipherData(encCipherData);
		
		return transKeyPW;
	}



	/**
	 * 
	 * <pre>
	 * 트랜스키패드로 입력된 비밀번호를 복호화하여 서식별 전용 서명값을 출력버퍼에 설정한다.
	 * </pre>
	 * 
	 * @param outSignedData
	 *            서명 data를 위한 출력버퍼
	 * @param input
	 *            서명할 data
	 * @param cert
	 *            cert file
	 * @param encCipherData
	 *            트랜스키패드에서 가져온 encCipherData.
	 * @param secureKey
	 * 			   Transkey encrypt data
	 * @param text
	 *            Crypto 생성에 사용할 값
	 * @return Succ: 서명값의 길이 / Fail: 음수값
	 * 
	 */
	public static int koscomBriefSignTransKey(byte[] outSignedData, byte[] input, String cert, String encCipherData, byte[] secureKey, String text) {

		String transKeyPW = decryptTransKey(encCipherData, secureKey, text);
		
		// A null decrypt result is turned into FAIL_TRANSKEY_DECRYPT, so callers only see negative
		// codes on failure.
		if(transKeyPW == null) {
			return KSException.FAIL_TRANSKEY_DECRYPT;
		}
		
		return KSNative.getInstance().koscomBriefSignByName(outSignedData, input, cert, transKeyPW.getBytes());
	}
	
	
	

	/**
	 * 
	 * <pre>
	 * 트랜스키패드로 입력된 비밀번호를 복호화하여 CMS 서명값을 출력버퍼에 설정한다.
	 * </pre>
	 * 
	 * @param outSignedData
	 *            서명 data를 위한 출력버퍼
	 * @param input
	 *            서명할 data
	 * @param cert
	 *            cert file
	 * @param encCipherData
	 *             트랜스키패드에서 가져온 encCipherData.
	 * @param secureKey
	 * 			   Transkey encrypt data
	 * @param text
	 *            Crypto 생성에 사용할 값
	 * @return Succ: 서명값의 길이 / Fail: 음수값
	 * 
	 */
	public static int koscomCMSSignTransKey(byte[] outSignedData, byte[] input, String cert, String encCipherData, byte[] secureKey, String text) {

		String transKeyPW = decryptTransKey(encCipherData, secureKey, text);
		
		if(transKeyPW == null) {
			return KSException.FAIL_TRANSKEY_DECRYPT;
		}

		// This calls the generic CMS sign, not a koscom-specific native call.
		return KSNative.getInstance().cmsSignByName(outSignedData, input, cert, transKeyPW.getBytes());		
	}
	
	
	/**
	 * 
	 * <pre>
	 * 트랜스키패드로 입력된 비밀번호를 복호화하여 서명값을 출력버퍼에 설정한다.
	 * </pre>
	 * 
	 * @param outSignedData
	 *            서명 data를 위한 출력버퍼
	 * @param input
	 *            서명할 data
	 * @param cert
	 *            cert file
	 * @param encCipherData
	 *             트랜스키패드에서 가져온 encCipherData.
	 * @param secureKey
	 * 			   Transkey encrypt data
	 * @param text
	 *            Crypto 생성에 사용할 값
	 * @return Succ: 서명값의 길이 / Fail: 음수값
	 * 
	 */
	public static int koscomSignTransKey(byte[] outSignedData, byte[] input, String cert, String encCipherData, byte[] secureKey, String text) {

		String transKeyPW = decryptTransKey(encCipherData, secureKey, text);
		if(transKeyPW == null) {
			return KSException.FAIL_TRANSKEY_DECRYPT;
		}
		
		return KSNative.getInstance().KoscomSignByName(outSignedData, input, cert, transKeyPW.getBytes());
	}
	
}
