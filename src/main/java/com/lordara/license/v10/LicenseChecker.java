package com.lordara.license.v10;

import com.lordara.core.INISAFECore;
import com.lordara.license.LicenseException;
import com.lordara.license.LocalSystem;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.X509CertificateFactory;
import com.lordara.x509.extensions.SubjectAltName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * 라이센스를 검증하는 클래스<br>
 */

public class LicenseChecker{

	static {
		// The provider is always registered. The mode is switched only when both flags are set,
		// and cryptoMode is cleared only if changeMode exists.
		LordaraProvider.addAsProvider();
		if (INISAFECore.changeMode && INISAFECore.cryptoMode ) {
	        try {
	            LordaraProvider.changeMode();
	            INISAFECore.cryptoMode = false;
	        } catch (NoSuchMethodError e) {
	        	System.out.println("");
	        	System.out.println("[확인 사항]");
	        	System.out.println("INICrypto v4.0.0 이상을 적용하셔야 합니다.");
	        	System.out.println("INICrypto 버전이 4.0.0 이상인 경우에는, JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
	        	System.out.println("");
	        }
        }
	}
	
	
	/**
	 * 라이센스 인증서의 IP에 해당하는 호스트에서 구동되는지 확인한다.<br>
	 *
	 * @param system
	 *            생성된 라이센스 인증서
	 * @return 해당 라이센스로 구동되었는지 여부 - <c>진실</c>해당 라이센스로 구동 <c>거짓</c>해당라이센스로 구동되지
	 *         않았음
	 * @exception SocketException
	 *                IP address를 얻는중에 발생한 Exception.
	 * @exception IOException
	 *                라이센스 정보를 읽는 중에 발생한 Exception.
	 * @exception LicenseException
	 *                해당라이센스에 Subject Alternative Name의 정보가 없을때 발생한 예외
	 */
	public boolean checkSystemLicense(X509Certificate system)
			throws SocketException, IOException, LicenseException {

		// Stays false when the certificate lists no names. Otherwise it is true as soon as any
		// listed name is a local host address.
		boolean h = false;

		// Subject AltName 확장 값을 가져온다.
		Vector ip = getSubjectAltNames(system);

		for (int i = 0; i < ip.size(); i++) {
			String ipstr = (String) ip.get(i);
			if (LocalSystem.isLocalHostAddress(ipstr)) {
				h = true;
				break;
			}
		}

		return h;

	}

	

	
	/**
	 * 라이센스 인증서의 IP에 해당하는 호스트에서 구동되는지 확인한다.<br>
	 *
	 * @param b64EncodedCert
	 *            base64로 엔코딩되어 있는 인증서
	 * @return 해당 라이센스로 구동되었는지 여부 - <c>진실</c>해당 라이센스로 구동 <c>거짓</c>해당라이센스로 구동되지
	 *         않았음
	 * @exception SocketException
	 *                IP address를 얻는중에 발생한 Exception.
	 * @exception IOException
	 *                라이센스 정보를 읽는 중에 발생한 Exception.
	 * @exception LicenseException
	 *                해당라이센스에 Subject Alternative Name의 정보가 없을때 발생한 예외
	 */
	public boolean checkSystemLicenseB64(String b64EncodedCert) throws SocketException, IOException, LicenseException{
		X509CertificateFactory cf = new  X509CertificateFactory();
		X509Certificate x = null;
		try{
		 // The string's bytes in the platform default charset are handed to the factory as the
		 // certificate encoding.
		 x =(X509Certificate)cf.engineGenerateCertificate(new ByteArrayInputStream(b64EncodedCert.getBytes()));
		}catch (CertificateException e) {
			e.printStackTrace();
		}
		return checkSystemLicense(x);
	}
	
	/**
	 * SubjectAltName 확장 정보를 읽는다.<br>
	 *
	 * @param cert
	 *            인증서
	 * @return SAN 확장 정보 List
	 * @exception IOException
	 *                확장 정보를 읽는 중에 발생한 예외
	 * @exception LicenseException
	 *                해당라이센스에 Subject Alternative Name의 정보가 없을때 발생한 예외
	 */
	protected Vector getSubjectAltNames(X509Certificate cert)
			throws IOException, LicenseException {
		byte[] altname = cert.getExtensionValue(SubjectAltName.OID);

		if (altname == null) {
			throw new LicenseException(
					LicenseException.INVALID_LICENSEFILE,
					"License 파일에 IP가 정의되어 있지 않습니다. License 파일을 확인해주세요");
		}
		
		// 태그 0x86 다음의 길이 바이트를 건너뛰고, 다음 태그까지의 바이트를 하나의 값으로 모은다.
		ByteArrayInputStream bais = new ByteArrayInputStream(altname);
		Vector ip = new Vector();
		int b= 0;
		ByteArrayOutputStream bos = null;
		
		while((b = bais.read()) != -1){
			// 0x86 is the primitive context tag [6]. Only a single length byte is skipped, so only
			// short-form lengths (under 128) line up. A value byte equal to 0x86 also splits a
			// value.
			if(b == 0x86){
				bais.read();
				if(bos != null)
					ip.add(new String(bos.toByteArray()));
				bos = new ByteArrayOutputStream();
			}else{
				if(bos != null)
					bos.write(b);
			}
		}
		// A trailing value is added only if it has at least one byte.
		if(bos != null && bos.size() >0){
			ip.add(new String(bos.toByteArray()));
		}
		

		return ip;
	}

}
