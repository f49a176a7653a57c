package com.lordara.license;

import com.lordara.license.crypto.CryptoService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 라이센스 파일의 내용을 읽은 후 이를 1차 검증하는 클래스
 */
public final class LicenseFileLoader {

	/**
	 * 라이센스 서명
	 */
	String sign = null;
	/**
	 * Built lazily from content on the first getContent call and reused afterwards.
	 */
	StringBuffer returnContent = null;
	String version = null;

	/**
	 * For 1.0 files this holds the whole file; for later versions only the licensed-products
	 * block.
	 */
	byte[] content = null;

	/**
	 *
	 * 라이센스 검증 수행
	 *
	 */
	private void verifySignature() throws LicenseException {
		try {
			// Any exception from the crypto call, other than a LicenseException, is rethrown as
			// INVALID_SIGN with its text.
			if (!CryptoService.verifySignature(sign, content)) {
				throw new LicenseException(LicenseException.INVALID_SIGN,"원문과 다릅니다");
			} 
		} catch (LicenseException le){
			throw le;
		} catch (Exception e) {
			throw new LicenseException(LicenseException.INVALID_SIGN,e.toString());
		}
	}
	
	/**
	 * 
     * 라이센스 검증할 원문을 리턴한다
     *
     * @return content
	 * 
	 */
    public StringBuffer getContent() {
        if(returnContent == null){
            // Decodes with the platform default charset.
            returnContent = new StringBuffer(new String(content));
        }
        return returnContent;
    }
	
	/**
	 * 라이센스 파일의 버전을 리턴한다.
	 * @return String
	 *
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 라이센스 파일을 읽어 버전, 원문, 서명을 구하고 서명을 검증한다.
	 * @param is
	 * @throws LicenseException
	 * @throws IOException
	 * 
	 */
	public void load(InputStream is) throws LicenseException, IOException {
		// 읽음
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		
		while ((len = is.read(buf)) != -1) {
			bao.write(buf, 0, len);
		}
		
		ByteArrayInputStream bin = new ByteArrayInputStream(bao.toByteArray());
		// preCheckV10 consumes bytes from bin, so the stream must be reset before the tag reader
		// starts at offset zero.
		if(preCheckV10(bin)){
			version = "1.0";
			// A 1.0 file keeps sign null and skips signature verification here.
			content = bao.toByteArray();			
		} else {
			bin.reset();
			LicenseFileReader lfr = new LicenseFileReader(bin);
			version = lfr.getString("<version>","</version>");
			// Tags are read in order from one stream, so version must come before
			// licensed-products and signature in the file.
			content = lfr.getBytes("<licensed-products>","</licensed-products>");
			sign = lfr.getString("<signature>","</signature>");
			
			if(sign == null){
				throw new LicenseException(999, "Signature is null");
			}
			this.verifySignature();
		}
	}

	/**
	 * 1.0 버전(DER 또는 PEM 인증서 형태) 라이센스 파일인지 판별한다.
	 * @param in
	 * @return 1.0 버전이면 true
	 * 
	 */
	boolean preCheckV10(InputStream in) {
		// Reads exactly as many bytes as the PEM header; a shorter file hits EOF in readFully and
		// is treated as not 1.0.
		int len = "-----BEGIN CERTIFICATE-----".getBytes().length;
		byte[] tmp = new byte[len];
		
		try {
			DataInputStream din = new DataInputStream(in);
			din.readFully(tmp);
			// A leading '0' followed by 0x82 is accepted as a DER start, otherwise the exact PEM
			// header text is required.
			if ((tmp[0] == '0' && tmp[1] == (byte) 0x82)
					|| new String(tmp).equals("-----BEGIN CERTIFICATE-----")) {
				return true;
			}
		} catch (IOException ioe) {
			return false;
		}
		
		return false;
	}
}
