/*
 * Two tests used by CertificateList: a preferred restrictive match and a fallback inclusion.
 */
package com.lordara.android.sfilter.plugin.pki;

public interface CertificateListFilter {
	public boolean isInclude(CertificateEntry certEntry);
	public boolean restrictiveInclude(CertificateEntry certEntry);
}
