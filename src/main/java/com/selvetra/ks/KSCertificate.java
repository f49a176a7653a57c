/*
 * Wraps the bytes of one certificate together with the directory it came from, handing every field
 * lookup (names, dates, policy, public key) to a KSX509Util built over those bytes. Each
 * constructor also computes a KSSha1 digest of the bytes for getCertHashHex. Paths to the signing
 * key and certificate are either stored as given or derived from the directory. The key and km
 * files are read from disk only when their getters are called. Several getters write their result
 * into a field, which then holds only the most recent value.
 */
package com.selvetra.ks;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class KSCertificate {
	/**
	 * Parser shared by all getters and created once per constructor; isGPKI builds its own parser
	 * instead.
	 */
	KSX509Util x509Util = null;

	private byte[] certBytes;
	private byte[] certHash;

	private String dirPath;
	private String keyPath;
	private String certPath;


	private String expiredTime;
	private String subjectName;
	private String issuerName;
	private String policy;
	private boolean expired;

	public KSCertificate(byte[] certificateBytes, String directoryPath) throws KSException {
		certBytes = certificateBytes;
		x509Util = new KSX509Util(certBytes);
		dirPath = directoryPath;
		// keyPath and certPath are always null at this point, so both are always derived from the
		// directory under fixed file names.
		if ( keyPath == null ) keyPath = dirPath + "/signPri.key";
		if ( certPath == null ) certPath = dirPath + "/signCert.der";

		certHash = new KSSha1().digest(certBytes);
	} // constructor


	/**
	 * Paths are stored as given; getCertPath and getKeyPath replace a null path, or one containing
	 * the text "null" as concatenation with null produces, with a directory default.
	 */
	public KSCertificate(byte[] certificateBytes, String dirPath, String certificatePath, String keyPath) throws KSException {
		certBytes = certificateBytes;
		x509Util = new KSX509Util(certBytes);
		this.dirPath = dirPath;
		this.certPath = certificatePath;
		this.keyPath = keyPath;

		certHash = new KSSha1().digest(certBytes);
	} // constructor

	public byte[] getCertByteArray() { return certBytes; }

	public String getCertHashHex() {
		String hashHex = KSHex.encodeLowerSpace(certHash);
		hashHex = hashHex.replace(' ', ':');
		return hashHex;
	} // getCertHashHex()

	public String getCertPath() {
		// The directory default is used only when isGPKI returns false; when it returns true or
		// throws (the exception is swallowed), the stored path is returned even if it is null.
		if ( certPath == null || certPath.contains("null") ) {
			try {
				if ( isGPKI() == false ) {
					// signCert
					return dirPath + "/" + "signCert.der";
				}
			} catch(KSException e) {
			}
		}
		return certPath;
	}

	public String getDirPath() { return dirPath; }

	public String getExpiredTime() {
		expiredTime = x509Util.formatNotAfter(3);
		return expiredTime;
	}

	public String getIssuerCn() {
		issuerName = x509Util.getIssuerDnString();
		// Takes the first comma-separated part of the issuer DN and returns the text between its
		// first and second '='; for "CN=abc,O=x" that is "abc". A first part with no '=' throws
		// ArrayIndexOutOfBoundsException.
		return issuerName.split("\\,")[0].split("\\=")[1];
	} // getIssuerCn()

	public String getIssuerDn() { return x509Util.getIssuerDnString(); } // getIssuerDn()

	public String getIssuerName() {
		try {
			issuerName = x509Util.getIssuerOrganization();

		} catch ( UnsupportedEncodingException e) {
			// On an encoding failure the literal text "null" is returned, not a null reference.
			issuerName = "null";
		}

		return issuerName;
	} // getIssuerName()

	public String getIssuerOrg() { return getIssuerName(); } // getIssuerOrg()

	public byte[] getKeyByteArray() {
		byte[] byteArray = null;

		// Reads the stored keyPath directly, without the fallback in getKeyPath; a missing file or
		// a read error gives null.
		if ( new File(keyPath).exists() ) {
			try {
				byteArray = KSUtil.readFile(keyPath);
			} catch (IOException ie) {
			}
		}
		return byteArray;
	} // getKeyByteArray()

	public String getKeyPath() {
		if ( keyPath == null || keyPath.contains("null") ) {
			try {
				if ( isGPKI() == false ) {
					// signPri
					return dirPath + "/" + "signPri.key";
				}
			} catch(KSException e) {
			}
		}

		return keyPath;
	}

	public byte[] getKmCertByteArray() {
		byte[] byteArray = null;

		// The km certificate and key always come from fixed names under dirPath, whatever paths
		// were given to the constructor.
		if ( new File(dirPath + "/" + "kmCert.der").exists() ) {
			try {
				byteArray = KSUtil.readFile(dirPath + "/" + "kmCert.der");
			} catch (IOException ie) {
			}
		}

		return byteArray;
	} // getKmCertByteArray()

	public byte[] getKmKeyByteArray() {
		byte[] byteArray = null;

		if ( new File(dirPath + "/" + "kmPri.key").exists() ) {
			try {
				byteArray = KSUtil.readFile(dirPath + "/" + "kmPri.key");
			} catch (IOException ie) {
			}
		}
		return byteArray;
	} // getKmKeyByteArray()


	public String getNotAfter() { return x509Util.getNotAfterTranslated(); } // getNotAfter()

	public String getNotBefore() { return x509Util.getNotBeforeTranslated(); } // getNotBefore()

	public String getOID() { return x509Util.getPolicyOid(); }  // getOID()

	public String getOID(byte[] oidByteArray) { return x509Util.decodeOid(oidByteArray); }  // getOID(byte[])

	public byte[] getOIDBytes() { return x509Util.getExtensionBytes(); } // getOIDBytes()

	public String getPath() {
		String temp = new String(x509Util.asn1Element.getValue());

		boolean isGPKI = x509Util.isKoreanCertificate();

		// Returns the certificate file path when isKoreanCertificate is true, and the directory
		// otherwise.
		if ( isGPKI == true ) {
			return certPath;
		}
		else {
			return dirPath;
		}
	} // getPath()

	public String getPolicy() {
		try {
			policy = x509Util.getPolicyText();
			// A null policy is turned into an exception so that it shares the fallback below: a
			// directory path containing "KISA" yields the root-CA label, and any other path yields
			// the accredited-CA label.
			if ( policy == null ) throw new Exception();
		} catch(Exception e) {
			if ( dirPath.indexOf("KISA") != -1 ) {
				policy = new String("최상위CA");
			}
			else {
				policy = new String("공인CA");
			}
		}
		return policy;
	} // getPolicy()

	public String getPolicyNumString() {
		try {
			policy = x509Util.getOidString();
		} catch(KSException e) {
			if ( dirPath.indexOf("KISA") != -1 ) {
				policy = new String("최상위CA");
			}
			else {
				policy = new String("공인CA");
			}
		}

		return policy;
	} // getPolicyNumString()

	public byte[] getPublicKey() { return x509Util.getSubjectPublicKey_ByteArray(); }

	public String getPublicKey_HexLow() { return KSHex.encodeLower(x509Util.getSubjectPublicKey_ByteArray()); }

	public String getPublicKey_HexUpper() { return KSHex.encodeUpper(x509Util.getSubjectPublicKey_ByteArray()); }

	public String getSerialNumberHex() { return x509Util.getSerialNumberHex(); } // getSerialNumberHex()

	public String getSerialNumberInt() { return x509Util.getSerialNumber(); } // getSerialNumberInt()

	public String getSignatureAlgorithm() { return x509Util.getSignatureAlgorithm(); }

	public String getSubjectDn() { return x509Util.getSubjectDnString(); }

	public String getSubjectName() {
		subjectName = x509Util.getSubjectNameOnly();
		// Round-trips through the platform default charset, so characters that charset cannot
		// encode come back as replacement characters.
		subjectName = new String(subjectName.getBytes());
		return subjectName;
	} // getSubjectName()

	public String getVersion() { return x509Util.getVersionText(); }

	public byte[] getVidMsg() {return x509Util.getVidMsg();}

	public boolean isExpired() {
		// Parses the notAfter text as yyMMddHHmmss with "20" prepended, so years fall in
		// 2000-2099, and builds the time in the default time zone. A notAfter equal to now counts
		// as expired.
		String time = new String(x509Util.formatNotAfter(0));
		int year  = Integer.parseInt("20"+time.substring(0, 2));
		int month = Integer.parseInt(time.substring(2, 4))-1;	//month는 0~11임
		int day   = Integer.parseInt(time.substring(4, 6));
		int hour  = Integer.parseInt(time.substring(6, 8));
		int min   = Integer.parseInt(time.substring(8,10));
		int sec   = Integer.parseInt(time.substring(10,12));
		Calendar notAfter = new GregorianCalendar(year, month, day);
		notAfter.set(Calendar.HOUR_OF_DAY, hour);
		notAfter.set(Calendar.MINUTE, min);
		notAfter.set(Calendar.SECOND, sec);

		Calendar now = new GregorianCalendar();

		if (notAfter.after(now))
		{
			expired = false;
		}
		else
		{
			expired = true;
		}

		return expired;
	} // isExpired()

	public int isExpiredTime () {

		// Unlike isExpired, this reads getNotAfterText(0), but parses it the same way.
		String time = new String(x509Util.getNotAfterText(0));
		int year  = Integer.parseInt("20"+time.substring(0, 2));
		int month = Integer.parseInt(time.substring(2, 4))-1;	//month는 0~11임
		int day   = Integer.parseInt(time.substring(4, 6));
		int hour  = Integer.parseInt(time.substring(6, 8));
		int min   = Integer.parseInt(time.substring(8,10));
		int sec   = Integer.parseInt(time.substring(10,12));
		Calendar notAfter = new GregorianCalendar(year, month, day);
		notAfter.set(Calendar.HOUR_OF_DAY, hour);
		notAfter.set(Calendar.MINUTE, min);
		notAfter.set(Calendar.SECOND, sec);

		Date now = new GregorianCalendar().getTime();

		long nowTime = now.getTime();
		long afterTime = notAfter.getTimeInMillis();

		// The difference is in milliseconds, despite the name.
		long diffSec = (afterTime-nowTime);
		int ret = 0;

		// 1: 31일 넘게 남음, 0: 31일 이내, -1: 만료됨
		if(diffSec >= 0) {
			// 31 days is 86400 * 31 * 1000 = 2,678,400,000 ms, which is beyond int range, so the L
			// suffix keeps the product in long. With 40 days left this returns 1; with 10 days
			// left it returns 0.
			if(diffSec > 86400L * 31 * 1000)
				ret = 1;
		}
		else
			ret = -1;

		return ret;
	}

	public boolean isGPKI() throws KSException
	{
		// Parses the certificate bytes anew on each call instead of using x509Util, and any
		// KSException from that parse reaches the caller.
		return new KSX509Util(certBytes).isKoreanCertificate();
	}

	public boolean isValidFormat() {
		boolean is_ok = false;

		try {
			// Validity here means only that both DN getters return without throwing; the strings
			// themselves are not checked.
			String tmpStr = getIssuerDn() + getSubjectDn();
			is_ok = true;
		} catch(Exception e) { }

		return is_ok;
	} // isValidFormat()

}
