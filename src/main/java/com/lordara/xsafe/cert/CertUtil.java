/*
 * Static helpers for certificate and private-key files. They read X.509 certificates from paths or
 * bytes, extract the CN, issuer, serial, hash algorithm and policy-based class, check and change
 * private-key passwords, and export key/certificate pairs as encrypted Base64 text. Key handling
 * follows one sequence: filePathToByteArray reads the raw bytes, getDecryptedPrivateKey strips the
 * KeyStore layer when the file is under internal storage and two-factor encryption is on,
 * INIHandlerKeyPair works on the password-protected key, and encryptPrivateKey reapplies the layer
 * before a rewrite. Many overloads take String or keypad-encrypted passwords, decrypt them through
 * KeyPadCipher and delegate to the char[] variants. The only shared state is the constant
 * issuer-name list.
 */
package com.lordara.xsafe.cert;

import android.content.Context;
import android.os.Environment;

import com.lordara.asn1.useful.Name;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.x509.X509CertImpl;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.cryptox.util.Hex;
import com.lordara.keystore.KeyStore;
import com.lordara.pki.util.Base64Util;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.util.AndroidExternalStorage;
import com.lordara.xsafe.util.ContextManager;
import com.lordara.xsafe.util.Converter;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * 인증서 관련 유틸리티
 */
public class CertUtil {

	/**
	 * Used only by isKROID. Each name is lowercased and tested as a substring of the lowercased
	 * subject DN, and a hit on any one entry is enough.
	 */
	public static final String[] issuerNames =
			new String[] { "CrossCert", "KICA", "KISA", "NCASign", "SignKorea", "TradeSign", "yessign", "INIPASS"};

	/**
	 * 주어진 문자열에서 마지막 ")" 까지만 남기고 이후 문자열을 제거한다.
	 *
	 * @param s 대상 문자열
	 * @return ")" 까지만 남긴 문자열. ")"가 없거나 오류 발생 시 원본 문자열 반환.
	 */
	public static String trimToLastParen(String s) {
		// The catch covers a null argument: lastIndexOf throws, and the same null is returned.
		// Example: "abc(x)123" has its last ')' at index 5, so substring(0, 6) gives "abc(x)". A
		// string with no ')' is returned whole.
		try {
			int index = s.lastIndexOf(")");
			return index != -1 ? s.substring(0, index + 1) : s;
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * 파일이 외장 경로에 있는지 여부 판단
	 *
	 * @param filePath
	 * @return 외장 경로에 있는 파일이면 true, 아니면 false
	 */
	public static boolean isExternalPath(String filePath) {
		// The test is lowercase substring containment, so any path that contains the external base
		// anywhere in it counts as external. A null filePath throws.
		String externalPath = getExternalBasePath();
		return filePath.toLowerCase().contains(externalPath.toLowerCase());
	}

	/**
	 * path 가 가리키는 파일이 읽을 수 있는 파일인지 판별한다.
	 * <p>
	 * 파일의 경로, 존재 유무, 읽을 수 있는지 여부를 체크하고 있으며
	 * 모든 조건이 충족되는 경우에만 true 를 반환한다.
	 * </p>
	 *
	 * @param path 경로
	 * @return 읽을 수 있는 파일이면 true
	 */
	public static boolean canFileRead(String path) {
		// Readability is proven by opening and fully reading the file, not by File.canRead. A
		// missing file, an empty file, a null path or any I/O error is caught and printed, and the
		// method returns false.
		boolean result = false;

		byte cTmp[] = null;
		FileInputStream is = null;
		DataInputStream dis = null;
		try {
			if (path == null) {
				throw new NullPointerException("File path is null.");
			}

			File f = new File(path);
			if (!f.exists()) {
				throw new FileNotFoundException(path);
			}

			is = new FileInputStream(path);
			dis = new DataInputStream(is);

			// For a FileInputStream, available() serves as the file size here, so a zero-length
			// file is rejected as unreadable.
			int iAvailable = dis.available();

			if (iAvailable <= 0) {
				throw new Exception("Invalid file size.");
			}

			cTmp = new byte[iAvailable];
			dis.readFully(cTmp);

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The bytes read are overwritten with zeros before the buffer is dropped. Only the
			// success of the read matters to the result.
			if (cTmp != null) {
				Arrays.fill(cTmp, (byte) 0x00);
			}
			// Both closes share one try, so an IOException from the first close skips the second.
			try {
				if (is != null) {
					is.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (IOException e) {
				// do nothing
			}
		}

		return result;
	}

	@Deprecated
	public static boolean changePassword(String priKeyPath, String currentPassword, String newPassword) {
		// Converts both strings to char arrays and delegates to the char[] overload, which reads
		// the key, re-protects it and rewrites the file in place.
		return changePassword(priKeyPath, currentPassword.toCharArray(), newPassword.toCharArray());
	}
	
	@Deprecated
	public static boolean checkPassword(String priKeyPath, String passwd) {
		boolean result = false;

		try {
			// Passes mode 0 to the context-based overload. Every exception, including the
			// INIXSAFEException that overload raises for a missing file, is swallowed, so callers
			// only ever see false.
			result = checkPassword(ContextManager.getContext(), priKeyPath, passwd.toCharArray(), 0);
		} catch (Exception e) {
			// do nothing
		}

		return result;
	}

	@Deprecated
	public static boolean checkVID(String userCertPath, String priKey, String VID, String passwd) throws Exception {
		x509CertificateInfo Cert = new x509CertificateInfo();
		X509Certificate cert = getCertificate(userCertPath);

		// The certificate is loaded before this check, so a bad certificate path fails first. The
		// VID random is derived from the key file path and password, then compared against VID by
		// x509CertificateInfo.checkVID.
		if (priKey == null) {
			throw new NullPointerException("개인키 파일 Path 오류");
		} else {
			byte[] VIDRandom = INIHandlerKeyPair.getVIDRandom(priKey, passwd);
			return Cert.checkVID(cert, VID, VIDRandom);
		}
	}

	/**
	 * 인증서 삭제
	 *
	 * @param sCertDirPath 삭제할 인증서가 있는 디렉토리 경로
	 * @return 성공시 true, 실패시 false
	 */
	public static boolean deleteUserCert(String sCertDirPath) throws INIXSAFEException {
		// Deletes each direct child and then the directory itself. It stops at the first child
		// that File.delete cannot remove, returning false and leaving the remaining files in
		// place. A nonexistent path gives a null listing, and the final delete then returns false.
		boolean bResult = false;

		IniSafeLog.debug("인증서 삭제 : " + sCertDirPath);
		File f_del = new File(sCertDirPath);
		File[] _files = f_del.listFiles();

		if (_files != null && _files.length > 0) {
			for (File _file : _files) {
				if (_file.delete() == false) {
					return false;
				}
			}
		}

		bResult = f_del.delete();

		return bResult;
	}

	@Deprecated
	public static String exportCertificate_v11(String certPath, String keyPath, String authCode, String keyPasswd,
			String enCryptPasswd) throws Exception {
		// Converts both passwords to char arrays for the char[] v11 export.
		return exportCertificate_v11(certPath, keyPath, authCode, keyPasswd.toCharArray(), enCryptPasswd.toCharArray());
	}

	@Deprecated
	public static String exportCertificate_v12(String[] certPath, String[] keyPath, String keyPasswords, String targetPasswd)
			throws Exception {
		// Converts both passwords to char arrays for the char[] v12 PKCS#12 export.
		return exportCertificate_v12(certPath, keyPath, keyPasswords.toCharArray(), targetPasswd.toCharArray());
	}

	public static byte[] filePathToByteArray(String path) throws INICoreException, FileNotFoundException {
		return Converter.filePathToByteArray(path);
	}

	/**
	 * 인증서 주체 DN에서 Common Name(CN) 추출.
	 *
	 * @param cer Common Name을 추출할 인증서
	 * @return Common Name을 포함한 String
	 */
	public static String getCNfromSubjectDN(X509Certificate cer) {
		// Attributes are searched in a fixed order: "CN=", "cn=", "OU=", "ou=". The first match
		// wins. Example: "CN=abc, OU=x, O=y" yields "abc", the text up to the next comma. If a CN
		// is the last attribute, its value runs to the end of the string. If none of the four keys
		// occurs, the full DN string is returned.
		String subjectDN = cer.getSubjectDN().toString();
		IniSafeLog.debug("Full DN: " + subjectDN);

		int start;
		int end;

		// when both CN and OU are present, parse CN first
		start = subjectDN.indexOf("CN=");
		if (start != -1) {
			end = subjectDN.indexOf(",", start);
			if (end == -1) {
				end = subjectDN.length();
			}
			subjectDN = subjectDN.substring(start + 3, end);
			return subjectDN;
		}

		start = subjectDN.indexOf("cn=");
		if (start != -1) {
			end = subjectDN.indexOf(",", start);
			if (end == -1) {
				end = subjectDN.length();
			}
			subjectDN = subjectDN.substring(start + 3, end);
			return subjectDN;
		}

		start = subjectDN.indexOf("OU=");
		if (start != -1) {
			end = subjectDN.indexOf(",", start);
			subjectDN = subjectDN.substring(start + 3, end);
			return subjectDN;
		}

		start = subjectDN.indexOf("ou=");
		if (start != -1) {
			end = subjectDN.indexOf(",", start);
			subjectDN = subjectDN.substring(start + 3, end);
			return subjectDN;
		}

		return subjectDN;
	}

	/**
	 * 인증서 서명 알고리즘 추출.
	 *
	 * @param cert 서명 알고리즘을 추출할 인증서
	 * @return 서명 알고리즘
	 */
	public static String getCertSigAlg(X509Certificate cert) {
		return cert.getSigAlgName();
	}

	/**
	 * 인증서 버전을 V1, V2, V3 형식의 문자열로 변환
	 *
	 * @param version 인증서 버전의 int 값
	 * @return 인증서 버전의 String 값
	 */
	public static String getCertVersion(int version) {
		// Example: version 3 gives "V3 (0x02)" and version 1 gives "V1 (0x00)". The hex part is
		// version minus one, after a literal "0x0" prefix.
		return "V" + version + " (0x0" + (version-1) + ")";
	}

	/**
	 * 인증서를 읽어서 X509Certificate 객체 생성.
	 *
	 * @param certPath 읽을 인증서 파일 경로
	 * @return 인증서
	 */
	public static X509Certificate getCertificate(String certPath) throws Exception {
		return x509CertificateInfo.loadCertificateFromFile(certPath);
	}

	/**
	 * 인증기관 언어를 한글로 변환.
	 *
	 * @param IssuerOrg 변환할 인증기관 언어
	 * @return 한글로 변환된 인증기관 이름
	 */
	public static String getConvertIssuerLanguageToKorean(String IssuerOrg) {
		// Matching uppercases the input with Locale.ENGLISH, so letter case does not matter and
		// the device locale has no effect. Names not in the table come back unchanged, and a null
		// argument throws.
		String issuerOrg = IssuerOrg;

		switch(IssuerOrg.toUpperCase(Locale.ENGLISH)) {
		case "CROSSCERT" : issuerOrg = "한국전자인증"; break;
		case "YESSIGN" : issuerOrg = "금융결제원"; break;
		case "SIGNKOREA" : issuerOrg = "코스콤"; break;
		case "SIGNGATE" : issuerOrg = "한국정보인증"; break;
		case "TRADESIGN" : issuerOrg = "한국무역정보통신"; break;
		case "NCA" : issuerOrg = "한국정보사회진흥원"; break;
		case "GPKI": issuerOrg = "행정전자서명"; break;
		}

		return issuerOrg;
	}

	/**
	 * The KeyStore layer is removed only when the path is internal and two-factor encryption is
	 * enabled. Otherwise a clone is returned, so callers may modify the result without touching
	 * the input. The result is still password-protected; INIHandlerKeyPair applies the password
	 * afterward.
	 */
	public static byte[] getDecryptedPrivateKey(Context context, String priKeyPath, byte[] priKeyData, char[] password) throws Exception {
		byte[] returnData;

		// KEK 암복호화는 내부 저장소(Internal Storage)에서만 동작한다.
		if (CertUtil.isInternalPath(context, priKeyPath) && INISAFEXSAFE.isUseTwoFactorEncryption()) {
			returnData = KeyStore.decrypt(context, priKeyData);
		} else {
			returnData = priKeyData.clone();
		}

		return returnData;
	}

	public static String getExternalBasePath() {
		// Uses the SD card path when external storage is writable. Otherwise it prefixes "/mnt" to
		// the Environment directory, so a directory of "/sdcard" becomes "/mnt/sdcard".
		return AndroidExternalStorage.isWritable()
				? AndroidExternalStorage.getSdCardPath()
				: "/mnt" + Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 행정전자서명 인증서 판단.
	 *
	 * @param cer 판단할 인증서
	 * @return 0: not GPKI / 1: 범용 / 2: 일반
	 */
	public static int getGPKIClass(X509Certificate cer) {
		// The policy text from X509CertImpl is searched for three prefixes. The first maps to 1
		// and the other two map to 2, following the inline comments. The trailing dot in each
		// prefix keeps, for example, "...2.10" from matching "...2.1.". A parse failure is
		// printed, and the method returns 0, the same as a missing policy.
		try {
			X509CertImpl certOjb = new X509CertImpl(cer.getEncoded());

			String policy = certOjb.getPolicy();

			if (policy != null) {
				if (policy.contains("1.2.410.100001.2.1.")) { // 범용
					return 1;
				} else if (policy.contains("1.2.410.100001.2.2.")) { // 일반
					return 2;
				} else if (policy.contains("1.2.410.100001.5.")) {
					return 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0; // Unknown
	}

	/**
	 * 인증서에 명시된 서명 알고리즘을 읽어 해시 알고리즘을 추출한다.
	 * <p>별도로 세부 해시 알고리즘을 명시하지 않는 서명 알고리즘(예: DSA, ECDSA)에 대하여 SHA-256을 기본값으로 반환한다.
	 * </p>
	 *
	 * @param path 확인하고자 하는 서명 알고리즘의 인증서 경로
	 * @return 서명 알고리즘을 읽을 수 없거나 미명시일 경우 SHA-256, 서명 알고리즘 명시된 경우 해당 해시 알고리즘을 반환한다.
	 */
	public static String getHashAlgorithm(String path) {
		// Falls back to SHA-256 if the certificate cannot be loaded. Otherwise the X509Certificate
		// overload decides, and it can return "SHA1" without a hyphen.
		String algorithm = "SHA-256";
		try {
			X509Certificate certificate = getCertificate(path);
			algorithm = getHashAlgorithm(certificate);
		} catch (Exception e) {
			// SHA-256
			e.printStackTrace();
		}
		return algorithm;
	}

	public static String getInternalBasePath(Context context) {
		// The trailing slash means isInternalPath matches only paths inside the files directory,
		// not siblings whose names merely start with it. A null context returns null, and
		// isInternalPath then throws NullPointerException.
		return context != null
				? context.getFilesDir().getAbsolutePath() + "/"
				: null;
	}

	public static String getIssuerCn(String issuerDN) {
		// Keeps the text after "CN=" up to the next comma, or to the end if no comma follows.
		// Example: "CN=abc,O=x" gives "abc".
		int nStart = issuerDN.indexOf("CN=");
		issuerDN = issuerDN.substring(nStart + "CN=".length());
		int nEnd = issuerDN.indexOf(",");
		if (nEnd != -1) {
			issuerDN = issuerDN.substring(0, nEnd);
		}

		return issuerDN;
	}

	public static String getIssuerO(X509Certificate cert) {
		// If the issuer principal is not a Name, or has no O value, the cast or the index throws,
		// and the full issuer DN string is returned instead.
		String ou = cert.getIssuerDN().toString();
		try {
			ou = ((Name) cert.getIssuerDN()).get("O")[0];
		} catch (Exception e) {
			// do nothing
		}

		return ou;
	}

	/**
	 * The key must include its '=' sign. Example: key "O=" with "CN=a,O=abc,C=KR" gives "ABC". A
	 * comma must follow the key's value; otherwise substring receives -1 and throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getOValue(String key, String issuerDN) {
		int nStart = issuerDN.indexOf(key);
		int nEnd = issuerDN.indexOf(",", nStart);

		return issuerDN.substring(nStart + key.length(), nEnd).toUpperCase();
	}

	/**
	 * 인증서 시리얼 번호 추출.
	 * <p> SerialNumber (16진수로 표시)</p>
	 *
	 * @param cert 시리얼 번호를 추출할 인증서
	 * @return 인증서 시리얼 번호
	 */
	public static String getSerialNumber(X509Certificate cert) {
		// Gives lowercase hex with no leading zeros, e.g. serial 255 gives "ff". Compare the
		// BigInteger overload, which produces decimal plus a hex byte dump.
		return cert.getSerialNumber().toString(16);
	}

	public static String getSimpleSubjectCN(X509Certificate cert) {
		String simpleSubjectCN = "";
		// Relies on the subject principal being a Name. Any failure, including a missing CN, logs
		// a warning and yields an empty string rather than null.
		try {
			simpleSubjectCN = ((Name) cert.getSubjectDN()).get("CN")[0];
			IniSafeLog.info("CN값 : " + simpleSubjectCN);
			simpleSubjectCN = trimToLastParen(simpleSubjectCN);
		} catch (Exception e) {
			IniSafeLog.warn(e.getMessage());
			simpleSubjectCN = "";
		}

		return simpleSubjectCN;
	}

	/**
	 * Uses the standard JCA X.509 CertificateFactory. Malformed input raises CertificateException
	 * to the caller.
	 */
	public static X509Certificate getX509Certificate(byte[] cert) throws CertificateException {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cert);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		return (X509Certificate) cf.generateCertificate(byteArrayInputStream);
	}

	/**
	 * 행정전자서명 인증서 판단.
	 *
	 * @param cer 판단할 인증서
	 * @return 행정전자서명 인증서 여부
	 */
	public static boolean isGPKICert(X509Certificate cer) {
		// True for either class 1 or class 2. Parse failures count as not GPKI.
		return getGPKIClass(cer) != 0;
	}

	/**
	 * Plain lowercase containment against the internal files directory. A null context or a null
	 * path throws NullPointerException.
	 */
	public static boolean isInternalPath(Context context, String path) {
		String filePath = getInternalBasePath(context);
		return path.toLowerCase().contains(filePath.toLowerCase());
	}
	
	/**
	 * KROID 인지 확인
	 *
	 * @param certificate 확인하려는 인증서
	 * @return 입력한 인증서가 KROID 라면 true, 아니면 false
	 */
	public static boolean isKROID(X509Certificate certificate) {
		String policy = "";
		String subjectDN = "";
		boolean hasKROIDPolicy = false;
		boolean hasKROIDIssuerDN = false;
		
		try {
			X509CertImpl certOjb = new X509CertImpl(certificate.getEncoded());
			policy = certOjb.getPolicy();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (policy == null) {
			return false;
		}

		// Returns false early when the policy lacks the prefix, so the subject DN is examined only
		// for certificates that pass the policy test.
		if (policy.contains("1.2.410.2")) {
			hasKROIDPolicy = true;
		} else {
			return hasKROIDPolicy;
		}

		subjectDN = certificate.getSubjectDN().toString().toLowerCase();
		
		for (String iIssuer : CertUtil.issuerNames) {
			if (subjectDN.contains(iIssuer.toLowerCase())) {
				hasKROIDIssuerDN = true;
				break;
			}
		}
		
		return hasKROIDPolicy && hasKROIDIssuerDN;
	}
	
	/**
	 * The filter is a '|'-separated list of full issuer DNs. Each token is compared as a parsed
	 * Name, so equality is whatever Name.equals defines rather than raw string equality. A null or
	 * blank filter accepts every certificate.
	 */
	public static boolean isMatchedFullCertByFilter(X509Certificate cert, String filter) {
		IniSafeLog.debug("<-- [" + "isMatchedFullCertByFilter method]");
		boolean bIsPass = false;
		StringTokenizer st = null;
		if (filter != null && !filter.trim().equals("")) {
			st = new StringTokenizer(filter, "|");
			while (st.hasMoreTokens()) {
				if (new Name(cert.getIssuerDN().toString()).equals(new Name(st.nextToken()))) {
					return true;
				}
			}
		} else {
			// filter가 존재하지 않거나 공백인 경우는 모두 통과
			bIsPass = true;
		}

		// Reached only when a non-blank filter was given and no token matched.
		if (!bIsPass) {
			IniSafeLog.debug("--> [isMatchedFullCertByFilter method]");
			return false;
		}
		return true;
	}

	/**
	 * 대상 인증서가 사설 인증서인지 여부
	 *
	 * @param ci 확인하려는 인증서 정보
	 * @return 대상 인증서가 사설 인증서인경우 true 반환, 아닌 경우 false 반환
	 */
	public static boolean isPrivateCert(CertInfo ci) {
		
		boolean isPrivateCert = false;
		// The type label must equal either the English or the Korean text exactly, including case.
		// A null ci throws.
		if ("Private Certificate".equals(ci.type) || "사설 인증서".equals(ci.type)) {
			isPrivateCert =true;
		}
		return isPrivateCert;
	}
	
	/**
	 * Defaults to signing. A failure to parse the certificate or read keyUsage, including a null
	 * array hitting .length, is caught and leaves true.
	 */
	public static boolean isSignCert(X509Certificate cer) {
		// 서명용인 경우 true, 암호용인 경우 false
		boolean bIsSignCert = true;

		try {
			X509CertImpl certOjb = new X509CertImpl(cer.getEncoded());

			boolean[] keyUsage = certOjb.getKeyUsage();
			// Example traces: digitalSignature set breaks at index 0 with true. Bits 0 and 1 clear
			// with keyEncipherment set returns false. Only keyAgreement or later set breaks at
			// index 4 with true. Because bits 0 and 1 are checked first, a key that has both
			// digitalSignature and keyEncipherment counts as signing.
			for (int i = 0; i < keyUsage.length; i++) {
				// digitalSignature(0), nonRepudiation(1), keyEncipherment(2), dataEncipherment(3), keyAgreement(4)
				if (i < 2) {
					if (keyUsage[i] == true) {
						break;
					}
				} else if (i >= 4) {	// 다섯 번째 keyUsage(keyAgreement) 부터는 서명용
					break;
				} else if ((i >= 2) && (keyUsage[i] == true)) {
					bIsSignCert = false;
					break;
				}
			}
		} catch(Exception e) {

		}
		return bIsSignCert;
	}

	/**
	 * Reads the key file, strips the KeyStore layer, re-protects the key under newPassword,
	 * reapplies the layer and overwrites the same file. A failure in any crypto step returns false
	 * before the file is opened, so the original key stays as it was.
	 */
	public static boolean changePassword(Context context, CertInfo certInfo, char[] currentPassword,
			char[] newPassword) {
		try {
			byte[] privateKey = filePathToByteArray(certInfo.priPath);
			privateKey = getDecryptedPrivateKey(context, certInfo.priPath, privateKey, currentPassword);
			byte[] encryptedPriKey = INIHandlerKeyPair.doPrivateKeyChangePassword(privateKey,
					currentPassword, newPassword);
			encryptedPriKey = encryptPrivateKey(context, certInfo.priPath, encryptedPriKey);
			byte[] buf = new byte[512];
			int len;

			ByteArrayInputStream bin = new ByteArrayInputStream(encryptedPriKey);

			File file = new File(certInfo.priPath);
			IniSafeLog.debug("비밀번호 변경할 개인키 경로: " + file.getAbsolutePath());
			// createNewFile only creates a missing file. The FileOutputStream that follows
			// truncates any existing content before the copy.
			file.createNewFile();

			OutputStream out = new FileOutputStream(file);
			// Copies the re-protected key in 512-byte chunks, flushing after each write.
			while ((len = bin.read(buf)) != -1) {
				out.write(buf, 0, len);
				out.flush();
			}
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
		return true;
	}

	/**
	 * Tries loadPrivateKey and, if that throws, loadUserPrivateKey. Success with either means the
	 * password is accepted. When both fail, only the first exception is logged. A null priKey
	 * throws NullPointerException with the given message.
	 */
	public static boolean checkPassword(byte[] priKey, char[] passwd) {
		Objects.requireNonNull(priKey, "개인키 파일 오류");

		try {
			INIHandlerKeyPair.loadPrivateKey(priKey, passwd);
		} catch (Exception e1) {
			try {
				INIHandlerKeyPair.loadUserPrivateKey(priKey, passwd);
			} catch (Exception e2) {
				IniSafeLog.error(e1.toString(), e1);
				return false;
			}
		}

		return true;
	}

	/**
	 * Pairs certificate i with key i, so priKeyPath must have at least as many entries as
	 * userCertPath. Each key is unwrapped with passwordOld after its KeyStore layer is stripped.
	 * All pairs are then packed into one PKCS#12 protected by passwordNew and returned as Base64
	 * text.
	 */
	public static String exportCertificate_v12(String[] userCertPath, String[] priKeyPath,
			char[] passwordOld, char[] passwordNew) throws Exception {

		IniSafeLog.debug("<-- [CertUtil.exportCertificate_v12()");
		IniSafeLog.debug("- certPath : " + Arrays.toString(userCertPath));
		IniSafeLog.debug("- keyPath : " + Arrays.toString(priKeyPath));

		String result = null;

		Certificate[] userCert = new Certificate[userCertPath.length];
		PrivateKey[] encryptedKey = new PrivateKey[userCertPath.length];

		for (int i = 0; i < userCertPath.length; i++) {
			userCert[i] = CertUtil.getCertificate(userCertPath[i]);
			IniSafeLog.debug("- userCert[" + i + "]: " + Hex.dumpHex(userCert[i].getEncoded()));

			byte[] privateKey = filePathToByteArray(priKeyPath[i]);
			privateKey = getDecryptedPrivateKey(ContextManager.getContext(), priKeyPath[i], privateKey, passwordOld);
			encryptedKey[i] = INIHandlerKeyPair.loadPrivateKey(privateKey, passwordOld);
		}

		byte[] pkcs12 = INIHandlerKeyPair.savePKCS12(userCert, encryptedKey, passwordNew);
		result = new String(Base64Util.encode(pkcs12));

		IniSafeLog.debug("- result : " + result);
		IniSafeLog.debug("--> [CertUtil.exportCertificate_v12()");

		return result;
	}

	public static String getSerialNumber(BigInteger serialNumber) {
		// toByteArray is two's-complement, so a serial with its top bit set gets a leading zero
		// byte; 128, for example, dumps as bytes 00 80 after the decimal "128".
		String hexStr = Hex.dumpHex(serialNumber.toByteArray(), ' ');
		String decStr = serialNumber.toString(10);
		return decStr + " (0x" + hexStr + ")";
	}

	@Deprecated
	public static String exportCertificate_v10(String certPath, String keyPath, String authCode,
			String keyPassword, String currentPassword, String newPassword) throws Exception {
		// The two 16-byte cipher parameters are the first 16 bytes of SHA1(authCode) and of
		// SHA1(keyPassword), passed to Symmetric_encrypt with SEED/CBC/PKCS5Padding. The plaintext
		// is the Base64 key, re-protected under newPassword, then "||", then the certificate as
		// PEM text.
		INICipher cipher = new INICipher();
		byte[] encCode = new byte[16];
		byte[] encCode2 = new byte[16];

		INIMessageDigest md = new INIMessageDigest();
		// SHA1 yields 20 bytes, and only the first 16 are copied into each parameter.
		System.arraycopy(md.doDigest(authCode.getBytes(), "SHA1"), 0, encCode, 0, 16);
		System.arraycopy(md.doDigest(keyPassword.getBytes(), "SHA1"), 0, encCode2, 0, 16);

		X509Certificate userCert = getCertificate(certPath);
		String strUserCertPem = "-----BEGIN CERTIFICATE-----\n";
		String strUserCertB64 = new String(Base64Util.encode(userCert.getEncoded()));
		strUserCertPem += strUserCertB64;
		strUserCertPem += "-----END CERTIFICATE-----\n";

		byte[] encKey = INIHandlerKeyPair
				.getEncryptedPrivateKey(INIHandlerKeyPair.loadPrivateKey(keyPath, currentPassword), newPassword);

		String encB64PriKey = new String(Base64Util.encode(encKey));
		// getBytes uses the platform default charset. The Base64 and PEM text are ASCII, so the
		// bytes do not depend on that charset.
		byte[] userCertAll = ((encB64PriKey + "||" + strUserCertPem).getBytes());
		byte[] enc = cipher.Symmetric_encrypt(encCode, encCode2, "SEED/CBC/PKCS5Padding", userCertAll);
		return new String(Base64Util.encode(enc));
	}

	@Deprecated
	public static String exportCertificate_v11(String certPath, String keyPath, String authCode,
			char[] keyPassword, char[] newPassword) throws Exception {

		IniSafeLog.debug("<-- [CertUtil.exportCertificate_v11()");
		IniSafeLog.debug("- certPath : " + certPath);
		IniSafeLog.debug("- keyPath : " + keyPath);

		INIMessageDigest md = new INIMessageDigest();

		byte[] encCode = new byte[16];
		byte[] encCode2 = new byte[16];

		// The parameters derive from authCode alone: temp is SHA1(authCode), the first parameter
		// is the first 16 bytes of SHA1(temp), and the second is the first 16 bytes of temp. The
		// key password only unlocks the key.
		byte[] temp = md.doDigest(authCode.getBytes(), "SHA1");

		System.arraycopy(md.doDigest(temp, "SHA1"), 0, encCode, 0, 16);
		System.arraycopy(temp, 0, encCode2, 0, 16);

		X509Certificate userCert = getCertificate(certPath);
		// In this format the certificate part begins with the four characters "null" before the
		// PEM header, unlike v10.
		String strUserCertPem = "null" + "-----BEGIN CERTIFICATE-----\n";

		String strUserCertB64 = new String(Base64Util.encode(userCert.getEncoded()));

		strUserCertPem += strUserCertB64;
		strUserCertPem += "-----END CERTIFICATE-----\n";

		byte[] priKeyData = filePathToByteArray(keyPath);

		byte[] encKey = INIHandlerKeyPair.getEncryptedPrivateKey(INIHandlerKeyPair.loadPrivateKey(priKeyData, keyPassword), newPassword);

		String encB64PriKey = new String(Base64Util.encode(encKey));

		byte[] userCertAll = ((encB64PriKey + "||" + strUserCertPem).getBytes());

		INICipher cipher = new INICipher();
		byte[] enc = cipher.Symmetric_encrypt(encCode, encCode2, "SEED/CBC/PKCS5Padding", userCertAll);

		String strEnc = new String(Base64Util.encode(enc));

		IniSafeLog.debug("--> [CertUtil.exportCertificate_v11()");
		return strEnc;
	}

	/**
	 * A null or empty filter accepts everything, and empty data then fails against any non-empty
	 * filter. Entries are compared whole and case-insensitively. Example: "abc" against "x|ABC"
	 * gives true, while "ab" gives false.
	 */
	public static boolean isMatched(String data, String filter) {
		if (filter == null || filter.isEmpty()) return true;
		if (data == null || data.isEmpty()) return false;
		return Arrays.stream(filter.split("\\|")).anyMatch(p -> data.toLowerCase().equals(p.toLowerCase()));
	}

	/**
	 * 입력한 인증서에 명시된 서명 알고리즘을 읽어 해시 알고리즘을 추출한다.
	 * <p>별도로 세부 해시 알고리즘을 명시하지 않는 서명 알고리즘(예: DSA, ECDSA) 의 경우 SHA-256을 반환한다.
	 * </p>
	 * @param certificateInfo 대상 인증서
	 * @return 대상 인증서의 서명 알고리즘이 읽을 수 없거나 미명시일 경우 SHA-256, 서명 알고리즘 명시된 경우 해당 해시 알고리즘을 반환한다.
	 */
	public static String getHashAlgorithm(X509Certificate certificateInfo) {
		// Keeps "SHA1", without a hyphen, whenever the algorithm name contains "SHA1". Otherwise
		// families are checked in order. Example: "SHA256withRSA" gives "SHA-256". A name with no
		// listed digest, such as "SHA224withECDSA", falls to "SHA-256". Callers must accept both
		// spellings styles.
		String hashAlgorithm = "SHA1";

		String signAlg = certificateInfo.getSigAlgName();

		if (!signAlg.contains("SHA1")) {
			if (signAlg.contains("SHA-256") || signAlg.contains("SHA256")) {
				hashAlgorithm = "SHA-256";
			} else if (signAlg.contains("SHA-384") || signAlg.contains("SHA384")) {
				hashAlgorithm = "SHA-384";
			} else if (signAlg.contains("SHA-512") || signAlg.contains("SHA512")) {
				hashAlgorithm = "SHA-512";
			} else if (signAlg.contains("MD5")) {
				hashAlgorithm = "MD5";
			} else {
				hashAlgorithm = "SHA-256";
			}
		}

		return hashAlgorithm;
	}


	/**
	 * 인증서의 서명 알고리즘에 명시된 해시 알고리즘을 추출.
	 * <p> SHA-256을 기본값으로 반환하지만, 지원하는 세부 알고리즘을 추가해야 한다면 수정 가능하다.
	 * </p><p>별도로 세부 해시 알고리즘을 명시하지 않는 서명 알고리즘(예: DSA, ECDSA) 의 경우 SHA-256을 반환한다.
	 * </p>
	 *
	 * @param certBuffer 해시 알고리즘을 추출할 인증서
	 * @return 인증서의 서명 알고리즘이 읽을 수 없거나 미명시일 경우 SHA-256, 서명 알고리즘 명시된 경우 해당 해시 알고리즘을 반환한다.
	 */
	public static String getHashAlgorithm(byte[] certBuffer) {
		// Same rule as the X509Certificate overload, but bytes that fail to load fall back to
		// SHA-256.
		String hashAlgorithm = "SHA-256";
		try {
			X509Certificate certificateInfo = x509CertificateInfo.loadCertificate(certBuffer);
			hashAlgorithm = getHashAlgorithm(certificateInfo);
		} catch (Exception e) {
			// SHA-256
			e.printStackTrace();
		}

		return hashAlgorithm;
	}

	/**
	 * Takes the text after the first "CN=" up to the next comma, then trims after the last ')'. If
	 * CN is the last attribute, the comma search throws, and the already-taken remainder is
	 * returned untrimmed.
	 */
	public static String getSimpleSubjectCN(String subjectDN) {
		String simpleSubjectCN = "";
		try {
			simpleSubjectCN = subjectDN.substring(subjectDN.indexOf("CN=") + 3);
			simpleSubjectCN = simpleSubjectCN.substring(0, simpleSubjectCN.indexOf(","));
			simpleSubjectCN = trimToLastParen(simpleSubjectCN);
		} catch (Exception e) {
			IniSafeLog.warn(e.getMessage());
			
		}
		return simpleSubjectCN;
	}

	@Deprecated
	public static boolean checkPassword(String priKeyPath, String passwd, boolean isHexString) throws INIXSAFEException {

		// Decrypts the keypad-protected password to plain text and delegates to the String
		// overload, which turns every failure into false.
		String decryptStr = KeyPadCipher.decryptString(passwd, isHexString);
		return checkPassword(priKeyPath, decryptStr);
	}

	@Deprecated
	public static boolean checkVID(String userCertPath, String priKey, String VID, String passwd, boolean isHexString)
			throws Exception {
		// Decrypts the keypad-protected password, then runs the String-based VID check.
		return checkVID(userCertPath, priKey, VID, KeyPadCipher.decryptString(passwd, isHexString));
	}

	/**
	 * Unlike the String variant, reads the key bytes and strips the KeyStore layer before deriving
	 * the VID random. The VID chars are turned into a String for the comparison.
	 */
	public static boolean checkVID(String userCertPath, String priKey, char[] VID, char[] passwd)
			throws Exception {
		x509CertificateInfo Cert = new x509CertificateInfo();
		X509Certificate cert = getCertificate(userCertPath);

		if (priKey == null) {
			throw new NullPointerException("개인키 파일 Path 오류");
		}

		byte[] encryptedPriKeyData = filePathToByteArray(priKey);
		byte[] priKeyData = getDecryptedPrivateKey(ContextManager.getContext(), priKey, encryptedPriKeyData, passwd);

		byte[] VIDRandom = INIHandlerKeyPair.getVIDRandom(priKeyData, passwd);
		return Cert.checkVID(cert, new String(VID), VIDRandom);
	}

	/**
	 * Uses the process-wide context from ContextManager to decide internal versus external paths.
	 */
	public static boolean checkPassword(String priKeyPath, char[] passwd, int passwdType) throws Exception {
		return checkPassword(ContextManager.getContext(), priKeyPath, passwd, passwdType);
	}

	/**
	 * A NullPointerException becomes INIXSAFEException "2006", for example from a null path, a
	 * null context or a null key. A FileNotFoundException becomes "2003". Any other exception,
	 * such as a wrong password, yields false. The array returned by decryptByMode is zeroed in
	 * finally.
	 */
	public static boolean checkPassword(Context context, String priKeyPath, char[] passwd, int passwdType) throws INIXSAFEException {
		boolean result = false;
		
		char[] password = null;
		try {
			password = KeyPadCipher.decryptByMode(passwd, passwdType);
			byte[] priKey = filePathToByteArray(priKeyPath);

			priKey = getDecryptedPrivateKey(context, priKeyPath, priKey, password);
			result = checkPassword(priKey, password);
		} catch (NullPointerException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), "2006");
		} catch (FileNotFoundException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), "2003");
		} catch (Exception e) {
			// do nothing..
		} finally {
			if (password != null) {
				Arrays.fill(password, (char) 0x00);
			}
		}

		return result;
	}

	/**
	 * Mirror of getDecryptedPrivateKey. Both must see the same path and the same two-factor
	 * setting for a key written here to be read back; otherwise a clone of the input is returned.
	 */
	public static byte[] encryptPrivateKey(Context context, String priKeyPath, byte[] priKeyData) {
		byte[] returnData;
		// KEK 암복호화는 내부 저장소(Internal Storage)에서만 동작한다.
		if (CertUtil.isInternalPath(context, priKeyPath) && INISAFEXSAFE.isUseTwoFactorEncryption()) {
			returnData = KeyStore.encrypt(context, priKeyData);
		} else {
			returnData = priKeyData.clone();
		}

		return returnData;
	}

	/**
	 * Same sequence as the Context/CertInfo overload, but it takes the context from ContextManager
	 * and the path directly.
	 */
	public static boolean changePassword(String priKeyPath, char[] currentPassword, char[] newPassword) {
		try {
			byte[] priKeyData = filePathToByteArray(priKeyPath);
			priKeyData = getDecryptedPrivateKey(ContextManager.getContext(), priKeyPath, priKeyData, currentPassword);
			byte[] encryptedPriKey = INIHandlerKeyPair.doPrivateKeyChangePassword(priKeyData,
					currentPassword, newPassword);
			encryptedPriKey = encryptPrivateKey(ContextManager.getContext(), priKeyPath, encryptedPriKey);
			byte[] buf = new byte[512];
			int len;

			ByteArrayInputStream bin = new ByteArrayInputStream(encryptedPriKey);

			File file = new File(priKeyPath);
			IniSafeLog.debug("비밀번호 변경할 개인키 경로: " + file.getAbsolutePath());
			file.createNewFile();

			OutputStream out = new FileOutputStream(file);
			while ((len = bin.read(buf)) != -1) {
				out.write(buf, 0, len);
				out.flush();
			}
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
		return true;
	}

	@Deprecated
	public static String exportCertificate_v12(String[] userCertPath, String[] priKeyPath,
			String passwordOld, String passwordNew, boolean isHexString) throws Exception {
		// The two decrypted strings come back in argument order: index 0 is the old password and
		// index 1 is the new one.
		String[] passwds = KeyPadCipher.decryptPairToStrings(passwordOld, passwordNew, isHexString);
		return exportCertificate_v12(userCertPath, priKeyPath, passwds[0], passwds[1]);
	}

	@Deprecated
	public static String exportCertificate_v12(String[] userCertPath, String[] priKeyPath,
			String passwordOld, String passwordNew, int passwdType) throws Exception {
		// Both passwords are decrypted before the try, and finally zeroes them even when the
		// export throws.
		char[] decryptOldPasswd = KeyPadCipher.decryptByMode(passwordOld.toCharArray(), passwdType);
		char[] decryptNewPasswd = KeyPadCipher.decryptByMode(passwordNew.toCharArray(), passwdType);
		String res;
		try {
			res = exportCertificate_v12(userCertPath, priKeyPath, decryptOldPasswd, decryptNewPasswd);
		} finally {
			Arrays.fill(decryptOldPasswd, (char) 0x00);
			Arrays.fill(decryptNewPasswd, (char) 0x00);
		}

		return res;
	}

	@Deprecated
	public static String exportCertificate_v10(String certPath, String keyPath,
			String authCode, String keyPassword) throws Exception {
		// Unlike the six-argument v10, the key file bytes are embedded as they are, with no
		// password change. available() sizes the buffer, and a single read fills it.
		INICipher cipher = new INICipher();
		byte[] encCode = new byte[16];
		byte[] encCode2 = new byte[16];

		INIMessageDigest md = new INIMessageDigest();

		System.arraycopy(md.doDigest(authCode.getBytes(), "SHA1"), 0, encCode, 0, 16);
		System.arraycopy(md.doDigest(keyPassword.getBytes(), "SHA1"), 0, encCode2, 0, 16);

		X509Certificate userCert = getCertificate(certPath);
		String strUserCertPem = "-----BEGIN CERTIFICATE-----\n";
		String strUserCertB64 = new String(Base64Util.encode(userCert.getEncoded()));
		strUserCertPem += strUserCertB64;
		strUserCertPem += "-----END CERTIFICATE-----\n";

		FileInputStream fis = new FileInputStream(keyPath);
		byte[] encKey = new byte[fis.available()];
		fis.read(encKey);
		fis.close();

		String encB64PriKey = new String(Base64Util.encode(encKey));

		byte[] userCertAll = ((encB64PriKey + "||" + strUserCertPem).getBytes());

		byte[] enc = cipher.Symmetric_encrypt(encCode, encCode2, "SEED/CBC/PKCS5Padding", userCertAll);

		return new String(Base64Util.encode(enc));
	}

	@Deprecated
	public static boolean changePassword(String priKeyPath, String currentPassword, String newPassword, boolean isHexString)
			throws Exception {
		String[] passwds = KeyPadCipher.decryptPairToStrings(currentPassword, newPassword, isHexString);
		return changePassword(priKeyPath, passwds[0].toCharArray(), passwds[1].toCharArray());
	}

	@Deprecated
	public static String exportCertificate_v11(String certPath, String keyPath, String authCode) throws Exception {
		// Same parameter derivation as the char[] v11, but the key file bytes are embedded
		// unchanged instead of being re-protected under a new password.
		IniSafeLog.debug("<-- [CertUtil.exportCertificate_v11()");
		IniSafeLog.debug("- certPath : " + certPath);
		IniSafeLog.debug("- keyPath : " + keyPath);

		INIMessageDigest md = new INIMessageDigest();

		byte[] encCode = new byte[16];
		byte[] encCode2 = new byte[16];

		byte[] temp = md.doDigest(authCode.getBytes(), "SHA1");

		System.arraycopy(md.doDigest(temp, "SHA1"), 0, encCode, 0, 16);
		System.arraycopy(temp, 0, encCode2, 0, 16);

		X509Certificate userCert = getCertificate(certPath);
		IniSafeLog.debug("- userCert: " + Hex.dumpHex(userCert.getEncoded()));
		String strUserCertPem = "null" + "-----BEGIN CERTIFICATE-----\n";

		String strUserCertB64 = new String(Base64Util.encode(userCert.getEncoded()));

		strUserCertPem += strUserCertB64;
		strUserCertPem += "-----END CERTIFICATE-----\n";

		FileInputStream fis = new FileInputStream(keyPath);
		byte[] encKey = new byte[fis.available()];
		IniSafeLog.debug("- encryptedKey: " + Hex.dumpHex(encKey));
		fis.read(encKey);
		fis.close();

		String encB64PriKey = new String(Base64Util.encode(encKey));

		byte[] userCertAll = ((encB64PriKey + "||" + strUserCertPem).getBytes());

		INICipher cipher = new INICipher();
		byte[] enc = cipher.Symmetric_encrypt(encCode, encCode2, "SEED/CBC/PKCS5Padding", userCertAll);

		String strEnc = new String(Base64Util.encode(enc));

		IniSafeLog.debug("--> [CertUtil.exportCertificate_v11()");
		return strEnc;
	}

	public static boolean changePassword(String priKeyPath, char[] currentPassword, char[] newPassword, int passwdType)
			throws Exception {
		// changePassword catches its own exceptions, so both decrypted arrays are zeroed whenever
		// both decryptions succeed.
		char[] decryptCurPasswd = KeyPadCipher.decryptByMode(currentPassword, passwdType);
		char[] decryptNewPasswd = KeyPadCipher.decryptByMode(newPassword, passwdType);
		boolean ret = changePassword(priKeyPath, decryptCurPasswd, decryptNewPasswd);
		Arrays.fill(decryptCurPasswd, ((char) 0x00));
		Arrays.fill(decryptNewPasswd, ((char) 0x00));
		return ret;
	}

	@Deprecated
	public static boolean checkPassword(String priKeyPath, String passwd, int passwdType)
			throws Exception {
		// Converts the password to a char array and keeps the given keypad mode.
		return checkPassword(priKeyPath, passwd.toCharArray(), passwdType);
	}

	public static boolean checkPassword(String priKeyPath, char[] passwd) throws Exception {
		// Mode 0 is passed through unchanged to KeyPadCipher.decryptByMode.
		return checkPassword(priKeyPath, passwd, 0);
	}

	@Deprecated
	public static boolean changePassword(String priKeyPath, String currentPassword, String newPassword,
			int passwdType) throws Exception {
		// Converts to char arrays for the mode-aware overload, which zeroes its decrypted copies.
		return changePassword(priKeyPath, currentPassword.toCharArray(), newPassword.toCharArray(), passwdType);
	}

	@Deprecated
	public static String exportCertificate_v10(String certPath, String keyPath, String authCode,
			String keyPassword, String currentPassword, String newPassword, boolean isHexString) throws Exception {
		String[] passwds = KeyPadCipher.decryptPairToStrings(currentPassword, newPassword, isHexString);
		// Only the current and new passwords go through keypad decryption; authCode and
		// keyPassword pass through as given.
		return exportCertificate_v10(certPath, keyPath, authCode, keyPassword, passwds[0], passwds[1]);
	}

	@Deprecated
	public static String exportCertificate_v11(String certPath, String keyPath, String authCode,
			String keyPassword, String newPassword, boolean isHexString) throws Exception {
		String[] passwds = KeyPadCipher.decryptPairToStrings(keyPassword, newPassword, isHexString);
		// Both the key password and the new password are decrypted before the String v11 export.
		return exportCertificate_v11(certPath, keyPath, authCode, passwds[0], passwds[1]);
	}

	@Deprecated
	public static String exportCertificate_v11(String certPath, String keyPath, String authCode,
			String keyPassword, String newPassword, int passwdType) throws Exception {
		// The decrypted arrays are zeroed in finally whether or not the export succeeds.
		char[] decryptCurPasswd = KeyPadCipher.decryptByMode(keyPassword.toCharArray(), passwdType);
		char[] decryptNewPasswd = KeyPadCipher.decryptByMode(newPassword.toCharArray(), passwdType);
		String res;
		try {
			res = exportCertificate_v11(certPath, keyPath, authCode, decryptCurPasswd, decryptNewPasswd);
		} finally {
			Arrays.fill(decryptCurPasswd, (char) 0x00);
			Arrays.fill(decryptNewPasswd, (char) 0x00);
		}

		return res;
	}
	
	/**
	 * Always "SHA1", whatever signature algorithm the certificate uses.
	 */
	public static String getThumbPrintAlg() {
        return "SHA1";
    }
	
}
