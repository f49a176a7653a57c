package com.lordara.android.sfilter.plugin.pki;

import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.android.sfilter.third.store.OtherCertificateConsist;

import java.io.Serializable;
import java.security.cert.X509Certificate;

/**
 * Implementations are Serializable, so their fields must be serializable as well.
 */
public interface CertificateEntry extends Serializable {
	/**
	 * Values returned by getCertifycateType, in "location/format" form.
	 */
	public static final String DEFAULT_NPKI_FILEBASE = "Default/NPKIFile";
	public static final String DEFAULT_GPKI_FILEBASE = "Default/GPKIFile";
	public static final String DEFAULT_PPKI_FILEBASE = "Default/PPKIFile";
	public static final String DEFAULT_PKCS11 = "Default/PKCS11";
	public static final String WIN32_FILE_NPKI = "Win32/NPKIFile";
	public static final String WIN32_FILE_PKCS12 = "Win32/PKCS12File";
	public static final String WIN32_REGISTRY = "Win32/Registry";
	public static final String ANDROID_SDCARD_NPKI = "Android-SDCARD/NPKIFile";
	public static final String ANDROID_SDCARD_GPKI = "Android-SDCARD/GPKIFile";
	public static final String ANDROID_SDCARD_PPKI = "Android-SDCARD/PPKIFile";
	public static final String ANDROID_APP_NPKI = "Android-Application/NPKIFile";
	public static final String ANDROID_DATABASE_PRIVATE = "Android-Database/SFilterFormat";
	
	/**
	 * Values returned by getStorageType.
	 */
	public static final String STORAGE_TYPE_USIM = "USIM";
	public static final String STORAGE_TYPE_SDCARD = "SDCARD";
	
	/**
	 * 해당 인증서의 분류 타입을 return한다.
	 * CertificateEntry의 상수를 기준으로 return 된다.
	 */
	public String getCertifycateType();
	
	/**
	 * CertificateEntry의 id 값을 return한다.
	 */
	public String getEntryID();
	
	/**
	 * 해당 인증서가 가진 vid를 처리한다.
	 */
	public void checkVid();
	
	/**
	 * CertificateEntry가 KM인지 아닌지 확인한다.
	 */
	public boolean isKm();
	
	/**
	 * KM 인증서의 CertificateEntry를 return한다.
	 */
	public CertificateEntry getKmCertificateEntry();
	 
	/**
	 * 해당 인증서의 privateKey의 Path를 return 한다.
	 */
	public String getPrivateKeyPath();
	
	/**
	 * 패스워드 정책 담고 있는 OtherCertificateConsist를 return한다.
	 */
	public OtherCertificateConsist getCertConsist();
	
	/**
	 * 패스워드를 변경한다.
	 */
	public boolean changePassword(char[] oldPwd, char[] newPwd);
	
	/**
	 * 해당 CertificateEntry를 제거한다.
	 */
	public boolean removeEntry();
	
	/**
	 * 해당 CertificateEntry를 "entryId"에 해당하는 entry에서 제거한다.
	 */
	public boolean removeEntry(String entryId);
	
	public byte[] signPkcs7(char[] password, byte[] message);
	public byte[] signPkcs1(char[] password, byte[] message);
	public byte[] getVidR(char[] password);  
	public X509Certificate getCertificate();
	public String getStorageType();
	/**
	 * Of these methods, only tryLoadToken declares a checked exception. changePassword and
	 * removeEntry report failure through their boolean results.
	 */
	public void tryLoadToken(X509TokenChallenger challenger) throws InvalidChallengerException;
}
