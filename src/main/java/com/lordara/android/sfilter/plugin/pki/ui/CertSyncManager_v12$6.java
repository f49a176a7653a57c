/*
 * Positive-button handler of the import password dialog, which holds the downloaded PKCS#12 bytes.
 * It opens them with the typed password and stores every certificate and private key pair through
 * CertUtil under that same password. It then tells the page through onImportedCert. An
 * IOException, including a load that returns false, counts as a wrong password and re-prompts
 * through the manager's failCount. Any other exception shows an error and ends the import.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.DialogInterface;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.pki.pkcs12.CertificateAndPrivateKey;
import com.lordara.pki.pkcs12.PKCS12;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

final class CertSyncManager_v12$6 implements DialogInterface.OnClickListener {
	final CertSyncManager_v12 manager;
	private byte[] bytes;

	CertSyncManager_v12$6(CertSyncManager_v12 manager,
			byte[] bs) {
		this.manager = manager;
		this.bytes = bs;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		// passwordView is the view that _doImport created for the dialog this listener belongs to.
		char[] password = this.manager.passwordView.getPassword();
		try {
			PKCS12 pkcs12 = new PKCS12();
			boolean loaded = pkcs12.load(password,
					new ByteArrayInputStream(bytes));
			if (!loaded) {
				// Turns a rejected password into an IOException so it goes through the retry
				// counting below.
				throw new IOException("flag is false");
			}
			Enumeration keyPairs = pkcs12.getKeyPairs();

			while (keyPairs.hasMoreElements()) {
				CertificateAndPrivateKey keyPair = (CertificateAndPrivateKey) keyPairs
						.nextElement();

				X509Certificate certificate = (X509Certificate) keyPair
						.getCertificate();

				PrivateKey privateKey = keyPair
						.getPrivateKey();

				CertUtil.storeX509EntrySet(certificate,
						privateKey, password);
			}
			this.manager.webView.getHandler().post(
					new CertSyncManager_v12$6$1(this));
		} catch (IOException ioException) {
			Logger.debug("[v1.5.42]CertManagerImportCert", "confirmPwd", "err",
					ioException);

			// A wrong password reopens the prompt up to twice; after the third failure the count
			// resets and an error is shown instead of the prompt.
			this.manager.failCount += 1;
			if (this.manager.failCount >= 3) {
				this.manager.failCount = 0;
				this.manager.showErrorDialog(
						this.manager.webService.getProperty("CS013"),
						this.manager.webService.getProperty("CS016"));
			} else
				this.manager._doImport(this.bytes, true);
		} catch (Exception exception) {
			this.manager.showErrorDialog(
					this.manager.webService.getProperty("CS013"),
					this.manager.webService.getProperty("CS016"));
			Logger.error("[v1.5.42]CertSyncManager_v12", "_doImport",
					"error", exception);
		}
	}
}
