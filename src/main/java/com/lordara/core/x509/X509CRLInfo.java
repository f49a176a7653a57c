package com.lordara.core.x509;

import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.core.INISAFECore;
import com.lordara.core.util.LdapURL;
import com.lordara.core.util.LogUtil;
import com.lordara.pki.util.URLData;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.extensions.CRLDistPoints;
import com.lordara.x509.extensions.DistPoint;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * X509 인증서 클래스와 연관된 CRL을 제공하는 클래스이다.
 *CRL배포 지점의 X509CRL확장의 존재여부를 확인하고 CRL배포 지점이 발견되면 CRL이 배포된 곳에서 CRL정보를 읽어와서 X.509 CRL형식의 CRL을 얻어온다.
 */
public class X509CRLInfo {
	private static String CRL_DISTRIBUTION_POINT_OID ="2.5.29.31";
	
	/**
	 * LDAP 접속시 검색에 대한 최대 시간을 지정하는 값으로 120초로 지정되어 있다.
	 */
	private static int LDAP_TIMELIMIT = 120 * 1000;
	/**
	 * The first attribute whose ID starts with this prefix is taken as the CRL value.
	 */
	private static String CERT_PREFIX = "certificate";

	/**
	 * Lordara 프로바이더를 등록하고, 설정에 따라 프로바이더 모드를 변경한다.
	 */
	static {
		// Runs once when the class loads, so the provider named Lordara is registered before
		// parseCRL and loadCRLfromFile ask for it.
		LordaraProvider.addAsProvider();
		if (INISAFECore.changeMode && INISAFECore.cryptoMode) {
			try {
				LordaraProvider.changeMode();
				// Clearing cryptoMode after a change makes this condition false on any later
				// check.
				INISAFECore.cryptoMode = false;
			}
			catch (NoSuchMethodError nsme) {
				System.out.println("");
				System.out.println("[Checklist]");
				System.out.println("Must apply over version 4.0.4 of INISAFE Crypto.");
				System.out.println("Must use over version 1.4 of JDK/JRE.");
				System.out.println("");
			}
		}		
	}

	/**
		X509 인증서의 CRL배포지점에서 CRL을 읽어와서 X509CRL형식으로 반환한다.
		@param certificate CRL배포지점을 가진 X509 인증서
		@return X509CRL형태의 CRL
		@throws Exception CRL배포지점이 없거나, 해당URL에서 읽을 수 없는 경우 예외가 발생한다.
	*/
	public static X509CRL getCRL(X509Certificate certificate) 
		throws Exception 
	{
		return parseCRL(getCRLByte(getDistPoint(certificate)));
	}

	public static byte[] getCRLByte(String dp) 
			throws Exception {		
			// The default limit is 120 * 1000 = 120000, as setTimeLimit takes milliseconds.
			return getCRLByte(dp, LDAP_TIMELIMIT);
	}
	
	public static byte[] getCRLByte(String dp, int timelimit)
			throws Exception
	{
		SearchControls sls = new SearchControls();
		sls.setTimeLimit(timelimit);
		// Searches the whole subtree under the DN, not only the named entry.
		sls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		return getCRLByte(dp, sls);
	}
	
	/**
		CRL배포지점의 LDAP URL 정보로 지정된 디렉토리 서버에 접속하여
		CRL정보를 읽어와서 byte[]형태로 반환한다.
		@param dp - CRL배포지점 LDAP URL
		@param sls - 디렉토리 검색 조건
		@return byte[]형태의 x509 CRL
		@throws Exception - 검색이나 접속시 예외가 발생한 경우
	*/
	public static byte[] getCRLByte(String dp, SearchControls sls) 
			throws Exception
	{
		NamingEnumeration	results = null;
	    DirContext ctx = null;
		String dn = null; 
		String filter = null;
		String host_info = null;
		URLData url_data = null; 
		LdapURL ldap_url = null; 
		Attribute attr = null;
		boolean t = false; 

		//Distribution Point String값 파라미터 유효성 검증
		try 
		{
			url_data = new URLData(dp);
			url_data.getProtocol();

			ldap_url = new LdapURL(url_data.toString());
			host_info = url_data.getURL();	  
			//LDAP_URL 특징 [URL]DN?ATTRIBUTE?SCOPE?FILTER
			if(ldap_url.toString().indexOf("?") != -1)
			{		
				// With a query part, the DN and filter come from the parsed LDAP URL; a DN
				// containing a slash loses its first character, so "/ou=crl" becomes "ou=crl".
				dn = ldap_url.getDN(); 			
				if (dn.indexOf("/") != -1)
				{	
					dn = dn.substring(1, dn.length());
				}		
				filter = ldap_url.getFilter();
			}
			//LDAP_URL 특징 [URL]/DN
			else
			{
				// Without a query part, the text before the first comma becomes the filter, so
				// "cn=CRL1,ou=x" gives "cn=CRL1"; with no comma the substring call throws.
				dn = url_data.getRelativeFile();
				int idx = dn.indexOf(",");
				filter = dn.substring(0, idx);
				dn.substring(idx+1);			
			}
			
			// Any trailing "?..." left on the DN is cut off before the search.
			int exIdx = dn.lastIndexOf("?");
			if(exIdx > -1)
			{
				dn = dn.substring(0, exIdx);
			}			
			// With no filter in the URL, entries of class top or certificateRevocationList match.
			if (filter == null)
				filter = "(|(objectclass=top)(objectclass=certificateRevocationList))";		
		} 
		catch (Exception e)
		{
			// Any failure while parsing the URL is logged with the given value and rethrown as
			// IllegalArgumentException.
			INISAFECore.CoreLogger(INISAFECore.ERROR,"CRL배포 지점으로부터 CRL을 읽어 오는 중 오류가 발생했습니다. dp=["+dp+"]");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			
			throw new IllegalArgumentException(e.getMessage());
		}
		//LDAP 디렉토리로 부터 CRL값을 읽어오는 부분
		Exception ee = null;
		try
		{
			//파라미터를 이용하여 환경설정값(Environment) 구성
			Hashtable env = new Hashtable();
			// Uses the JDK's LDAP provider, with the host part of the URL as the provider URL.
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, host_info);
		    ctx = new InitialDirContext(env);
		    //구성된 환경설정값을 이용하여 디렉토리 서버에서 CRL 읽어오는 부분
			results = ctx.search(dn, filter, sls); 			
			// Only the first search result is looked at.
			if (results != null && results.hasMore())
			{
		        Attributes attrs = ((SearchResult) results.next()).getAttributes();
		        for (NamingEnumeration e = attrs.getAll(); e.hasMoreElements(); )
		        {
		            attr = (Attribute)e.next();		           
		        	if (attr.getID().startsWith(CERT_PREFIX)) 
		 		    {
		            	t = true;
		            	break;		           		            
		            }
		        }

			}
			// No result, or no attribute starting with "certificate", is an error, not an empty
			// return.
			if (!t)
			{
				INISAFECore.CoreLogger(INISAFECore.ERROR,"CRL Distribution Point not correct: ["+dp+"]");
	        	throw new IllegalArgumentException("CRL Distribution Point not correct: ["+dp+"]");
			}
			// The attribute value must be a byte array; anything else fails the cast and is
			// wrapped like any other failure.
			return (byte[])attr.get();	    
		}
		catch(Exception e) 
		{ 
			ee = e;
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ee);
			
			// Every LDAP failure, including those thrown above, leaves as a plain Exception that
			// wraps the cause.
			throw new Exception(ee);		
		}
		finally 
		{
			// The context and results are closed on every path; close errors are ignored so they
			// cannot replace the result or the first exception.
			if(ctx    != null) try {ctx.close();   }catch (Exception e){}
			if(results != null) try {results.close();}catch (Exception e){}			
		}
	}
	
	/**
		X509 CRL형식의 2진수형태 값을 java.security.cert.X509CRL형식으로 반환한다.
		@param 	crl X509 CRL형식의 2진수 값
		@return java.security.cert.X509CRL형태의 X509CRL 클래스
		@throws IllegalArgumentException CRL값이 올바르지 않은 경우 예외가 발생한다.
	*/
	public static X509CRL parseCRL(byte[] crl)
			throws IllegalArgumentException 
	{
		try 
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(crl);
			// Uses the provider named Lordara, registered in the static block.
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "Lordara");
			return (X509CRL)cf.generateCRL(bais);
		} 
		catch (Exception e) 
		{
			// Both null and undecodable bytes end as IllegalArgumentException.
			INISAFECore.CoreLogger(INISAFECore.ERROR,"CRL값이 올바르지 않습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);			
        	throw new IllegalArgumentException("CRL byte is not correct: " + e.toString());
		}
	}
	
	/**
		X509 인증서의 CRL배포지점에서 CRL정보를 읽어와서 byte[]형태로 반환한다.
		@param 	certificate CRL배포지점을 가진 X509 인증서
		@return byte[]형태의 x509 CRL
		@throws Exception CRL배포지점이 없거나, 해당URL에서 읽을 수 없는 경우 예외가 발생한다.
	*/
	public static byte[] getCRLByte(X509Certificate certificate) throws Exception
	{
		return getCRLByte(getDistPoint(certificate));
	}
	
	/**
		X509 인증서의 CRL배포지점 확장에서 배포지점 값을 문자열로 반환한다.
		@param 	cert CRL배포지점을 가진 X509 인증서
		@return CRL배포지점 문자열
		@throws Exception CRL배포지점이 없는 경우 예외가 발생한다.
	*/
	public static String getDistPoint(X509Certificate cert) throws Exception
	{
		// getExtensionValue returns null when the certificate has no CRL distribution point
		// extension.
		byte[] crlDP = cert.getExtensionValue(CRL_DISTRIBUTION_POINT_OID);
		Enumeration e = (new CRLDistPoints(crlDP)).elements();
		DistPoint distPoint = null;
		GeneralNames gname = null;                                      
		GeneralName name = null;
		String dp = null;
		// A later distribution point overwrites dp, so the first name of the last point read wins;
		// the loop stops at the first point without a full name.
		while (e.hasMoreElements()) 
		{
			distPoint = (DistPoint) e.nextElement();
			gname = distPoint.getFullName();
			if (gname == null) break;	                        		
			Enumeration e2 = gname.elements();			              		                	    
			if (e2.hasMoreElements()) 
			{   
				name = (GeneralName) e2.nextElement();	                            
				dp = name.toString();					
	 		}	    
		}
		// A certificate with no usable name is an error, not a null return.
		if (dp == null ){
			INISAFECore.CoreLogger(INISAFECore.ERROR,"not found Distribution Point");
	    	throw new IllegalArgumentException("not found Distribution Point");
		}
		return dp;
	}

	 /**
	  * 파일로부터 CRL을 읽어서 인스턴스 형태로 반환한다.
	  * 
	  * @param crl	String CRL파일명 
	  * @return x509CRL	X509CRL 형태의 인스턴스로 반환된다.
	  * @throws Exception	읽어오는데 오류가 발생한 경우 예외가 발생한다.
	  */
	public static X509CRL loadCRLfromFile(String crl) throws FileNotFoundException,IOException,Exception
	{
		FileInputStream fis = null;
		X509CRL x509CRL = null;
		try
		{
			File file = new File(crl);
			if(!file.exists())
			{
				INISAFECore.CoreLogger(INISAFECore.ERROR,"CRLFileNotFound "+crl);
	       		throw new FileNotFoundException("CRLFileNotFound "+crl);
			}
			try
			{
				fis = new FileInputStream(file);
				CertificateFactory cf = CertificateFactory.getInstance("X.509", "Lordara");
				x509CRL = (X509CRL)cf.generateCRL(fis);
				fis.close();
			}
			catch(Exception e)
			{
				if(e instanceof IOException){
					LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
					throw new IOException(e.toString());
				}
				
				LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
				throw new Exception(e.toString());
			}
			finally{
				if(fis != null) try{fis.close();}catch(Exception e){}
			}
			return x509CRL;
		}
		catch(Exception e)
		{
			// Every failure, including a missing file, reaches the caller as a bare Exception with
			// no message or cause, and only the log keeps the details.
			INISAFECore.CoreLogger(INISAFECore.ERROR,"CRL파일을 읽어서 X509CRL형식으로 변환 중 오류가 발생했습니다. crl=["+crl+"]");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			
			throw new Exception();
		}
	}
	
	
}
