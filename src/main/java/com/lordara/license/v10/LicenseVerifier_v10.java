/*
 * Checks that this host is named in the license certificate by handing the stored base64 text to
 * LicenseChecker. A false result, network failures and IO failures all become a LicenseException.
 * A static check flags Linux on Java 1.3 or lower, so a failed check also prints a hosts-file
 * hint.
 */
package com.lordara.license.v10;

import com.lordara.license.LicenseException;
import com.lordara.license.LicenseVerifier;
import com.lordara.license.LocalSystem;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.SocketException;

/**
 * 라이센스 인증서로 구동 호스트를 검증한다.
 */
class LicenseVerifier_v10 implements LicenseVerifier {

	PrintStream ps = null;
	String certData = null;

	static boolean isKeepOffEnv = false;
	static{
		String osName = System.getProperty("os.name").toLowerCase();

		// The negated test holds only when the lowercased OS name contains "linux".
		if(!(osName == null || osName.indexOf("linux") == -1)){
			if(    LocalSystem.getJavaVersion() <= 1.3)
			{
				isKeepOffEnv = true;
			}
		}
	}
	public LicenseVerifier_v10(String certData) {
		this.certData = certData;
		setOut(System.out);
	}
	/**
	 * 실제 검증 코드를 실행한다.
	 */
	public void doVerify() throws LicenseException{
		LicenseChecker lc = new LicenseChecker();
		try {

			if(!lc.checkSystemLicenseB64(this.certData)){
				if(isKeepOffEnv)
					ps.println("Linux OS 환경의 JDK1.4 이하의 시스템에서는 /etc/hosts 의 파일을 변경(실아이피:시스템도메인명)해야 합니다.");
				throw new LicenseException(LicenseException.NOT_GRATED_HOST);
			}

		} catch (SocketException e) {
			throw new LicenseException(LicenseException.UNKNOWN_ERROR,
						"네트워크 어드레스 획득 오류 : " + e.toString());
		} catch (IOException e) {
			throw new LicenseException(LicenseException.UNKNOWN_ERROR,
					"IO 오류 : " + e.toString());
		}
	}


	/**
	 * 안내 메시지를 출력할 스트림을 지정한다.<br>
	 * @param out	
	 * 		Output stream.
	 */
	public void setOut(OutputStream out) {
		// An existing PrintStream is used as is instead of being wrapped again; the constructor
		// starts with System.out.
		if(out instanceof PrintStream)
			ps = (PrintStream)out;
		else
			ps = new PrintStream(out);	
	}


}
