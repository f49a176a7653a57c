/*
 * Positive-button listener of the import password dialog. It opens the downloaded PKCS#12 bytes
 * with the typed password, stores every certificate and key pair, reports COMPLETE to the server
 * and notifies the page. A wrong password reopens the dialog through _doImport until the manager's
 * shared retry counter reaches three.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.DialogInterface;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.pki.pkcs12.CertificateAndPrivateKey;
import com.lordara.pki.pkcs12.PKCS12;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

final class CertSyncManager_v12_1$9 implements DialogInterface.OnClickListener
{
	final CertSyncManager_v12_1 manager;
  private byte[] bytes;
  private String authNum;

  CertSyncManager_v12_1$9(CertSyncManager_v12_1 manager, byte[] pkcs12Bytes, String authNumber) { this.manager = manager;
    bytes = pkcs12Bytes;
    authNum = authNumber;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // passwordView is reassigned on each _doImport call before its dialog is shown, so it holds
    // the field of the latest dialog.
    char[] password = manager.passwordView.getPassword();
    try
    {
      PKCS12 pkcs12 = new PKCS12();
      boolean loaded = pkcs12.load(password, new ByteArrayInputStream(bytes));
      // A false return is turned into an IOException, so it takes the same retry path as a
      // password that makes load throw.
      if (!loaded)
        throw new IOException("flag is false");
      Enumeration keyPairs = pkcs12.getKeyPairs();
      while (keyPairs.hasMoreElements()) {
        CertificateAndPrivateKey keyPair = (CertificateAndPrivateKey)keyPairs.nextElement();
        X509Certificate cert = (X509Certificate)keyPair.getCertificate();
        // Each pair is stored with the same password that opened the PKCS#12.
        CertUtil.storeX509EntrySet(cert, keyPair.getPrivateKey(), password);
      }

      manager.execute(manager.getPropertyOrAlt("IMPORTCERT_URL"), "SVer=1.2&AuthNum=" + authNum + "&Action=SET_STATUS&Status=COMPLETE", null, null);

      manager.webView.getHandler().post(new CertSyncManager_v12_1$9$1(this));
    }
    catch (IOException e)
    {
      Logger.debug("[v1.5.42]CertManagerImportCert", "confirmPwd", "err", e);

      // Up to three tries in total. After the third failure the counter resets, the server
      // receives CANCEL and an alert is shown instead of the dialog.
      manager.importRetryCount++;
      if (manager.importRetryCount >= 3) {
        manager.importRetryCount = 0;
        manager.execute(manager.getPropertyOrAlt("IMPORTCERT_URL"), "SVer=1.2&AuthNum=" + authNum + "&Action=SET_STATUS&Status=CANCEL", null, null);
        manager.showAlert(manager.webService.getProperty("CS013"), manager.webService.getProperty("CS016"));
      }
      else
        manager._doImport(bytes, authNum, true);
    }
    catch (Exception e)
    {
      manager.showAlert(manager.webService.getProperty("CS013"), manager.webService.getProperty("CS016"));

      Logger.error("[v1.5.42]CertSyncManager_v12_1", "_doImport", "error", e);
    }
  }
}
