/*
 * Contract for syncing certificates with a remote server: importing with an auth code, exporting
 * an entry, and reading the resulting auth code.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

public interface CertSyncManagerInterface {

	public void doImport(String importUrl, String authCode);
	public void commitImportCert();
	public String getStatus();
	public void doExport(CertificateEntry entry, String exportUrl, String authCodeLength, String password);
	public void commitExportCert();
	
	public void generateAuthCode();
	public String getAuthCode();	
}
