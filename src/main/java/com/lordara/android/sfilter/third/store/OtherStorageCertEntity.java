/*
 * Declares what a certificate held outside the file store must offer: PIN and VID checks, password
 * change, removal, a retry count, the certificate and its display data, and PKCS#1 and PKCS#7
 * signing with a password. OtherStorageFactory keeps implementations in a registry keyed by entry
 * ID.
 */
package com.lordara.android.sfilter.third.store;

import android.app.Activity;

import java.security.cert.X509Certificate;

public abstract interface OtherStorageCertEntity {	
	public abstract boolean checkPin(char[] password, String[] extraErrorMessage);
	public abstract boolean checkVid(Activity activity);
	public abstract void changePassword(Activity activity);
	public abstract boolean removeCertifycate(String entryId);
   	public abstract String getStorageType();
	public abstract String getEntryID();
	public abstract int getRetryPinCount();
	public abstract X509Certificate getCertifycatet();
	public abstract OtherCertificateConsist getCertConsist();
	public abstract byte[] signPkcs1(char[] password, byte[] reqDerData);
    public abstract byte[] signPkcs7(char[] password, byte[] data);
	public abstract byte[] getVidR(char[] password);
}
