package com.lordara.inibase.helper;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.inibase.misc.DateUtil;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 *
 * <p>Title: CertificateInfo.java</p>
 * <p>Description: 사용자 인증서 정보를 리턴한다.</p>
 * @see java.security.cert.X509Certificate
 */
public class CertificateInfo {

    /**
     * Bundle keys follow "prefix + count" and "prefix + 1..count". Each value has the form
     * "left$right" and is split at the first '$'.
     */
    private static final String BANK_PREFIX = "cert.subjectdn.bank.";
	private static final String DIV = "$";
	private static final String OID_PREFIX = "cert.policy.oid.";
	private static final String resourceBundleFile = "com.lordara.inibase.helper.CertificatePolicyOID";
	private static ResourceBundle bundle = ResourceBundle.getBundle(resourceBundleFile,Locale.getDefault());
	
	private X509Certificate x509cert = null;

	private HashMap oidMap = null;
	
    private List bankCodeList = null;
    private List bankNameList = null;

    /**
     * 은행코드를 로딩한다.
     */
    private void  loadBankCode()    {
    	
    	int i;
		String temp;
		int count;

		this.bankCodeList = new ArrayList();
		this.bankNameList = new ArrayList();

    	// Both lists are filled in the same order, so a code and its name share one index.
    	// getBankCodeAsName and getBankNameAsCode rely on that pairing.
    	count = Integer.parseInt(bundle.getString(BANK_PREFIX + "count"));
    	
    	for(i = 1; i <= count; i++)	{
    		
    		temp = bundle.getString(BANK_PREFIX + i);
    		
    		/* 구분자를 기준으로 "은행코드$은행이름"을 "은행코드-은행이름"으로 분리한다. */
    		int index = temp.indexOf(DIV);

    		this.bankCodeList.add(temp.substring(0, index));
    		this.bankNameList.add(temp.substring(index + 1, temp.length()));    		
    	}    	
    }

    /**
     * 인증서 정책 OID 목록을 로딩한다.
     */
    private void loadCertPolicyOID()	{

    	int i;
		String temp;
		int count;
    	
		/* 인증서 정책 OID 목록을 저장하는 맵을 생성한다. */
		this.oidMap = new HashMap();

		/* 해당 프로퍼티에 등록된 인증서 정책 OID 개수를 읽어들인다. */
    	count = Integer.parseInt(bundle.getString(OID_PREFIX + "count"));
 
    	// The first '$' splits OID from code. A later entry with the same OID replaces the earlier
    	// one in the map.
    	for(i = 1; i <= count; i++)	{
    		
    		temp = bundle.getString(OID_PREFIX + i);
    		
    		/* 구분자를 기준으로 "OID$코드"를 "OID-코드"로 분리한다. */
    		int index = temp.indexOf(DIV);

    		/* 인증서 정책 OID를 맵에 추가한다. */
    		oidMap.put(temp.substring(0, index), temp.substring(index + 1, temp.length()));    		
    	}   	
    }
    
    
    /**
     * 인자로 받은 certificate를 바탕으로 properties를 설정한다.
     * @param x509cert X.509 인증서를 담고 있는 인증서 객체
     */
    public CertificateInfo(X509Certificate x509cert) {
		this.x509cert = x509cert;
    }

    /**
     * @param src source String
     * @param findkey 쌍으로 된 키가 넘어 와야 한다.
     * @return 값이 발견되면 return, 아니면 "" return
     */
    private String parse(String src, String findkey) {
        /**
		 * (findkey.length() + 1) : key-value Pair에서 key와 value를 분리시키는 부호
		 * '=' 길이를 1로 두고, 길이 계산을 위해 플러스1을 해주었다.
         */
        String retValue = "";

        // Only the first occurrence of "key=" in the DN string is used.
        int index = src.indexOf(findkey + "=");

        if (index > -1) {
            int startIndex = index + (findkey.length() + 1);
            // If no comma follows, indexOf returns -1, which is below startIndex, so the value
            // runs to the end of the string.
            int endIndex = src.indexOf(",", startIndex);

            retValue = src.substring(startIndex, (endIndex < startIndex) ? src.length() : endIndex);

            /* "#0C"로 시작하는 UTF8String hex 값은 디코딩하여 변환한다. */
            byte[] tempBuf = null;
            if(retValue.startsWith("#0C"))    {

                // The two hex digits after "#0C" give the byte length. For example, "#0C03414243"
                // gives len 3, and the hex data starts at index 5.
                int len = (Integer.parseInt(retValue.substring(3, 4), 16) * 16 + Integer.parseInt(retValue.substring(4, 5), 16)) & 0xFF;

                String temp;
                if(len >= 0x80) {
                    int lenBytes = len & 0x7F;
                    len = Integer.parseInt(retValue.substring(5, 5 + lenBytes * 2), 16);
                    tempBuf = new byte[len];
                    temp = retValue.substring(5 + lenBytes * 2);
                } else {
                    tempBuf = new byte[len];
                    temp = retValue.substring(5);
                }

                int i = 0;

                /* 바이트 배열로 변경하였으면 가공하고 아니면 가공하지 않는다. */
                if(null != tempBuf) {
                	for(i = 0; i < temp.length(); i+=2) {
                    	// Each pair of hex characters becomes one byte, so the data is expected to
                    	// hold 2 * len characters.
                    	tempBuf[i / 2] = (byte)((Integer.parseInt(temp.substring(i, i + 1), 16) * 16) + Integer.parseInt(temp.substring(i + 1, i + 2), 16));
                	}
                }

                try {
                	String utf8String = new String(tempBuf, "UTF8");

                	// The decoded text is encoded as EUC_KR and then read back as EUC_KR.
                	retValue = new String(utf8String.getBytes ("EUC_KR"), "EUC_KR");
                } catch(UnsupportedEncodingException e) { /* Do nothing */ }
            }
        }

        return retValue;
    }

    /**
     * 인증서의 유효성을 체그한다.
     * @return 유효하면 true를 리턴한다.
     */
    public boolean checkValidity() {
        boolean run = false;
        try {
            Date curDate = new Date(System.currentTimeMillis());
            x509cert.checkValidity(curDate);
            run = true;
        } catch (CertificateExpiredException e){
            e.printStackTrace();
        } catch (CertificateNotYetValidException e) {
            e.printStackTrace();
        }

        return run;
    }

    /**
     * 인증서 발급기파제 코드를 리턴한다.
     * @return 4자리 코드
     */
    public String getBankCode() {
        // The CN is expected to hold "...)" followed by a four-character code. For example,
        // "name()0011xyz" yields "0011".
        String subjectDN = getSubjectDN();

		/* CN 값의 마지막 ')' 뒤 4자리를 은행 코드로 사용한다. */
	String   bankPos   = "";
	String   bankCD    = "";
	int      cdIdx     = -1;

    StringTokenizer   st = new StringTokenizer(subjectDN, ",");

		while (st.hasMoreTokens())  {

			bankPos = st.nextToken();

			if((bankPos.indexOf("cn")>-1)||(bankPos.indexOf("CN")>-1)) {
				cdIdx = bankPos.lastIndexOf(")");

				if(cdIdx > -1 && cdIdx + 5 <= bankPos.length()) {
					bankCD = bankPos.substring(cdIdx+1, cdIdx+5); //bankCode 획득!
					return bankCD;
				}
			} else {
				continue;
			}
		}

		// An empty string, never null, is returned when no CN token contains ')'.
		return "";
	}
    
    
    /**
     * 은행이름으로 기관코드를 리턴한다.
     * @param name 은행이름
     */
    public String getBankCodeAsName(String name)    {
    	String code = "Invalid Name";

    	//이름 유효성 체크
    	if((name == null) || (name.length() < 1))	{
    		return code;
    	}

    	// The lists are loaded lazily on first lookup and then reused for this instance.
    	if(this.bankCodeList == null)	{
    		this.loadBankCode();
    	}

    	int index = this.bankNameList.indexOf(name);

    	try {
    		if(index < 0)	{
    			index = this.bankNameList.indexOf(new String(name.getBytes("EUC-KR"), "8859_1"));
    		}
    	}catch(UnsupportedEncodingException e){ e.printStackTrace(); }

    	if(index > -1)	{
    		code = (String)this.bankCodeList.get(index);
    	}

    	return code;
    }
    

    /**
     * 인증서 소유자의 은행명.
     * @return 은행명
     */
    public String getBankName() {
        String code = "";//코드 유효성 체크
        
        code = this.getBankCode();

        // With no bank code in the subject DN, the result is an empty string rather than "Invalid
        // Code".
        if((code == null) || (code.length() < 1))	{
    		return "";
    	}
        
		return this.getBankNameAsCode(code);
	}

    /**
     * 기관코드로 은행이름을 리턴한다.
     * @param code 4자리 코드
     */
    public String getBankNameAsCode(String code)    {
    	String name = "Invalid Code";

    	//코드 유효성 체크
    	
    	if((code == null) || (code.length() != 4))	{
    		return name;
    	}

    	if(this.bankCodeList == null)	{
    		this.loadBankCode();
    	}

    	int index = this.bankCodeList.indexOf(code);

    	if(index > -1)	{
    		name = (String)this.bankNameList.get(index);
    	}
    	else {
    		name = "Invalid Code";
    	}
    	
    	try {
    	     // Bundle strings are re-read as EUC-KR bytes through ISO-8859-1, which keeps each
    	     // char as one byte.
    	     name =  new String( name.getBytes("8859_1"), "EUC-KR");
    	}catch(UnsupportedEncodingException e){ e.printStackTrace(); }

    	return name;
    }


  	/**
     * 인증서 발급기관명을 리턴한다.
     * @return 발급기관명
     */
    public String getCaName() {
        return getIssuerO();
    }

	
    /**
     * 인증서 발급기관명의 Country의 값을 추출한다.("C="로 파싱)
     * @return C값
     */
    public String getIssuerC() {
        return parse(getIssuerDN(), "C");
    }

    /**
     * 인증서 발급자 이름의 CN필드를 뺀다.
     * @return 발급자 이름
     */
    public String getIssuerCN() {
        return parse(getIssuerDN(), "CN");
    }

    /**
     * 인증서 발급기관명을 리턴한다.
     * @return 발급기관명
     */
    public String getIssuerDN() {
		return x509cert.getIssuerDN().toString();
    }

    /**
     * 인증서 발급자명(issuer)의 e-mail을 리턴한는 함수.
     * @return  발급자명의 EmailAddress리턴
     */
    public String getIssuerEmail() {
        String iDN = getIssuerDN();
        //issuerDN에서 EmailAddress가져오기.
        String email = parse(iDN, "EmailAddress");

        if ((email == null) || (email.length() <= 0)) {
        	//EmailAddress가 없으면 mail로 가져온다.
        	email = parse(iDN, "mail");
        }

        return email;
    }

    /**
     * 발급자 이름의 Location필드를 뺀다.
     * @return  발급자 이름의 Location필드를 뺀다.
     */
    public String getIssuerL() {
        return parse(getIssuerDN(), "L");
    }

    /**
     * 발급자 이름의 Organization값을 추출한다.("O="로 파싱)
     * @return Organization 값
     */
    public String getIssuerO() {
        return parse(getIssuerDN(), "O");
    }

    /**
     * 발급자 이름의 OU필드를 뺀다.
     * @return OU필드
     */
    public String getIssuerOU() {
        return parse(getIssuerDN(), "OU");
    }

    /**
     * 발급자 이름의 StateProvicenName필드를 뺀다.
     * @return 발급자 이름의 ST필드를 리턴한다.
     */
    public String getIssuerST() {
        return parse(getIssuerDN(), "ST");

    }

    /**
     * 만료 날짜.
     * @return 유효기간 만료 날짜
     */
    public String getNotAfter() {
		return x509cert.getNotAfter().toString();
    }


    /**
     * 만료 날짜.
     * @return 유효기간 만료 날짜
     */
	public String getNotAfter(String format)	{

  	 SimpleDateFormat sdf = new SimpleDateFormat(format);
  	 return sdf.format(x509cert.getNotAfter());
	}

    /**
     * 시작 날짜.
     * @return 유효기간 시작 날짜
     */
    public String getNotBefore() {
		return x509cert.getNotBefore().toString();
    }


    /**
     * 시작 날짜.
     * @return 유효기간 시작 날짜
     */
	public String getNotBefore(String format)	{

  	SimpleDateFormat sdf = new SimpleDateFormat(format);
  	return sdf.format(x509cert.getNotBefore());
	}
	
	
	protected String getOptionalDN(String dnString, boolean uppercase, boolean spaceAfterComma) {
		StringBuffer tmp = new StringBuffer();
		StringTokenizer tok = new StringTokenizer(dnString, ",");
		while(tok.hasMoreElements()) {
			String tok_ = tok.nextToken();
			int eqPos = tok_.indexOf('=');
			// Tokens without '=' or with an empty value are logged and dropped. A comma is
			// appended only while tokens remain.
			if (eqPos != -1 && eqPos+1 < tok_.length()) {
				String key = tok_.substring(0, eqPos);
				String value = tok_.substring(eqPos+1, tok_.length());
				if (uppercase) tmp.append(key.toUpperCase());
				else tmp.append(key.toLowerCase());
				tmp.append("=");
				tmp.append(value);
				if (tok.hasMoreTokens()) {
					tmp.append(",");
					if (spaceAfterComma) {
						tmp.append(" ");
					}
				}
			} else {
				System.out.println("com.lordara.inibase.helper.CertificateInfo : invalid name \""+tok_+"\"");
			}
		}
		
		return tmp.toString();
	}
	
	
	public String getOptionalIssuerDN(boolean uppercase, boolean spaceAfterComma) {
		return getOptionalDN(getIssuerDN(), uppercase, spaceAfterComma);
	}
	
	
	public String getOptionalSubjectDN(boolean uppercase, boolean spaceAfterComma) {
		return getOptionalDN(getSubjectDN(), uppercase, spaceAfterComma);
	}
	
    /**
     * 기관코드로 정책명을 리턴한다.
     * @return 정책코드명
     */
	public String getPolicyCode()   {
		String   code      = this.getPolicyOID();

		/* OID가 등록되지 않았다면 공백을 리턴한다. */
		if((code == null) || (code.length() < 1) || (this.oidMap.get(code) == null))	{
    		return "";
    	}

		/* 여기까지 왔다면 OID가 정상적으로 등록된 상태이다.
		 * 해당 OID에 매핑된 정책번호를 리턴한다.
		 */
		return (String)this.oidMap.get(code);
	}

    /**
     * 정책 OID를 리턴한다.
     * @return 정책 OID
     */
	public String getPolicyOID()    {

		/* 인증서 OID 정책목록 파일이 아직 로딩되지 않았다면 로딩한다. */
		if(this.oidMap == null)	{
			this.loadCertPolicyOID();
		}

		byte policyExtVal[];
		CertificatePolicies      policies  = null;
		Enumeration              Penum     = null;
		PolicyInfo               policy    = null;
		ASN1OID                  policyOID = null;
		String                   out       = "";

		policyExtVal = x509cert.getExtensionValue("2.5.29.32");

		if((policyExtVal == null) || (policyExtVal.length < 1))	{
			return "";
		}

		try {
			/*** 인증서 정책 리스트 지시자 ***/
			policies = new CertificatePolicies(policyExtVal);

			Penum = policies.elements();

			while (Penum.hasMoreElements()) {
				policy    = (PolicyInfo)Penum.nextElement();
				policyOID = policy.getPolicyID();

				// The first policy whose OID is registered in the bundle is returned. Later
				// policies are not examined.
				if(this.oidMap.containsKey(policyOID.getName()))	{
					return policyOID.getName();
				}
			}
		} catch (ASN1Exception asn1e) {
			/* 정책 정보를 읽지 못하면 공백을 리턴한다. */
		}
		return out;
	}

    /**
     * 인증서의 일련번호를 Hexa값이 홀수인 경우 0을 붙인다.
     * @return 일련번호를 Hexa값이 홀수인 경우 0을 붙여서 리턴
     */
    public String getSerialEvenNumberHex() {
    	String temp = getSerialNumberHex().toUpperCase();
    	// The value is padded to whole bytes. For example, "abc" becomes "0ABC".
    	if(temp.length()%2 != 0) temp = "0" + temp;
        return temp;
    }

    /**
     * 인증서의 일련번호를 리턴한다.
     * @return 일련번호
     */
    public String getSerialNumber() {
    	return x509cert.getSerialNumber().toString();
    }

    /**
     * 인증서의 일련번호를 리턴한다.
     * @return 일련번호 12자리를 리턴
     */
    public String getSerialNumber12() {
    	String serial = getSerialNumber();
    	// Serials of 12 or more digits give a non-positive size and are returned unchanged. For
    	// example, "345" becomes "000000000345".
    	int    size   = 12 - serial.length();
		for(int i=0;i<size;i++) {
			serial = "0"+serial;
		}
        return serial;
    }

    /**
     * 인증서의 일련번호를 Hexa값으로 리턴한다.
     * @return 일련번호
     */
    public String getSerialNumberHex() {
    	return x509cert.getSerialNumber().toString(16);
    }

    /**
     * 인증서 서명 알고리즘 명
     * @return (MD5 with RSA, SHA1 with RSA)
     */
    public String getSigAlgName() {
    	return x509cert.getSigAlgName();
    }

    /**
     * 인증서 서명 알고리즘의 OID값을 리턴한다.
     * @return  해당 인증서의 알고리즘 OID (1.2.840.113549.1.1.4, MD5 with RSA)
     */
    public String getSigAlgOID() {
    	return x509cert.getSigAlgOID();
    }

    /**
     * 인증서 서명 알고리즘의 AlgorithmParameters값을 리턴한다.
     * @return  해당 인증서의 알고리즘 Parameter값 DER 형식
     */
    public byte[] getSigAlgParams() {
    	return x509cert.getSigAlgParams();
    }

    /**
     * 인증서 소유자의 국가정보 값을 추출한다.("C="로 파싱)
     * @return
     * C값
     */
    public String getSubjectC() {
        return parse(getSubjectDN(), "C");
    }

    /**
     * 인증서 소유자(Subject Distinguished Name)중에서 실제 사용자 이름인 CN필드를 리턴한다.
     */
    public String getSubjectCN() {
        return parse(getSubjectDN(), "CN");
    }

   	/**
    * 인증서 소유자(subject)의 Distinguished Name을 리턴한다.
    *
    * @return 인증서 소유자의 Distinguished Name
    */
    public String getSubjectDN() {
    	return x509cert.getSubjectDN().toString();
    }

	/**
     * 인증서 소유자명(subject)의 e-mail을 리턴한는 함수.
     * @return  소유자명의 EmailAddress리턴
     */
    public String getSubjectEmail() {
        String sDN   = getSubjectDN();
        //subjectDN에서 EmailAddress가져오기.
        String email = parse(sDN, "EmailAddress");

        if ((email == null) || (email.length() <= 0)) {
        	//EmailAddress가 없으면 mail로 가져온다.
       		email = parse(sDN, "mail");
        }
        return email;
    }

    /**
     * 인증서 소유자 이름의 Location필드를 뺀다.
     * @return 인증서 소유자 이름의 Location필드를 뺀다.
     */
    public String getSubjectL()	{
        return parse(getSubjectDN(), "L");
    }

    /**
     * 인증서 소유자 이름의 Organization값을 추출한다.("O="로 파싱)
     * @return
     * 해당 SubjectDN의 Organization 값
     */
    public String getSubjectO() {
        return parse(getSubjectDN(), "O");
    }

  /**
     * 인증서 소유자 이름의 OU(Organization Unit) 필드를 추출한다.
     * @return 소유자 이름의 OU필드를 리턴한다.
     */
    public String getSubjectOU() {
        return parse(getSubjectDN(), "OU");
    }


    /**
     * 인증서 소유자 이름의 StateProvicenName필드를 뺀다.
     * @return 인증서 소유자 이름의 ST필드를 뺸다.
     */
    public String getSubjectST() {
        return parse(getSubjectDN(), "ST");
    }

    /**
     * 영문 이름을 전달한다.
     * @return 영문이름
     */
    public String getUserEngName() {
        String cn = getSubjectCN();

        int startIndex;
        int endIndex;

        startIndex = cn.lastIndexOf("(");
        endIndex = cn.lastIndexOf(")");

        // For example, the CN "Kim(KIM)" gives "KIM". Without both parentheses, the full CN is
        // returned.
        if(startIndex >= 0 && endIndex >= 0) {
		cn = cn.substring(startIndex + 1, endIndex);
        }

        return cn;
    }

    /**
     * 인증서 소유자 명을 전달한다.
     * @return 이름
     */
    public String getUserName() {
        String cn = getSubjectCN();
        int startIndex;

        startIndex = cn.lastIndexOf("(");
        // The text before the last '(' is the name. A CN without '(' is returned whole.
        if(startIndex >= 0) {
			 cn = cn.substring(0, startIndex);
        }
        return cn;
    }

    /**
     * 인증서의 version 정보를 리턴한다.
     * @return  version이 정수값으로  리턴 ( 2 version 3 이나... )
     */
    public int getVersion() {
         return x509cert.getVersion();
    }

    /**
     * X509Certificate 객체를 리턴한다.
     * @return  X509Certificate 객체  X.509 인증서를 담고 있는 인증서 객체를 리턴한다.
     */
    public X509Certificate getX509Certificate() {
		return x509cert;
    }

    /**
     * 교차인증여부 리턴
     * @return
     * true 교차 인증서
     * false 인증기관 인증서
     */
  public boolean isCrossCertificate() {

			String policyCode;
			policyCode = getPolicyCode();

			if(policyCode == null || policyCode.length() <= 0){
				return false;
	  		}  else {
	  		    // Policy code "00" and an unregistered policy both count as non-cross
	  		    // certificates.
	  		    if(policyCode.equals("00")){
	   	  		  return false;
	  		    }
 		}

		return true;
  }

    /**
     * 인증서 갱신시점인지 체크
     * @return
     * true 인증서 갱신필요
     * false 인증서 갱신불필요
     */
	public boolean isRenewable()   {
		boolean result = false;

		if(checkValidity()) {

			// Renewal starts 30 days before notAfter. yyyyMMdd integers compare in the same order
			// as the dates they encode.
			String validDate = DateUtil.getDatewithSpan(getNotAfter("yyyyMMdd"), -30, "yyyyMMdd");
			String currentDate = DateUtil.getLocalDateTime("yyyyMMdd");

			if(Integer.parseInt(validDate)<=Integer.parseInt(currentDate)){
				result = true;
			}
		}

		return result;
	}

    /**
     * 인증서 자행용 여부 체크
     * @return
     * true 자행용 인증서
     * false 자행용 인증서 아님
     */
    public boolean isSelfbank(String src) {

 	  	// getBankCode returns "" rather than null, so a null src gives false.
 	  	if(getBankCode() != null && getBankCode().equals(src)) {

 	        return true;

 	    } else {

 	        return false;
 	    }
    }

	public boolean isSignKorea(){

		String caname = getCaName();
		caname = caname.toLowerCase();

		// The comparison ignores case, but the issuer O value must match the whole word.
		if(caname.equals("signkorea")) {
			return true;
		} else {
			return false;
		}

	}

    /**
     * 인증서가 yessign 인증서 인지 체크
     *
     * @return
     * true  : ca이름이 yessign인 경우
     * false : ca이름이 yessign이 아닌 경우
     */
	public boolean isYessign(){

	  String caname = getCaName();
	  caname = caname.toLowerCase();

	  if(caname.equals("yessign")) {
	  	return true;
	  } else {
		return false;
	  }
	}

    /**
     * X509Certificate 객체를 설정한다.
     * @param newCert 새 인증서 객체
     */
    public void setX509Certificate(X509Certificate newCert) {
        x509cert = newCert;
    }

}//class
