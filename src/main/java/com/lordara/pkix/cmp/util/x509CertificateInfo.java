package com.lordara.pkix.cmp.util;

import com.lordara.pki.util.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * x509CertificateInfo 클래스는 X509Certificate에 대한 PEM Format,
 * binary Format 변환 및 certPath 에 있는 cert file을 load하는 UTIL Class 이다.
 */
public class x509CertificateInfo {
	/** PEM format 일 때, Certificate "BEGIN"을 나타내는 String */
	public final static String PEM_BEGIN_CERTIFICATE  = "-----BEGIN CERTIFICATE-----" ;
	/** PEM format 일 때, Certificate "END"을 나타내는 String */
	public final static String PEM_END_CERTIFICATE    = "-----END CERTIFICATE-----" ;
  
	/**
	 * X509Certificate을 String으로 Base64 Encoding하여 Return한다.
	 *
	 * @param cert X509Certificate
	 * @return Base64 Encoding 된 X509Certificate String
	 */
	public static String X509CertificateToStr(X509Certificate cert)
			throws IOException, CertificateEncodingException {
		String sCid = null;
	  
	  	// The certificate is DER-encoded and then converted to Base64. The boolean flag is passed
	  	// through unchanged to Base64Util.
	  	byte[] bcid = Base64Util.encode(cert.getEncoded(), false);
		sCid = new String( bcid );
	  
		return sCid;
	}

	/**
	 * certStr(PEM일 수도 있고 binray일수도 있음)을 binary format
	 * 로 Convert시킨다.
	 *
	 * @param certStr X509Certificate String
	 * @return binary format 으로 변경된 certificate String
	 */
	public static String binraryCert(String certStr) throws Exception
	{
		try
		{
			int start_index = certStr.indexOf(PEM_BEGIN_CERTIFICATE) ;
			int end_index   = certStr.indexOf(PEM_END_CERTIFICATE) ;
		  
			if ( start_index >= 0 && end_index >= 0 )
			{
				int len = PEM_BEGIN_CERTIFICATE.length() ;
				// This keeps the text from the end of the BEGIN marker up to the END marker. The
				// BEGIN marker may be preceded by other text.
				certStr = certStr.substring( start_index + len, end_index ) ;
	      	}
	      
		} 
		catch ( Exception e ) 
		{ 
			throw new Exception( "an error occurred during converting" +
								 " the PEM certificate into binary format." ) ;
		}
		
		return certStr ;
	}

    /**
     * 입력 스트림으로 부터 X509Certificate를 생성하여 반환한다.
     *
     * @param isCert Certificate data 를 가진 입력 스트림
     * @return X509Certificate
     * @exception Exception 
     */
    public static  X509Certificate loadCertificate( InputStream isCert )
    	throws Exception {
    	
		X509Certificate cert = null;	

		try{
			// This requires the "Lordara" security provider to be installed. If it is missing,
			// NoSuchProviderException is thrown.
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "Lordara");
			cert = (X509Certificate)cf.generateCertificate(isCert);
		}
		catch(CertificateException ce)
		{
			throw new CertificateException("CertificateException : " + ce.toString());
		}
		catch(NoSuchProviderException ne)
		{
		    throw new NoSuchProviderException("NoSuchProviderException : " + ne.toString());
		}
	
		return cert;
    }

    
    /**
     * 스트링으로 부터 X509Certificate를 생성하여 반환한다.
     *
     * @param certData Certificate data 를 가진 스트링
     * @return X509Certificate
     * @exception Exception 
     */
    public static X509Certificate loadCertificate(String certData)
        throws Exception
    {
		// This uses the platform default charset, which is fine for PEM text.
		return loadCertificate( certData.getBytes() ) ;	
    }
	
	
    /**
     * 바이트 배열로 부터 X509Certificate를 생성하여 반환한다.
     *
     * @param certData Certificate data 를 가진 바이트 배열
     * @return X509Certificate
     * @exception Exception 
     */
    public static X509Certificate loadCertificate(byte[] certData)
        throws Exception
    {
		String strData = new String(certData);
		
		X509Certificate cert = null;
		
    	// PEM input is recognised only when the marker is at the very start. 27 is the length of
    	// PEM_BEGIN_CERTIFICATE.
    	if (strData.startsWith(PEM_BEGIN_CERTIFICATE)) {
			String temp = strData.substring(27, strData.indexOf(PEM_END_CERTIFICATE));

			try {
                // The Base64 body between the markers, which may still include line breaks, is
                // passed to Base64Util.decode.
                byte[] encoded = Base64Util.decode(temp.getBytes());
				cert = loadCertificate(new ByteArrayInputStream(encoded));
			}
			catch(IOException ie){
				throw new IOException("IOException : " + ie);
			}		
		}
		else {
				// Anything that does not start with the PEM marker is handed to the factory as raw
				// encoded bytes.
				try {
					ByteArrayInputStream isCert = new ByteArrayInputStream(certData);
					CertificateFactory cf = CertificateFactory.getInstance("X.509", "Lordara");
					cert = (X509Certificate)cf.generateCertificate(isCert);
				}
				catch( Exception e){
					throw new Exception(e);
				}
		}

		return cert;	
    }
	
	
    /**
     * 파일에 담긴 인증서로 부터 X509Certificate를 생성하여 반환한다.
     *
	 * @param certPath Certificate data 를 가진 파일 이름
	 *
	 * @return cert X509Certificate 개체, 읽기에 실패하면 null
	 *
	 * @exception Exception certPath가 null인 경우
     */
    public static X509Certificate loadCertificateFromFile(String certPath) 
                        throws Exception{
	 
		X509Certificate cert = null;
		
		if( certPath == null) throw new Exception("certPath is null");
	
		FileInputStream fis = null;
			
		try	{
			fis = new FileInputStream(certPath);
			// Read and parse failures are swallowed here, so null means the load failed. Only a
			// null path throws.
			cert = loadCertificate( fis );
		} catch( Exception e ) {
		} finally{
			// The stream is closed on every path, and errors during close are ignored.
			if( fis != null ){
				try { fis.close(); } catch ( Exception efis ){}
			}
		}
		return cert;
	}
}
