package com.lordara.core.x509;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.AnotherName;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISignature;
import com.lordara.core.exception.INICoreException;
import com.lordara.pki.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.pki.util.ArrayComparator;
import com.lordara.cryptox.util.Hex;
import com.lordara.cpv.CertPathValidateResult;
import com.lordara.cpv.crl.manager.CRLManager;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManager;
import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.impl.CRLCertStatusManagerParameters;
import com.lordara.cpv.manager.impl.OCSPGDCertStatusManagerParameters;
import com.lordara.cpv.manager.impl.OPPRACertStatusManagerParameters;
import com.lordara.cpv.manager.impl.VFSVRCertStatusManagerParameters;
import com.lordara.cpv.wrapper.CPVWrapper;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.extensions.AccessDescription;
import com.lordara.x509.extensions.AuthorityInfoAccess;
import com.lordara.x509.extensions.AuthorityKeyIdentifier;
import com.lordara.x509.extensions.CRLDistPoints;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.DistPoint;
import com.lordara.x509.extensions.ExtKeyUsage;
import com.lordara.x509.extensions.PolicyInfo;
import com.lordara.x509.extensions.SubjectAltName;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * 인증서 정보에 대한 핸들링을 위한 클래스
 *
 */
public class x509CertificateInfo {
	static {
		LordaraProvider.addAsProvider();
		// The provider mode switch needs the changeMode method; without it the checklist is
		// printed and loading goes on.
		if(INISAFECore.changeMode ) {
			if(LordaraProvider.mode) {
			try{
				LordaraProvider.changeMode();
			}catch(NoSuchMethodError nse){
				System.out.println("");
				System.out.println("[Checklist]");
				System.out.println("Must apply over version 4.0.4 of INISAFE Crypto.");
				System.out.println("Must use over version 1.4 of JDK/JRE.");
				System.out.println("");
			}
		}
		}
	}

	/**
	 * PEM 형식 인증서인 경우 인증서 시작 부분을 나타내는 문자열
	 */
	public final static String PEM_BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----";
	/**
	 * PEM 형식 인증서인 경우 인증서 끝 부분을 나타내는 문자열
	 */
	public final static String PEM_END_CERTIFICATE = "-----END CERTIFICATE-----";

	// Certificate Policies : 인증서 정책
    private static String CERTIFICATE_POLICY_OID = "2.5.29.32";

	// 인증서 정책 oid 정보
    private static String useroid = null;

    // 키사용 용도 text, of the last certificate the calling thread passed to getX509ExtensionInfo
    public static final ThreadLocal<StringBuffer> sbufTxt 	= ThreadLocal.withInitial(StringBuffer::new);
    // 키사용 용도 oid, likewise per thread
	public static final ThreadLocal<StringBuffer> sbufOid 	= ThreadLocal.withInitial(StringBuffer::new);

	/**
     * 확장 키 용도 확장필드가 없는 인증서를 처리하면 null 로 설정됨

     */
	public static String x509Extnull="";

	/**
	 * These fields hold the state of the last checkVID or checkOID call on this instance.
	 */
	private ASN1OID oid = null;
	private VIDUserInfo uinfo = null;
	private VID vid = null;
	private AlgorithmID hashAlgId = null;
	private String idn = null;
	private byte[] vidRandom = null;
	private byte[] twiceHash = null;
	private byte[] hashedData = null;

	/**
     * 파라미터 형태로 들어오는 인증서 객체를 문자열형 변수로 변환하여 반환.
     *
     * @param cert [in]
     *         인증서 정보를 담고 있는 객체
     * @return  String
     *         문자열 형태의 인증서 값
     * @exception CertificateEncodingException
     * @exception IOException

     */
    public static String X509CertificateToStr(X509Certificate cert) throws IOException, CertificateEncodingException
    {
        byte[] cval = Base64Util.encode(cert.getEncoded(),false);
        return( new String(cval) );
    }

    public static String binraryCert(String pemCert) throws Exception {
    	String rtnCert = "";

		try {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "pemCert: " + pemCert);
			// Only when both markers are present is the text between them returned, still Base64
			// with line breaks; otherwise the input is returned unchanged.
			if (pemCert.indexOf(PEM_BEGIN_CERTIFICATE) > -1 && pemCert.indexOf(PEM_END_CERTIFICATE) > -1){
				// The start index is the end of the header, which other text may precede.
				int beginIdx = pemCert.indexOf(PEM_BEGIN_CERTIFICATE) + PEM_BEGIN_CERTIFICATE.length();
				int endIdx = pemCert.indexOf(PEM_END_CERTIFICATE);

				rtnCert = pemCert.substring(beginIdx, endIdx);
			} else rtnCert = pemCert;

		} catch(Exception e) 	{
			INISAFECore.CoreLogger(INISAFECore.ERROR, "Pem type인증서를 바이너리로 바꾸는중 에러가 발생하였습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new Exception("an error occurred during converting the PEM certificate into binary format.");
		}

    	return rtnCert;
    }

	/**
     * 파라미터 형태로 들어오는 인증서의 상태를 설정된 검증 모듈 순서대로 이용기관 정보를 전달하여 검증하고 검증 정보를 반환함
     *
     * @param certData [in]
     *         사용되지 않음
     * @param certStatusCheckList [in]
     *         검증모듈 목록(CRL, VFSVR, OCSPCD, OPPRA, OCSPGD)
     * @param configList [in]
     *         검증모듈에 대한 설정 파일 목록
     * @param verifyCertType [in]
     *         정책 처리를 위한 인증서 구분 코드(OPPRA 에서 사용됨)
     * @param cert [in]
     *         검증 대상 인증서 객체
     * @param clientId [in]
     *         이용기관 아이디
     * @param clientSecret [in]
     *         이용기관 시크릿키
     * @param referer [in]
     *         null 이 아니면 OCSPGD 의 리다이렉트를 하지 않음
     * @return  Hashtable
     *         <key, value>
     *         <code>RETURN_CODE</code> : 검증 결과 코드<br>
     *         500 - 재전송필요(REDIRECT_URL), 000 - 검증 성공[INFO],<br>
     *         938 - 폐지된 인증서, 939 - 효력 정지된 인증서, 940 - 오류 발생 시<br>
     *
     *         <code>RETURN_MSG</code> : 검증 결과 상세 정보
     * @exception INICoreException
     *
     */
    public static Hashtable checkCertStatus(String certData, String[] certStatusCheckList, String[] configList, String verifyCertType, X509Certificate cert, String clientId, String clientSecret, String referer) throws INICoreException {
		Hashtable sendHashtable = new Hashtable();

		for (int i=0; i<certStatusCheckList.length; i++){
			String thisProviderChecker = certStatusCheckList[i];
			String thisConfigFile = null;

			// When fewer config files than providers are given, the last config file is reused for
			// every remaining provider; an empty configList makes this index -1 and throws.
			if (i < configList.length) thisConfigFile = configList[i];
			else thisConfigFile = configList[configList.length -1];

			CertStatusManagerParameters parameter = null;
			CertStatusManager checker = null;
			try {
				if (thisProviderChecker.equals("CRL")){
					CRLManager.setStoreManagerConfigPath(thisConfigFile);

					parameter = new CRLCertStatusManagerParameters();
					checker = CertStatusManager.getInstance(thisProviderChecker, parameter);
				}
				else if (thisProviderChecker.equals("VFSVR")){
					parameter = new VFSVRCertStatusManagerParameters(thisConfigFile);

					checker = CertStatusManager.getInstance(thisProviderChecker, parameter);
				}
				else if (thisProviderChecker.equals("OCSPCD")){
					parameter = new CRLCertStatusManagerParameters();

					checker = CertStatusManager.getInstance(thisProviderChecker, parameter);
				}
				else if(thisProviderChecker.equals("OPPRA")){

					if(verifyCertType != null && !verifyCertType.equals("")){
						// verifyCertType is cut to its characters at index 1 and 2, so it must be
						// at least 3 characters long or substring throws, which the catch below
						// reports as code 940.
						verifyCertType = verifyCertType.substring(1, 3);
						if(verifyCertType == null || verifyCertType.equals("")){
							//9. OID.ini 파일에서 [CertOIDs] 항목에 본 사이트 인증서 정책 코드값을 추가 한 후 OPPRA 기능 사용이 가능 합니다.
							INISAFECore.CoreLogger(INISAFECore.ERROR,"OPPRA CertPolicy, 9. OID.ini 파일에서 인증서 정책 코드(Policy Code)가 설정되어 있지 않습니다. 정책 코드를 추가 후에 다시 진행해주세요.");
							sendHashtable.put("RETURN_CODE", "940");
							sendHashtable.put("RETURN_MSG", "9. OID.ini 파일에서 인증서 정책 코드(Policy Code)가 설정되어 있지 않습니다. 정책 코드를 추가 후에 다시 진행해주세요.");
							return sendHashtable;
						}
						else{
							INISAFECore.CoreLogger(INISAFECore.DEBUG, "OPPRA CertPolicy, 9. 제출하신 인증서는 ["+verifyCertType+"] 입니다.");
						}
						parameter = new OPPRACertStatusManagerParameters(thisConfigFile);
						checker = CertStatusManager.getInstance(thisProviderChecker, verifyCertType, parameter);
					}else{
						//9. 해당 정책 설정에서 CertOIDs 옵션이 빠져있거나, OID.ini 파일 내용에 문제가 있습니다.
						INISAFECore.CoreLogger(INISAFECore.INFO,"OPPRA CertPolicy, 9. 해당 정책 설정에서 CertOIDs 옵션이 빠져있거나, OID.ini 파일 내용에 문제가 있습니다.");
						//9. OPPRA 기능을 사용하기 위해서는 반드시!!! CertOIDs 옵션을 추가해주시거나 OID.ini 파일 내용을 확인 후 올바르게 수정해주세요.
						INISAFECore.CoreLogger(INISAFECore.INFO,"OPPRA CertPolicy, 9. OPPRA 기능을 사용하기 위해서는 반드시!!! CertOIDs 옵션을 추가해주시거나 OID.ini 파일 내용을 확인 후 올바르게 수정해주세요.");
						//9. [_shttp_client_cert_policy_text_]값을 가져오지 못해서 디폴트 값으로 처리됩니다.
						INISAFECore.CoreLogger(INISAFECore.INFO,"OPPRA CertPolicy, 9. [_shttp_client_cert_policy_text_]값을 가져오지 못해서 디폴트 값으로 처리됩니다.");
						//9. 디폴트로 처리되는 OID 대상은 아래와 같습니다.
						INISAFECore.CoreLogger(INISAFECore.INFO,"OPPRA CertPolicy, 9. 디폴트로 처리되는 OID 대상은 아래와 같습니다.");
						INISAFECore.CoreLogger(INISAFECore.INFO,"OPPRA CertPolicy, 9. [1.2.410.200005.1.1.5], [1.2.410.200004.5.1.1.7], [1.2.410.200004.5.4.1.2], [1.2.410.200005.1.1.2], [1.2.410.200005.1.1.1], [1.2.410.200004.5.1.1.5], [1.2.410.200004.5.4.1.1], [1.2.410.200005.1.1.6.8]");
						INISAFECore.CoreLogger(INISAFECore.INFO,"OPPRA CertPolicy, 9. 제출하신 인증서의 oid값은 [" + getCertOID(cert) + "]입니다.");
						parameter = new OPPRACertStatusManagerParameters(thisConfigFile);
						checker = CertStatusManager.getInstance(thisProviderChecker, parameter);
					}
				}
				else if (thisProviderChecker.equals("OCSPGD")){
					parameter = new OCSPGDCertStatusManagerParameters(thisConfigFile);

					checker = CertStatusManager.getInstance(thisProviderChecker, parameter);
				}
				else {
					INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. 인증서 상태 검증에 실패했습니다. ["+thisProviderChecker+"] 는 지원하지 않는 인증서 상태 검증 제공자 입니다.");
					INICoreException ce = new INICoreException();
					ce.setErrorCode("940");
					throw ce;
				}
			} catch (Exception e) {
				INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. 인증서 상태 검증을 위한 CSC Provider 초기화에 실패했습니다. 상세 오류 : "+e.toString());
				sendHashtable.put("RETURN_CODE", "940");
				sendHashtable.put("RETURN_MSG", "9. 인증서 상태 검증을 위한 CSC Provider 초기화에 실패했습니다. 상세 오류 : "+e.toString());
				return sendHashtable;
			}

			// 이용기관 설정
			checker.setClientInfo(clientId, clientSecret);

			// 상태 검증 대상 인증서 설정
			checker.setCertificate(cert);

			// 해당 검증 모듈을 이용할 수 있는 환경인지 확인
			if (!checker.isUsable()){
				if (i < (certStatusCheckList.length -1)){
					INISAFECore.CoreLogger(INISAFECore.INFO, "verifycert, 9. "+thisProviderChecker+" 로는 현재 인증서 상태를 검증할 수 없어 다음 Provider 로 처리를 넘깁니다. 사유 : ("+checker.getErrorMessage()+")");
				}else{
					INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. "+thisProviderChecker+" 로는 현재 인증서 상태를 검증할 수 없습니다. 사유 : ("+checker.getErrorMessage()+")");
					INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. 현재 설정된 모든 Provider 로 상태를 검증할 수 없는 인증서이므로 오류로 처리합니다. 사유 : ("+checker.getErrorMessage()+")");
					sendHashtable.put("RETURN_CODE", "940");
					return sendHashtable;
				}
			}else{
				// 인증서 상태 검증
				try {
					if (checker.isValid()){
						INISAFECore.CoreLogger(INISAFECore.INFO, "verifycert, 9. "+thisProviderChecker+" 로 인증서 상태(유효성) 검증에 성공했습니다. 유효한 인증서 입니다.");
						sendHashtable.put("RETURN_CODE", "000");
						sendHashtable.put("SCS", thisProviderChecker);

						// OCSPGD 방식에서 받아온 URL로 리다이렉트 할 옵션이 있는 경우 그에 맞는 응답을 제공함
						if (thisProviderChecker.equals("OCSPGD") && parameter != null && ((OCSPGDCertStatusManagerParameters)parameter).dbQuery && ((OCSPGDCertStatusManagerParameters)parameter).certRegURL != null && referer == null){
							INISAFECore.CoreLogger(INISAFECore.INFO, "verifycert, 9. "+thisProviderChecker+" 에 의해 타행/타기관 인증서 등록 페이지로 이동합니다.(redirect)");
							sendHashtable.put("RETURN_CODE", "500");
							sendHashtable.put("RETURN_MSG", "9. "+thisProviderChecker+" 에 의해 타행/타기관 인증서 등록 페이지로 이동합니다.(redirect)");
							sendHashtable.put("REDIRECT_URL", ((OCSPGDCertStatusManagerParameters)parameter).certRegURL);

							return sendHashtable;
						}else{
							HashMap infoValue = checker.getResultInfo();

							sendHashtable.put("RETURN_CODE", "000");
							sendHashtable.put("INFO", infoValue);
							return sendHashtable;
						}
					}else{
						String errorMsg = checker.getErrorMessage();

						// A negative result with no error message means a definite status:
						// suspended gives 939, anything else counts as revoked and gives 938, and
						// no later provider is tried.
						if (errorMsg == null || errorMsg.equals("")){
							// 효력정지에 대한 처리
							if (checker.isInefficacy()){
								INISAFECore.CoreLogger(INISAFECore.INFO, "verifycert, 9. 인증서가 효력 정지되어 현재는 사용할 수 없습니다. 처리 Provider : "+thisProviderChecker);
								sendHashtable.put("RETURN_CODE", "939");
								sendHashtable.put("RETURN_MSG", "verifycert, 9. 인증서가 효력 정지되어 현재는 사용할 수 없습니다. 처리 Provider : "+thisProviderChecker);

								return sendHashtable;
							}else{
								// 폐지된 인증서인 경우 진행 종료(다음 Provider 로의 검증 이상은 의미 없음)
								INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. 인증서가 폐기 되어 더이상 사용할 수 없습니다. 처리 Provider : "+thisProviderChecker);

								sendHashtable.put("RETURN_CODE", "938");
								sendHashtable.put("RETURN_MSG", "verifycert, 9. 인증서가 폐기 되어 더이상 사용할 수 없습니다. 처리 Provider : "+thisProviderChecker);
								return sendHashtable;
							}
						}
						else{
							// 인증서 상태 검증 실패 정보에 대한 기록
							INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. "+errorMsg);
						}
					}
				} catch (UndeterminedCertStatusException e) {
					// 설정된 Provider를 모두 소진한 경우에만 진행을 종료한다.
					if (i < (certStatusCheckList.length -1)){
						INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. "+thisProviderChecker+" 로 현재 인증서 상태 검증에 실패하여 다음 Provider 로 처리를 넘깁니다. 요약 정보 : "+e.getMessage());
						INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, >> 상세 정보 : "+e.toString());

						// 원인 예외가 있는 경우 원인에 대한 정보를 추가로 제공한다.
						Exception causeException = e.getCauseException();
						if (causeException != null){
							INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, >> 원인 정보 : "+causeException.toString());
						}
					}else{
						INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. "+thisProviderChecker+" 로 현재 인증서 상태 검증에 실패 했습니다.");
						INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, >> 상세 정보 : "+e.toString());

						// 원인 예외가 있는 경우 원인에 대한 정보를 추가로 제공한다.
						Exception causeException = e.getCauseException();
						if (causeException != null){
							INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, >> 원인 정보 : "+causeException.toString());
						}

						sendHashtable.put("RETURN_CODE", "940");
						return sendHashtable;
					}
				} catch (Exception e) {
					INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, 9. "+thisProviderChecker+" 로 현재 인증서 상태를 검증하는 도중 오류가 발생했습니다.");
					INISAFECore.CoreLogger(INISAFECore.ERROR, "verifycert, >> 상세 정보 : "+e);

					sendHashtable.put("RETURN_CODE", "940");
					sendHashtable.put("RETURN_MSG", "verifycert, 9. "+thisProviderChecker+" 로 현재 인증서 상태를 검증하는 도중 오류가 발생했습니다.");
					return sendHashtable;
				}
			}
		}

		// Reached only when the last provider returned a negative result with an error message, or
		// the list is empty; the table then reports an error.
		sendHashtable.put("RETURN_CODE", "940");
		return sendHashtable;
    }
    
    /**
     * 파라미터 형태로 들어오는 인증서 객체의 확장필드의 AIA 확장필드 추출.
     *
     * @param cert [in]
     *         X509Certificate 객체
     * @return  String
     *         AIA 확장필드 중 OCSP 접근 위치의 값, 없으면 null
     */
    public static String getAuthorityInfoAccess(X509Certificate cert)
    {
    	com.lordara.x509.X509CertImpl myCert;
    	String retObj = null;

    	try {
			myCert = new com.lordara.x509.X509CertImpl(cert.getEncoded());
			if (myCert.getExtensionValue("1.3.6.1.5.5.7.1.1") != null){
				AuthorityInfoAccess authInfoAccess = new AuthorityInfoAccess(myCert.getExtensionValue("1.3.6.1.5.5.7.1.1"));
				AccessDescription accDesc = null;

				Enumeration ufms = authInfoAccess.elements();
				while (ufms.hasMoreElements()){
					accDesc = (AccessDescription)ufms.nextElement();
					// Only the OCSP access method is used; the first one found is returned.
					if (accDesc.getMethod().equals("1.3.6.1.5.5.7.48.1")){
						retObj = accDesc.getName().toString();
						break;
					}
				}
			}
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (ASN1Exception e) {
			e.printStackTrace();
		}

        return retObj;
    }
    
    /**
     * 파라미터 형태로 들어오는 인증서 객체의 확장필드의 AKI 확장필드의 KeyIdentifier 추출.
     *
     * @param cert [in]
     *         X509Certificate 객체
     * @return  byte[]
     *         AKI 확장필드내 KeyIdentifier의 값
     */
    public static byte[] getAuthorityKeyIdentifierKeyID(X509Certificate cert)
    {
        byte retObj[] = null;
        try {
        	// A missing or unparsable extension gives null instead of an exception.
        	AuthorityKeyIdentifier oIpki= new AuthorityKeyIdentifier(cert.getExtensionValue("2.5.29.35"));
        	retObj = oIpki.getKID();
		} catch (Exception e) {			
		}
        return retObj;
    }

    /**
     * 파라미터 형태로 들어오는 인증서 객체의 확장필드의 CRLDistPoints 추출.
     *
     * @param cert [in]
     *         X509Certificate 객체
     * @return  String
     *         CRLDistPoints의 값[URL]
     */
    public static String getCRLDistPoints(X509Certificate cert)
    {
    	String retObj = "";

		try {
			CRLDistPoints dist = new CRLDistPoints(cert.getExtensionValue("2.5.29.31"));

			// The equals("") check compares an object with a string; a null or unparsable
			// extension is caught below and gives null.
			if ( dist != null && !dist.equals("") ){
				Enumeration en = dist.elements();
				while (en.hasMoreElements()) {
				    DistPoint dp = (DistPoint)en.nextElement();
				    GeneralNames gn = dp.getFullName();
				    // Stops at the first distribution point without a fullName; among earlier
				    // points, the first name of the last point read is kept.
				    if (gn==null)
				    	break;

				    Enumeration e = gn.elements();
				    if ( e.hasMoreElements() )
				    {
				    	retObj = ((GeneralName)e.nextElement()).toString();
				    }
				}
			}
			else{
				retObj = null;
			}
		} catch (Exception e) {
			retObj = null;
		}

        return retObj;
    }

    /**
     * 파라미터 형태로 들어오는 인증서 객체에서 인증서 정책 코드값을 문자열로 변환하여 반환
     *
     * @param oidCert [in]
     *         인증서 정보
     * @return  String
     *         인증서 정책 코드, 정책 코드를 추출하지 못하면 null 반환
     */
    public static String getCertOID(X509Certificate oidCert){
    	String retObj = null;
    	// 인증서 정책 코드를 추출하는 부분
    	if (oidCert == null){
         	retObj = null;
         }
    	else{
    		byte[] CertificatePolicyExt = oidCert.getExtensionValue("2.5.29.32");

            if (CertificatePolicyExt != null && CertificatePolicyExt.length != 0){
	            try{
	            	Enumeration en;
	            	CertificatePolicies extension = new CertificatePolicies(CertificatePolicyExt);

	            	en = extension.elements();
	            	PolicyInfo policy_info = null;

	            	// Only the first policy in the extension is returned; it is also stored in the
	            	// static useroid.
	            	if( en.hasMoreElements() ) {
	            		policy_info = (PolicyInfo)en.nextElement();
	            		retObj = policy_info.getPolicyID().getName().trim();

	            		useroid = retObj;
	            	}
	            }
	            catch(Exception e){
	            	INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서에서 OID값을 읽는 중 오류가 발생했습니다.");
	            	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	            	retObj = null;
	            }
            }else{
            	retObj = null;
            }
    	}
    	return retObj;
    }
    
    /**
     * 파라미터 형태로 들어오는 인증서 객체에서 인증서 정책 코드값 배열 추출
     *
     * @param oidCert [in]
     *         인증서 정보
     * @return  String[]
     *         인증서 정책 코드, 정책 코드를 추출하지 못하면 null 반환
     */
    public static String[] getCertOIDs(X509Certificate oidCert)
    {
    	String retObj[] 	= null;
    	Vector oidVector 	= new Vector();

        // 인증서 정책 코드를 추출하는 부분
        if (oidCert != null){
        	byte[] CertificatePolicyExt = oidCert.getExtensionValue("2.5.29.32");

            if (CertificatePolicyExt != null && CertificatePolicyExt.length != 0){
	            try{
	            	Enumeration en;
	            	CertificatePolicies extension = new CertificatePolicies(CertificatePolicyExt);
	            	PolicyInfo policy_info = null;

	            	en = extension.elements();
	            	while( en.hasMoreElements() ) {
	            		policy_info = (PolicyInfo)en.nextElement();
	            		oidVector.addElement(policy_info.getPolicyID().getName().trim());
	            	}
	            }catch(Exception e){
	            	INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서에서 OID값을 읽는 중 오류가 발생했습니다.");
	            	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
	            }

	            // An extension that fails to parse partway through still returns the OIDs read
	            // before the failure, possibly an empty array; null is returned only when the cert
	            // or extension is absent.
	            retObj = (String[])oidVector.toArray( new String[0] );
            }
        }

        return retObj;
    }
    
    /**
     * 인증서 정책 확장 필드 확인
     *
     * @param cert [in]
     *         인증서 정보 객체
     * @return  인증서 정책 확장 필드 OID값
     */
    public static String getCertificatePolicy(X509Certificate cert) throws Exception
    {
        PolicyInfo policy = null;
        byte[] CertificatePolicyExt = cert.getExtensionValue(CERTIFICATE_POLICY_OID);

        CertificatePolicies extension= new CertificatePolicies(CertificatePolicyExt);
        ASN1OID[] policyIDs = extension.getPolicyIDs();

        // 사용자 인증서 정책 확장 필드 중 마지막 정책을 뽑는다.
        for (int inx =0; inx<policyIDs.length; inx++)
        {
            policy = extension.getPolicy(policyIDs[inx]);
        }

        if (policy == null) {
    			INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서 정책(policy)을 가져오는 중 오류가 발생했습니다.");
    			throw new Exception("an error occurred during loading a certificate policy.");
    	}
        return policy.getPolicyID().get();
    }
    
    /**
     * 키 사용문 식별 OID 값 반환.
     *
     *
     * @return StringBuffer
     */
    public static StringBuffer getKeyUsageOID()
    {
        return sbufOid.get();
    }
    
    /**
     * 키 사용 문 반환.
     *
     *
     * @return StringBuffer
     */
    public static StringBuffer getKeyUsageText()
    {
        return sbufTxt.get();
    }
    
    /**
     * 인증서 중 공개키 반환.
     *
     * @param cert [in]
     *         X509Certificate 객체
     */
    public static byte[] getSimplePublicKeyInfo(X509Certificate cert)
    {
        byte oKey[] = cert.getPublicKey().getEncoded();
        byte retObj[] = null;
        try {
        	PublicKeyInfo oIpki= new PublicKeyInfo(oKey);
			retObj = oIpki.getPublicKeyAsByteArray();
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서에서 공개키 정보를 읽는 중 오류가 발생했습니다.(코스콤 포맷의 공개키 정보)");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
		}
        return retObj;
    }
    
    /**
     * subject정보중 commonName값 추출.
     *
     * @param cert [in]
     *         X509Certificate 객체
     * @return  String
     *         CN의 값
     */
    public static String getSubjectDN(X509Certificate cert)
    {
        Name name=null;
        String retObj = null;
		try {
			name = (Name)cert.getSubjectDN();
	        // Only the first CN is returned; a subject that is not a Name, or has no CN, gives
	        // null.
	        retObj = name.get("CN")[0];
		} catch (Exception e) {
		}

        return retObj;
    }
    /**
     * 파라미터 형태로 들어오는 인증서 객체의 확장필드의 SKI 확장필드의 KeyIdentifier 추출.
     *
     * @param cert [in]
     *         X509Certificate 객체
     * @return  byte[]
     *         SKI 확장필드내 KeyIdentifier의 값
     */
    public static byte[] getSubjectKeyIdentifierKeyID(X509Certificate cert)
    {
        byte retObj[] = null;
        try {
        	SubjectKeyIdentifier oIpki= new SubjectKeyIdentifier(cert.getExtensionValue("2.5.29.14"));
        	retObj = oIpki.getKID();
		} catch (Exception e) {			
		}
        return retObj;
    }
    /**
     * X509인증서의 확장 키 용도 중 map에 있는 OID와 그 Text를 sbufOid, sbufTxt에 넣어준다.
     *
     * @param extCert [in]
     *        인증서 정보
     * @param extKeyUsageMap [in]
     *        OID를 키로, Text를 값으로 가진 HashMap
     * @exception Exception
     */
    public static void getX509ExtensionInfo(X509Certificate extCert, HashMap extKeyUsageMap) throws Exception {
		Set extSet;
		String[] extKeys;
		byte[] extKeyUsage;


		extKeyUsage = extCert.getExtensionValue("2.5.29.37");

		if(extKeyUsage == null){
			// x509Extnull stays null once any certificate without the extension has been
			// processed, since nothing here sets it back.
			x509Extnull=null;
		} else {
			try {
				ExtKeyUsage ek = new ExtKeyUsage(extKeyUsage);
				// Each thread's buffers are replaced, so concurrent callers keep their own results.
				StringBuffer usageTxt = new StringBuffer(), usageOid = new StringBuffer();
				sbufTxt.set(usageTxt);
				sbufOid.set(usageOid);
				// map으로부터 키를 가져온다
				extSet = extKeyUsageMap.keySet();

				extKeys = (String[])extSet.toArray(new String[0]);

				// Map key order decides the order of the comma-separated OIDs and texts, and the
				// two buffers always stay in matching order.
				for(int i=0; i<extKeys.length; i++) {
					if(ek.isProperUsage(extKeys[i])) {

                        if(usageTxt.length() >0){
                            usageTxt.append(',');
                            usageOid.append(',');
                        }
                        usageTxt.append((String)extKeyUsageMap.get(extKeys[i]));
                        usageOid.append(extKeys[i]);
                    }
				}
			}catch(Exception e)
			{
				INISAFECore.CoreLogger(INISAFECore.ERROR, "제출된 인증서에서  확장 키 용도(extKeyUsage)을 추출하는 도중 오류가 발생했습니다.");
				LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
				throw new Exception ("an error occurred during extracting extKeyUsage from the user certificate."+e.toString());
			}
		}
	}

    /**
     * 확장 키 용도 확장필드가 없는 인증서를 처리한 적이 있으면 null, 아니면 빈 문자열을 반환.
     *
     * @return  String
     */
    public static String getx509ExtensionObj(){
    	return x509Extnull;
    }
    // 해쉬를 2번한다.
    private byte[] hashTwice(byte[] object) throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("SHA1");
        md.update(object);
		// The second pass hashes the first digest, because digest() resets md before it is reused.
		md.update(md.digest());

		return md.digest();
	}

	private byte[] hashTwice(byte[] object, String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
	{
		MessageDigest md = MessageDigest.getInstance(algorithm, "Lordara");
        md.update(object);
		md.update(md.digest());

		return md.digest();
	}
    
    /**
     * 입력 받은 인증서로부터 HSM인증서 여부를 판단한다.
     *
     * @param cert [in]
     *         HSM 인증서 여부를 검사할 인증서 객체
     * @return  boolean
     * @exception INICoreException
     */
    public static boolean isHSMCert(X509Certificate cert) throws INICoreException {
    	boolean bRet = false;
    	
    	if(cert == null) return false;
    	
    	byte[] ext_array = cert.getExtensionValue("2.5.29.37");
		if(ext_array == null) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "Extended key usage(2.5.29.37)값이 존재하지 않습니다.");
			return false;
		}
		
		ExtKeyUsage eKey = null;
		try {		
			// A parse failure is only logged, and eKey stays null, so the next line throws
			// NullPointerException.
			eKey = new ExtKeyUsage(ext_array);
		}catch(Exception e){
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
		}
		
		// 인증서 용도 (extended key usage)값이 1.2.410.200004.10.1.2와 일치시에 HSM인증서라고 판단
		bRet = eKey.isProperUsage("1.2.410.200004.10.1.2");
    	return bRet;
    }
    
    /**
     * FileInputStream으로부터 X509CRL을 생성한다.
     *
     * @param in [in]
     *        Input 스트림
     * @return  X509CRL
     * @exception Exception
     */
    public static X509CRL loadCertCRL(java.io.FileInputStream in) throws Exception {

    	X509CRL crl = null;

    	CertificateFactory certFac;
		try {
			certFac = CertificateFactory.getInstance("X.509","Lordara");

        	crl = (X509CRLImpl)certFac.generateCRL(in);
        } catch (CertificateException e) {
        	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new CertificateException ("CertificateException : "+e);
        } catch (NoSuchProviderException e) {
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: Lordara)");
        	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new NoSuchProviderException ("NoSuchProviderException : "+e);
        } catch (CRLException e) {
        	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new CRLException ("CRLException : "+e);
        }

        return crl;
	  }

    /**
     * 파라미터 형태로 들어오는 URL주소를 통해 이동하여 인증서를 읽고 X509인증서로 변환한다.
     *
     * @param urlStr [in]
     *        인증서가 위치한 URL 주소
     * @return  X509Certificate
     *        인증서 객체
     * @exception MalformedURLException
     * @exception IOException
     */
    public static X509Certificate loadCertFromURL(String urlStr) throws MalformedURLException,IOException {
    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "urlStr: "+urlStr);

    	URL u = new URL(urlStr);
        URLConnection con = u.openConnection();
        InputStream in = con.getInputStream();
        byte[] b = null;

        try {
        	// available() reports only the bytes ready without blocking, so a slow or chunked
        	// response can be read only in part; one read() call may also fill less than the
        	// buffer.
        	int len = in.available();
        	if ( len> Integer.MAX_VALUE || len<Integer.MIN_VALUE ) {
    			throw new IOException();
    		}
            b = new byte[len];
            in.read(b);
            in.close();
        } catch(Exception e){
        	throw new IOException();
        }
        finally {
        	if (in!=null) {
        		try {
        			in.close();
        		}
        		catch(Exception e){
        			// just ignore
        		}
        	}
        }

        X509Certificate cert = null;

        try {
        	// Any parse failure is logged and null is returned instead of an exception.
        	cert = loadCertificate(new String(b));
        } catch(Exception e) {
        	INISAFECore.CoreLogger(INISAFECore.ERROR, "URL을 통해 인증서를 읽는 중 오류가 발생했습니다. urlStr=["+ urlStr+ "]");
        	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }

        return cert;
	}
    /**
     * X509Certificate인스턴스를 생성한다.
     *
     * @param in [in]
     *        인증서 정보 스트림
     * @return  X509Certificate
     * @exception Exception
     */
    public static X509Certificate loadCertificate(InputStream in) throws Exception {

  	  X509Certificate cert= null;
  	  CertificateFactory certFac;
  	  try {
  		    certFac = CertificateFactory.getInstance("X.509","Lordara");
  		    cert = (X509Certificate)certFac.generateCertificate(in);
  	  }
  	  catch (CertificateException e) {
  			INISAFECore.CoreLogger(INISAFECore.ERROR, "X509형식의 인증서로 변환 중 오류가 발생했습니다");
  			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
  		    throw new CertificateException ("CertificateException : "+e.toString());
  	  }
  	  catch (NoSuchProviderException e) {
  			INISAFECore.CoreLogger(INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: Lordara)");
  			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
  		    throw new NoSuchProviderException ("NoSuchProviderException : "+e.toString());
  	  }
  	  return cert;

    }
    
    /**
     * X509Certificate인스턴스를 생성한다.
     *
     * @param certData [in]
     *         인증서 정보
     * @return  X509Certificate
     */
    public static X509Certificate loadCertificate(String certData)  throws Exception {
        return loadCertificate(certData.getBytes());
    }
    
    /**
     * X509Certificate인스턴스를 생성한다.
     *
     * @param certData [in]
     *         인증서 정보
     * @return  X509Certificate
     */
    public static X509Certificate loadCertificate(byte[] certData)  throws Exception {
        X509Certificate oRet = null;
        String strCertData = new String(certData);
        
        // PEM input must begin with the header itself; leading whitespace sends it down the DER
        // branch instead.
        if ( strCertData.startsWith(PEM_BEGIN_CERTIFICATE) ) {
            // Text between the header and footer is Base64-decoded; a missing footer makes indexOf
            // return -1 and substring throw.
            String base64data = strCertData.substring(PEM_BEGIN_CERTIFICATE.length(), strCertData.indexOf(PEM_END_CERTIFICATE));
            try {
            	certData = Base64Util.decode(base64data.getBytes());
            	oRet = loadCertificate(new ByteArrayInputStream(certData));
            } catch(IOException e){
            	INISAFECore.CoreLogger(INISAFECore.ERROR,"바이너리 인증서 값을 Base64 인코딩 중 오류가 발생했습니다. certData=["+ Hex.dumpHex(certData)+ "]" );
            	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            	throw new IOException ("IOException : "+e);
            }
        } else {
            try {
            	ByteArrayInputStream in = new ByteArrayInputStream(certData);
            	// DER input uses the configured provider name, while the PEM branch and the
            	// InputStream overload use the "Lordara" provider.
            	CertificateFactory certFac = CertificateFactory.getInstance("X.509", INISAFECore.getProviderName());

            	oRet= (X509Certificate)certFac.generateCertificate(in);
            }
            catch(Exception e) {
            	INISAFECore.CoreLogger(INISAFECore.ERROR, "X509형식의 인증서로 변환 중 오류가 발생했습니다. certData=["+ Hex.dumpHex(certData)+ "]");
            	LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            	throw new Exception (e);
            }
        }
        return oRet;
    }
    
    /**
     * File Path로부터 X509Certificate를 읽어들이는 작업. 읽지 못하면 null 반환
     *
     * @param certPath [in]
     *        인증서 파일 Path
     * @return  X509Certificate
     * @exception Exception
     */
    public static X509Certificate loadCertificateFromFile(String certPath) throws Exception {
        X509Certificate oRet = null;
            
        if ( certPath == null )
            throw new Exception("certPath is null");
            
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(certPath);
            oRet = loadCertificate(fin);
        } catch(Exception e){
            // Any open or parse failure gives null, not an exception; only a null path throws.
            return oRet;
        } finally {
            if ( fin != null ) {
                try { fin.close(); }catch(Exception ignore){}
            }
        }
        
        return oRet;
    }

	/**
     * 파라미터 형태로 들어오는 인증서의 경로 유효성을 검증한다.
     *
     * @param oCert
     *        검증 대상이 되는 인증서 객체
     * @param CertPathConfigFile
     *        검증을 위한 설정 파일 파일명
     * @param trustStore
     *        신뢰 저장소 위치
     * @return boolean
     * @exception INICoreException
     *
     */
    public static boolean validate( X509Certificate oCert, String CertPathConfigFile, String trustStore ) throws INICoreException {
    	boolean bRet = true;
        try {
        	// A null validation result means false; any exception is logged and rethrown as
        	// INICoreException.
        	if (CPVWrapper.getInstance(CertPathConfigFile, trustStore).validate(oCert) == null){
        		bRet = false;
        	}
        } catch (Exception e){
        	INISAFECore.CoreLogger(INISAFECore.ERROR, " CertPathValidator Exception : cert path validation is fail. ");
 			INISAFECore.CoreLogger(INISAFECore.ERROR, "Cert: [" + oCert + "]");
 			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
 			throw new INICoreException(" CertPathValidator Exception : cert path validation is fail. ");
        }

    	return bRet;
    }
    
    /**
     * 파라미터 형태로 들어오는 인증서의 경로 유효성을 검증한다.
     *
     * @param oCert
     *        검증 대상이 되는 인증서 객체
     * @param CertPathConfigFile
     *        검증을 위한 설정 파일 파일명
     * @param trustStore
     *        신뢰 저장소 위치
     * @param provider
     * 		  인증서 검증 Provider
     * @return boolean
     * @exception INICoreException
     *
     */
    public static boolean validate( X509Certificate oCert, String CertPathConfigFile, String trustStore, String provider ) throws INICoreException {
    	boolean bRet = true;
        try {
			if (CPVWrapper.getInstance(CertPathConfigFile, trustStore).validate(oCert, provider) == null){
				bRet = false;
			}
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, " CertPathValidator Exception : cert path validation is fail. ");
 			INISAFECore.CoreLogger(INISAFECore.ERROR, "Cert: [" + oCert + "]");
 			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
 			throw new INICoreException(" CertPathValidator Exception : cert path validation is fail. ");
		}

    	return bRet;
    }
    
    /**
     * 파라미터 형태로 들어오는 인증서의 경로 유효성을 검증한다.
     *
     * @param oCert
     *        검증 대상이 되는 인증서 객체
     * @param param
     * 		  설정값
     * @param CertPathConfigFile
     *        검증을 위한 설정 파일 파일명
     * @return boolean
     * @exception INICoreException
     *
     */
    public static boolean validate( X509Certificate oCert, Properties param, String CertPathConfigFile ) throws INICoreException {
    	boolean bRet = true;
    	String strMessageTA 			= "Not Exists.";
    	String strMessagePK 			= "Not Exists.";
    	String strMessageValidPolicyTr 	= "Not Exists.";
    	CertPathValidateResult result;

        try {
        	// Unlike the trust-store overloads, a failure here is logged and gives false instead
        	// of throwing.
        	result = new CPVWrapper(param, CertPathConfigFile).validate(oCert);

           	if (result.getTrustAnchorCert() != null){
           		strMessageTA = result.getTrustAnchorCert().toString();
        	}

           	if (result.getPublicKey() != null){
           		strMessagePK = Hex.prettyDump(result.getPublicKey().getEncoded(), 48, ' ');
        	}

           	if (result.getPolicyTree() != null){
           		strMessageValidPolicyTr = result.getPolicyTree().toString();
        	}

           	INISAFECore.CoreLogger(INISAFECore.INFO, "Trust Anchor : " + strMessageTA);
           	INISAFECore.CoreLogger(INISAFECore.INFO, "Target Certificate's Public Key : " + strMessagePK);
           	INISAFECore.CoreLogger(INISAFECore.INFO, "Valid Policy Tree : " + strMessageValidPolicyTr);
        } catch (Exception e){
     	   	bRet = false;
        	INISAFECore.CoreLogger(INISAFECore.ERROR, " CertPathValidator Exception : cert path validation is fail. ");
 			INISAFECore.CoreLogger(INISAFECore.ERROR, "Cert: [" + oCert + "]");
 			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }

    	return bRet;
    }
    
    /**
     * 파라미터 형태로 들어오는 인증서의 경로 유효성을 검증한다.
     *
     * @param oCert
     *        검증 대상이 되는 인증서 객체
     * @param param
     * 		  설정값
     * @param CertPathConfigFile
     *        검증을 위한 설정 파일 파일명
     * @param provider
     * 		  인증서 검증 Provider
     * @return boolean
     * @exception INICoreException
     *
     */
    public static boolean validate( X509Certificate oCert, Properties param, String CertPathConfigFile, String provider ) throws INICoreException {
    	boolean bRet = true;
    	String strMessageTA 			= "Not Exists.";
    	String strMessagePK 			= "Not Exists.";
    	String strMessageValidPolicyTr 	= "Not Exists.";
    	CertPathValidateResult result;

        try {
        	// Same as the three-argument form, with path validation run through the named
        	// provider.
        	result = new CPVWrapper(param, CertPathConfigFile).validate(oCert, provider);

           	if (result.getTrustAnchorCert() != null){
           		strMessageTA = result.getTrustAnchorCert().toString();
        	}

           	if (result.getPublicKey() != null){
           		strMessagePK = Hex.prettyDump(result.getPublicKey().getEncoded(), 48, ' ');
        	}

           	if (result.getPolicyTree() != null){
           		strMessageValidPolicyTr = result.getPolicyTree().toString();
        	}

           	INISAFECore.CoreLogger(INISAFECore.INFO, "Trust Anchor : " + strMessageTA);
           	INISAFECore.CoreLogger(INISAFECore.INFO, "Target Certificate's Public Key : " + strMessagePK);
           	INISAFECore.CoreLogger(INISAFECore.INFO, "Valid Policy Tree : " + strMessageValidPolicyTr);
        } catch (Exception e){
     	   	bRet = false;
        	INISAFECore.CoreLogger(INISAFECore.ERROR, " CertPathValidator Exception : cert path validation is fail. ");
 			INISAFECore.CoreLogger(INISAFECore.ERROR, "Cert: [" + oCert + "]");
 			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
        }

    	return bRet;
    }
    
    /**
     * 파라미터 형태로 들어오는 인증서를 CA 인증서로 검증한다.
     *
     * @param caCert
     *        검증할 CA 인증서 정보(CA 인증서, 필수)
     * @param userCert
     *        검증 대상이 되는 인증서(일반적으로 고객 인증서, 필수)
     * @return  boolean
     * @exception Exception
     */
    public static boolean verifyCert(X509Certificate caCert, X509Certificate userCert) throws Exception {
        boolean oRet = false;

        int oidindex=0;
        String md=null;
        try{
        	md = userCert.getSigAlgName();
			// The digest name is the part of the signature algorithm name before "with";
			// "SHA256withRSA" gives "SHA256", and a name with no "with" falls back to SHA1.
			oidindex = md.indexOf("with");
			if(oidindex >= 0) {
				md = md.substring(0, oidindex);
			}
			else {
				md = "SHA1";
			}
        	oRet = (new INISignature()).doVerify( caCert.getPublicKey(), userCert.getTBSCertificate(), userCert.getSignature(), md);
        }
        catch (Exception e) {
            INISAFECore.CoreLogger(INISAFECore.ERROR, "CA인증서로 입력받은 인증서를 검증하는 중 오류가 발생했습니다.");
            INISAFECore.CoreLogger(INISAFECore.ERROR, "CA인증서 정보=["+ caCert.getSubjectDN().toString() + "]" );
            INISAFECore.CoreLogger(INISAFECore.ERROR, "검증받을 인증서 정보=["+ userCert.getSubjectDN().toString() + "]" );
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
            throw new Exception (e);
        }
        return oRet;
    }

    /**
     * 파라미터로 들어오는 인증서가 인증서 저장소의 CA 인증서 파일이 있고 유효기간 내의 서명이 유효한지를 체크한다.
     *
     * @param toCheckCert
     *        검증받을 인증서(필수)
     * @param CACertStroageDir
     *        인증서 저장소 디렉토리(필수)
     * @return  boolean
     * @exception Exception
     */
    public static boolean verifyServerCert (X509Certificate toCheckCert, String CACertStroageDir) throws Exception {

    	boolean rtnBool = false;
    	String issuerName = "";
    	String checkDir = "";

		try {
			Name currIssuerName = (Name)toCheckCert.getIssuerDN();
			byte[] encodedName = currIssuerName.getEncoded();
			byte[] digestedName =  new INIMessageDigest().doDigest(encodedName, "MD5");

			// 발급자 이름의 MD5 값 앞 4바이트를 역순으로 파일명으로 사용
			for (int i=3; i>=0; i--){
				issuerName += Hex.dumpHex(digestedName[i]);
			}

			issuerName = issuerName.toLowerCase();

			checkDir = CACertStroageDir + File.separatorChar + "CACert" + File.separatorChar + issuerName + ".0";

			File checkDirF = new File(checkDir);

			if (!checkDirF.canRead()){
				INISAFECore.CoreLogger(INISAFECore.ERROR, "filePath: "+checkDir);
				INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서 파일을 읽을 수 없습니다.");
				throw new Exception ("["+CACertStroageDir+"] the file does not exist or cannot read it. ");
			}
		} catch (Exception e) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw e;
		}

		Date autehticationDate 	= new Date(System.currentTimeMillis());
		Date notBeforeDate 		= toCheckCert.getNotBefore();
		Date notAfterDate 		= toCheckCert.getNotAfter();

		// The certificate must be strictly inside its validity period; a time equal to notBefore
		// or notAfter counts as invalid.
		if (!notBeforeDate.before(autehticationDate) || !notAfterDate.after(autehticationDate)){
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "만료된 인증서 이거나 유효하지 않은 인증서 입니다.");
			rtnBool = false;
		}else{
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "유효한 인증서 입니다.");

			X509Certificate caCert = loadCertificateFromFile(checkDir);
			if (caCert == null) {
				INISAFECore.CoreLogger(INISAFECore.ERROR, "filePath: "+checkDir);
				INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서 파일을 읽을 수 없습니다.");
				return false;
			}

			int oidindex=0;
	        String md = toCheckCert.getSigAlgName();
			// Same digest derivation as in verifyCert: "SHA256withRSA" gives "SHA256", and a name
			// without "with" uses SHA1.
			oidindex = md.indexOf("with");
			if(oidindex >= 0) {
				md = md.substring(0, oidindex);
			}
			else {
				md = "SHA1";
			}

			rtnBool = (new INISignature()).doVerify( caCert.getPublicKey(),
													toCheckCert.getTBSCertificate(),
													toCheckCert.getSignature(),
													md );

		}

		return rtnBool;
    }

	/**
	 * 본 사이트에서 제공하는 인증서 정책 코드값으로 사용자가 제출한 인증서를 검증한다.
	 *
	 * @param cert
	 *         사용자 인증서 정보(필수)
	 * @param allowedOIDProps
	 *         이용기관 지정 허용 인증서 정책 코드 목록(필수)
	 * @return  boolean
	 * @exception INICoreException
	 */
    public boolean checkOID(X509Certificate cert, Properties allowedOIDProps) throws INICoreException, Exception{
    	if (cert == null) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서 값이 존재하지 않습니다.");
			throw new INICoreException("certificate does not exist.");
		}

		byte[] CertificatePolicyExt = cert.getExtensionValue(CERTIFICATE_POLICY_OID);

		if(CertificatePolicyExt==null || CertificatePolicyExt.length < 1){
			INISAFECore.CoreLogger(INISAFECore.ERROR, "Certificate Policies(2.5.29.32)값이 존재하지 않습니다.");
			throw new INICoreException();
		}

        CertificatePolicies extension = new CertificatePolicies(CertificatePolicyExt);
        Enumeration en = extension.elements();

        while(en.hasMoreElements()) {
            PolicyInfo pi 	= (PolicyInfo)en.nextElement();
            oid 			= pi.getPolicyID();
            // useroid is a static field, so the last policy OID examined here is also what every
            // instance's getCertOID() and later static callers see.
            String policyOID = oid.getName().trim();
            useroid 		= policyOID;
			// 허용 OID 목록의 값이나 키에 있으면 true 리턴 (this certificate's, not another thread's)
			if(allowedOIDProps.containsValue(policyOID)) return true;
			if(allowedOIDProps.containsKey(policyOID)) return true;
		}
		// False only when no policy in the extension is allowed; the first allowed policy returns
		// true at once.
		return false;
	}

    /**
	 * Subject_AltName(VID)에 대한 유효성을 검증한다.
	 *
	 * @param cert
	 *         검증 대상이 되는 인증서 정보 객체(필수)
	 * @param idn
	 *         주민번호(실명정보, 필수)
	 * @param rndNum
	 *         주민번호 검증용 본인확인용 랜덤값(필수)
	 * @return  boolean
	 * @exception INICoreException
	 */
	public boolean checkVID(X509Certificate cert, String idn, byte[] rndNum) throws INICoreException, Exception{
		boolean hasOID=false,result=false ;

    	// Check the VID(Identification Nember)
    	if (cert == null) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서 값이 존재하지 않습니다.");
			throw new INICoreException("certificate does not exist.");
		}

    	if (idn == null || rndNum == null || idn.equals("")) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "주민등록 번호나  본인확인용 랜덤값이 존재하지 않습니다.");
			throw new INICoreException("the identification or a random value for checking id does not exist.");
		}

		this.idn 		= idn;
    	// rndNum arrives Base64-encoded; the decoded bytes are what go into the VID, and
    	// getVIDRandom returns those decoded bytes.
    	this.vidRandom 	= Base64Util.decode(rndNum);
		byte[] id_alt_name = cert.getExtensionValue("2.5.29.17");

		if(id_alt_name==null){
			INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서 내에 SubjectAlternativeName(vid확인 용)값이 존재하지 않습니다.");
			throw new INICoreException("SubjectAlternativeName for checking VID does not exist in the certificate.");
		}

		SubjectAltName san = new SubjectAltName(id_alt_name);

		Enumeration en = san.elements();
		GeneralName alt_name;
		byte[] vidBuff;
		while(en.hasMoreElements()) {
			alt_name= ( GeneralName )en.nextElement();
			// otherName 유형
			if(alt_name.getType()==0){
				// 주민번호인증을 위한 본인확인용 OID 명 확인 부분
				String getoid=((AnotherName)alt_name.getGeneralNameInterface()).getOID();
				// Only the otherName entry with this OID is treated as the identification data;
				// other SubjectAltName entries are skipped, and the first match ends the loop.
				if(getoid.equals("1.2.410.200004.10.1.1")){
					vidBuff 		= ((AnotherName)alt_name.getGeneralNameInterface()).getBytes();
					IdentifyData id = new IdentifyData();
					try{
						id.decode(vidBuff);
					}catch(ASN1Exception ae){
						INISAFECore.CoreLogger(INISAFECore.ERROR, "ASN1 Decode exception occured");
	            		LogUtil.writeStackTrace(INISAFECore.CoreLogger, ae);
						throw new INICoreException("ASN1 Decode exception occured");
					}
					// Each decoded layer must be present; a missing user info, VID, hash algorithm
					// or hash value is reported as a decode failure rather than a mismatch.
					uinfo 	= id.getUserInfo();
					if(uinfo==null){
						throw new INICoreException("ASN1 Decode exception occured");
					}
					vid    	= uinfo.getVID();
					if(vid==null){
						throw new INICoreException("ASN1 Decode exception occured");
					}
					hashAlgId  = vid.getHashAlgorithmID();
					if(hashAlgId==null){
						throw new INICoreException("ASN1 Decode exception occured");
					}
					hashedData = vid.getHashedData();
					if(hashedData==null){
						throw new INICoreException("ASN1 Decode exception occured");
					}
					hasOID=true;
					break;
				}
			}
		}

		// uinfo and vid are instance fields, so on a reused object they can still hold values from
		// an earlier call; hasOID is the per-call check that the OID was found this time.
		if(uinfo==null || vid==null){
			throw new INICoreException("an error occurred during the VID validation.");
		}

		if(hasOID==false){
			INISAFECore.CoreLogger(INISAFECore.ERROR, "This Certificate is existed SubjectAlternativeName extension but not existed extension "
			+"for verification of  your identication");
			throw new INICoreException("This Certificate is existed SubjectAlternativeName extension but not existed extension "
			+"for verification of  your identication");
		}

		DEREncoder encoder = new DEREncoder();
		// 입력받은 주민번호와 랜덤값으로 새 VID를 만들어 인코딩한다.
		VID inputVid = new VID();
		inputVid.setIDNAndRandom(this.idn,vidRandom);

		try{
			inputVid.encode(encoder);
		}catch(Exception ae){
			INISAFECore.CoreLogger(INISAFECore.ERROR, "ASN1 Encode exception occured");
            LogUtil.writeStackTrace(INISAFECore.CoreLogger, ae);
			throw new INICoreException("ASN1 Encode exception occured");
		}
		// The input VID is DER-encoded and hashed twice with the algorithm named in the
		// certificate's VID, so the result is comparable with hashedData only when the encoding
		// matches byte for byte.
		twiceHash = hashTwice(encoder.toByteArray(),this.getVIDHashAlgorithm());

		if (hashedData==null) {
      		return false;
        }
		else if(ArrayComparator.equals(hashedData,twiceHash)){
	    		result=true;
   		}
        return result;
	}

	/**
     * 유저의 OID값을 반환.
     *
     * @return  String
     *         OID값
     */
	public String getCertOID(){
		return useroid;
	}

	/**
     * 주민등록번호 혹은 사용자 실명번호 반환.
     *
     * @return String
     */
	public String getIDNumber(){
		return this.idn;
	}

	/**
     * 이중 해쉬된 vid데이터를 반환.
     *
     *
     * @return byte[]
     */
	public byte[] getTwiceHash(){
		return this.twiceHash;
	}

	/**
     * 해당 인증서의 vid값을 반환.
     *
     *
     * @return byte[]
     */
	public byte[] getVID(){
		return this.hashedData;
	}

	/**
     * 인증서의 알고리즘 명 반환.
     *
     *
     * @return String
     */
	public String getVIDHashAlgorithm(){
		// Throws NullPointerException when called before checkVID has found a hash algorithm.
		return hashAlgId.getAlgName();
	}

	/**
     * 인증서의 VID 랜덤값을 확인.
     *
     *
     * @return byte[]
     */
	public byte[] getVIDRandom(){
		return this.vidRandom;
	}
}
