package com.lordara.cpv.util;

import com.lordara.pki.util.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * X509 인증서를 로드하기 위한 util. <br>
 */
public class CertUtil 
{
	/** 인증서 시작 문구 */
	public static final String certBeginString = "-----BEGIN CERTIFICATE-----";
	/** 인증서 끝 문구 */
	public static final String certEndString = "-----END CERTIFICATE-----";
	
	
	/** 
	 * 인증서 파일 경로를 받아 해당 파일의 내용을 읽어 인증서를 로드한다.
	 *  
	 * @param filePath 인증서 파일의 경로를 지정
	 * @return X509Certificate 인증서가 정상적으로 로드되면 반환, 아니면 null
	 * @throws IOException 파일을 여는 도중 에러가 발생했을 경우
	 * @throws FileNotFoundException 인증서 파일이 없을 경우
	 */
	public static X509Certificate loadCertificate(String filePath) throws IOException, FileNotFoundException 
	{
		// Reads the whole file in one call, sized by available(), which for a local file is its
		// length.
		File certFile = new File(filePath);
		FileInputStream fis = new FileInputStream(certFile);
		
		try {
			// available() returns an int, so these range checks can never be true.
			if (fis.available() > Integer.MAX_VALUE)
				throw new IOException("too a big file.");
			
			int fSize = fis.available();
			if ((fSize > Integer.MAX_VALUE) || (fSize < Integer.MIN_VALUE))
				throw new IOException();

			byte baCert[] = new byte[fSize];    
			
			fis.read(baCert);
			fis.close();
			
			X509Certificate cert = loadCertificate(baCert);  
			
			return cert;
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
				
			}
		}
		
		return null;
	}
	
	/** 
	 * 인증서를 byte array 형태로 받아 X.509 인증서로 로드한다.
	 *  
	 * @param baCert 인증서를 byte array 로 입력
	 * @return X509Certificate 인증서가 정상적으로 로드되면 반환
	 * @throws Exception 작업을 수행하는 도중 에러가 발생했을 경우
	 */
	public static X509Certificate loadCertificate(byte baCert[]) throws Exception 
	{
		try {
			byte certBT[]=CertUtil.certBeginString.getBytes();
			byte byteCert[] = new byte[certBT.length];
			
			// The input must be at least as long as the BEGIN line, or the copy throws, and that
			// is rethrown below.
			for(int i=0;i<certBT.length;i++)
			{
				byteCert[i] = baCert[i];
			}
			
			String temp = new String(byteCert);
			
			if(CertUtil.certBeginString.equals(temp))
			{
				String cert = new String(baCert);    
				int inx = cert.indexOf(CertUtil.certEndString);

				// 시작 문구 뒤와 끝 문구 앞의 구분 문자 한 개씩을 제외한다
				
				byte base[] = cert.substring(CertUtil.certBeginString.length()+1, inx-1).getBytes();
				baCert = Base64Util.decode(base);
			}
			
			ByteArrayInputStream bais = new ByteArrayInputStream(baCert);
			// Needs the "Lordara" provider to be registered, or getInstance throws.
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509", "Lordara");
			return (X509Certificate) certFactory.generateCertificate(bais);
      
		} catch (Exception e) {
			System.out.println("CertificateUtil:loadCertificate:Exception:["+e.getMessage()+"]");
			// The original exception is wrapped by its text only, so its stack trace is lost.
			throw new Exception(e.toString());
		}
    }
}
