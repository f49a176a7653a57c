/*
 * Checks whether an X.509 certificate is in good standing by asking a daemon over a plain TCP
 * socket, using text requests and replies whose fields are separated by '$'. Either constructor
 * stores the parameters and calls initialize, which fills them from a Properties object or a
 * properties file and registers the daemon's address with SocketManager. engineIsUsable checks
 * only that the issuer DN contains a configured issuer string. engineIsValid builds a version 3 or
 * version 4 request, sends it, reads the reply until the stream ends, and passes the bytes to
 * isValidFromResponse_v40. When DB querying is on and the first ("50") request says valid, a
 * second ("80") request fetches user details into resultInfo. Results reach the caller through the
 * inherited errorMessage, inefficacy and resultInfo fields.
 */
package com.lordara.cpv.manager.impl;

import com.lordara.core.INISAFECore;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.CertStatusManagerSpi;
import com.lordara.cpv.util.SocketManager;
import com.lordara.x509.extensions.AuthorityInfoAccess;
import com.lordara.x509.extensions.AuthorityKeyIdentifier;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509Certificate;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * OCSPGD 서비스 데몬을 이용한 인증서 상태 검증모듈입니다.<br>
 * <br>
 * 
 * OCSPGD 에 등록된 CA(Issuer)의 인증서인지를 검사하고, OCSPGD 서버에 소켓으로 인증서 상태 조회 요청 전문을 전송하여
 * 응답 전문으로 인증서 상태를 판별합니다.<br>
 * <br>
 * 
 * 설정정보는 파라미터에 지정된 properties 파일 또는 Properties 개체로 지정합니다.<br>
 *
 */
public class OCSPGDCertStatusManager extends CertStatusManagerSpi {
	
	/**
	 * 설정 파일 정보
	 */
    private Properties properties = null;
    
    /**
     * 설정 파라미터 값
     */
    private OCSPGDCertStatusManagerParameters params;

    /**
     * 생성자.
     * 
     * @param params OCSPGD를 설정할 파라미터입니다.
     * @throws InvalidAlgorithmParameterException Parameter가 {@link OCSPGDCertStatusManagerParameters}가 아닌경우 발생될 수 있습니다.
     */
    public OCSPGDCertStatusManager(CertStatusManagerParameters params)
    		throws InvalidAlgorithmParameterException {
        // The parameters go to the superclass before the type check, so a wrong type is rejected
        // only after that call has run.
        super(params);
        if (params instanceof OCSPGDCertStatusManagerParameters) {
            this.params = (OCSPGDCertStatusManagerParameters) params;
            // The properties field is still null at this point, so initialize always reads its
            // settings from the file at params.propertiesPath.
            initialize();
        } else
            throw new InvalidAlgorithmParameterException(
            		"Parameters must be OCSPGDCertStatusManagerParameters.");
    }

    /**
     * OCSPGD 연결 정보 등 설정정보를 포함한 속성 값을 인자로 받는 생성자.<br>
     * 
     * <pre>
     * - 속성 값이 Properties 개체로 넘어올 경우 properties 파일을 읽지 않습니다.
     * - Properties 개체에 설정 정보가 없을 경우 default value를 사용합니다.
     * </pre>
     * @param params OCSPGD를 설정할 파라미터입니다.
     * @param properties 설정정보를 담은 속성 값입니다.
     * @throws InvalidAlgorithmParameterException Parameter가 {@link OCSPGDCertStatusManagerParameters}가 아닌경우 발생될 수 있습니다.
     */
    public OCSPGDCertStatusManager(CertStatusManagerParameters params, Properties properties)
    		throws InvalidAlgorithmParameterException {
        super(params);
        if (params instanceof OCSPGDCertStatusManagerParameters) {
            this.params = (OCSPGDCertStatusManagerParameters) params;
            // A null argument leaves the field null, which makes initialize fall back to reading
            // the file at params.propertiesPath.
            if (properties != null)
            	this.properties = properties;
            // This call must come after the field assignment above, because initialize picks its
            // settings source by whether properties is null.
            initialize();
        } else
            throw new InvalidAlgorithmParameterException(
			        "Parameters must be OCSPGDCertStatusManagerParameters.");
    }
    
    /**
     * OCSPGDCertStatusManager를 초기화 합니다.
     */
    private void initialize() {
        // properties 가 null 인 경우 설정 파일을 읽는다.
        if (properties == null) {
            // An empty Properties is created before loading, so if the file is missing or
            // unreadable, every setting below falls back to its default.
            properties = new Properties();
            FileInputStream fis = null;
            try {
                // params.propertiesPath must name a readable file; a null path makes the
                // FileInputStream constructor throw a NullPointerException, which none of these
                // catch blocks handle.
                fis = new FileInputStream(params.propertiesPath);
                
                // load adds keys as it parses them, so keys read before a failure are kept and
                // only the remaining ones take defaults.
                properties.load(fis);
            } catch (FileNotFoundException e) {
                // Failures here are printed rather than thrown, so construction still succeeds and
                // the defaults below apply.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not loading succeeded, and any error while
                // closing is ignored.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // 설정 파일에서 설정값을 읽어 온다.
        if (properties != null) {
            // OCSPGD 버전 정보를 설정한다. Default 값은 4 이다.
            String strVersion = properties.getProperty("OCSPGD.Version", "4");
            try {
                // A non-numeric value such as "4.0" makes parseInt throw, and params.version keeps
                // the value it held before; engineIsValid later accepts only 3 and 4.
                params.version = Integer.parseInt(strVersion);
            } catch (Exception e) {
                e.printStackTrace();
                INISAFECore.CoreLogger(INISAFECore.ERROR, 
                		"OCSPGD 버전 형식이 잘못되었습니다. 입력정보(OCSPGD.Version) : " + strVersion);
            }
            // OCSPGD 서버 주소를 설정한다.
            params.ipAddr = properties.getProperty("OCSPGD.IP", "127.0.0.1").trim();
            // OCSPGD 서버 포트 번호를 설정한다.
            String strPort = properties.getProperty("OCSPGD.Port", "4100");
            try {
                // A malformed port is logged, and params.port keeps its previous value, which is
                // then registered with SocketManager below.
                params.port = Integer.parseInt(strPort);
            } catch (Exception e) {
                e.printStackTrace();
                INISAFECore.CoreLogger(INISAFECore.ERROR, 
                		"OCSPGD 포트 형식이 잘못되었습니다. 입력정보(OCSPGD.Port) : " + strPort);
            }
            // The remove call runs before the add, both under the same name "OCSPGD Client", so
            // that name was last registered with the current ipAddr and port.
            SocketManager.removeHost("OCSPGD Client");
            SocketManager.addHost(params.ipAddr, params.port, "OCSPGD Client");
            // RA Code 값을 설정한다.
            params.raCode = properties.getProperty("OCSPGD.RACode", "0000").trim();
            // 50 요청 후 80 요청으로 사용자 정보를 조회할 것인지의 여부를 설정한다.
            String strDBQuery = properties.getProperty("OCSPGD.DBQuery", "0").trim();
            // Only the exact trimmed value "1" turns on the second (80) request; "true", "yes" or
            // a missing key all leave it off.
            if (strDBQuery.equals("1"))
            	params.dbQuery = true;
            else
            	params.dbQuery = false;
            // CertRegServer 의 접속 URL 을 설정한다.
            params.certRegURL = properties.getProperty("OCSPGD.CertRegURL", null);
            // certRegURL has no default and stays null when the key is absent; only a value that
            // is present gets trimmed.
            if (params.certRegURL != null)
            	params.certRegURL = params.certRegURL.trim();
            // 등록된 CA(Issuer)정보를 추출한다.
            Vector<String> vctIssuer = new Vector<String>();
            String strOneIssuer = null;
            // Keys OCSPGD.Issuer.1 through OCSPGD.Issuer.100 are scanned, and blank or missing
            // ones are skipped, so the numbering may have gaps. For example, setting only .1 and
            // .7 yields a two-element array, and .101 is never read.
            for (int i = 1; i <= 100; i++) {
                strOneIssuer = properties.getProperty("OCSPGD.Issuer." + i, "");
                if (!strOneIssuer.equals(""))
                    vctIssuer.addElement(strOneIssuer);
            }
            // An empty array here makes engineIsUsable fail with the message that no issuer is
            // registered.
            params.issuers = vctIssuer.toArray(new String[0]);
        }
    }

	/**
	 * OCSPGD 에 로그인을 수행하기 위한 인증서 상태 요청 메시지(version 3.0)를 생성합니다.
	 * 
	 * @param 	cert 생성한 로그인 메시지를 OCSPGD 서버로 전송하여, 인증 여부를 확인하고자 하는 인증서의 X509Certificate객체
	 * @param 	retry true면 80 요청 메시지, false면 50 요청 메시지로 생성
	 * 
	 * @return	생성된 요청메시지.
	 * @throws UndeterminedCertStatusException 전송할 메시지 생성에 실패할 경우 오류가 발생됩니다.
	 */
    private static String makeLoginMessage_v30(X509Certificate cert, boolean retry)
    		throws UndeterminedCertStatusException {

        // 인증서에서 요청데이터를 생성하는데 필요한 정보를 추출한다.
        String strDirName = cert.getIssuerDN().toString();
        // This stays empty when the AIA extension has no OCSP entry of URI type, so the last body
        // field can be blank.
        String strAuthorityInfo = "";
        // getExtensionValue returns the DER OCTET STRING that wraps the extension, and
        // AuthorityInfoAccess is built from those bytes. A missing extension stops message
        // building before any network work happens.
        byte[] extValue = cert.getExtensionValue("1.3.6.1.5.5.7.1.1"); // AuthorityInfoAccess (1.3.6.1.5.5.7.1.1)
        if (extValue == null)
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 AuthorityInfoAccess 정보(OCSP URL)가 존재하지 않습니다.");
        try {
            AuthorityInfoAccess authorityInfoAccess = new AuthorityInfoAccess(extValue);
            // Only access descriptions whose method is id-ad-ocsp are looked at.
            com.lordara.asn1.useful.GeneralName generalNames[] = authorityInfoAccess.get(new com.lordara.asn1.ASN1OID("1.3.6.1.5.5.7.48.1")); // id-ad-ocsp (1.3.6.1.5.5.7.48.1)
            for (int i = 0; i < generalNames.length; i++) {
            	// Tag 6 is uniformResourceIdentifier in the X.509 GeneralName choice; the first
            	// such entry is taken and any later ones are ignored.
            	if (generalNames[i].getType() == 6) { // URI
            		strAuthorityInfo = generalNames[i].toString();
            		break;
            	}
            }
        } catch (Exception e) {
            // Any exception while parsing the extension ends message building with an
            // undetermined-status exception, and the original cause is not attached.
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에서 OCSP URL 를 추출하는 도중 오류가 발생했습니다.");
        }
        extValue = cert.getExtensionValue("2.5.29.35"); // 2.5.29.35 : Authority Key Identifier
        if (extValue == null)
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 인증기관 공개키 식별자(AuthorityKeyID) 정보가 존재하지 않습니다.");
        String strAKI = null;
        try {
            AuthorityKeyIdentifier authorityKeyIdentifier = new AuthorityKeyIdentifier(extValue);
            // The key identifier bytes are written as hex by dumpHex, and that library decides the
            // exact text form.
            strAKI = com.lordara.cryptox.util.Hex.dumpHex(authorityKeyIdentifier.getKID());
        } catch (Exception e) {
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 인증기관 공개키 식별자(AuthorityKeyID)를 얻는 도중 오류가 발생했습니다.");
        }
        // BigInteger.toByteArray uses two's complement, so a serial whose top bit is set gains a
        // leading zero byte. For example, serial 0x80 is dumped from the two bytes 00 80.
        String strSerialNumber = com.lordara.cryptox.util.Hex.dumpHex(cert.getSerialNumber().toByteArray());
        
        // timestamp 값을 생성한다.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        // Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss followed by a fraction of at
        // least one digit. The substrings below use only characters 0 to 18, which are always
        // present.
        String str = ts.toString() + "000";
        
        StringBuffer sbHeader = new StringBuffer();
        // Type code: 80 for the follow-up user-information request, 50 for the first status
        // request.
        if (retry)
        	sbHeader.append("80");
        else
        	sbHeader.append("50");
        // Header layout: a 2-character type, a 14-digit yyyyMMddHHmmss stamp, the fixed text 0001,
        // and the 4-digit body length appended later, 24 characters in all.
        sbHeader.append(str.substring(0, 4))  // Year
        		.append(str.substring(5, 7))  // Month
        		.append(str.substring(8, 10)) // Day
        		.append(str.substring(11, 13)) // HH
        		.append(str.substring(14, 16)) // MM
        		.append(str.substring(17, 19)) // SS
        		.append("0001");
        
        // 메시지 Body부를 생성한다.
        String strBody = new StringBuffer().append(
        		OCSPGDCertStatusManagerParameters.raCode).append(
        				"$").append(
        						"SHTTPServer").append(
        								"$").append(
        										strDirName).append(
        												'$').append(
        														strAKI).append(
        																'$').append(
        																		strSerialNumber).append(
        																				'$').append(
        																						strAuthorityInfo).append(
        																								"$").toString();
        
		// Body 길이를 4자리 문자열로 만든다.
        String strDataLength = Integer.toString(strBody.length());
        // The body is raCode$SHTTPServer$issuerDN$AKI$serial$ocspURL$, with a separator after the
        // last field. raCode is read through the class name, so it is a static field shared by
        // every instance and holds whatever value was last assigned, for example by initialize.
        // The loop left-pads the char count with zeros to four characters, so a 137-character body
        // gives "0137".
        int len = strDataLength.length();
        for (int i = 0; i < 4 - len; i++)
        	strDataLength = "0" + strDataLength;
        
        // 메시지 Header부를 생성한다.
        sbHeader.append(strDataLength);
        
        // 메시지를 완성한다.
        StringBuffer sbResult = new StringBuffer();
        // Header first, then body; engineIsValid sends the result unchanged.
        sbResult.append(sbHeader.toString());
        sbResult.append(strBody);

		// 최종 메시지를 반환한다.
		return sbResult.toString();
    }
    
    /**
     * OCSPGD 에 로그인을 수행하기 위한 인증서 상태 요청 메시지(version 4.0)를 생성합니다.
     * 
	 * @param 	cert 생성한 로그인 메시지를 OCSPGD 서버로 전송하여, 인증 여부를 확인하고자 하는 인증서의 X509Certificate객체
	 * @param 	retry true면 80 요청 메시지, false면 50 요청 메시지로 생성
	 * 
	 * @return	생성된 요청메시지.
	 * @throws UndeterminedCertStatusException 전송할 메시지 생성에 실패할 경우 오류가 발생됩니다.
     */
    private static String makeLoginMessage_v40(X509Certificate cert, boolean retry)
    		throws UndeterminedCertStatusException {
        // 인증서에서 요청데이터를 생성하는데 필요한 정보를 추출한다.
        String strDirName = cert.getIssuerDN().toString();
        // This ends up holding the ID name of the last policy in the extension, because the loop
        // below overwrites it for each element.
        String policy = null;
        byte[] extValue = cert.getExtensionValue("2.5.29.32"); // 2.5.29.32 : CertificatePolicies
        // Unlike the AIA and AKI checks, an empty byte array is also rejected here.
        if (extValue == null || extValue.length == 0)
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 CertificatePolicies 정보(OID)가 존재하지 않습니다.");
        try {
            CertificatePolicies certPolicies = new CertificatePolicies(extValue);  
            for (Enumeration<?> e = certPolicies.elements(); e.hasMoreElements();) {
                PolicyInfo policyInfo = (PolicyInfo) e.nextElement();
                // The trimmed name becomes the extra last body field that this version adds after
                // the OCSP URL.
                policy = policyInfo.getPolicyID().getName().trim();     
            }
        } catch (Exception e) { 
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 CertificatePolicies 정보(OID)를 분석하는 도중 오류가 발생했습니다.");
        } 
        String strAuthorityInfo = "";
        // From here to the serial number, the extraction and its failure messages match
        // makeLoginMessage_v30.
        extValue = cert.getExtensionValue("1.3.6.1.5.5.7.1.1"); // AuthorityInfoAccess (1.3.6.1.5.5.7.1.1)
        if (extValue == null)
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 AuthorityInfoAccess 정보(OCSP URL)가 존재하지 않습니다.");
        try {
            AuthorityInfoAccess authorityInfoAccess = new AuthorityInfoAccess(extValue);
            com.lordara.asn1.useful.GeneralName generalNames[] = authorityInfoAccess.get(new com.lordara.asn1.ASN1OID("1.3.6.1.5.5.7.48.1")); // id-ad-ocsp (1.3.6.1.5.5.7.48.1)
            for (int i = 0; i < generalNames.length; i++) {
            	if (generalNames[i].getType() == 6) { // URI
            		strAuthorityInfo = generalNames[i].toString();
            		break;
            	}
            }
        } catch (Exception e) {
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에서 OCSP URL 를 추출하는 도중 오류가 발생했습니다.");
        }
        extValue = cert.getExtensionValue("2.5.29.35"); // 2.5.29.35 : Authority Key Identifier
        if (extValue == null)
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 인증기관 공개키 식별자(AuthorityKeyID) 정보가 존재하지 않습니다.");
        String strAKI = null;
        try {
            AuthorityKeyIdentifier authorityKeyIdentifier = new AuthorityKeyIdentifier(extValue);
            strAKI = com.lordara.cryptox.util.Hex.dumpHex(authorityKeyIdentifier.getKID());
        } catch (Exception e) {
            throw new UndeterminedCertStatusException("[OCSPGD] 인증서에 인증기관 공개키 식별자(AuthorityKeyID)를 얻는 도중 오류가 발생했습니다.");
        }
        String strSerialNumber = com.lordara.cryptox.util.Hex.dumpHex(cert.getSerialNumber().toByteArray());
        
		// timestamp 값을 생성한다.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		// The timestamp is sliced into the same 24-character header layout as in the version 3
		// builder.
		String str = ts.toString() + "000"; 

        StringBuffer sbHeader = new StringBuffer();
        if (retry)
        	sbHeader.append("80");
        else
        	sbHeader.append("50");
        sbHeader.append(str.substring(0, 4))  // Year
				.append(str.substring(5, 7))  // Month
				.append(str.substring(8, 10)) // Day
				.append(str.substring(11, 13)) // HH
				.append(str.substring(14, 16)) // MM
				.append(str.substring(17, 19)) // SS
				.append("0001");
        
        // 메시지 Body부를 생성한다.
        String strBody = new StringBuffer().append(
        		OCSPGDCertStatusManagerParameters.raCode).append(
        				"$").append(
        						"SHTTPServer").append(
        								"$").append(
        										strDirName).append(
        												'$').append(
        														strAKI).append(
        																'$').append(
        																		strSerialNumber).append(
        																				'$').append(
        																						strAuthorityInfo).append(
        																								"$").append(
        																										policy).append(
        																												"$").toString();

		// Body 길이를 4자리 문자열로 만든다.
        String strDataLength = Integer.toString(strBody.length());
        // Zero padding works the same way, so a 9-character body gives "0009". The body here has
        // seven $-terminated fields, and the policy name is the seventh.
        int len = strDataLength.length();
        for (int i = 0; i < 4 - len; i++)
			strDataLength = "0" + strDataLength;

		// 메시지 Header부를 생성한다.
		sbHeader.append(strDataLength);

		// 메시지를 완성한다.
		StringBuffer sbResult = new StringBuffer();
		// The header is 24 characters, which matches the offset at which isValidFromResponse_v40
		// reads the status code of a reply.
		sbResult.append(sbHeader.toString());
		sbResult.append(strBody);

		// 최종 메시지를 반환한다.
		return sbResult.toString();
    }
    
    /**
     * 구분자로 구분되어 있는 문자열에서 항목별로 분리하여 반환합니다.<br>
     * 
     * 큰따옴표로 묶인 항목은 구분자를 포함하더라도 하나의 항목으로 분리합니다.<br>
     * 
     * @param	str 전체 문자열
     * @param	delim 분리 구분자
     * 
     * @return	항목별로 분리된 배열. 문자열이 null 이거나 비어 있으면 null.
     */
	public static String[] split(String str, char delim) {
		// Items are collected in order. For null or empty input, ret stays null, so callers get
		// null rather than an empty array.
		Vector<String> vctResult = new Vector<String>();
		String[] ret = null;
		if (str != null && !str.equals("")) {
			char[] cs = str.toCharArray();
			// s marks where the current item starts, and n counts its characters. n is incremented
			// for every character, including the delimiter itself, which is why the add below uses
			// --n.
			int s = 0;
			int n = 0;
			boolean inQuote = false;
			boolean found = false;
			for (int i = 0; i < cs.length; i++) {
				n++;
				// An opening quote moves the start past the quote and takes it back out of the
				// count. The matching closing quote sets found, which ends the item right there,
				// even without a delimiter.
				if (cs[i] == '\"') {
					if (inQuote == false) {
						inQuote = true;
						s++;
						n--;
						found = false;
					} else {
						inQuote = false;
						// Trace for "x$y"$z: the '$' inside the quotes is skipped, and the closing
						// quote adds x$y. The '$' that follows is then hit with n = 1 and adds an
						// empty item, so the result is [x$y, "", z].
						found = true;
					}
				}
				// Trace for a$b$ with '$': at index 1, n is 2, so String(cs, 0, 1) = "a" is added
				// and s moves to 2; at index 3, "b" is added and s becomes 4.
				if ((cs[i] == delim && inQuote == false) || found == true) {
					vctResult.addElement(new String(cs, s, --n));
					s = i + 1;
					n = 0;
					found = false;
				}
			}
			// This adds the text after the last delimiter. For a$b, the loop ends with s = 2 < 3,
			// so "b" is added, giving [a, b].
			if (s < cs.length)
				vctResult.addElement(str.substring(s));
			// A trailing delimiter means an empty last item, so a$b$ gives [a, b, ""] rather than
			// [a, b]. A single delimiter "$" gives ["", ""].
			if (str.charAt(str.length() - 1) == delim)
				vctResult.addElement("");
			ret = vctResult.toArray(new String[0]);
		}
		return ret;
	}
	
	
	/*********************************** Spi Overriding Methods ******************************************/
	
    @Override
    protected boolean engineIsUsable() {
        // cert 유무 확인
        if (cert == null) {
            // cert is the certificate field inherited from CertStatusManagerSpi, and usability is
            // judged only on it.
            errorMessage = "검증할 사용자 인증서가 설정되지 않았습니다.";
            return false;
        }
        // 발급 기관 확인
        if (params.issuers == null || params.issuers.length == 0) {
            // This is checked after the certificate, so the missing-certificate message takes
            // priority.
            errorMessage = "OCSPGD 를 제공할 수 있는 등록된 CA(Issuer) 정보가 설정되지 않았습니다.";
            return false;
        }
        String strIssuerDN = cert.getIssuerDN().toString();
        for (int i = 0; i < params.issuers.length; i++) {
            // The match is by case-sensitive substring, not equality. A configured "O=Example"
            // matches any issuer DN whose text contains it, for example "CN=CA1, O=Example, C=US".
            if (strIssuerDN.indexOf(params.issuers[i]) >= 0)
                return true;
        }
        // This is reached only when none of the configured issuer strings occurs in the DN.
        errorMessage = "현재 인증서는 OCSPGD 에 등록된 CA(Issuer)에서 발급한 인증서가 아닙니다.";
        return false;
    }

    /**
     * Checks the inherited cert field. Round 0 sends a 50 request and parses its reply; round 1
     * sends an 80 request, but only when dbQuery is on and round 0 was valid. Each connection or
     * I/O failure becomes an UndeterminedCertStatusException.
     */
    @Override
    protected boolean engineIsValid() throws UndeterminedCertStatusException {
        // Initial Value
        inefficacy = false;
        // inefficacy is reset on every call, so a revoked result from an earlier check does not
        // carry over; only a "40" status sets it again.
        boolean valid = false;
        // Process
        String strIssuerDN = cert.getIssuerDN().toString();
		// false means the next request is the 50 status request, and true means the 80
		// user-information request. The same flag is passed to the builders and to the parser.
		boolean bCheckVersion = false;
        // Only the first matching issuer is processed, because every path through the inner loop
        // returns or throws; later matching issuers are never tried.
        for (int i = 0; i < params.issuers.length; i++) {
            if (strIssuerDN.indexOf(params.issuers[i]) >= 0) {
                // The settings are copied once per issuer match, so both rounds use the same
                // version, address and port.
                int version = params.version;
                String ipAddr = params.ipAddr;
                int port = params.port;
                // At most two rounds run, and the second one only follows a valid first round with
                // dbQuery on.
                for (int n = 0; n < 2; n++) { // n==0 : 50 요청, n==1 : 80 요청
                	// 버전 구분
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "1. OCSPGD[50] 버전 정보를 체크합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "8. OCSPGD[80] 버전 정보를 체크합니다.");
                    }
                	// 요청 전문을 생성한다.
                    String strSend = null;
                    // params.version selects the builder, and any value other than 3 or 4 aborts
                    // before a socket is opened.
                    if (version == 4)
                        strSend = makeLoginMessage_v40(cert, bCheckVersion);
                    else if (version == 3) 
                        strSend = makeLoginMessage_v30(cert, bCheckVersion);
                    else {
                        throw new UndeterminedCertStatusException("버전 " + version + " 은(는) 현재 OCSPGD 에서 지원하지 않는 버전입니다.");
                    }
                    if (strSend == null) {
                        throw new UndeterminedCertStatusException("OCSPGD 인증서 상태 조회 요청 전문 생성에 실패했습니다.");
                    }
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "2. OCSPGD[50] 조회 요청 전문 생성에 성공했습니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "9. OCSPGD[80] 조회 요청 전문 생성에 성공했습니다.");
                    }
                    // The full request, including the issuer DN and serial number, is written to
                    // the debug log.
                    INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 요청 전문 : " + strSend);
                    
                    // 소켓 통신하기 위해 설정한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "3. OCSPGD[50] 서비스 데몬에 접속하기 위한 소켓을 생성합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "10. OCSPGD[80] 서비스 데몬에 접속하기 위한 소켓을 생성합니다.");
                    }
                    InputStream fin = null;
                    OutputStream fout = null;
                    Socket socket = null;
                    try {
                        // The socket comes from SocketManager for the configured address. Any
                        // failure while getting it, setting its options or taking its streams is
                        // reported as a connection failure that names the address and port.
                        socket = SocketManager.getSocket(ipAddr, port);
                        // Each read blocks for at most 15000 ms. A timeout throws inside the read
                        // loop below and ends as an undetermined status.
                        socket.setSoTimeout(15000);
                        // SO_LINGER on with zero seconds makes close drop any unsent data and
                        // reset the connection instead of waiting.
                        socket.setSoLinger(true, 0);
                        fin = socket.getInputStream();
                        fout = socket.getOutputStream();
                    } catch (Exception e) {
                        // Anything opened during the partial setup is closed before the exception
                        // is raised, and errors from closing are ignored.
                        if (socket != null)
                            try {
                                socket.close();
                            } catch (Exception err) {
                            }
                        if (fin != null)
                            try {
                                fin.close();
                            } catch (Exception err) {
                            }
                        if (fout != null)
                            try {
                                fout.close();
                            } catch (Exception err) {
                            }
                        throw new UndeterminedCertStatusException("OCSPGD 서버 연결에 실패했습니다. IP=["
                                + ipAddr + "], PORT=[" + port + "]");
                    }
                    
                    // 요청 전문을 전송한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "4. OCSPGD[50] 조회 요청 전문을 전송합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "11. OCSPGD[80] 조회 요청 전문을 전송합니다.");
                    }
                    try {
                        // getBytes encodes the request with the platform default charset.
                        fout.write(strSend.getBytes());
                    } catch (Exception e) {
                        if (socket != null)
                            try {
                                socket.close();
                            } catch (Exception err) {
                            }
                        if (fin != null)
                            try {
                                fin.close();
                            } catch (Exception err) {
                            }
                        if (fout != null)
                            try {
                                fout.close();
                            } catch (Exception err) {
                            }
                        throw new UndeterminedCertStatusException(
                                "OCSPGD 서버로 인증서 상태 조회 요청 전문 송신에 실패했습니다. 통신 전문 : " + strSend);
                    }
                    
                    // 응답 전문을 수신한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "5. OCSPGD[50] 조회 응답 전문을 수신합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "12. OCSPGD[80] 조회 응답 전문을 수신합니다.");
                    }
                    // The whole reply is collected in memory. The loop stops only when read
                    // returns no bytes, that is at end of stream once the server closes its side.
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    try {
                        int rd;
                        byte[] b = new byte[512];
                        do {
                            rd = fin.read(b);
                            if (rd > 0)
                                bout.write(b, 0, rd);
                        } while (rd > 0);
                    } catch (Exception e) {
                        // The exception message includes whatever bytes arrived before the error,
                        // decoded with the default charset.
                        byte[] bTmp = null;
                        bTmp = bout.toByteArray();
                        if (bTmp == null)
                            bTmp = new byte[0];
                        throw new UndeterminedCertStatusException(
                                "OCSPGD 서버로 부터 인증서 상태 조회 응답 전문 수신 중 오류가 발생했습니다. 수신된 전문 : "
                                        + new String(bTmp));
                    } finally {
                        // The socket and both streams are closed after every read attempt, so the
                        // 80 round gets a new socket from SocketManager.
                        if (socket != null)
                            try {
                                socket.close();
                            } catch (Exception err) {
                            }
                        if (fin != null)
                            try {
                                fin.close();
                            } catch (Exception err) {
                            }
                        if (fout != null)
                            try {
                                fout.close();
                            } catch (Exception err) {
                            }
                    }
                    // bout is logged through its toString, which decodes the collected bytes with
                    // the default charset.
                    INISAFECore.CoreLogger(INISAFECore.DEBUG, 
                    		">> 응답 전문 : " + bout);

                    // 소켓 통신을 종료한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "6. OCSPGD[50] 소켓 통신을 종료합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "13. OCSPGD[80] 소켓 통신을 종료합니다.");
                    }
                    
					// 응답 전문을 파싱하여 결과를 리턴하고 종료한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "7. OCSPGD[50] 응답 전문을 파싱 후 결과를 리턴합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "14. OCSPGD[80] 응답 전문을 파싱 후 결과를 리턴합니다.");
                    }
                    byte[] responseMessage = bout.toByteArray();
                    // The v40 parser is used for both protocol versions. It also writes
                    // errorMessage, inefficacy and resultInfo as side effects.
                    valid = isValidFromResponse_v40(responseMessage, bCheckVersion);
                    // 사용자 정보 조회를 하지 않거나 80 요청이면 결과를 리턴한다.
                    if (!params.dbQuery)
                    	return valid;
                    // This is reached only with dbQuery on. The 80 round always returns here,
                    // whatever its result.
                    if (bCheckVersion)
                    	return valid;
                    // 50 요청 결과가 유효하지 않으면 80 요청을 하지 않는다.
                    if (!valid)
                    	return false;
                    // Only a valid 50 reply with dbQuery on gets here; the next round builds and
                    // sends an 80 request.
                    bCheckVersion = true;
                }
            }
        }

        // This is reached only when no configured issuer string occurs in the issuer DN, since a
        // match always returns or throws inside the loop.
        errorMessage = "현재 인증서는 OCSPGD 에 등록된 CA(Issuer)에서 발급한 인증서가 아닙니다.";
        return false;
    }

    /**
     * Same flow as the no-argument engineIsValid, but for the certificate passed in instead of the
     * inherited cert field. The request builders, the issuer matching and the reply handling all
     * use this argument.
     */
    @Override
    protected boolean engineIsValid(X509Certificate cert)
    		throws UndeterminedCertStatusException {
        // Initial Value
        inefficacy = false;
        boolean valid = false;


        // Process
        String strIssuerDN = cert.getIssuerDN().toString();
		boolean bCheckVersion = false;
        // Issuer matching is the same substring test as in engineIsUsable, applied to the argument
        // certificate.
        for (int i = 0; i < params.issuers.length; i++) {
            if (strIssuerDN.indexOf(params.issuers[i]) >= 0) {
                int version = params.version;
                String ipAddr = params.ipAddr;
                int port = params.port;
                for (int n = 0; n < 2; n++) { // n==0 : 50 요청, n==1 : 80 요청
              		// 버전 구분
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "1. OCSPGD[50] 버전 정보를 체크합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "8. OCSPGD[80] 버전 정보를 체크합니다.");
                    }
                    // 요청 전문을 생성한다.
                    String strSend = null;
                    if (version == 4)
                        strSend = makeLoginMessage_v40(cert, bCheckVersion);
                    else if (version == 3) 
                        strSend = makeLoginMessage_v30(cert, bCheckVersion);
                    else {
                        throw new UndeterminedCertStatusException("버전 " + version
                                + " 은(는) 현재 OCSPGD 에서 지원하지 않는 버전입니다.");
                    }
                    if (strSend == null) {
                        throw new UndeterminedCertStatusException(
                                "OCSPGD 인증서 상태 조회 요청 전문 생성에 실패했습니다.");
                    }
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "2. OCSPGD[50] 조회 요청 전문 생성에 성공했습니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "9. OCSPGD[80] 조회 요청 전문 생성에 성공했습니다.");
                    }
                    INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 요청 전문 : " + strSend);

                    // 소켓 통신하기 위해 설정한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "3. OCSPGD[50] 서비스 데몬에 접속하기 위한 소켓을 생성합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "10. OCSPGD[80] 서비스 데몬에 접속하기 위한 소켓을 생성합니다.");
                    }
                    InputStream fin = null;
                    OutputStream fout = null;
                    Socket socket = null;
                    try {
                        socket = SocketManager.getSocket(ipAddr, port);
                        socket.setSoTimeout(15000);
                        socket.setSoLinger(true, 0);
                        fin = socket.getInputStream();
                        fout = socket.getOutputStream();
                    } catch (Exception e) {
                        if (socket != null)
                            try {
                                socket.close();
                            } catch (Exception err) {
                            }
                        if (fin != null)
                            try {
                                fin.close();
                            } catch (Exception err) {
                            }
                        if (fout != null)
                            try {
                                fout.close();
                            } catch (Exception err) {
                            }
                        throw new UndeterminedCertStatusException("OCSPGD 서버 연결에 실패했습니다. IP=["
                                + ipAddr + "], PORT=[" + port + "]");
                    }

                    // 요청 전문을 전송한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "4. OCSPGD[50] 조회 요청 전문을 전송합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "11. OCSPGD[80] 조회 요청 전문을 전송합니다.");
                    }
                    try {
                        fout.write(strSend.getBytes());
                    } catch (Exception e) {
                        if (socket != null)
                            try {
                                socket.close();
                            } catch (Exception err) {
                            }
                        if (fin != null)
                            try {
                                fin.close();
                            } catch (Exception err) {
                            }
                        if (fout != null)
                            try {
                                fout.close();
                            } catch (Exception err) {
                            }
                        throw new UndeterminedCertStatusException(
                                "OCSPGD 서버로 인증서 상태 조회 요청 전문 송신에 실패했습니다. 통신 전문 : " + strSend);
                    }

                    // 응답 전문을 수신한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "5. OCSPGD[50] 조회 응답 전문을 수신합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "12. OCSPGD[80] 조회 응답 전문을 수신합니다.");
                    }
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    try {
                        int rd;
                        byte[] b = new byte[512];
                        do {
                            rd = fin.read(b);
                            if (rd > 0)
                                bout.write(b, 0, rd);
                        } while (rd > 0);
                    } catch (Exception e) {
                        byte[] bTmp = null;
                        bTmp = bout.toByteArray();
                        if (bTmp == null)
                            bTmp = new byte[0];
                        throw new UndeterminedCertStatusException(
                                "OCSPGD 서버로 부터 인증서 상태 조회 응답 전문 수신 중 오류가 발생했습니다. 수신된 전문 : "
                                        + new String(bTmp));
                    } finally {
                        if (socket != null)
                            try {
                                socket.close();
                            } catch (Exception err) {
                            }
                        if (fin != null)
                            try {
                                fin.close();
                            } catch (Exception err) {
                            }
                        if (fout != null)
                            try {
                                fout.close();
                            } catch (Exception err) {
                            }
                    }
                    INISAFECore.CoreLogger(INISAFECore.DEBUG, 
                    		">> 응답 전문 : " + bout);

                    // 소켓 통신을 종료한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "6. OCSPGD[50] 소켓 통신을 종료합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "13. OCSPGD[80] 소켓 통신을 종료합니다.");
                    }
                    try {
                        socket.close();
                        fin.close();
                        fout.close();
                    } catch (Exception e) {
                    }
                    
					// 응답 전문을 파싱하여 결과를 리턴하고 종료한다.
                    if (!bCheckVersion) {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "7. OCSPGD[50] 응답 전문을 파싱 후 결과를 리턴합니다.");
                    } else {
                    	INISAFECore.CoreLogger(INISAFECore.DEBUG, "14. OCSPGD[80] 응답 전문을 파싱 후 결과를 리턴합니다.");
                    }
                    byte[] responseMessage = bout.toByteArray();
                    // As in the no-argument variant, the parser's verdict is returned, subject to
                    // the dbQuery rules below.
                    valid = isValidFromResponse_v40(responseMessage, bCheckVersion);
                    // 사용자 정보 조회를 하지 않거나 80 요청이면 결과를 리턴한다.
                    if (!params.dbQuery)
                    	return valid;
                    if (bCheckVersion)
                    	return valid;
                    // 50 요청 결과가 유효하지 않으면 80 요청을 하지 않는다.
                    if (!valid)
                    	return false;
                    bCheckVersion = true;
                }
            }
        }

        errorMessage = "현재 인증서는 OCSPGD 에 등록된 CA(Issuer)에서 발급한 인증서가 아닙니다.";
        return false;
    }
    
    /**
     * OCSPGD 에 대한 인증서 상태 조회 응답 전문(version 4.0)을 근거로 인증서 상태를 판별하여 반환합니다.
     * 
     * @param 	responseMessage 		OCSPGD 응답 전문
     * @param includeEncryptToken 80 요청에 대한 응답인지 여부 (80 요청 : true, 50 요청 : false)
     * 
     * @return	true: 유효, false: 유효하지 않거나 확인할 수 없음
     */
    public boolean isValidFromResponse_v40(byte[] responseMessage, boolean includeEncryptToken) {
        // Initial Value
        boolean valid = false;

		// Check Length
		if (responseMessage == null) {
			// A null reply returns false with this message. An empty array is not handled here; it
			// is caught by the length check below.
			errorMessage = "OCSPGD 에서 온 응답 메시지 길이가 0 입니다.";
			return valid;
		}
		// A reply shorter than 27 bytes cannot hold the 3-byte status code at offsets 24 to 26.
		if (responseMessage.length < 27) {
			errorMessage = "OCSPGD 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : "
					+ new String(responseMessage);
			return valid;
		}

		// Check Exception Status
		String expStatus = new String(responseMessage, 24, 3);
		// The status code occupies bytes 24 to 26, right after a 24-character prefix like the
		// header this class builds for requests. Only "000" continues on to field parsing.
		if (!expStatus.equals("000")) {
			// For the 80 round, a non-zero code still returns true, so the result of the 50 round
			// stands. resultInfo is cleared so that no user data from an earlier check remains.
			if (includeEncryptToken) {//80 요청에 대한 예외상태 -> 개인 사용자 정보를 확인할 수 없음
				resultInfo.clear(); 
				INISAFECore.CoreLogger(INISAFECore.ERROR, ">> OCSPGD 를 통해 사용자 정보를 얻을 수 없습니다.");
				valid = true;
			} else {
				// For the 50 round, a non-zero code returns false with the whole reply in
				// errorMessage, and inefficacy stays false.
				errorMessage = "OCSPGD 를 통해 인증서 검증에 실패했습니다. 응답 전문 : "
						+ new String(responseMessage);
			}
			return valid;
		}
			
		// Parse
		String[] results = split(new String(responseMessage, 28, responseMessage.length-28), '$');

		// Abnormal
		if (results == null) {
			// Fields are read from byte 28 onward, skipping byte 27. split returns null only for
			// an empty string, which means a reply of exactly 28 bytes.
			errorMessage = "OCSPGD 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : "
					+ new String(responseMessage);
		} else {
			// In an 80 reply, fields 1 and 2 hold the user data. Fewer than three fields still
			// returns true, with resultInfo cleared.
			if (includeEncryptToken)
				// 1: 주민등록번호, 2: 사용자 ID
				if (results.length < 3) {	// 개인 사용자 정보를 확인할 수 없음
					resultInfo.clear(); 
					INISAFECore.CoreLogger(INISAFECore.ERROR, ">> OCSPGD 를 통해 사용자 정보를 얻을 수 없습니다.");
					valid = true;
				} else { // 개인 사용자 정보 매핑
					// The user data is stored under fixed keys in the inherited resultInfo, where
					// callers can read it after an 80 round.
					resultInfo.put("scs_ocspgd_user_ssn", results[1]);
					resultInfo.put("scs_ocspgd_user_id", results[2]);
					INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> [OCSPGD 등록 사용자 정보]");
					INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 주민등록번호 : " + results[1]);
					INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 사용자 ID : " + results[2]);
					valid = true;
				}
			else if (results.length > 10) {
				// Numeric		Description 
				// 10			인증서 정상 
				// 30			인증서 효력 정지 
				// 40			인증서 효력 폐지 
				String cert_status = results[5];
	
				// Check CRL Status
				if (cert_status.equals("10")) {
					// A 50 reply needs more than ten fields, and field 5 is the status. For
					// a$b$c$d$e$10$g$h$i$j$k there are 11 fields and results[5] is "10", so the
					// result is valid and errorMessage is cleared.
					errorMessage = null;
					valid = true;
				} else if (cert_status.equals("30")) {
					// Status 30 returns false with errorMessage cleared and inefficacy left false,
					// which sets it apart from 40.
					errorMessage = null;
				} else if (cert_status.equals("40")) {
					// Status 40 is the only case that sets inefficacy, and it also clears
					// errorMessage.
					inefficacy = true;
					errorMessage = null;
				} else {
					// Any other code returns false, with the code and the full reply in
					// errorMessage.
					errorMessage = "알수 없는 인증서 상태 코드(" + cert_status
							+ ") 입니다. 응답 전문 : " + new String(responseMessage);
				}
			} else {
				// A 50 reply with ten or fewer fields is treated as malformed and returns false.
				errorMessage = "OCSPGD 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : " + new String(responseMessage);
			}
		}
        // valid is true only for status 10 in a 50 reply, or for an 80 reply that got past the
        // null, length and empty-body checks.
        return valid;
    }


}
