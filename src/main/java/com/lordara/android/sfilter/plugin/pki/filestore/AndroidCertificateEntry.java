/*
 * Wraps another certificate entry so that it reports an Android-SDCARD type and, when loading the
 * private key, first asks the user for a password in an Android dialog. The wrapped entry does the
 * real work for the certificate, entry ID, key path, password change, KM lookup and removal.
 * Signing, VID and consist queries return null or false here. For an
 * AndroidNPKIX509TokenChallenger, tryLoadToken shows the dialog, and its OK handler passes the
 * challenger to the wrapped entry's tryLoadToken, which reads the password back from the
 * challenger's PasswordConfirmView. A plain DefaultNPKIX509TokenChallenger goes straight to the
 * wrapped entry.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PasswordConfirmView;
import com.lordara.android.sfilter.third.store.OtherCertificateConsist;

import java.io.Serializable;
import java.security.cert.X509Certificate;

public class AndroidCertificateEntry implements CertificateEntry, Serializable {
    private CertificateEntry certificateEntry = null;
    /**
     * Stays null when the wrapped type is none of the three Default file types, so
     * getCertifycateType then returns null.
     */
    private String certificateType = null;

    private static final long serialVersionUID = -1797854785424532920L;

    public AndroidCertificateEntry(CertificateEntry certificateEntry) {
        this.certificateEntry = certificateEntry;

        // Maps the wrapped type by its suffix, for example Default/NPKIFile becomes
        // Android-SDCARD/NPKIFile. The wrapped entry is dereferenced here, so a null one fails at
        // construction.
        if ("Default/NPKIFile".equals(certificateEntry.getCertifycateType())) {
            this.certificateType = "Android-SDCARD/NPKIFile";
        }
        else if ("Default/PPKIFile".equals(certificateEntry.getCertifycateType())) {
            this.certificateType = "Android-SDCARD/PPKIFile";
        }
        else if ("Default/GPKIFile".equals(certificateEntry.getCertifycateType())) {
            this.certificateType = "Android-SDCARD/GPKIFile";
        }
    }

    @Override
    public boolean changePassword(char[] currentPassword, char[] newPassword) {
        return certificateEntry.changePassword(currentPassword, newPassword);
    }

    @Override
    public void checkVid() {
    }

    @Override
    public OtherCertificateConsist getCertConsist() {
        return null;
    }

    @Override
    public X509Certificate getCertificate() {
        return certificateEntry.getCertificate();
    }

    @Override
    public String getCertifycateType() {
        return certificateType;
    }

    @Override
    public String getEntryID() {
        return certificateEntry.getEntryID();
    }

    @Override
    public CertificateEntry getKmCertificateEntry() {
        CertificateEntry orgKmCertEntry = certificateEntry.getKmCertificateEntry();
        // Wraps the KM entry as well, so its type is mapped the same way and its loading also goes
        // through this class's dialog path.
        return orgKmCertEntry != null ? new AndroidCertificateEntry(orgKmCertEntry) : null;
    }

    @Override
    public String getPrivateKeyPath() {
        // Returns null when no entry is wrapped, instead of failing; the other delegating methods
        // have no such check.
        if (certificateEntry == null) return null;
        return certificateEntry.getPrivateKeyPath();
    }

    @Override
    public String getStorageType() {
        return "SDCARD";
    }

    @Override
    public byte[] getVidR(char[] password) {
        return null;
    }

    @Override
    public boolean isKm() {
        return certificateEntry.isKm();
    }
    
    /**
     * Lets the dialog handlers bypass this class's own tryLoadToken and load straight through the
     * wrapped entry.
     */
    protected void orgTryLoadToken(X509TokenChallenger challenger) throws InvalidChallengerException {
        certificateEntry.tryLoadToken(challenger);
    }

    @Override
    public boolean removeEntry() {
        // Clears CertCache when it holds this same entry, compared by entry ID, so a removed
        // certificate is not served from the cache. A failing comparison is only logged, and
        // removal still goes ahead.
        CertificateEntry cachedEntry = CertCache.getCachedEntry();
        if (cachedEntry != null) {
            try {
                if (cachedEntry.getEntryID().equals(certificateEntry.getEntryID())) {
                    CertCache.clearCache();
                }
            }
            catch (Exception e) {
                Logger.debug("[v1.5.42]AndroidCertificateEntry", "removeEntry", "Failed cache check", e);
            }
        }
        return certificateEntry.removeEntry();
    }

    @Override
    public boolean removeEntry(String entryId) {
        return false;
    }

    @Override
    public byte[] signPkcs1(char[] password, byte[] message) {
        return null;
    }

    @Override
    public byte[] signPkcs7(char[] password, byte[] message) {
        return null;
    }
    
    @Override
    public void tryLoadToken(X509TokenChallenger challenger) throws InvalidChallengerException {
        // The load happens later, from the dialog's OK handler, so this branch returns before the
        // result is known. The outcome reaches the challenger only through its callbacks.
        if (challenger instanceof AndroidNPKIX509TokenChallenger) {
            final AndroidNPKIX509TokenChallenger npkiChallenger = (AndroidNPKIX509TokenChallenger)challenger;
            // Each call creates a new view and stores it in the challenger, so this call also
            // decides which view getPassword reads later.
            final PasswordConfirmView passwordConfirmView = npkiChallenger.getPasswordConfirmView();
            final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(passwordConfirmView.getContext());
            builder.setTitle(npkiChallenger.getMessage("D006"));
            
            String subjectDN = CertUtil.getSimpleSubjectDN(getCertificate());
            // The message uses elements 0 to 2, so the policy array must have at least three
            // entries.
            String[] policyStrings = CertUtil.getKRPolicyStringArray(getCertificate());
            
            builder.setMessage(npkiChallenger.getMessage("D007", 
                    subjectDN, 
                    policyStrings[0], 
                    policyStrings[1], 
                    policyStrings[2]));
            
            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // An empty password shows a notice, and pressing its OK button restarts
                    // tryLoadToken, which builds a fresh password dialog. A non-empty password is
                    // loaded through the wrapped entry, and clearRawType is called on the view
                    // afterwards.
                    if (CertUtil.isEmpty(passwordConfirmView.getPassword())) {
                        android.app.AlertDialog.Builder innerBuilder = new AlertDialog.Builder(passwordConfirmView.getContext());
                        innerBuilder.setTitle("");
                        innerBuilder.setMessage(npkiChallenger.getMessage("D011"));
                        innerBuilder.setPositiveButton(npkiChallenger.getMessage("D000"), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                try {
                                    tryLoadToken(npkiChallenger);
                                }
                                catch (InvalidChallengerException e) {
                                    Logger.error("[v1.5.42]AndroidFileCertificateEntry", "Unexpected operation", "Exception", e);
                                    npkiChallenger.onLoadFailed(AndroidCertificateEntry.this);
                                }
                            }
                        });
                        innerBuilder.show();
                    }
                    else {
                        try {
                            orgTryLoadToken(npkiChallenger);
                            passwordConfirmView.clearRawType();
                        }
                        catch (InvalidChallengerException e) {
                            Logger.error("[v1.5.42]AndroidFileCertificateEntry", "Unexpected operation", "Exception", e);
                            npkiChallenger.onLoadFailed(AndroidCertificateEntry.this);
                        }        
                    }
                }
            };
            
            // The same listener is set on the view and on the positive button, so both paths run
            // the same empty check and load.
            passwordConfirmView.setOnClick(onClickListener);
            builder.setView(passwordConfirmView);
            builder.setPositiveButton(npkiChallenger.getMessage("D000"), onClickListener);
            builder.setNegativeButton(npkiChallenger.getMessage("D001"), null);
            // The dialog cannot be dismissed by back or by touching outside it. The negative
            // button has no listener, so it closes the dialog without notifying the challenger.
            builder.setCancelable(false);
            passwordConfirmView.setDialog(builder.show());
        }
        else if (challenger instanceof DefaultNPKIX509TokenChallenger) {
            // No dialog is shown; the wrapped entry uses the password the challenger already
            // holds.
            orgTryLoadToken(challenger);
        }
        else {
            throw new InvalidChallengerException("Invalid challenger : "  + challenger.getClass());
        }
    }
}
