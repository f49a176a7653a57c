/*
 * Adapts a Runnable into a dialog click listener: each click, whichever button was pressed, runs
 * the stored runnable directly, so it must not be null.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.DialogInterface;

final class RunnableOnClickListener implements DialogInterface.OnClickListener {
    private Runnable    runnable = null;
    
    private CertManagerImportCert certManager = null;
    RunnableOnClickListener(CertManagerImportCert certManager, Runnable runnable) {
        this.certManager = certManager;
        this.runnable = runnable;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        this.runnable.run();
    }
}
