package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

/**
 * 인증서 관리 화면이 다룰 수 있는 저장소의 인증서인지 판단한다.
 */
public class CertificateEntrySupport {

	/**
	 * 단말 저장소(SD카드, 애플리케이션 영역)의 NPKI/GPKI/PPKI 파일 인증서와 USIM 인증서를 지원한다.
	 */
	public static boolean canSupportStorageType(CertificateEntry entry) {
		if (entry == null) {
			return false;
		}
		if (CertificateEntry.STORAGE_TYPE_USIM.equalsIgnoreCase(entry.getStorageType())) {
			return true;
		}
		String type = entry.getCertifycateType();
		return CertificateEntry.ANDROID_SDCARD_NPKI.equals(type)
				|| CertificateEntry.ANDROID_SDCARD_GPKI.equals(type)
				|| CertificateEntry.ANDROID_SDCARD_PPKI.equals(type)
				|| CertificateEntry.ANDROID_APP_NPKI.equals(type);
	}
}
