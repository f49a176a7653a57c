/*
 * Turns v2.0 license text into a list of Product objects. A line starting with "[" opens a section
 * named by the text between its first and last characters. The key=value lines that follow are
 * applied through addProductParam until a "!" line or the end of the data. Lines outside a section
 * are skipped, and keys that addProductParam does not test are ignored. A section line without "="
 * or a badly formatted date raises INVALID_LICENSEFILE.
 */
package com.lordara.license.v2x;

import com.lordara.license.KSDateFormat;
import com.lordara.license.LicenseException;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * v2.0 라이센스 데이터를 파싱하여 Product객체의 리스트를 생성한다.
 */
class LicenseDataParser_v20 {
	public LicenseDataParser_v20() {
	}
	
	/**
	 * 클라이언트용 Products객체에 param을 추가해준다.
	 */
	private void addProductParam(Product p, String key, String value) throws LicenseException {
		// Both sides are trimmed, so "grant.domain = x " matches the grant.domain key and stores
		// "x".
		key = key.trim();
		value = value.trim();
		if(key.equals("issue.date")) {
			KSDateFormat sdf = new KSDateFormat("yyyy.MM.dd_HH:mm:ss");
			// issue.date is either one timestamp or "A|B" in yyyy.MM.dd_HH:mm:ss format; for
			// "A|B", A becomes the issue date and B the last update.
			int pos = value.indexOf("|");
			if(pos == -1) {
				try {
					p.setIssueDate(sdf.parse(value));
				}catch(Exception ex) {
					throw new LicenseException(LicenseException.INVALID_LICENSEFILE, p.getName()+".issue.date의 포맷이 잘못되었습니다.");
				}
			}else {
				try {
					p.setIssueDate(sdf.parse(value.substring(0, pos)));
					// Step past the bar, so the last-update text starts at the character right
					// after it.
					pos++;
					p.setLastUpdate(sdf.parse(value.substring(pos, value.length())));
				}catch(Exception ex) {
					throw new LicenseException(LicenseException.INVALID_LICENSEFILE, p.getName()+".issue.date의 포맷이 잘못되었습니다."+ex.getMessage());
				}
			}
		}else if(key.equals("grant.domain")) {
			p.setGrantDomain(value);
		}else if(key.equals("grant.service")) {
			p.setGrantService(value);
		}else if(key.equals("grant.text")) {
			p.setGrantText(value);
		}else if(key.equals("grant.info")) {	
			p.setGrantInfo(value);
		}else if(key.equals("check.period")) {	
			p.setPeriod(value);
		}else if(key.equals("check.ip.level")) {
			p.setIpCheckLevel(Product.toLevel(value));
		}else if(key.equals("check.validdate.level")) {
			p.setValidDateCheckLevel(Product.toLevel(value));
		}else if(key.equals("check.access.level")) {
			p.setAccessCheckLevel(Product.toLevel(value));
		}else if(key.equals("block.access.level")) {
			p.setBlockCheckLevel(Product.toLevel(value));
		}else if(key.equals("grant.ipaddress")) {
			p.addGrantIP(value);
		}else if(key.equals("grant.access")) {
			p.addGrantAccess(value);
		}else if(key.equals("block.access")) {
			p.addBlockAccess(value);
		}else if(key.equals("validdate.begin")) {
			// The validity bounds take a date only (yyyy-MM-dd, no time): begin goes to
			// setBeforeDate and end goes to setAfterDate.
			KSDateFormat sdf = new KSDateFormat("yyyy-MM-dd");
			try {
				p.setBeforeDate(sdf.parse(value));
			}catch(Exception ex) {
				throw new LicenseException(LicenseException.INVALID_LICENSEFILE, p.getName()+".validdate.begin의 포맷이 잘못되었습니다.");
			}
		}else if(key.equals("validdate.end")) {
			KSDateFormat sdf = new KSDateFormat("yyyy-MM-dd");
			try {
				p.setAfterDate(sdf.parse(value));
			}catch(Exception ex) {
				throw new LicenseException(LicenseException.INVALID_LICENSEFILE, p.getName()+".validdate.end의 포맷이 잘못되었습니다.");
			}
		}
	}
	
	/**
	 * 라이센스 정보를 파싱하여 Product객체의 리스트를 생성한다.
	 */
	ArrayList parseProductList(String data) throws LicenseException {
		ArrayList productList = new ArrayList();
		LineNumberReader lnr = new LineNumberReader(new StringReader(data));
		try {
			String line = null;
			while((line = lnr.readLine())!=null) {
				if(line.startsWith("[")) {
					// Drop the first and last characters, so "[COMMON]" gives the product name
					// "COMMON".
					line = line.substring(1, line.length()-1);
					Product p = new Product(line);
					// A section ends at a "!" line; if the data runs out first, the product built
					// so far is still added.
					while((line = lnr.readLine())!=null) {
						if(line.equals("!"))
							break;
						// Only the first "=" splits the line, so "grant.text=a=b" gives key
						// grant.text and value "a=b".
						int pos = line.indexOf("=");
						if(pos == -1)
							throw new LicenseException(LicenseException.INVALID_LICENSEFILE, line);
						String key = line.substring(0, pos);
						pos++;
						String value = line.substring(pos, line.length());
						addProductParam(p, key, value);
					}
					productList.add(p);
				}
			}
			return productList;
		}catch(IOException ioe) {
			// Read errors from the in-memory reader are reported as INVALID_LICENSEFILE.
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "정상적인 v20 라이센스 파일이 아닙니다");
		}
	}
}
