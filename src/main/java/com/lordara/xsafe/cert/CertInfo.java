/*
 * Plain data holder for one certificate's display and lookup details. Its string and flag fields
 * are filled through one of two constructors and read directly.
 */
package com.lordara.xsafe.cert;

public class CertInfo {
    public final static int EXTERNAL_STORAGE = 0;
    public final static int INTERNAL_STORAGE = 1;

	public int index;
	public String user;
	public String issuer;
	public String type;
	public String expire;
	public String path;
	public String certPath;
	public String priPath;
	
	public String privKeyPath;

	public String serialNumber;

	public String oid;
	public String subjectDn;
	public String issuerDn;

	public int storage;

	public boolean expired;
	public String beforeDate;
	public String expireDate;

	public final static String FILTER_OID = "OID";
	public final static String FILTER_OID_ALIAS = "OID_ALIAS";
	public final static String FILTER_SUBJECT_DN = "SUBJECT_DN";
	public final static String FILTER_ISSUER_DN = "ISSUER_DN";
	public final static String FILTER_ISSUER_CN = "ISSUER_CN";
	public final static String FILTER_SERIAL_NUMBER = "SERIAL_NUMBER";
	public final static String FILTER_EXPIRED = "EXPIRED";

	public CertInfo() {}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	@Override
	@Deprecated
	public String toString(){
		// Joins the fields as key=value pairs separated by &. The expire key carries expireDate,
		// not the expire field, and expired prints as 1 or 0, giving for example
		// ...&expired=1&beforeDate=...
		return "index=" + index + "&user=" + user + "&issuer=" + issuer + "&type=" + type + "&expire=" + expireDate + "&expired=" + (expired?"1":"0") + "&beforeDate=" + beforeDate + "&serialNumber=" + serialNumber;
	}

	/**
	 * Short form: expire takes the given string as is. The dates, serial number, DNs and oid stay
	 * null, expired stays false and storage stays 0.
	 */
	public CertInfo(int index, String user, String issuer,
			String type, String expire, String path, String certPath,
			String priPath) {
		this.index = index;
		this.user = user;
		this.issuer = issuer;
		this.type = type;
		this.expire = expire;
		this.path = path;
		this.certPath = certPath;
		this.priPath = priPath;
		// privKeyPath mirrors priPath in both constructors.
		this.privKeyPath = priPath;
	}

	/**
	 * Full form: expire is derived from expired, "1" when true and "0" otherwise, and expireDate
	 * holds the separate date string.
	 */
	public CertInfo(int index, String user, String issuer,
			String type, boolean expired, String expireDate, String beforeDate,
			String serialNumber, String path, String certPath,
			String priPath, String oid, String subjectDn, String issuerDn, int storage) {
		this.index = index;
		this.user = user;
		this.issuer = issuer;
		this.type = type;
		this.expireDate = expireDate;
		this.expired = expired;
		this.expire = expired?"1":"0";
		this.beforeDate = beforeDate;
		this.serialNumber = serialNumber;
		this.oid = oid;
		this.path = path;
		this.certPath = certPath;
		this.priPath = priPath;
		this.privKeyPath = priPath;
		this.subjectDn = subjectDn;
		this.issuerDn = issuerDn;
		this.storage = storage;
	}
}
